package net.seldelin;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonWriter;

import buffers.Buffer2;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;

import kotlin.text.Charsets;

import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.annotations.NonNull;
import rxhttp.wrapper.callback.JsonConverter;
import rxhttp.wrapper.utils.GsonUtil;

import app.route.MediaType;
import app.route.RequestBody;
import app.route.HttpResponseBody;

/**
 * <p>
 * A {@link JsonConverter} which uses GSON to serialize objects into request bodies and to
 * deserialize objects from a {@link HttpResponseBody}.
 * </p>
 * <p>
 * This Converter does not check the types it is given and assumes that Gson can
 * handle all of them.
 * </p>
 */
public class GsonBodyConverter implements JsonConverter {

    public final Gson gson;
    public final MediaType mediaType;

    public GsonBodyConverter(Gson gson, MediaType mediaType) {
        this.gson = gson;
        this.mediaType = mediaType;
    }

    /**
     * Create an instance using a default {@link Gson} instance for conversion. Encoding to JSON
     * uses UTF-8.
     */
    public static GsonBodyConverter createDefault() {
        return fromGson(GsonUtil.buildGson());
    }

    /**
     * Create an instance using {@code gson} for conversion and the default media type.
     * Encoding to JSON uses UTF-8.
     */
    public static GsonBodyConverter fromGson(Gson gson) {
        return create(gson, MEDIA_TYPE);
    }

    /**
     * Create an instance using {@code gson} for conversion and {@code mediaType} for request
     * bodies. Encoding to JSON uses UTF-8.
     */
    public static GsonBodyConverter create(Gson gson, MediaType mediaType) {
        if (gson == null) throw new NullPointerException("gson == null");
        return new GsonBodyConverter(gson, mediaType);
    }

    @Override
    public <T> T convert(HttpResponseBody body, @NonNull Type type, boolean decompression) throws IOException {
        try {
            // The whole body is read as text. The finally block closes the body even when reading,
            // decompressing or parsing throws.
            String content = body.string();
            // Decompression happens before the String shortcut, so String callers also get
            // decompressed text.
            if (decompression) content = RxHttpPlugins.onResultDecoder(content);
            //noinspection unchecked
            if (type == String.class) return (T) content;
            T result = gson.fromJson(content, type);
            // Gson yields null for an empty body or a JSON null literal; that is treated as a
            // failure here.
            if (result == null) {
                throw new IllegalStateException("GsonConverter Could not deserialize body as " + type);
            }
            return result;
        } finally {
            body.close();
        }
    }

    @Override
    public <T> RequestBody convert(T value) throws IOException {
        // The adapter comes from the runtime class, so generic type arguments are not seen. A null
        // value throws on getClass().
        TypeAdapter<T> adapter = (TypeAdapter<T>) gson.getAdapter(TypeToken.get(value.getClass()));
        Buffer2 buffer = new Buffer2();
        OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), Charsets.UTF_8);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        // Closing the JsonWriter also closes the OutputStreamWriter and flushes it, which must
        // happen before the buffer is read.
        jsonWriter.close();
        return RequestBody.create(mediaType, buffer.readByteString());
    }
}

package app.converter;

import java.io.IOException;

import rxhttp.wrapper.callback.IConverter;

import app.route.RequestBody;

/** Ignores the converter and the value and always returns an empty request body. */
public final class EmptyBodyConverter {

    public static RequestBody convert(IConverter converter, Object param) throws IOException {
        // The media type is null and the body has zero bytes, whatever param holds.
        return RequestBody.create(null, new byte[0]);
    }
}

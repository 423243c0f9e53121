// Stand-in for RxHttp's response cache, written from the project's calls.
package rxhttp.wrapper.cahce;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One file per key in a directory: the time it was stored, the status, the headers and the body.
 * Past maxSize bytes, the oldest files go first. The time is kept in the header "RxHttp-Cache-Time".
 */
public final class DiskCache implements InternalCache {
    public static final String TIME_HEADER = "RxHttp-Cache-Time";

    private final File directory;
    private final long maxSize;

    public DiskCache(File directory, long maxSize) {
        this.directory = directory;
        this.maxSize = maxSize;
    }

    private File fileOf(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            return new File(directory, String.format("%032x", new BigInteger(1, digest)));
        } catch (NoSuchAlgorithmException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public synchronized Response get(Request request, String key) throws IOException {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            long time = in.readLong();
            int code = in.readInt();
            String message = in.readUTF();
            Headers.Builder headers = new Headers.Builder();
            int count = in.readInt();
            for (int i = 0; i < count; i++) {
                headers.add(in.readUTF(), in.readUTF());
            }
            headers.set(TIME_HEADER, String.valueOf(time));
            String contentType = in.readUTF();
            byte[] body = new byte[in.readInt()];
            in.readFully(body);
            return new Response.Builder()
                    .request(request)
                    .protocol(Protocol.HTTP_1_1)
                    .code(code)
                    .message(message)
                    .headers(headers.build())
                    .body(ResponseBody.create(body, contentType.isEmpty() ? null : MediaType.parse(contentType)))
                    .sentRequestAtMillis(time)
                    .receivedResponseAtMillis(time)
                    .build();
        }
    }

    @Override
    public synchronized Response put(Response response, String key) throws IOException {
        ResponseBody body = response.body();
        if (body == null || !response.isSuccessful()) {
            return response;
        }
        MediaType type = body.contentType();
        byte[] bytes = body.bytes();
        if (!directory.exists() && !directory.mkdirs()) {
            throw new IOException("Cannot create " + directory);
        }
        long time = System.currentTimeMillis();
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(fileOf(key)))) {
            out.writeLong(time);
            out.writeInt(response.code());
            out.writeUTF(response.message());
            Headers headers = response.headers();
            out.writeInt(headers.size());
            for (int i = 0; i < headers.size(); i++) {
                out.writeUTF(headers.name(i));
                out.writeUTF(headers.value(i));
            }
            out.writeUTF(type == null ? "" : type.toString());
            out.writeInt(bytes.length);
            out.write(bytes);
        }
        trim();
        return response.newBuilder()
                .header(TIME_HEADER, String.valueOf(time))
                .body(ResponseBody.create(bytes, type))
                .build();
    }

    private void trim() {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        // Files are evicted oldest-written first, because get never touches a file's time, unlike
        // RxHttp's disk cache, which evicts the least recently used entries, counting reads as
        // well as writes.
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (int i = 0; total > maxSize && i < files.length; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }

    @Override
    public synchronized void remove(String key) {
        fileOf(key).delete();
    }

    @Override
    public synchronized void removeAll() {
        File[] files = directory.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }
}

// Stand-in for RxHttp's stream helper (rxhttp.wrapper.utils.IOUtil), written from the project's calls.
package rxhttp.wrapper.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class IOUtil {
    private IOUtil() {
    }

    /** Copies in to out, closing both, and tells progress the bytes copied so far after each read. */
    public static boolean write(InputStream in, OutputStream out, Function1<Long, Unit> progress) throws IOException {
        try (InputStream input = in; OutputStream output = out) {
            byte[] buffer = new byte[8192];
            long total = 0;
            int n;
            while ((n = input.read(buffer)) != -1) {
                output.write(buffer, 0, n);
                total += n;
                if (progress != null) {
                    progress.invoke(total);
                }
            }
            output.flush();
            return true;
        }
    }

    public static boolean write(InputStream in, OutputStream out) throws IOException {
        return write(in, out, null);
    }
}

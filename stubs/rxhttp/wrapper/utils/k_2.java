// Stand-in for RxHttp's stream helper under its renamed name rxhttp.wrapper.utils.k_2, written from the project's calls.
package rxhttp.wrapper.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class k_2 {
    private k_2() {
    }

    /** Copies in to out, closing both, and tells progress the bytes copied so far after each read. */
    public static boolean b(InputStream in, OutputStream out, Function1<Long, Unit> progress) throws IOException {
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

    public static boolean c(InputStream in, OutputStream out) throws IOException {
        return b(in, out, null);
    }
}

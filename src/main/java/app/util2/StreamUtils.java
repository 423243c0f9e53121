/*
 * Stream helpers that copy, Java-serialize, read a whole stream as bytes or UTF-8 text, and close
 * a stream without raising errors. Except for closeQuietly, none of them closes the streams it is
 * given, so the caller keeps ownership of them. Errors are logged and then either rethrown or
 * turned into a null result.
 */
package app.util2;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

import app.log.LogHelper;

public class StreamUtils {
    /**
     * Copies until read returns -1 and flushes once at the end. Any failure is logged and
     * rethrown, and neither stream is closed.
     */
    public static void copyStream(InputStream in, OutputStream out)
            throws IOException {
        try {
            byte[] bytes = new byte[1024];
            int size = -1;
            while ((size = in.read(bytes)) >= 0) {
                out.write(bytes, 0, size);
            }
            out.flush();
        } catch (Throwable ex) {
            LogHelper.logError(ex);
            throw ex;
        }
    }


    /**
     * Any failure is logged and returns null. Both streams are closed in the finally block, each
     * close guarded on its own.
     */
    public static byte[] serialize(Object obj) {
        ByteArrayOutputStream baos = null;
        ObjectOutputStream oos = null;
        try {
            baos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);
            return baos.toByteArray();
        } catch (Throwable trb) {
            LogHelper.errorThrowable("IOUtils",trb);
        } finally {
            try {
                if (oos != null) {
                    oos.close();
                }
            } catch (Exception ex) {
                LogHelper.logError(ex);
            }

            try {
                if (baos != null) {
                    baos.close();
                }
            } catch (Exception ex) {
                LogHelper.logError(ex);
            }
        }

        return null;
    }

    /**
     * Although it declares IOException, every failure is logged and returns null instead. Only the
     * internal buffer is closed, never inputStream.
     */
    public static byte[] readBytes(InputStream inputStream) throws IOException{
        ByteArrayOutputStream bytes = null;
        try {
            bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len;
            while ((len = inputStream.read(buf)) != -1) {
                bytes.write(buf, 0, len);
            }
            return bytes.toByteArray();
        } catch (Throwable e) {
            LogHelper.logError(e);
        } finally {
            StreamUtils.closeQuietly(bytes);
        }
        return null;
    }


    /**
     * Decodes as UTF-8 until read returns -1. Failures are logged and rethrown, and the stream is
     * left open.
     */
    public static String readString(InputStream is) throws IOException {
        StringBuilder sb = new StringBuilder();
        try {
            InputStreamReader isr = new InputStreamReader(is, "utf-8");
            char[] buf = new char[1024];
            int l = 0;
            while ((l = isr.read(buf)) >= 0) {
                sb.append(buf, 0, l);
            }
        } catch (Throwable ex) {
            LogHelper.logError(ex);
            throw ex;
        }
        return sb.toString();
    }

    /**
     * A null argument is ignored, and any error from close is swallowed.
     */
    public static void closeQuietly(Closeable it) {
        if (it != null) {
            try {
                it.close();
            } catch (Throwable ignored) {
            }
        }
    }
}

/*
 * Writes the stack trace of a throwable to the log and, when external storage is mounted, to a
 * text file in a crash folder there. reportCrash is the entry point that CrashHandler uses. Any
 * Throwable raised while logging or writing is caught and ignored.
 */
package app.location5;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.Date;

public final class CrashLogger {
    /**
     * Shared handler instance; nothing in this class installs it.
     */
    public static final Thread.UncaughtExceptionHandler handler = new CrashHandler();

    public static void saveCrashLog(Throwable throwable) {
        FileOutputStream fos = null;
        try {
            StringBuilder sb = new StringBuilder();

            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            throwable.printStackTrace(pw);
            pw.close();
            String result = sw.toString();
            sb.append(result);

            LogUtils.logLong("WzException", "unCaughtException: " + sb.toString());

            String time = DateFormatter.format(new Date());
            long timestamp = System.currentTimeMillis();
            // The name combines the formatted date and the millisecond clock, as
            // crash-<time>-<millis>.txt, so two crashes within the same formatted time still
            // usually get separate files.
            String fileName = "crash" + "-" + time + "-" + timestamp + ".txt";
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String path = Environment.getExternalStorageDirectory() + "/crash/";
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                fos = new FileOutputStream(path + fileName);
                fos.write(sb.toString().getBytes(Charset.defaultCharset()));
                fos.close();
            }
        } catch (Throwable e) {
            //ignore
        } finally {
            // On success the stream was already closed inside the try; this second close covers
            // the case where the write threw before that point.
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                //ignore
            }
        }
    }

    public static void reportCrash(Throwable throwable) {
        saveCrashLog(throwable);
    }
}

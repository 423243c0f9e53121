// Stand-in for the Facebook SDK's InstrumentData: a crash or ANR report kept as a JSON file under the app's cache/instrument folder until it is sent.
package com.facebook.internal.instrument;

import com.facebook.FacebookSdk;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

public final class InstrumentData {
    public enum Type {
        CrashReport("crash_log_"), AnrReport("anr_log_");

        final String filePrefix;

        Type(String filePrefix) {
            this.filePrefix = filePrefix;
        }
    }

    private final Type type;
    private final String cause;
    private final String stackTrace;
    private final long timestamp;
    private final String fileName;

    private InstrumentData(Type type, String cause, String stackTrace, long timestamp, String fileName) {
        this.type = type;
        this.cause = cause;
        this.stackTrace = stackTrace;
        this.timestamp = timestamp;
        this.fileName = fileName;
    }

    /** Builds and loads reports. */
    public static final class a {
        private a() {
        }

        /** An ANR report: its cause and the main thread's stack. */
        public static InstrumentData a(String cause, String stackTrace) {
            long now = System.currentTimeMillis() / 1000;
            return new InstrumentData(Type.AnrReport, cause, stackTrace, now, Type.AnrReport.filePrefix + now + ".json");
        }

        /** A crash report of throwable. */
        public static InstrumentData b(Throwable throwable, Type type) {
            long now = System.currentTimeMillis() / 1000;
            String cause = throwable == null ? null : throwable.getClass().getName() + ": " + throwable.getMessage();
            String stack = null;
            if (throwable != null) {
                StringWriter sw = new StringWriter();
                throwable.printStackTrace(new PrintWriter(sw));
                stack = sw.toString();
            }
            return new InstrumentData(type, cause, stack, now, type.filePrefix + now + ".json");
        }

        /** Loads a saved report; an unreadable file gives a report that is not valid. */
        public static InstrumentData d(File file) {
            Type type = file.getName().startsWith(Type.AnrReport.filePrefix) ? Type.AnrReport : Type.CrashReport;
            try (InputStream in = new FileInputStream(file)) {
                byte[] bytes = new byte[(int) file.length()];
                int off = 0;
                for (int n; off < bytes.length && (n = in.read(bytes, off, bytes.length - off)) > 0; ) off += n;
                JSONObject json = new JSONObject(new String(bytes, 0, off, StandardCharsets.UTF_8));
                return new InstrumentData(type, json.optString("reason", null), json.optString("callstack", null),
                        json.optLong("timestamp", 0), file.getName());
            } catch (IOException | JSONException e) {
                return new InstrumentData(type, null, null, 0, file.getName());
            }
        }
    }

    /** The folder reports are saved in. */
    public static File dir() {
        return new File(FacebookSdk.e().getCacheDir(), "instrument");
    }

    /** Whether the report has what a report needs. */
    public boolean f() {
        return stackTrace != null && timestamp > 0;
    }

    /** Saves the report. */
    public void g() {
        if (!f()) return;
        File dir = dir();
        if (!dir.isDirectory() && !dir.mkdirs()) return;
        try (OutputStream out = new FileOutputStream(new File(dir, fileName))) {
            out.write(toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
            // A report that cannot be written is dropped.
        }
    }

    /** Deletes the saved report. */
    public void a() {
        new File(dir(), fileName).delete();
    }

    /** Newer reports first. */
    public int b(InstrumentData other) {
        return Long.compare(other.timestamp, timestamp);
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type.name());
            if (cause != null) json.put("reason", cause);
            if (stackTrace != null) json.put("callstack", stackTrace);
            json.put("timestamp", timestamp);
        } catch (JSONException ignored) {
            // Only string and number values are put.
        }
        return json.toString();
    }
}

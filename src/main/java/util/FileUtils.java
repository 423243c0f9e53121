package util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The SDK configuration file: a path ("file:///android_asset/x" for an asset, anything else a
 * file path) and the default copy kept in the app's files ("qn_sdk_config").
 */
public final class FileUtils {

    private static final String ASSET = "file:///android_asset/";

    private FileUtils() {
    }

    public static String getDefaultPath(Context context) {
        return new File(context.getFilesDir(), "qn_sdk_config").getAbsolutePath();
    }

    public static boolean exists(Context context, String uri) {
        if (uri == null || uri.isEmpty()) {
            return false;
        }
        if (uri.startsWith(ASSET)) {
            try (InputStream in = context.getAssets().open(uri.substring(ASSET.length()))) {
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return new File(uri).isFile();
    }

    /** The file's text, or "" when it cannot be read. */
    public static String read(Context context, String uri) {
        try (InputStream in = uri.startsWith(ASSET)
                ? context.getAssets().open(uri.substring(ASSET.length()))
                : new java.io.FileInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    /** Writes the text to the default path; false on failure. */
    public static boolean write(Context context, String text) {
        try (FileOutputStream out = new FileOutputStream(getDefaultPath(context))) {
            out.write((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}

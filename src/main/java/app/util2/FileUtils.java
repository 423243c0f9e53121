/*
 * File helpers for comparing a file's digest with an expected hex string and for deleting trees,
 * either outright or only files older than a timeout. They also extract zips (rejecting entries
 * that resolve outside the target), read lines or text, and write text or bytes. Most methods
 * swallow errors and report them through a false, null or empty result. baseDir and logDir are
 * mutable static paths with relative defaults, changed through the setters without
 * synchronization.
 */
package app.util2;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import platform.HandlerFactory;
import app.log.LogHelper;

public class FileUtils {
    public static String baseDir = "sdcard/";
    public static String logDir = "sdcard/";

    /**
     * Returns "" when MessageDigest cannot supply the configured algorithm. Otherwise it formats
     * each digest byte with the configured format string and uppercases the joined text.
     */
    public static String digestToHex(byte[] digestByte) {
        MessageDigest messageDigest0 = null;
        try {
            messageDigest0 = MessageDigest.getInstance("");
        }catch (NoSuchAlgorithmException e) {}


        if (messageDigest0 == null) {
            return "";
        }

        byte[] digest = messageDigest0.digest(digestByte);
        StringBuilder buf = new StringBuilder();
        for (int i = 0; i < digest.length; i++) {
            buf.append(String.format("", new Object[]{Byte.valueOf(digest[i])}));
        }
        return buf.toString().toUpperCase();
    }

    /**
     * The whole file is read into memory. The comparison is case-sensitive against an uppercased
     * digest, so hashValue must be uppercase to match. Any failure returns false.
     */
    public static boolean checkFileHash(File file, String hashValue) {
        if (file == null || StringUtils.isEmpty(hashValue)) {
            return false;
        }

        ByteArrayOutputStream bytes = null;
        FileInputStream inputStream = null;
        try {
            bytes = new ByteArrayOutputStream(1024);
            inputStream = new FileInputStream(file);
            byte[] buf = new byte[4096];
            int number;

            while ((number = inputStream.read(buf)) != -1) {
                bytes.write(buf, 0, number);
            }

            return digestToHex(bytes.toByteArray())
                    .equals(hashValue);
        } catch (Throwable e) {
            return false;
        } finally {
            StreamUtils.closeQuietly(bytes);
            StreamUtils.closeQuietly(inputStream);
        }
    }

    /**
     * A FIFO breadth-first walk lists directories in visit order and deletes plain files as it
     * finds them. A missing path counts as success. The first failed delete returns false and
     * leaves the rest in place.
     */
    public static boolean deleteRecursively(File file) {
        if (!file.exists()) {
            return true;
        }

        if (file.isFile()) {
            return file.delete();
        }

        ArrayList<File> files = new ArrayList();
        ArrayList<File> que = new ArrayList();
        que.add(file);
        while (que.size() > 0) {
            File fi = que.remove(0);
            files.add(fi);
            File[] subs = fi.listFiles();
            if (subs != null && subs.length > 0) {
                File[] arr$ = subs;
                int len$ = subs.length;

                for (int i$ = 0; i$ < len$; ++i$) {
                    File sub = arr$[i$];
                    if (sub.isDirectory()) {
                        que.add(sub);
                    } else if (sub.exists() && !sub.delete()) {
                        return false;
                    }
                }
            }
        }

        // Parents were listed before their children, so walking the list backwards empties the
        // deepest directories first.
        for (int i = files.size() - 1; i >= 0; --i) {
            File fi = files.get(i);
            if (fi.exists() && !fi.delete()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Only regular files qualify. For example, nowTs 10000, lastModified 3000 and timeout 5000
     * gives an age of 7000, which is more than 5000, so the file is deleted.
     */
    public static boolean deleteFileIfOlder(File file, long nowTs, long timeout) {
        return file != null && file.isFile() && nowTs - file.lastModified() > timeout ? file.delete() : false;
    }


    public static boolean deleteExpiredFiles(File file, long timeout) {
        if (!file.exists()) {
            return true;
        }

        // One nowTs is taken for the whole walk, so every file is judged against the same instant.
        // Directories are kept, and single delete failures are ignored.
        long nowTs = HandlerFactory.getClock().getCurrentTimeMillis();
        if (file.isFile()) {
            return deleteFileIfOlder(file, nowTs, timeout);
        }

        ArrayList<File> queue;
        queue = new ArrayList();
        queue.add(file);
        while (queue.size() > 0) {
            File fileNow = (File) queue.remove(0);
            File[] files = fileNow.listFiles();
            if (files != null && files.length > 0) {
                File[] arr$ = files;
                int len$ = files.length;

                for (int i$ = 0; i$ < len$; ++i$) {
                    File thisfile = arr$[i$];
                    if (thisfile.isDirectory()) {
                        queue.add(thisfile);
                    } else if (thisfile.isFile()) {
                        deleteFileIfOlder(thisfile, nowTs, timeout);
                    }
                }
            }
        }

        return true;
    }


    /**
     * Copies the rest of the current entry (read returns -1 at the entry's end) and overwrites the
     * file. The output stream is closed only when no exception occurs.
     */
    public static void writeZipEntry(File unzipFile, ZipInputStream zipInputStream) throws Exception {
        FileOutputStream fos = new FileOutputStream(unzipFile);
        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = zipInputStream.read(buffer)) != -1) {
            fos.write(buffer, 0, len);
            fos.flush();
        }
        fos.close();
    }

    /**
     * Never returns null: a null or missing file gives an empty list, and an IOException gives the
     * lines read so far.
     */
    public static List<String> readLines(File f) {

        List<String> result = new ArrayList<String>();
        BufferedReader br = null;

        try {
            if (f != null && f.exists()) {
                br = new BufferedReader(new FileReader(f));
                String s;
                while ((s = br.readLine()) != null) {
                    result.add(s);
                }
            }
        } catch (IOException e) {
        } finally {
            StreamUtils.closeQuietly(br);
        }
        return result;
    }

    /**
     * Decodes the whole file as UTF-8 through StreamUtils.readString and returns null on
     * IOException.
     */
    public static String readText(File f) {
        FileInputStream fis = null;

        try {
            fis = new FileInputStream(f);
            return StreamUtils.readString(fis);
        } catch (IOException e) {
            return null;
        } finally {
            StreamUtils.closeQuietly(fis);
        }
    }

    public static void unzip(String zipFile, String targetDir, boolean override) {
        ZipInputStream zipInputStream = null;
        String szName = "";
        try {
            zipInputStream = new ZipInputStream(new FileInputStream(zipFile));
            ZipEntry zipEntry = null;
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                szName = zipEntry.getName();
                File f = new File(targetDir, szName);
                String canonicalPath = f.getCanonicalPath();
                // The appended separator stops a sibling directory whose name merely starts with
                // the target's name from passing. An entry such as "../x" throws here, and the
                // catch below ends extraction while keeping the entries already written.
                if(!canonicalPath.startsWith(new File(targetDir).getCanonicalPath() + File.separator)) {
                    throw new SecurityException("error: "+canonicalPath);
                }

                if (zipEntry.isDirectory()) {
                    f.mkdirs();
                } else {// 如果是文件
                    // Parent directories are created because an entry may come before its
                    // directory entry. An existing file is rewritten only when override is set.
                    if (!f.exists()) {
                        f.getParentFile().mkdirs();
                        f.createNewFile();
                        // 将压缩文件内容写入到这个文件中
                        writeZipEntry(f, zipInputStream);
                    } else {
                        if (override) {
                            writeZipEntry(f, zipInputStream);
                        }
                    }
                }

            }
            zipInputStream.close();
        } catch (Exception ex) {
            LogHelper.logError(ex);
        } finally {
            StreamUtils.closeQuietly(zipInputStream);
        }
    }

    public static boolean writeText(String text, File f, boolean append) {
        if (f == null) {
            return false;
        }

        FileWriter fileWriter = null;
        try {
            // FileWriter uses the platform default charset; append chooses between extending and
            // replacing the file.
            fileWriter = new FileWriter(f.getAbsolutePath(), append);
            fileWriter.write(text);
            return true;
        } catch (Exception ex) {
            return false;
        } finally {
            StreamUtils.closeQuietly(fileWriter);
        }
    }


    public static boolean writeBytes(byte[] cnt, File f, boolean append) {
        if (f == null) {
            return false;
        }

        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(f.getAbsolutePath(), append);
            fileOutputStream.write(cnt);
            return true;
        } catch (Exception ex) {
            return false;
        } finally {
            StreamUtils.closeQuietly(fileOutputStream);
        }
    }

    public static String getLogDir() {
        return logDir;
    }

    public static String getBaseDir() {
        return baseDir;
    }

    public static void setLogDir(String logDir) {
        FileUtils.logDir = logDir;
    }

    public static void setBaseDir(String baseDir) {
        FileUtils.baseDir = baseDir;
    }

}

/*
 * Holds the outcome of sending a file: an int checksum and a string digest of the sent bytes, plus
 * an int ID and a string key for the file. Values are stored exactly as given, and the two strings
 * are null until they are set.
 */
package model;

/**
 * 文件上传结果: the sum and MD5 of the bytes sent, and the ID and key the watch gave the file.
 */
public class UploadResult {
    public int checksum;
    /**
     * The string form is kept as given. Its case and encoding depend on whoever calls setDigest.
     */
    public String digest;
    public int fileId;
    public String fileKey;

    public UploadResult() {
    }

    public int getChecksum() {
        return checksum;
    }

    public String getDigest() {
        return digest;
    }

    public int getFileId() {
        return fileId;
    }

    public String getFileKey() {
        return fileKey;
    }

    public void setChecksum(int checksum) {
        this.checksum = checksum;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    @Override
    public String toString() {
        // The strings are concatenated directly, so an unset digest or key prints as "null".
        return "UploadResult{checksum=" + checksum +
                ", digest=" + digest +
                ", fileId=" + fileId +
                ", fileKey=" + fileKey +
                '}';
    }
}

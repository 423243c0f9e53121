/*
 * Builds LocalMedia entries for the files directly inside one directory, filtered by the global
 * PictureSelector SelectionConfig, and loadFolderModel wraps the sorted list in a
 * LocalMediaFolder. Each file must pass type and format checks on its extension, a GIF check and a
 * non-zero size check. Video and audio must also fall in a duration window, and every file finally
 * goes through the config's filter listener. listMedia returns null for an empty path and an empty
 * list when the directory is missing or cannot be listed.
 */
package media.scan;

import selector.MediaTypeConstants;
import selector.MediaTypeUtils;
import selector.PictureSelector;
import selector.SelectionConfig;

import android.content.Context;
import android.text.TextUtils;

import entity.LocalMedia;
import entity.LocalMediaFolder;
import entity.MediaExtraInfo;

import com.luck.picture.lib.interfaces.OnQueryFilterListener;

import java.io.File;
import java.io.FileFilter;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import utils.FileUtils;
import utils.HashUtils;
import utils.MediaSorter;
import utils.StorageConfig;

public final class MediaFileScanner {

    public static ArrayList<LocalMedia> listMedia(Context context, String path) {
        if (TextUtils.isEmpty(path)) return null;
        ArrayList<LocalMedia> result = new ArrayList<>();
        File directory = new File(path);
        if (!directory.exists()) return result;
        // Subdirectories are dropped and not descended into, so the scan covers one level.
        File[] files = directory.listFiles(new FileFilter() {
            @Override public boolean accept(File pathname) { return !pathname.isDirectory(); }
        });
        if (files == null) return result;
        SelectionConfig config = PictureSelector.getInstance().getSelectionConfig();
        MessageDigest digest = null;
        // When MD5 is unavailable, ids fall back to modification seconds, so files changed in the
        // same second share an id.
        try { digest = MessageDigest.getInstance("MD5"); }
        catch (NoSuchAlgorithmException e) { e.printStackTrace(); }
        for (File file : files) {
            // The extension returned here serves as the mime type in every check below.
            String mimeType = FileUtils.getExtension(file.getAbsolutePath());
            // A media type matching none of the three constants applies no type filter; a null or
            // empty format list allows every format of the type.
            if (config.mediaType == MediaTypeConstants.getImageType()) {
                if (!MediaTypeUtils.isImageType(mimeType)) continue;
                if (config.imageFormats != null && config.imageFormats.size() > 0) {
                    if (!config.imageFormats.contains(mimeType)) continue;
                }
            } else if (config.mediaType == MediaTypeConstants.getVideoType()) {
                if (!MediaTypeUtils.isVideoType(mimeType)) continue;
                if (config.videoFormats != null && config.videoFormats.size() > 0) {
                    if (!config.videoFormats.contains(mimeType)) continue;
                }
            } else if (config.mediaType == MediaTypeConstants.getAudioType()) {
                if (!MediaTypeUtils.isAudioType(mimeType)) continue;
                if (config.audioFormats != null && config.audioFormats.size() > 0) {
                    if (!config.audioFormats.contains(mimeType)) continue;
                }
            }
            if (!config.allowGif && MediaTypeUtils.isGif(mimeType)) continue;
            String absolutePath = file.getAbsolutePath();
            long size = file.length();
            if (size <= 0) continue;
            long id = 0;
            if (digest != null) {
                digest.update(absolutePath.getBytes());
                // digest() resets the MessageDigest, so each file hashes only its own path. The
                // positive 128-bit hash is cut to its low 64 bits, which can give a negative id.
                id = new BigInteger(1, digest.digest()).longValue();
            } else {
                id = file.lastModified() / 1000;
            }
            // This is derived from the directory name alone, so every file of one scan shares the
            // bucket id.
            long bucketId = HashUtils.hashToLong(directory.getName().hashCode());
            long dateAddedSeconds = file.lastModified() / 1000;
            int width = 0, height = 0;
            // Images keep duration 0; only video and audio read it.
            long duration = 0;
            if (MediaTypeUtils.isVideoType(mimeType)) {
                MediaExtraInfo videoInfo = FileUtils.getVideoInfo(context, absolutePath);
                width = videoInfo.getWidth();
                height = videoInfo.getHeight();
                duration = videoInfo.getDuration();
            } else if (MediaTypeUtils.isAudioType(mimeType)) {
                MediaExtraInfo audioInfo = FileUtils.getAudioInfo(context, absolutePath);
                width = audioInfo.getWidth();
                height = audioInfo.getHeight();
                duration = audioInfo.getDuration();
            } else {
                MediaExtraInfo imageInfo = FileUtils.getImageInfo(context, absolutePath);
                width = imageInfo.getWidth();
                height = imageInfo.getHeight();
            }
            if (MediaTypeUtils.isVideoType(mimeType) || MediaTypeUtils.isAudioType(mimeType)) {
                if (config.minDuration > 0 && duration < config.minDuration) continue;
                if (config.maxDuration > 0 && duration > config.maxDuration) continue;
                // Zero-duration video or audio is skipped even when no limits are set; each limit
                // applies only when it is positive.
                if (duration == 0) continue;
            }
            LocalMedia localMedia = LocalMedia.create();
            localMedia.setId(id);
            localMedia.setPath(absolutePath);
            localMedia.setRealPath(absolutePath);
            localMedia.setFileName(file.getName());
            localMedia.setParentFolderName(directory.getName());
            localMedia.setDuration(duration);
            localMedia.setChooseModel(config.mediaType);
            localMedia.setMimeType(mimeType);
            localMedia.setWidth(width);
            localMedia.setHeight(height);
            localMedia.setSize(size);
            localMedia.setBucketId(bucketId);
            localMedia.setDateAddedSeconds(dateAddedSeconds);
            OnQueryFilterListener filterListener = config.filterListener;
            // A listener returning true excludes the file.
            if (filterListener != null && filterListener.onFilter(localMedia)) continue;
            localMedia.setAndroidQToPath(StorageConfig.isAndroidQ() ? absolutePath : null);
            result.add(localMedia);
        }
        return result;
    }

    public static LocalMediaFolder loadFolderModel(Context context, String path) {
        ArrayList<LocalMedia> result = MediaFileScanner.listMedia(context, path);
        if (result != null && result.size() > 0) {
            MediaSorter.sort(result);
            LocalMedia firstMedia = result.get(0);
            LocalMediaFolder folderModel = new LocalMediaFolder();
            folderModel.setName(firstMedia.getParentFolderName());
            folderModel.setFirstImagePath(firstMedia.getPath());
            // The folder path is the first sorted item's real path, the same value as its cover
            // path.
            folderModel.setFolderPath(firstMedia.getRealPath());
            folderModel.setBucketId(firstMedia.getBucketId());
            folderModel.setImageCount(result.size());
            folderModel.setImages(result);
            return folderModel;
        }
        // Null also results when the path is empty or no file matches.
        return null;
    }
}

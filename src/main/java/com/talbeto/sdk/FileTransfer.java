/*
 * Uploads a file in three steps through the command manager. upload() sends the remote name, file
 * length and chunk size. On success it posts to the main thread and switches to silent mode,
 * passing this transfer as the UploadStepCallback's target. onSuccess then stores the result's
 * file id and key, and commit() sends them in an app message. The optional listener hears
 * progress, completion and each failure.
 */
package com.talbeto.sdk;

import android.os.Handler;
import android.os.Looper;

import command.UploadStepCallback;

import java.io.File;

import model.UploadResult;

public class FileTransfer implements ProgressCallback<UploadResult> {

  public interface FileTransferListener {

    void onCompleted();

    void onProgress(int offset, int total, int speed);

    void onError(Throwable t);
  }

  public final Handler handler = new Handler(Looper.getMainLooper());

  public final TGAPI api;

  public final File file;

  public final String remoteName;

  public final int chunkSize;

  /**
   * May be null; every path checks it before calling, so events without a listener are dropped.
   */
  public FileTransferListener listener;

  public int fileId;

  public String fileKey;

  public FileTransfer(TGAPI api, File file, String remoteName, int chunkSize) {
    this.api = api;
    this.file = file;
    this.remoteName = remoteName;
    this.chunkSize = chunkSize;
  }

  @Override public void onSuccess(UploadResult result) {
    fileId = result.getFileId();
    fileKey = result.getFileKey();
    // commit reads fileId and fileKey, so they are assigned before it is posted to the main
    // looper.
    handler.post(this::commit);
  }

  @Override public void onFailure(Throwable t) {
    if (listener != null) {
      listener.onError(t);
    }
  }

  @Override public void onProgress(int offset, int total, int speed) {
    if (listener != null) {
      listener.onProgress(offset, total, speed);
    }
  }

  public void upload() {
    api.getCommandManager().setNotification(remoteName, file.length(), chunkSize, new Callback<Void>() {
      @Override public void onSuccess(Void result) {
        notifyUploaded();
      }

      @Override public void onFailure(Throwable t) {
        if (listener != null) {
          listener.onError(t);
        }
      }

      private void notifyUploaded() {
        handler.post(() -> onUploaded());
      }

      private void onUploaded() {
        // Runs on the main thread because notifyUploaded posts it through the shared handler.
        api.getCommandManager().setSilentMode(100, new UploadStepCallback(FileTransfer.this));
      }
    });
  }

  public void commit() {
    api.getCommandManager().sendAppMessage(fileId, fileKey, new Callback<Integer>() {
      @Override public void onSuccess(Integer result) {
        if (listener != null) {
          listener.onCompleted();
        }
      }

      @Override public void onFailure(Throwable t) {
        if (listener != null) {
          listener.onError(t);
        }
      }
    });
  }
}

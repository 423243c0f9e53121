/*
 * Installs a clock dial in three steps. First it calls queryRecordData with operation 1 for the
 * dial id. On success it posts the upload of the file as "cfg_res.watch" with option 0x13 to the
 * main thread. When the upload completes it posts queryRecordData with operation 3. Failures at
 * any step, upload progress as a changed percentage, and the final completion are passed to
 * transferListener when one is set.
 */
package com.talbeto.sdk;

import android.os.Handler;
import android.os.Looper;

import java.io.File;

public class TGSyncClockDialManager implements FileTransfer.FileTransferListener {
	public final TGAPI api;

	public TGSyncClockDialManager(TGAPI api) {
		this.api = api;
	}

	public TransferListener transferListener;
	/**
	 * Set by syncClockDial and read later by sendConfigFile and finishSync; a second syncClockDial
	 * call before completion overwrites them.
	 */
	public int clockDialId;
	/**
	 * Last percentage reported; onProgress notifies only when the value changes.
	 */
	public int progress;
	public String filePath;
	/**
	 * Bound to the main looper, so the upload and the closing query start on the main thread.
	 */
	public final Handler handler = new Handler(Looper.getMainLooper());

	public void syncClockDial(int clockDialId, String filePath) {
		this.clockDialId = clockDialId;
		this.filePath = filePath;
		api.getCommandManager().queryRecordData(this.clockDialId, 1, new Callback<Integer>() {

			@Override
			public void onFailure(Throwable e) {
				if (transferListener != null) {
					transferListener.onError(e);
				}
			}

			private void sendConfig() {
				sendConfigFile();
			}

			@Override
			public void onSuccess(Integer result) {
				// The upload begins only after the device acknowledges operation 1.
				handler.post(this::sendConfig);
			}
		});
	}

	public final void sendConfigFile() {
		FileTransfer fileTransfer = api.getCommandManager().createFileTransfer(new File(filePath), "cfg_res.watch", 0x13);
		fileTransfer.listener = this;
		fileTransfer.upload();
	}

	@Override
	public void onError(Throwable e) {
		if (transferListener != null) {
			transferListener.onError(e);
		}
	}

	@Override
	public void onProgress(int opt, int per, int total) {
		// Integer percent: 512 out of a total of 2048 gives 25. total must be nonzero.
		int p = (100 * per) / total;
		if (progress != p) {

			progress = p;
			if (transferListener != null) {
				transferListener.onProgress(progress);
			}
		}
	}

	@Override
	public void onCompleted() {
		// finishSync then sends operation 3 for the same dial id on the main thread.
		handler.post(this::finishSync);
	}

	public final void finishSync() {
		api.getCommandManager().queryRecordData(this.clockDialId, 3, new Callback<Integer>() {
			@Override
			public void onFailure(Throwable e) {
				if (transferListener != null) {
					transferListener.onError(e);
				}
			}
			@Override
			public void onSuccess(Integer result) {
				if (transferListener != null) {
					transferListener.onCompleted();
				}
			}
		});
	}

	public void setTransferListener(TransferListener transferListener) {
		this.transferListener = transferListener;
	}

	public interface TransferListener {
		void onError(Throwable e);
		void onProgress(int progress);
		void onCompleted();
	}
}

package command;

import com.talbeto.sdk.Callback;
import com.talbeto.sdk.FileTransfer;

/**
 * The step of a file transfer after the watch accepted its announcement: the file itself goes
 * out, reporting to the transfer.
 */
public class UploadStepCallback implements Callback<Void> {
    public final FileTransfer transfer;

    public UploadStepCallback(FileTransfer transfer) {
        this.transfer = transfer;
    }

    @Override
    public void onSuccess(Void result) {
        transfer.api.getCommandManager().sendFile(transfer.file, transfer);
    }

    @Override
    public void onFailure(Throwable e) {
        transfer.onFailure(e);
    }
}

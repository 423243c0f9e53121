package interact;

import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.feature.request.inter.RealExecuteDeal;
import com.dravanex.struct.blecenter.feature.request.inter.SingleTaskDoneAction;

import task.TaskRequest;

/**
 * A request that talks to the scale: executeDeal does the GATT work, the reply (or an error)
 * ends in {@link #complete}, which runs the done action once through onComplete. Times are in
 * ms: the reply timeout, a delay before the request runs and a pause after it.
 */
public abstract class InteractContext extends TaskRequest {
    public RealExecuteDeal executeDeal;
    public SingleTaskDoneAction doneAction;
    public volatile boolean doneCalled;
    public volatile LibResponse response;
    public long timeoutMillis = 3000L;
    public long delayMillis;
    public long intervalMillis;
    public volatile boolean completed;

    public void setResponse(LibResponse response) {
        this.response = response;
    }

    public LibResponse getResponse() {
        return response;
    }

    /** True while no error was set. */
    public boolean isSuccessful() {
        return response == null || response.isSuccess();
    }

    /** Sets the result and finishes the request (once). */
    public void complete(LibResponse response) {
        if (response != null) {
            this.response = response;
        }
        if (completed) {
            return;
        }
        completed = true;
        onComplete();
    }

    /** Runs the done action; called once, by complete. */
    public abstract void onComplete();

    /** Runs the GATT part; null when there is nothing to run. */
    public LibResponse execute() {
        return executeDeal == null ? null : executeDeal.realExecute(this);
    }
}

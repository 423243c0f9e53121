package task;

import com.dravanex.struct.blecenter.constant.LogLevel;
import com.dravanex.struct.blecenter.constant.ModuleTag;
import com.dravanex.struct.blecenter.feature.TaskType;

import app.model2.BleLogger;
import interact.RequestId;

/**
 * One queued request of the slim-scale link. Its key is its task type when it has one (so a
 * unique type is queued once), else its request id.
 */
public abstract class TaskRequest {
    public ModuleTag tag = ModuleTag.SLIM;
    public RequestId requestId;
    public TaskType taskType;
    public volatile boolean cancelled;

    public TaskType getKey() {
        if (taskType != null) {
            return taskType;
        }
        if (requestId == null) {
            requestId = new RequestId(getClass().getSimpleName() + "_" + System.identityHashCode(this));
        }
        return requestId;
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void log(LogLevel level, String message) {
        BleLogger.log(level, tag == null ? ModuleTag.CENTER : tag, message);
    }
}

/*
 * Queues one interaction under its task type; a null context leaves the type unset, so the key
 * becomes a generated request id.
 */
package task;

import interact.InteractContext;

/** A queued wrapper around one interaction. */
public class InteractRequest extends TaskRequest {
    public InteractContext context;

    public InteractRequest(InteractContext context) {
        this.context = context;
        if (context != null) {
            this.taskType = context.taskType;
        }
    }

    public InteractContext getContext() {
        return context;
    }
}

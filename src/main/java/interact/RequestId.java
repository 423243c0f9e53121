package interact;

import com.dravanex.struct.blecenter.feature.TaskType;

/** The identity of a request without a task type: never unique, equal only to itself by id. */
public final class RequestId implements TaskType {
    private final String id;

    public RequestId(String id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return id;
    }

    @Override
    public boolean match(TaskType type) {
        return type instanceof RequestId && id.equals(((RequestId) type).id);
    }

    @Override
    public boolean unique() {
        return false;
    }

    @Override
    public String toString() {
        return id;
    }
}

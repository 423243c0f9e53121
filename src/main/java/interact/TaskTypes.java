package interact;

import com.dravanex.struct.blecenter.feature.TaskType;

/** Task types match when they are the same type or carry the same name. */
public final class TaskTypes {

    private TaskTypes() {
    }

    public static boolean isMatch(TaskType a, TaskType b) {
        if (a == null || b == null) {
            return false;
        }
        return a == b || (a.getName() != null && a.getName().equals(b.getName()));
    }
}

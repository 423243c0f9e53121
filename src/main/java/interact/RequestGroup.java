package interact;

import com.dravanex.struct.blecenter.exception.LibResponse;

import java.util.ArrayList;
import java.util.List;

import task.InteractRequest;

/**
 * Interactions that run one after another as one queued request; when the last one ends (or one
 * fails) the group's done action hears the result.
 */
public class RequestGroup extends InteractRequest {

    /** What a group reports when it ends. */
    public interface GroupDoneAction {
        void onDone(LibResponse response);
    }

    public final Object owner;
    public final List<InteractContext> members = new ArrayList<>();
    public final GroupDoneAction doneAction;
    public int index;

    public RequestGroup(Object owner, List<? extends InteractContext> contexts, GroupDoneAction doneAction) {
        super(contexts == null || contexts.isEmpty() ? null : contexts.get(0));
        this.owner = owner;
        if (contexts != null) {
            members.addAll(contexts);
        }
        this.doneAction = doneAction;
    }

    /** The interaction now running. */
    @Override
    public InteractContext getContext() {
        return index < members.size() ? members.get(index) : null;
    }

    /** Moves to the next interaction; false when the group is done. */
    public boolean advance() {
        index++;
        return index < members.size();
    }

    public void finish(LibResponse response) {
        if (doneAction != null) {
            doneAction.onDone(response);
        }
    }
}

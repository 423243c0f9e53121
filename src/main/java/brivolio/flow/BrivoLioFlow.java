package brivolio.flow;

import com.dravanex.struct.brivolio.abstraction.listener.BrivoLioEventListener;

import app.model2.DeviceBase;
import brivolio.manage.BrivoLioManager;
import flow.FlowControl;

/** The slim-scale flow: a FlowControl whose results go to the manager's event listener. */
public abstract class BrivoLioFlow extends FlowControl {

    /** Where weight-identification results go (the manager's event listener). */
    public BrivoLioEventListener getWeightListener() {
        BrivoLioManager m = BrivoLioManager.getInstance();
        return m == null ? null : m.getEventListener();
    }

    /** The device a successful result is reported for. */
    public static DeviceBase getAltUser(BrivoLioFlow flow) {
        return flow == null ? null : flow.device;
    }

    /** The device a failed result is reported for. */
    public static DeviceBase getStorageUser(BrivoLioFlow flow) {
        return flow == null ? null : flow.device;
    }
}

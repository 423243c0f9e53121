package subscriber;

import com.dravanex.scale.config.EightVisitorAdjust;
import com.qn.device.out.DataEventReceiver;

import scale.data.ScaleMeasuredBean;

/**
 * The visitor hook the data receiver registers: a visitor's eight-electrode bean gets its values
 * computed for the visitor user it carries (generateDefault); null results keep the input.
 */
public class DeviceEventSubscriber implements EightVisitorAdjust {
    public final DataEventReceiver receiver;

    public DeviceEventSubscriber(DataEventReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public ScaleMeasuredBean calcEightVisitorData(int deviceType, ScaleMeasuredBean bean, boolean isBle) {
        if (bean == null) {
            return null;
        }
        ScaleMeasuredBean out = bean.getUser() != null ? bean.generateDefault() : null;
        return out != null ? out : bean;
    }
}

package subscriber;

import com.dravanex.scale.config.ResistanceAdjust;
import com.qn.device.out.DataEventReceiver;

import scale.data.ScaleMeasuredBean;
import scale.data.UserInfo;

/**
 * The resistance hook the data receiver registers. The app gives no correction, so every bean
 * passes unchanged.
 */
public class ScaleEventSubscriber implements ResistanceAdjust {
    public final DataEventReceiver receiver;

    public ScaleEventSubscriber(DataEventReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public ScaleMeasuredBean adjustResistance(ScaleMeasuredBean bean) {
        return bean;
    }

    @Override
    public ScaleMeasuredBean eightElectrodesAdjustResistance(ScaleMeasuredBean bean, boolean isBle, UserInfo user) {
        return bean;
    }
}

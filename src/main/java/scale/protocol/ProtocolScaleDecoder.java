/*
 * Abstract intermediate decoder that adds nothing to BaseScaleDecoder beyond passing the device,
 * user and callback to its constructor.
 */
package scale.protocol;

import com.dravanex.scale.decoder.MeasureCallback;

import scale.data.DeviceInfo;
import scale.data.UserInfo;

public abstract class ProtocolScaleDecoder extends BaseScaleDecoder {

    public ProtocolScaleDecoder(DeviceInfo device, UserInfo user, MeasureCallback callback) {
        super(device, user, callback);
    }

}

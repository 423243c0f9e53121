/*
 * Holds one DoubleDecoderAdapter and one DoubleWspDecoderAdapter in a single shared instance,
 * created when DecoderRegistryHolder is first initialized. Both start null, and each setter
 * replaces the stored reference. The Wsp decoder has no getter and is read through its public
 * field.
 */
package scale.settings;

import com.dravanex.scale.config.DoubleDecoderAdapter;
import com.dravanex.scale.config.DoubleWspDecoderAdapter;

public class DecoderRegistry {

    public DoubleDecoderAdapter doubleDecoder;
    public DoubleWspDecoderAdapter doubleWspDecoder;

    public static class DecoderRegistryHolder {
        public static DecoderRegistry instance = new DecoderRegistry();

        public static DecoderRegistry getInstance() {
            return instance;
        }
    }

    public static DecoderRegistry getInstance() {
        return DecoderRegistryHolder.getInstance();
    }

    public void setDoubleDecoder(DoubleDecoderAdapter decoder) {
        this.doubleDecoder = decoder;
    }

    public DoubleDecoderAdapter getDoubleDecoder() {
        return this.doubleDecoder;
    }

    public void setDoubleWspDecoder(DoubleWspDecoderAdapter decoder) {
        this.doubleWspDecoder = decoder;
    }
}

package manager;

import com.dravanex.heightscale.decoder.HeightScaleDecoder;

/** The decoder of the connected height scale, so the SDK's commands can reach it. */
public final class ScaleDecoderManager {

    private static final ScaleDecoderManager INSTANCE = new ScaleDecoderManager();

    private HeightScaleDecoder decoder;

    private ScaleDecoderManager() {
    }

    public static ScaleDecoderManager getInstance() {
        return INSTANCE;
    }

    public HeightScaleDecoder getDecoder() {
        return decoder;
    }

    public void setDecoder(HeightScaleDecoder decoder) {
        this.decoder = decoder;
    }
}

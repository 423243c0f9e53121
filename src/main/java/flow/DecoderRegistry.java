/*
 * Tracks decoders in one process-wide synchronized set: register adds, unregister removes,
 * isRegistered checks membership.
 */
package flow;

import com.dravanex.struct.blecenter.abstraction.Decoder;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** The slim-scale decoders in use; a decoder leaves when it is released. */
public final class DecoderRegistry {

    /**
     * Registering the same decoder twice keeps one entry, judged by its equals and hashCode.
     */
    private static final Set<Decoder> DECODERS = Collections.synchronizedSet(new HashSet<>());

    private DecoderRegistry() {
    }

    public static void register(Decoder decoder) {
        if (decoder != null) {
            DECODERS.add(decoder);
        }
    }

    public static void unregister(Decoder decoder) {
        DECODERS.remove(decoder);
    }

    public static boolean isRegistered(Decoder decoder) {
        return DECODERS.contains(decoder);
    }
}

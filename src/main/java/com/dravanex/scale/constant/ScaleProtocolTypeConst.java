package com.dravanex.scale.constant;

/** The measuring protocols a scale user can be set to (the user's protocol field). */
public interface ScaleProtocolTypeConst {
    /** The first-generation protocol. */
    int SCALE_PROTOCOL_OLD = 1;
    /** The standard protocol. */
    int SCALE_PROTOCOL_STANDARD = 2;
    /** The protocol with user slots on the scale. */
    int SCALE_PROTOCOL_USER = 3;
    /** Weight only. */
    int SCALE_PROTOCOL_WEIGHT_ONLY = 7;
}

/*
 * Extends FlatBufferBuilder so that createString never fails outward. Any throwable is logged
 * together with the input text, and an empty string is written in its place, so callers still get
 * a valid offset.
 */
package app.location.builder;

import app.log.LogHelper;

import java.nio.ByteBuffer;

public class SafeFlatBufferBuilder extends com.google.flatbuffers.FlatBufferBuilder {

    @Override
    public int createString(CharSequence s) {
        try {
            return super.createString(s);
        } catch (Throwable e) {
            LogHelper.debugWithThrowable("RobustFlatBufferBuilder", s == null ? "null" : s.toString(), e);
            return super.createString("");
        }
    }

    public SafeFlatBufferBuilder(ByteBuffer buffer) {
        super(buffer);
    }

}

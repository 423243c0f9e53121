// Stand-in for the scale SDK's native packer (licence-file decoding and licence-server request): it always refuses, yielding nothing for every input.
package com.yl.pack;

public final class YLPacker {
    private YLPacker() {
    }

    public static String b(String data) {
        return "";
    }
}

/*
 * Public key that stores its own copy of the public bytes and hands out a fresh copy from both
 * getPublicBytes and getEncoded.
 */
package app.crypto.ntru;

public class NtruPublicKey extends NtruKeyBase
{
    public final byte[] publicBytes;

    public NtruPublicKey(NtruParameters parameters, byte[] publicBytes)
    {
        super(false, parameters);
        this.publicBytes = org.bouncycastle.util.Arrays.clone(publicBytes);
    }

    public byte[] getPublicBytes()
    {
        return org.bouncycastle.util.Arrays.clone(publicBytes);
    }

    public byte[] getEncoded()
    {
        return getPublicBytes();
    }
}

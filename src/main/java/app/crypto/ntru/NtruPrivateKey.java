/*
 * Private key that stores its own copy of the secret bytes and hands out a fresh copy from both
 * getSecretBytes and getEncoded.
 */
package app.crypto.ntru;

public class NtruPrivateKey extends NtruKeyBase
{
    public final byte[] secretBytes;

    public NtruPrivateKey(NtruParameters parameters, byte[] secretBytes)
    {
        super(true, parameters);
        this.secretBytes = org.bouncycastle.util.Arrays.clone(secretBytes);
    }

    public byte[] getSecretBytes()
    {
        return org.bouncycastle.util.Arrays.clone(secretBytes);
    }

    public byte[] getEncoded()
    {
        return getSecretBytes();
    }
}

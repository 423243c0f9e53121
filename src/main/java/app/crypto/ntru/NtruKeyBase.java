/*
 * Abstract base for NTRU key objects: it passes the private or public flag up to KemParametersBase
 * and keeps the parameter set that both key kinds share.
 */
package app.crypto.ntru;

import params.KemParametersBase;

public abstract class NtruKeyBase extends KemParametersBase
{
    public final NtruParameters parameters;

    public NtruKeyBase(boolean isPrivate, NtruParameters parameters)
    {
        super(isPrivate);
        this.parameters = parameters;
    }

    public NtruParameters getParameters()
    {
        return parameters;
    }
}

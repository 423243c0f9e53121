/*
 * Abstract hook whose subclasses apply their settings to a configurable security provider.
 */
package app.crypto.provider;

import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;

public abstract class ProviderConfigurator
{
    public abstract void configure(ConfigurableProvider provider);
}

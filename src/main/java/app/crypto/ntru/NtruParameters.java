/*
 * Defines the supported parameter sets as shared constants, each pairing a lowercase identifier
 * with its own engine instance; key objects hold one of these to know which name and engine apply.
 */
package app.crypto.ntru;

import engines.NtruHrss701Engine;
import engines.NtruEngine;

import org.bouncycastle.pqc.crypto.KEMParameters;

public class NtruParameters implements KEMParameters
{
    /**
     * Each constant builds its engine once when the class loads, so every key using the same set
     * shares that engine object.
     */
    public static final NtruParameters HPS2048509 = new NtruParameters("ntruhps2048509", new engines.NtruHps2048509Engine());
    public static final NtruParameters HPS2048677 = new NtruParameters("ntruhps2048677", new engines.NtruHps2048677Engine());
    public static final NtruParameters HPS4096821 = new NtruParameters("ntruhps4096821", new engines.NtruHps4096821Engine());
    public static final NtruParameters HRSS701 = new NtruParameters("ntruhrss701", new NtruHrss701Engine());

    public final String name;
    public final NtruEngine engine;

    public NtruParameters(String name, NtruEngine engine)
    {
        this.name = name;
        this.engine = engine;
    }

    public String getName()
    {
        return name;
    }
}

/*
 * Key factory for Dilithium keys that registers six Dilithium object identifiers, the plain and
 * AES variants, with BaseKeyFactory. It turns Bouncy Castle Dilithium keys into encoded key specs
 * and passes such keys through unchanged on translation. It also builds new keys from parsed
 * private or public key info. Private keys map only to PKCS#8 specs, and public keys map only to
 * X.509 specs.
 */
package pqc.dilithium;

import publickey.PublicKeyInfo;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashSet;
import java.util.Set;

import org.bouncycastle.asn1.bc.BCObjectIdentifiers;
import org.bouncycastle.pqc.jcajce.provider.dilithium.BCDilithiumPrivateKey;
import org.bouncycastle.pqc.jcajce.provider.dilithium.BCDilithiumPublicKey;

import oid.ObjectIdentifier;

import privatekey.PrivateKeyInfo;

import crypto.keyencoding.BaseKeyFactory;

public class DilithiumKeyFactory
        extends BaseKeyFactory
{
    /**
     * The static initializer fills this set before any constructor passes it to BaseKeyFactory.
     */
    public static final Set<ObjectIdentifier> supportedOids = new HashSet<ObjectIdentifier>();

    static
    {
        supportedOids.add(BCObjectIdentifiers.dilithium2);
        supportedOids.add(BCObjectIdentifiers.dilithium3);
        supportedOids.add(BCObjectIdentifiers.dilithium5);

        supportedOids.add(BCObjectIdentifiers.dilithium2_aes);
        supportedOids.add(BCObjectIdentifiers.dilithium3_aes);
        supportedOids.add(BCObjectIdentifiers.dilithium5_aes);
    }

    public DilithiumKeyFactory()
    {
        super(supportedOids);
    }

    @Override
    public final KeySpec engineGetKeySpec(Key key, Class  classType) throws InvalidKeySpecException
    {
        if (key instanceof BCDilithiumPrivateKey)
        {
            // The match succeeds only when classType is PKCS8EncodedKeySpec or a subclass of it,
            // so asking for KeySpec.class ends in the "Unknown key specification" error.
            if (PKCS8EncodedKeySpec.class.isAssignableFrom(classType))
            {
                return new PKCS8EncodedKeySpec(key.getEncoded());
            }
        }
        else if (key instanceof BCDilithiumPublicKey)
        {
            if (X509EncodedKeySpec.class.isAssignableFrom(classType))
            {
                return new X509EncodedKeySpec(key.getEncoded());
            }
        }
        else
        {
            // A key of neither Dilithium class fails here with its class named in the message. A
            // supported key that asks for the wrong spec falls through to the final throw instead.
            throw new InvalidKeySpecException("Unsupported key type: " + key.getClass() + ".");
        }

        throw new InvalidKeySpecException("Unknown key specification: " + classType + ".");
    }

    @Override
    public final Key engineTranslateKey(Key key) throws InvalidKeyException
    {
        // Only Bouncy Castle Dilithium keys are accepted, and they come back as the same object
        // without being re-encoded.
        if (key instanceof BCDilithiumPrivateKey || key instanceof BCDilithiumPublicKey)
        {
            return key;
        }

        throw new InvalidKeyException("Unsupported key type");
    }

    @Override
    public PrivateKey generatePrivate(PrivateKeyInfo keyInfo) throws IOException
    {
        // Parsing keyInfo is left entirely to the BCDilithiumPrivateKey constructor.
        return new BCDilithiumPrivateKey(keyInfo);
    }

    @Override
    public PublicKey generatePublic(PublicKeyInfo keyInfo) throws IOException
    {
        // Parsing keyInfo is left entirely to the BCDilithiumPublicKey constructor.
        return new BCDilithiumPublicKey(keyInfo);
    }
}

/*
 * Holds an EC private key as the ASN.1 SEQUENCE described below, either by wrapping a parsed
 * sequence or by building one from a key value, optional domain parameters and an optional public
 * key. Accessors read straight from the stored sequence, by position or by context tag.
 * toASN1Primitive returns that same sequence, so the object keeps no state beyond it.
 */
package asn1.ec;

import java.math.BigInteger;
import java.util.Enumeration;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.util.BigIntegers;

import asn1.Asn1BitString;
import asn1.Asn1EncodableVector;
import asn1.Asn1Integer;
import asn1.Asn1Object;
import asn1.Asn1OctetString;
import asn1.Asn1Primitive;
import asn1.Asn1Sequence;
import asn1.Asn1TaggedObject;
import asn1.DerOctetString;
import asn1.DerSequence;
import asn1.DerTaggedObject;

/**
 * ASN.1 def for Elliptic-Curve Private-Key Structure.
 *
 * <pre>
 *  ECPrivateKey ::= SEQUENCE {
 *      version INTEGER { ecPrivkeyVer1(1) } (ecPrivkeyVer1),
 *      privateKey OCTET STRING,
 *      parameters [0] ECDomainParameters OPTIONAL,
 *      publicKey [1] BIT STRING OPTIONAL
 *  }
 *  </pre>
 */
public class ECPrivateKeyStructure extends Asn1Object {
    /**
     * Backing sequence that every accessor reads from, so its element order must match the
     * structure above, with the key octets at index 1.
     */
    public Asn1Sequence sequence;

    /**
     * Returns an existing instance unchanged and returns null for null; any other input is
     * converted with Asn1Sequence.getInstance.
     */
    public static ECPrivateKeyStructure getInstance(Object o) {
        if (o instanceof ECPrivateKeyStructure) {
            return (ECPrivateKeyStructure) o;
        }
        if (o != null) {
            return new ECPrivateKeyStructure(Asn1Sequence.getInstance(o));
        }
        return null;
    }

    public ECPrivateKeyStructure(Asn1Sequence sequence) {
        this.sequence = sequence;
    }

    public ECPrivateKeyStructure(int orderBitLength, BigInteger key, ASN1Encodable params) {
        this(orderBitLength, key, null, params);
    }

    public ECPrivateKeyStructure(int orderBitLength, BigInteger privateKey, Asn1BitString publicKey, ASN1Encodable params) {
        // The key is encoded unsigned at the byte length of the curve order, padded with leading
        // zeros: 256 bits gives (256+7)/8 = 32 bytes, and 521 bits gives 66.
        byte[] bytes = BigIntegers.asUnsignedByteArray((orderBitLength + 7) / 8, privateKey);

        Asn1EncodableVector v = new Asn1EncodableVector(4);
        v.add(new Asn1Integer(1L));
        v.add(new DerOctetString(bytes));

        // Optional fields are appended only when present, explicitly tagged [0] and then [1],
        // which keeps the order the structure requires.
        if (params != null) {
            v.add(new DerTaggedObject(true, 0, params));
        }

        if (publicKey != null) {
            v.add(new DerTaggedObject(true, 1, publicKey));
        }

        this.sequence = new DerSequence(v);
    }

    public BigInteger getPrivateKey() {
        Asn1OctetString octs = (Asn1OctetString) sequence.getObjectAt(1);
        // Signum 1 reads the octets as a non-negative magnitude, so a leading 0x80 byte does not
        // produce a negative key.
        return new BigInteger(1, octs.getOctets());
    }

    /**
     * Returns the first tagged element whose context tag equals the first argument. A negative
     * second argument returns that element's inner object as is; otherwise the inner object is
     * read as the universal type with that tag number. Returns null when no element matches.
     */
    public final Asn1Object getTaggedObject(int tagClass, int tagNo) {
        for (Enumeration e = sequence.getObjects(); e.hasMoreElements();) {
            ASN1Encodable obj = (ASN1Encodable) e.nextElement();
            if (obj instanceof Asn1TaggedObject) {
                Asn1TaggedObject t = (Asn1TaggedObject) obj;
                if (t.hasContextTag(tagClass)) {
                    if (tagNo < 0) {
                        return t.getBaseObject().toASN1Primitive();
                    }
                    return t.getBaseUniversal(true, tagNo);
                }
            }
        }
        return null;
    }

    public Asn1BitString getPublicKey() {
        // Context tag [1] is read as universal tag 3, the BIT STRING type.
        return (Asn1BitString) getTaggedObject(1, 3);
    }

    /**
     * ECPrivateKey ::= SEQUENCE { version INTEGER { ecPrivkeyVer1(1) } (ecPrivkeyVer1), privateKey OCTET STRING,
     * parameters [0] ECDomainParameters OPTIONAL, publicKey [1] BIT STRING OPTIONAL }
     */
    @Override
    public Asn1Primitive toASN1Primitive() {
        return sequence;
    }

}

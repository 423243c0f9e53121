/*
 * Package-private contract whose single method builds a Digest from an existing one.
 */
package org.bouncycastle.crypto.util;

import org.bouncycastle.crypto.Digest;

interface DigestFactory$Cloner
{
    Digest createClone(Digest original);
}

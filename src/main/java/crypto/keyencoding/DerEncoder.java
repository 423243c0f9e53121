/*
 * Turns key info objects into DER bytes and maps any encoding failure to null. The two key methods
 * first check the key's private flag, build the matching info wrapper, and then pass it to a DER
 * helper.
 */
package crypto.keyencoding;

import crypto.publickey.PublicKeyInfo;

import crypto.keys.KemParametersBase;

import util.ScreenUtils;

import crypto.keyinfo.PrivateKeyBuilder;
import crypto.keyinfo.PublicKeyBuilder;

import crypto.privatekey.PrivateKeyInfo;

public class DerEncoder {
   public DerEncoder() {
   }

   public static byte[] certificateToDer(PrivateKeyInfo info) {
      try {
         return info.getEncoded("DER");
      } catch (Exception e) {
         return null;
      }
   }

   public static byte[] encodeHolderToDer(PublicKeyInfo info) {
      try {
         return info.getEncoded("DER");
      } catch (Exception e) {
         return null;
      }
   }

   /**
    * Accepts only keys whose isPrivate is false and throws IllegalArgumentException for any other
    * key. It returns null when building or encoding fails, so callers must check for null.
    */
   public static byte[] encodePrivateKey(KemParametersBase key) {
      if (key.isPrivate()) {
         throw new IllegalArgumentException("private key found");
      } else {
         try {
            return encodeHolderToDer(PublicKeyBuilder.build(key));
         } catch (Exception e) {
            return null;
         }
      }
   }

   /**
    * Accepts only keys whose isPrivate is true and passes screenUtils on to the private-key
    * builder. Like its counterpart, it returns null on any build or encode failure.
    */
   public static byte[] encodePublicKey(KemParametersBase key, ScreenUtils screenUtils) {
      if (!key.isPrivate()) {
         throw new IllegalArgumentException("public key found");
      } else {
         try {
            return certificateToDer(PrivateKeyBuilder.build(key, screenUtils));
         } catch (Exception e) {
            return null;
         }
      }
   }
}

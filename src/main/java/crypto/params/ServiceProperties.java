/*
 * Immutable value that implements Bouncy Castle's CryptoServiceProperties. It carries a service
 * name, a security strength in bits, optional parameters and a purpose, and returns each through
 * the matching getter.
 */
package crypto.params;

import org.bouncycastle.crypto.CryptoServiceProperties;
import org.bouncycastle.crypto.CryptoServicePurpose;

public class ServiceProperties implements CryptoServiceProperties {
   public final String serviceName;
   public final Object params;
   public final int securityBits;
   public final CryptoServicePurpose purpose;

   public ServiceProperties(String serviceName, int securityBits) {
      // The short form sets no parameters and a purpose of ANY.
      this(serviceName, securityBits, null, CryptoServicePurpose.ANY);
   }

   public ServiceProperties(String serviceName, int securityBits, Object params, CryptoServicePurpose purpose) {
      this.serviceName = serviceName;
      this.securityBits = securityBits;
      this.params = params;
      // Rejects a purpose passed in the params slot. The exception means a half-built object never
      // escapes, even though the fields above are already set.
      if (params instanceof CryptoServicePurpose) {
         throw new IllegalArgumentException("params should not be CryptoServicePurpose");
      } else {
         this.purpose = purpose;
      }
   }

   @Override
   public int bitsOfSecurity() {
      return this.securityBits;
   }

   @Override
   public Object getParams() {
      return this.params;
   }

   @Override
   public CryptoServicePurpose getPurpose() {
      return this.purpose;
   }

   @Override
   public String getServiceName() {
      return this.serviceName;
   }
}

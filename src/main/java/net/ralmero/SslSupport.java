/*
 * Builds TLS socket factories from optional X.509 certificate streams and an optional BKS client
 * key store. createSslParams loads trust managers from the certificates and key managers from the
 * key store, then starts a TLS SSLContext. It returns the socket factory together with the
 * X509TrustManager that the context uses. When custom certificates load, FallbackTrustManager
 * checks servers against the platform store first and against the custom certificates second. When
 * no certificates are given, or when loading them fails, only the platform store is used.
 */
package net.ralmero;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SslSupport {
   /**
    * Returns the first X509TrustManager in array order, or null if there is none. A null array
    * throws NullPointerException when its length is read.
    */
   public static X509TrustManager findX509TrustManager(TrustManager[] managers) {
      TrustManager[] array = managers;
      int length = managers.length;

      for(int i = 0; i < length; ++i) {
         TrustManager manager = array[i];
         if (manager instanceof X509TrustManager) {
            return (X509TrustManager)manager;
         }
      }

      return null;
   }

   /**
    * Any of the three arguments may be null. Null certificates give platform-only trust, and a
    * null stream or password gives no client key managers.
    */
   public static SslSupport.SslParams createSslParams(InputStream[] certificates, InputStream keyStoreStream, String password) {
      SslSupport.SslParams params = new SslSupport.SslParams();

      try {
         TrustManager[] trustManagers = loadTrustManagers(certificates);
         KeyManager[] keyManagers = loadKeyManagers(keyStoreStream, password);
         SSLContext context = SSLContext.getInstance("TLS");
         Object trustManager;
         // This value is also null when certificate parsing failed, because loadTrustManagers
         // swallows the error. A bad certificate therefore drops quietly to platform-only trust
         // rather than failing.
         if (trustManagers != null) {
            trustManager = new SslSupport.FallbackTrustManager(findX509TrustManager(trustManagers));
         } else {
            // Without custom certificates the platform trust store is used
            TrustManagerFactory systemFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            systemFactory.init((KeyStore)null);
            trustManager = findX509TrustManager(systemFactory.getTrustManagers());
         }

         // A null key manager array means the context offers no client certificate. A null
         // SecureRandom lets the provider choose its default.
         context.init(keyManagers, new TrustManager[]{(TrustManager)trustManager}, null);
         params.socketFactory = context.getSocketFactory();
         // The same instance given to the context is stored here, so the factory and trust manager
         // stay paired.
         params.trustManager = (X509TrustManager)trustManager;
         return params;
      } catch (NoSuchAlgorithmException e) {
         throw new AssertionError(e);
      } catch (KeyManagementException e) {
         throw new AssertionError(e);
      } catch (KeyStoreException e) {
         throw new AssertionError(e);
      }
   }

   /**
    * Both stream and password are needed. If either is null the method returns null, which means
    * no client authentication.
    */
   public static KeyManager[] loadKeyManagers(InputStream stream, String password) {
      if (stream != null && password != null) {
         try {
            KeyStore keyStore = KeyStore.getInstance("BKS");
            keyStore.load(stream, password.toCharArray());
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            // One password is used both to check the store and to recover the keys, so each key
            // entry must use the store password.
            factory.init(keyStore, password.toCharArray());
            KeyManager[] keyManagers = factory.getKeyManagers();
            return keyManagers;
         } catch (KeyStoreException e) {
            e.printStackTrace();
         } catch (UnrecoverableKeyException e) {
            e.printStackTrace();
         } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
         } catch (CertificateException e) {
            e.printStackTrace();
         } catch (IOException e) {
            e.printStackTrace();
         } catch (Exception e) {
            e.printStackTrace();
         }
         // Every failure above ends here once its stack trace is printed. A key store that was
         // supplied but fails to load is treated as fatal, unlike a certificate that fails to
         // load.
         throw new IllegalStateException("Key store could not be loaded");
      }

      return null;
   }

   /**
    * Each stream is read as one certificate and stored under an alias counting up from "0". For
    * example, three streams give the aliases "0", "1" and "2". It returns null for a null or empty
    * array and for any failure.
    */
   public static TrustManager[] loadTrustManagers(InputStream... streams) {
      if (streams != null && streams.length > 0) {
         try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading a null stream starts an empty store of the platform's default type.
            keyStore.load(null);
            int i = 0;
            int length = streams.length;

            // The alias is declared with the loop and moves in step with i, so each pass uses the
            // stream's index as its alias.
            for(int alias = 0; i < length; ++i) {
               InputStream stream = streams[i];
               Certificate certificate = certificateFactory.generateCertificate(stream);
               int nextAlias = alias + 1;
               keyStore.setCertificateEntry(Integer.toString(alias), certificate);
               alias = nextAlias;
               // Each stream is closed once it has been read, and any close error is ignored.
               if (stream != null) {
                  try {
                     stream.close();
                     alias = nextAlias;
                  } catch (IOException ignored) {
                     alias = nextAlias;
                  }
               }
            }

            TrustManagerFactory trustFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustFactory.init(keyStore);
            TrustManager[] trustManagers = trustFactory.getTrustManagers();
            return trustManagers;
         } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
         } catch (CertificateException e) {
            e.printStackTrace();
         } catch (KeyStoreException e) {
            e.printStackTrace();
         } catch (Exception e) {
            e.printStackTrace();
         } finally {
            // This runs on success and failure alike, so streams that were never reached after a
            // parse error still get closed.
            closeAll(streams);
         }
      }

      return null;
   }

   /**
    * Null entries are skipped and close errors are ignored, so one bad stream does not stop the
    * rest from closing.
    */
   private static void closeAll(InputStream[] streams) {
      for (InputStream stream : streams) {
         if (stream != null) {
            try {
               stream.close();
            } catch (IOException ignored) {
            }
         }
      }
   }

   public static X509TrustManager asX509TrustManager(TrustManager[] managers) {
      return findX509TrustManager(managers);
   }

   /**
    * Gives a context that uses the platform trust store and no client keys.
    */
   public static SslSupport.SslParams createDefaultSslParams() {
      return createSslParams((InputStream[])null, (InputStream)null, (String)null);
   }

   public static class FallbackTrustManager implements X509TrustManager {
      public X509TrustManager systemTrustManager;
      public X509TrustManager customTrustManager;

      /**
       * The platform manager comes from a factory started with a null KeyStore, which means the
       * system's default trust anchors.
       */
      public FallbackTrustManager(X509TrustManager customTrustManager) throws NoSuchAlgorithmException, KeyStoreException {
         TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
         factory.init((KeyStore)null);
         this.systemTrustManager = asX509TrustManager(factory.getTrustManagers());
         this.customTrustManager = customTrustManager;
      }

      @Override
      public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
      }

      @Override
      public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
         // The platform store is checked first. Only when it rejects the chain does the custom
         // manager decide, and its CertificateException then reaches the caller.
         try {
            this.systemTrustManager.checkServerTrusted(chain, authType);
         } catch (CertificateException e) {
            this.customTrustManager.checkServerTrusted(chain, authType);
         }

      }

      @Override
      public X509Certificate[] getAcceptedIssuers() {
         return new X509Certificate[0];
      }
   }

   public static class SslParams {
      public SSLSocketFactory socketFactory;
      public X509TrustManager trustManager;

      public SslParams() {
      }
   }

   public static class TrustAllManager implements X509TrustManager {
      public TrustAllManager() {
      }

      @Override
      public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
      }

      @Override
      public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
      }

      @Override
      public X509Certificate[] getAcceptedIssuers() {
         return new X509Certificate[0];
      }
   }
}

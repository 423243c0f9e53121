// Stand-in for inuker BluetoothKit's connect options (R8 name gd.a_2) and its builder b_2; no device SDK here.
package gd;

public class a_2 {
    public final int connectRetry;
    public final int connectTimeout;
    public final int serviceDiscoverRetry;
    public final int serviceDiscoverTimeout;

    a_2(b_2 b) {
        connectRetry = b.connectRetry;
        connectTimeout = b.connectTimeout;
        serviceDiscoverRetry = b.serviceDiscoverRetry;
        serviceDiscoverTimeout = b.serviceDiscoverTimeout;
    }

    public static class b_2 {
        int connectRetry, connectTimeout = 30000, serviceDiscoverRetry, serviceDiscoverTimeout = 30000;

        public b_2 f(int retry) {
            connectRetry = retry;
            return this;
        }

        public b_2 g(int timeoutMs) {
            connectTimeout = timeoutMs;
            return this;
        }

        public b_2 h(int retry) {
            serviceDiscoverRetry = retry;
            return this;
        }

        public b_2 i(int timeoutMs) {
            serviceDiscoverTimeout = timeoutMs;
            return this;
        }

        public a_2 e() {
            return new a_2(this);
        }
    }
}

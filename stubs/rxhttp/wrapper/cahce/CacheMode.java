// Stand-in for RxHttp (rxhttp.wrapper.cahce.CacheMode), written from the project's calls.
package rxhttp.wrapper.cahce;

/** How a request uses the response cache. */
public enum CacheMode {
    /** Network only; nothing is stored. */
    ONLY_NETWORK,
    /** Cache only; a missing or expired entry fails the request. */
    ONLY_CACHE,
    /** The cache first; without a valid entry, the network (and the reply is stored). */
    READ_CACHE_FAILED_REQUEST_NETWORK,
    /** The network first (the reply is stored); if it fails, a valid cached entry. */
    REQUEST_NETWORK_FAILED_READ_CACHE
}

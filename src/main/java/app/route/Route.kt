/*
 * Value type that pairs an Address with a Proxy and a resolved socket address. Equality and
 * hashCode use all three fields, so routes that differ in any one of them are distinct.
 */
package app.route

import java.net.InetSocketAddress
import java.net.Proxy

class Route(@get:JvmName("address") val address: Address, @get:JvmName("proxy") val proxy: Proxy, @get:JvmName("socketAddress") val socketAddress: InetSocketAddress) {
    override fun equals(other: Any?): Boolean {
        return other is Route && (other as? Route)?.let { that ->
            that.address == address && that.proxy == proxy && that.socketAddress == socketAddress
        } ?: false
    }

    override fun hashCode(): Int {
        var result = 17
        result = 31 * result + address.hashCode()
        result = 31 * result + proxy.hashCode()
        result = 31 * result + socketAddress.hashCode()
        return result
    }

    /**
     * True only when the address has an sslSocketFactory and is reached through an HTTP proxy. A
     * direct or SOCKS proxy always yields false.
     */
    val requiresTunnel: Boolean
        get() = address.sslSocketFactory != null && proxy.type() == Proxy.Type.HTTP

    override fun toString(): String {
        return "Route{$socketAddress}"
    }
}

/*
 * Wraps the payment result map, reading three keys and turning any missing key into an empty
 * string.
 */
package payment

class PayResult(result: Map<String, String>) {
    val resultStatus = result["resultStatus"] ?: ""
    val result = result["result"] ?: ""
    val memo = result["memo"] ?: ""

    companion object
}

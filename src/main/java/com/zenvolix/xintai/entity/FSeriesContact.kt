package com.zenvolix.xintai.entity

/**
 * A contact of a 4G watch's phone book; the device lists keep names hex-encoded (4 hex digits a
 * character), these fields hold them decoded. sosFlag marks an emergency number.
 */
data class FSeriesContact(
    var contactName: String?,
    var contactPhone: String?,
    var sosFlag: Boolean = false,
) {
    /**
     * The IW36 phone book entry: the SOS flag, the number's length and its ASCII bytes, then the
     * name's length and its UTF-16 bytes.
     */
    fun toIw36Cmd(): List<String> {
        val phone = (contactPhone ?: "").toByteArray(Charsets.US_ASCII)
        val name = (contactName ?: "").toByteArray(Charsets.UTF_16BE)
        return (listOf(if (sosFlag) 1 else 0, phone.size) + phone.map { it.toInt() } + name.size + name.map { it.toInt() })
            .map { "0x%02X".format(it and 0xFF) }
    }
}

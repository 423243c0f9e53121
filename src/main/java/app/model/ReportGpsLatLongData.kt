package app.model

/**
 * Every field is mutable and part of equals and hashCode. Altitude holds whole units only.
 */
data class ReportGpsLatLongData(
    var isOpen: Boolean,    //GPS是否开启
    var lon: Double,        //经度
    var lat: Double,        //纬度
    var altitude: Int       //海拔
)

/*
 * Closed set of product families, each pairing a numeric device type code with a product string.
 * Because the class is sealed, a when over ProductType can be exhaustive. The codes step by 100
 * from 100 to 1800, skipping 600 and 1400.
 */
package com.zenvolix.xintai.entity

sealed class ProductType(val deviceTypeCode: Int, val product: String) {
    object GSeries : ProductType(100, "bestlink-g")
    object SSeries : ProductType(200, "bestlink-s")
    object FSeries : ProductType(300, "bestlink-f")
    object ASeries : ProductType(400, "bestlink-a")
    object JiAifSeries : ProductType(500, "jiai-f")
    object WSeries : ProductType(700, "Y001")
    object KSeries : ProductType(800, "k9l")
    object YAKSeries : ProductType(900, "yak")
    object M3Series : ProductType(1000, "metamed-m")
    object N126Series : ProductType(1100, "n126")
    object IW36Series : ProductType(1200, "iw36")
    object ATSeries : ProductType(1300, "at")
    object S6Series : ProductType(1500, "s6")
    object TwSeries : ProductType(1600, "tw-c1")
    object GT3sSeries : ProductType(1700, "bestlink-f-3s")
    object BPSeries : ProductType(1800, "BP100-ZA")

}

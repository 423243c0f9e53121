package com.zenvolix.xintai.entity

data class Sensor(
    //加速度
    var accs: List<ACCs>?,

    //陀螺仪
    var gyros: List<Gyros>?,

    //心率
    var ppgs: List<PPGs>?
)

package com.zenvolix.xintai.entity

data class JiAiAlarmClock(
    //alarm time
    var time:String,
    //alarm repeat
    var week:String,
    //alarm on / off
    var isEnable:Int,
    //alarm type
    var typeId:Int
    ) {
    /**
     * Fields are joined by commas in declaration order, e.g. time "a", week "b", 1, 2 gives
     * "a,b,1,2".
     */
    override fun toString(): String {
        return  "$time,$week,$isEnable,$typeId"
    }
}

/*
 * Holds a family contact's id, name, phone and integer SOS switch, all mutable, defaulting to
 * empty strings and 0.
 */
package com.zenvolix.xintai.entity

data class M3FamilyPhone (var familyNumberId:String = "",
                          var name:String = "",
                          var phone:String = "",
                          var sosSwitch:Int = 0
)

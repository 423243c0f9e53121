package com.zenvolix.xintai.entity

/**
 * Each list is kept as the server sent it, or null when none was set, so callers must handle
 * null.
 */
class SportHisEntity {

    var durationTypes: List<PersonalData>? = null
    var exerciseTypes: List<PersonalData>? = null
    var frequencyTypes: List<PersonalData>? = null
    var intensityTypes: List<PersonalData>? = null
}

package com.zenvolix.xintai.entity

/**
 * Each getter returns its stored list as is, or null when none was set, so callers must handle
 * null.
 */
class SportHisEntity {

    fun getDurationTypes(): List<PersonalData>? {
        return durationTypes
    }
    fun getExerciseTypes(): List<PersonalData>? {
        return exerciseTypes
    }
    fun getFrequencyTypes(): List<PersonalData>? {
        return frequencyTypes
    }
    fun getIntensityTypes(): List<PersonalData>? {
        return intensityTypes
    }

    private var durationTypes: List<PersonalData>? = null
    private var exerciseTypes: List<PersonalData>? = null
    private var frequencyTypes: List<PersonalData>? = null
    private var intensityTypes: List<PersonalData>? = null
}

/*
 * Exercise habit request whose exerciseTypes list holds ExerciseTypes entries; all fields default
 * to null.
 */
package com.zenvolix.xintai.requestBody

data class ExerciseHabitRequestBody(
    var durationId: Int? = null,
    var exerciseTypes: List<ExerciseTypes>? = null,
    var frequencyId: Int? = null,
    var intensityId: Int? = null
)

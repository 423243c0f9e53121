/*
 * One entry of ExerciseHabitRequestBody.exerciseTypes, pairing a String id with an Int type.
 */
package com.zenvolix.xintai.requestBody

data class ExerciseTypes(
    var exerciseId: String? = null,
    var typeId: Int? = null
)

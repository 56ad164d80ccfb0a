/*
 * Builds a TreatmentObject from a one-based id, taking its name from the string-array resource of
 * treatment names.
 */
package com.example.tablettepanneauled.utils

import android.content.Context
import com.example.tablettepanneauled.R
import com.example.tablettepanneauled.classes.TreatmentObject

/**
 * Le soin d'identifiant [id] (1 = premier nom de R.array.treatment_names); null pour 0, « aucun soin »,
 * ou un identifiant inconnu.
 */
fun getRunningTreatment(context: Context, id: Int): TreatmentObject? {
    // Id 0 looks up index -1, so getOrNull returns null and no object is built.
    val name = context.resources.getStringArray(R.array.treatment_names).getOrNull(id - 1) ?: return null
    return TreatmentObject(id, name)
}

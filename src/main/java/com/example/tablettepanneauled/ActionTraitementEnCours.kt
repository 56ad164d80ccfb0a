/*
 * Pairs an action id with TraitementEnCoursArgs, so that many screens' actions share one
 * NavDirections type. Each call to getArguments builds a fresh Bundle from the stored arguments.
 */
package com.example.tablettepanneauled

import android.os.Bundle
import androidx.navigation.NavDirections

/**
 * NavDirections of an action that passes the running treatment on (Safe Args shape).
 */
data class ActionTraitementEnCours(
    private val actionIdRes: Int,
    private val args: TraitementEnCoursArgs
) : NavDirections {
    override fun getActionId(): Int = actionIdRes
    override fun getArguments(): Bundle = args.toBundle()
}

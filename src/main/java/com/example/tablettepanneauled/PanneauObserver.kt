/*
 * Adapts a Kotlin function into a lifecycle Observer that forwards each changed value to it, with
 * equality and hash taken from the wrapped function.
 */
package com.example.tablettepanneauled

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class PanneauObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    // Two adapters are equal when they wrap the same function
    override fun equals(other: Any?): Boolean =
        if (other is Observer<*> && other is FunctionAdapter) {
            // An Observer adapter of another class that wraps the same function also counts as
            // equal.
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}

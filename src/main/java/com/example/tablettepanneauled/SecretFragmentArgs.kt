/*
 * Gives TraitementEnCoursArgs a second name, so both names share the same keys and fromBundle.
 */
package com.example.tablettepanneauled

typealias SecretFragmentArgs = TraitementEnCoursArgs

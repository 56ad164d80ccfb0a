/*
 * Three nullable readings about a device; any of them may be absent.
 */
package com.example.tablettepanneauled.quiz

data class DeviceStats(
    val tempsUtilisationHeures: Int?,
    val versionCasque: String?,
    val versionSoftware: String?
)

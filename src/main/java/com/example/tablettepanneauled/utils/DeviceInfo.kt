/*
 * Groups four text values into one immutable value with generated equality and copy.
 */
package com.example.tablettepanneauled.utils

data class DeviceInfo(
    val versionTablet: String,
    val versionPanel: String,
    val usageTime: String,
    val serialNumber: String
)

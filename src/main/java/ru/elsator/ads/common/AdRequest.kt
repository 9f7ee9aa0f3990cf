/*
 * The targeting the app asks for: location, the user's age and gender, and whether the app is in
 * night mode.
 */
package ru.elsator.ads.common

import android.location.Location

class AdRequest(
    val location: Location? = null,
    val age: Int? = null,
    val gender: Gender? = null,
    val isNightMode: Boolean = false
) {
    enum class Gender { MALE, FEMALE }
}

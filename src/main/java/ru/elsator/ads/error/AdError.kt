/*
 * Why an ad could not be shown.
 */
package ru.elsator.ads.error

sealed class AdError(val description: String) {
    class UnknownError(description: String) : AdError(description)
}

/*
 * A view of the caller's that shows a native ad's rating.
 */
package ru.elsator.ads.nativeads

interface Rating {
    fun setRating(rating: Float)
}

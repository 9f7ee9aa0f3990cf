/*
 * Any loaded ad, known to the ads SDK by its id.
 */
package ru.elsator.ads.common

open class BaseAd(val id: String)

/*
 * Why a native ad could not be bound.
 */
package ru.elsator.ads.error

class AdException(message: String?) : Exception(message)

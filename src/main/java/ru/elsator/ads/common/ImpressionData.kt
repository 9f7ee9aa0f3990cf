/*
 * What a network tells of an impression, as its raw text.
 */
package ru.elsator.ads.common

class ImpressionData(val rawData: String)

/*
 * Whether a native ad promotes an app or content.
 */
package ru.elsator.ads.nativeads

enum class NativeAdType { APP, CONTENT }

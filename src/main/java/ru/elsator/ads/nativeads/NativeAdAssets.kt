/*
 * The texts, images and media of a native ad, copied from the network's ad.
 */
package ru.elsator.ads.nativeads

class NativeAdAssets(
    val title: String? = null,
    val domain: String? = null,
    val age: String? = null,
    val body: String? = null,
    val callToAction: String? = null,
    val warning: String? = null,
    val sponsored: String? = null,
    val price: String? = null,
    val rating: Float? = null,
    val reviewCount: String? = null,
    val media: NativeAdMedia? = null,
    val image: NativeAdImage? = null,
    val icon: NativeAdImage? = null,
    val favicon: NativeAdImage? = null,
    val feedback: NativeAdImage? = null
)

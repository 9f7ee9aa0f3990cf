/*
 * The caller's container of a native ad's media.
 */
package ru.elsator.ads.nativeads.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

open class MediaAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)

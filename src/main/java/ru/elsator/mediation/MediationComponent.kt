/*
 * One ad network plugged into the ads SDK under its mediation key: it starts the network's SDK and
 * hands out the repository of its loaders.
 */
package ru.elsator.mediation

import android.content.Context

interface MediationComponent {
    val mediationKey: String

    val repository: MediationAdsRepository

    fun init(context: Context, onDone: () -> Unit)

    fun enableLogging(enabled: Boolean)
}

/*
 * Loads ads of one format for a request and reports the loaded ads, or the failure, once.
 */
package ru.elsator.mediation

import ru.elsator.ads.common.BaseAd

interface MediationAdLoader {
    fun start(request: MediationRequest, onFinish: (Result<List<BaseAd>>) -> Unit)

    fun cancel()
}

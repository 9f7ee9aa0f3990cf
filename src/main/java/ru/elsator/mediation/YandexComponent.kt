/*
 * Adapts the Yandex Mobile Ads SDK to the mediation interfaces, forwarding init and logging to the
 * SDK's global MobileAds object.
 */
package ru.elsator.mediation

import android.content.Context
import com.yandex.mobile.ads.common.MobileAds
import ru.elsator.mediation.yandex.YandexAdsRepository

class YandexComponent(override val mediationKey: String): MediationComponent {
    private var yandexRepository: YandexAdsRepository? = null

    /**
     * Created lazily on the first call and then reused, so every caller shares one repository.
     */
    override val repository: MediationAdsRepository get() = yandexRepository ?: YandexAdsRepository().also { yandexRepository = it }

    override fun init(context: Context, onDone: () -> Unit) {
        MobileAds.initialize(context, onDone)
    }

    override fun enableLogging(enabled: Boolean) {
        MobileAds.enableLogging(enabled)
    }
}

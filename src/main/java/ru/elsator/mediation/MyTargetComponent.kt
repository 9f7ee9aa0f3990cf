/*
 * Wires the myTarget SDK into the mediation layer: init builds a config with environment and
 * location tracking off, sets it before starting the SDK, then reports completion, while
 * repository hands out one lazily built MyTargetRepository per component.
 */
package ru.elsator.mediation

import android.content.Context
import com.my.target.common.MyTargetConfig
import com.my.target.common.MyTargetManager
import ru.elsator.mediation.mt.MyTargetRepository

class MyTargetComponent(override val mediationKey: String) : MediationComponent {
    private var cachedRepository: MyTargetRepository? = null

    // Created lazily on first access and reused afterwards
    override val repository: MediationAdsRepository
        get() = cachedRepository ?: MyTargetRepository().also { cachedRepository = it }

    override fun init(context: Context, onDone: () -> Unit) {
        val config = MyTargetConfig.Builder().withTrackingEnvironment(false)
            .withTrackingLocation(false)
            .build()
        MyTargetManager.setSdkConfig(config)
        MyTargetManager.initSdk(context)
        // onDone runs directly after initSdk returns, on the calling thread, without waiting for
        // any SDK callback.
        onDone.invoke()
    }

    override fun enableLogging(enabled: Boolean) {
        MyTargetManager.setDebugMode(enabled)
    }
}

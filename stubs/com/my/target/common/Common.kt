/*
 * Stand-in for the myTarget SDK's common classes, which no registry here serves: the SDK keeps its
 * config and debug flag, and a load answers from the slot id and custom params it was given, with
 * no ad service behind it.
 */
package com.my.target.common

import android.content.Context
import android.util.Log

class MyTargetConfig private constructor(val trackingEnvironment: Boolean, val trackingLocation: Boolean) {
    class Builder {
        private var trackingEnvironment = true
        private var trackingLocation = true

        fun withTrackingEnvironment(enabled: Boolean) = apply { trackingEnvironment = enabled }

        fun withTrackingLocation(enabled: Boolean) = apply { trackingLocation = enabled }

        fun build() = MyTargetConfig(trackingEnvironment, trackingLocation)
    }
}

object MyTargetManager {
    var sdkConfig = MyTargetConfig.Builder().build()
        private set
    private var debugMode = false

    @JvmStatic
    fun setSdkConfig(config: MyTargetConfig) {
        sdkConfig = config
    }

    @JvmStatic
    fun initSdk(context: Context) = log("initSdk, $sdkConfig")

    @JvmStatic
    fun setDebugMode(enabled: Boolean) {
        debugMode = enabled
    }

    internal fun log(message: String) {
        if (debugMode) Log.d("MyTarget", message)
    }
}

class AdLoadingError internal constructor(val code: Int, val message: String)

class CustomParams {
    private var age = 0
    private var gender = Gender.UNSPECIFIED

    fun setAge(age: Int) {
        this.age = age
    }

    fun setGender(gender: Int) {
        this.gender = gender
    }

    object Gender {
        const val UNSPECIFIED = 0
        const val MALE = 1
        const val FEMALE = 2
    }

    /** Answers a load: a slot id that is not set fails, any other loads an ad carrying it and the params. */
    internal fun answer(slotId: Int, loaded: (String) -> Unit, failed: (AdLoadingError) -> Unit) {
        if (slotId <= 0) return failed(AdLoadingError(1, "Slot id is not set"))
        loaded("slot $slotId age=$age gender=$gender".also { MyTargetManager.log("load $it") })
    }
}

/*
 * Relays Yandex native ad events to the owning YandexNativeAd. Each event goes to the owner's
 * optional adEventListener. Impressions, clicks and closes also go to its mediationAdListener. The
 * owner is held only weakly, so every callback first resolves it and silently drops the event if
 * the ad has been collected. mediationAdListener is dereferenced without a null check, so the
 * owner must set it before the SDK can fire these callbacks.
 */
package ru.elsator.mediation.yandex;

import androidx.annotation.Nullable;

import com.yandex.mobile.ads.nativeads.ClosableNativeAdEventListener;

import java.lang.ref.WeakReference;

import ru.elsator.ads.common.ImpressionData;
import ru.elsator.ads.nativeads.NativeAdEventListener;

final public class NativeAdEventForwarder implements ClosableNativeAdEventListener {
    /**
     * A weak reference, so registering this forwarder with the SDK does not by itself keep the ad
     * from being garbage collected.
     */
    public final WeakReference<YandexNativeAd> ownerRef;

    public NativeAdEventForwarder(YandexNativeAd owner){
        ownerRef = new WeakReference<>(owner);
    }

    @Override
    public void onLeftApplication() {
        YandexNativeAd owner = ownerRef.get();
        if(owner == null) {
            return;
        }
        NativeAdEventListener listener = owner.adEventListener;
        if (listener != null) {
            listener.onLeftApplication();
        }
    }

    @Override
    public void onImpression(@Nullable com.yandex.mobile.ads.common.ImpressionData impressionData) {
        YandexNativeAd owner = ownerRef.get();
        if(owner == null) {
            return;
        }
        if (owner.adEventListener != null) {
            // Stays null when the SDK supplies no data, so the listener receives null rather than
            // an empty wrapper.
            ImpressionData baseImpressionData = null;
            if (impressionData != null) {
                // Rewraps only the raw data string into the base ImpressionData type; nothing else
                // from the SDK object is carried over.
                baseImpressionData = new ImpressionData(impressionData.getRawData());

            }

            owner.adEventListener.onImpression(baseImpressionData);
        }

        // Runs whether or not adEventListener is set, so mediation always learns of the impression
        // while the owner is alive.
        owner.mediationAdListener.onImpression();
    }

    @Override
    public void onAdClicked() {
        YandexNativeAd owner = ownerRef.get();
        if(owner == null) {
            return;
        }
        if (owner.adEventListener != null) {
            owner.adEventListener.onAdClicked();
        }

        owner.mediationAdListener.onAdClicked();
    }

    @Override
    public void onReturnedToApplication() {
        YandexNativeAd owner = ownerRef.get();
        if(owner == null) {
            return;
        }
        if (owner.adEventListener != null) {
            owner.adEventListener.onReturnedToApplication();
        }
    }

    @Override
    public void closeNativeAd() {
        YandexNativeAd owner = ownerRef.get();
        if(owner == null) {
            return;
        }
        if (owner.adEventListener != null) {
            owner.adEventListener.onCloseAd();
        }

        // The SDK's closeNativeAd call is reported to both listeners as onCloseAd.
        owner.mediationAdListener.onCloseAd();
    }
}

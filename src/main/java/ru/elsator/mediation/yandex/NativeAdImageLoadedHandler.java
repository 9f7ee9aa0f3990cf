/*
 * Handles the Yandex ad's image-loaded callback for the weakly held ad and media view. When the
 * main image's bitmap is missing, it reports failure to imageListener. Otherwise it derives a main
 * colour through the owner's helper, paints the view background with it and passes the colour to
 * imageListener. It then rebuilds owner.assets and unregisters the owner's stored image loading
 * listener. If the ad is gone, nothing happens; if only the view is gone, just the background step
 * is skipped.
 */
package ru.elsator.mediation.yandex;

import com.yandex.mobile.ads.nativeads.NativeAdImage;
import com.yandex.mobile.ads.nativeads.NativeAdImageLoadingListener;

import java.lang.ref.WeakReference;

import ru.elsator.ads.nativeads.view.MediaAdView;

final public class NativeAdImageLoadedHandler implements NativeAdImageLoadingListener {
    public final WeakReference<MediaAdView> viewRef;
    public final WeakReference<YandexNativeAd> adRef;

    public NativeAdImageLoadedHandler(WeakReference<YandexNativeAd> adRef, WeakReference<MediaAdView> viewRef){
        this.adRef = adRef;
        this.viewRef = viewRef;
    }

    @Override
    public void onFinishLoadingImages() {
        YandexNativeAd owner = adRef.get();
        if(owner == null){
            return;
        }

        NativeAdImage image = owner.getAd().getAdAssets().getImage();
        // Returning here also skips the assets rebuild and the listener removal below, so that
        // registration stays in place.
        if(image == null){
            return;
        }

        if(image.getBitmap() == null) {
            if(owner.imageListener != null){
                owner.imageListener.onImageLoadFailed();
            }
        }else{
            int color = owner.mediationNativeAdHelper.getMainColor(image.getBitmap());
            MediaAdView mediaAdView = viewRef.get();
            if (mediaAdView != null) {
                mediaAdView.setBackgroundColor(color);
            }

            if(owner.imageListener != null){
                owner.imageListener.onImageLoaded(color);
            }
        }

        // Runs on both the success and failure branches, after the image outcome has been
        // reported.
        owner.setAssets(owner.buildAssets());

        if(owner.imageLoadingListener != null){
            // Removes whichever listener the owner stored and clears the field, so a later call
            // here skips removal.
            owner.getAd().removeImageLoadingListener(owner.imageLoadingListener);
            owner.imageLoadingListener = null;
        }

    }
}

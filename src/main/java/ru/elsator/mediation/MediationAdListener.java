/*
 * Handed in by the ads SDK for each ad: the id the ad is known by and the events the mediation
 * layer reports back about it.
 */
package ru.elsator.mediation;

public interface MediationAdListener {
    String getId();

    void onAdLoaded();

    void onImpression();

    void onAdClicked();

    void onCloseAd();
}

/*
 * Puts banner and interstitial ad display, plus connectivity and load checks, behind one
 * interface.
 */
package com.lanrevex.car.logo.quiz.game.ads;

public interface AdsController {
    boolean isWifiConnected();

    void showBannerAd();

    void hideBannerAd();

    void showInterstitialAd(Runnable runnable);

    boolean isInterstitialLoaded();

}

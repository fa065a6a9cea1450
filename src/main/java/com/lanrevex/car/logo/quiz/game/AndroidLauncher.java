/*
 * Hosts the libGDX quiz game inside an Android activity and supplies it with ads, a network check,
 * in-app purchases and store prices. onCreate builds the billing manager, the game view and the ad
 * views, and lays a bottom-aligned banner over the game. Ad methods may be called off the Android
 * UI thread, so each view change is posted there with runOnUiThread, and interstitial
 * continuations are posted back to the libGDX thread. Purchases go through BillingManager by
 * product ID, and listSKUs fetches localised prices and hands each one to a numbered price slot in
 * QuizGame.
 */
package com.lanrevex.car.logo.quiz.game;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.lanrevex.car.logo.quiz.game.ads.AdsController;
import com.lanrevex.car.logo.quiz.game.billing.BillingConstants;
import com.lanrevex.car.logo.quiz.game.billing.BillingManager;
import com.lanrevex.car.logo.quiz.game.billing.BillingProvider;

import java.util.List;

/**
 * One activity instance serves the game and billing code as purchase service, billing provider and
 * ads controller.
 */
public class AndroidLauncher extends AndroidApplication implements PurchaseServices, BillingProvider, AdsController {

	private static final String TAG =
			AndroidLauncher.class.getSimpleName();

	/**
	 * Created in setupAds, so it is null until onCreate has called that method.
	 */
	AdView bannerAd;

	/**
	 * Requested once in setupAds and requested again after each close or each show attempt that
	 * found no ad ready.
	 */
	InterstitialAd interstitialAd;

	private static final String BANNER_AD_UNIT_ID =
			"ca-app-pub-0000000000000000/0000000000";

	private static final String INTERSTITIAL_AD_UNIT_ID =
			"ca-app-pub-0000000000000000/1111111111";

	boolean mIsPremium = false;
    private boolean greetingDisplayed;
    boolean getPrices = true;
    boolean registered = false;

    private BillingManager mBillingManager;
    private MainViewController mViewController;

    QuizGame hskHero;

    private String greetingMsg = "Welcome, ";

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.hideStatusBar = false;

        // The view controller supplies the update listener that BillingManager is built with, so
        // it has to exist first.
        mViewController = new MainViewController(this);
        mBillingManager = new BillingManager(this, mViewController.getUpdateListener());

		RelativeLayout layout = new RelativeLayout(this);

		// The game view is added first so the banner added later draws on top of it; this activity
		// is passed as both QuizGame constructor arguments.
		layout.addView(initializeForView(new QuizGame(this, this), config));

        registered = QuizGame.isRegistered();

        if(registered) {
			Log.d(TAG, "App is Registered");
			registered = true;
		} else {
			Log.d(TAG, "App is Not Registered");
			registered = false;
		}

		Log.d(TAG, "Initiating Ads");

		// Has to run before the banner is added below, because bannerAd is null until setupAds
		// creates it.
		setupAds();

		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		// Pins the full-width banner to the bottom edge while the game view underneath keeps the
		// whole screen.
		adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		adParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		layout.addView(bannerAd, adParams);
        setContentView(layout);

	}

	public void setupAds() {
		// The banner starts hidden and without an ad request; showBannerAd makes it visible and
		// requests an ad.
		bannerAd = new AdView(this);
		bannerAd.setVisibility(View.INVISIBLE);
		bannerAd.setBackgroundColor(0xff000000); // black
		bannerAd.setAdUnitId(BANNER_AD_UNIT_ID);
		bannerAd.setAdSize(AdSize.SMART_BANNER);

		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(INTERSTITIAL_AD_UNIT_ID);
		// Requested at once so an ad can already be loaded by the first showInterstitialAd call.
		interstitialAd.loadAd(new AdRequest.Builder().build());
	}

	@Override
	public boolean isWifiConnected() {
		// Checks only that some active network is connected, whatever its type; with no active
		// network the info is null and the result is false.
		ConnectivityManager cm = (ConnectivityManager)
			getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		return (ni != null && ni.isConnected());
	}

	@Override
	public boolean isInterstitialLoaded() {
		// Valid only after onCreate, since interstitialAd is created in setupAds.
		return interstitialAd.isLoaded();
	}

	@Override
	public void showBannerAd() {
		// Android views must be changed on the UI thread, so the work is posted there instead of
		// running on the caller's thread.
		runOnUiThread(
				new Runnable() {
					@Override
					public void run() {
						bannerAd.setVisibility(View.VISIBLE);
						// Every call sends a new banner request, even if an ad is already showing.
						bannerAd.loadAd(new AdRequest.Builder().build());
					}
				}
		);
	}

	@Override
	public void hideBannerAd() {
		runOnUiThread(
				new Runnable() {
					@Override
					public void run() {
						bannerAd.setVisibility(View.INVISIBLE);
					}
				}
		);
	}

    @Override
    public void showInterstitialAd(final Runnable then) {
		runOnUiThread(
            new Runnable() {
                @Override
                public void run() {
                    // The close listener hands then back to the game and starts loading the next
                    // interstitial.
                    if (then != null) {
						interstitialAd.setAdListener(new AdListener() {
							@Override
							public void onAdClosed() {
								// postRunnable moves then onto the libGDX render thread, because
								// this callback arrives on the Android side.
								Gdx.app.postRunnable(then);
								interstitialAd.loadAd(new AdRequest.Builder().build());
							}
						});
                    }
					// A ready ad is shown and then waits for onAdClosed; otherwise a new load
					// starts and then is posted at once, so the game carries on without an ad.
					if (interstitialAd.isLoaded()) {
						interstitialAd.show();
					}
					else {
						interstitialAd.loadAd(new AdRequest.Builder().build());
						if (then != null) {
							Gdx.app.postRunnable(then);
						}
					}
                }
            }
		);
	}

    @Override
    protected void onResume() {
        super.onResume();

        // Refresh purchases on resume when the billing client is ready
        if (mBillingManager != null
                && mBillingManager.getBillingClientResponseCode()
                == BillingClient.BillingResponse.OK) {
            // Refreshes owned purchases only when the billing client reports an OK connection;
            // otherwise the call is skipped.
            mBillingManager.queryPurchases();
        }
    }

    @Override
    public BillingManager getBillingManager() {
        return mBillingManager;
    }

    @Override
    public void initiatePurchase1() {
        Log.d(TAG, "Buy 1 button clicked; launching purchase flow for upgrade.");
        System.out.println("buying 1");
        // Each initiatePurchaseN starts the in-app flow for one fixed product ID; these IDs must
        // match the ones listSKUs compares against, or a button's price slot would not match its
        // product.
        mBillingManager.initiatePurchaseFlow("com.lanrevex.car.logo.quiz.game.200coins", BillingClient.SkuType.INAPP);
    }

    @Override
    public void initiatePurchase2() {
        Log.d(TAG, "Buy 2 button clicked; launching purchase flow for upgrade.");
        System.out.println("buying 2");
        mBillingManager.initiatePurchaseFlow("com.lanrevex.car.logo.quiz.game.800coins", BillingClient.SkuType.INAPP);
    }

    @Override
    public void initiatePurchase3() {
        Log.d(TAG, "Buy 3 button clicked; launching purchase flow for upgrade.");
        System.out.println("buying 3");
        mBillingManager.initiatePurchaseFlow("com.lanrevex.car.logo.quiz.game.4000coins", BillingClient.SkuType.INAPP);
    }

    @Override
    public void initiatePurchase4() {
        Log.d(TAG, "Buy 4 button clicked; launching purchase flow for upgrade.");
        System.out.println("buying 4");
        mBillingManager.initiatePurchaseFlow("com.lanrevex.car.logo.quiz.game.10000coins", BillingClient.SkuType.INAPP);
    }

    @Override
    public void initiatePurchase5() {
        Log.d(TAG, "Buy 5 button clicked; launching purchase flow for upgrade.");
        System.out.println("buying 5");
        mBillingManager.initiatePurchaseFlow("com.lanrevex.car.logo.quiz.game.20000coins", BillingClient.SkuType.INAPP);
    }

    @Override
    public void initiatePurchase6() {
        Log.d(TAG, "Buy 6 button clicked; launching purchase flow for upgrade.");
        System.out.println("buying 6");
        mBillingManager.initiatePurchaseFlow("com.lanrevex.car.logo.quiz.game.50000coins", BillingClient.SkuType.INAPP);
    }

    @Override
    public void onDestroy() {
        if (mBillingManager != null) {
            // Releases the billing client before the activity itself is torn down.
            mBillingManager.destroy();
        }
        super.onDestroy();
    }

    public void listSKUs(){
        // Queries the in-app products in BillingConstants.sku_list; the result arrives later in
        // the listener, not when this method returns.
        mBillingManager.querySkuDetailsAsync(BillingClient.SkuType.INAPP, BillingConstants.sku_list,
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
                        // Process the result.
                        if (responseCode != BillingClient.BillingResponse.OK) {
                            // On a non-OK response only a warning is logged and no prices are
                            // stored; a null or empty list stores nothing either.
                            Log.w(TAG, "Unsuccessful query for type: " + BillingClient.SkuType.INAPP +
                                    ". Error code: " + responseCode);
                        } else if (skuDetailsList != null
                                && skuDetailsList.size() > 0) {


                            System.out.println("ok, here's the sku details");
                            for (SkuDetails details : skuDetailsList) {

                                // Maps each returned product to its slot, e.g. the 800coins
                                // product's formatted price goes to storePrice2; any other product
                                // is only logged.
                                if (details.getSku().equals("com.lanrevex.car.logo.quiz.game.200coins")){
                                    QuizGame.storePrice1(details.getPrice());
                                }
                                else if (details.getSku().equals("com.lanrevex.car.logo.quiz.game.800coins")){
                                    QuizGame.storePrice2(details.getPrice());
                                }
                                else if (details.getSku().equals("com.lanrevex.car.logo.quiz.game.4000coins")){
                                    QuizGame.storePrice3(details.getPrice());
                                }
                                else if (details.getSku().equals("com.lanrevex.car.logo.quiz.game.10000coins")){
                                    QuizGame.storePrice4(details.getPrice());
                                }
                                else if (details.getSku().equals("com.lanrevex.car.logo.quiz.game.20000coins")){
                                    QuizGame.storePrice5(details.getPrice());
                                }
                                else if (details.getSku().equals("com.lanrevex.car.logo.quiz.game.50000coins")){
                                    QuizGame.storePrice6(details.getPrice());
                                }

                                Log.i(TAG, "Adding sku: " + details.getPrice());
                                Log.i(TAG, "Adding sku: " + details);
                            }
                        }
                    }
                });

    }
}

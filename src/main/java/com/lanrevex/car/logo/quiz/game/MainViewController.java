/*
 * Connects the billing manager's callbacks to the game. When billing setup finishes, it asks the
 * activity to list products. When purchases arrive, it matches each completed one by product id,
 * records the matching coin unlock in the game's stored preferences, and then asks the activity's
 * billing manager to consume it.
 */
package com.lanrevex.car.logo.quiz.game;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.lanrevex.car.logo.quiz.game.billing.BillingManager;

import java.util.ArrayList;
import java.util.List;

public class MainViewController {
    private static final String TAG = "MainViewController";
    /**
     * Created once per controller, so getUpdateListener returns the same object on every call.
     */
    private final UpdateListener mUpdateListener = new UpdateListener();

    private AndroidLauncher mActivity;
    private int coins;

    public MainViewController(AndroidLauncher activity) {
        mActivity = activity;
    }


    public UpdateListener getUpdateListener() {
        return mUpdateListener;
    }

    @SuppressWarnings("deprecation")
    class UpdateListener implements BillingManager.BillingUpdatesListener {
        /**
         * Private, so only the enclosing controller creates it, through the field initializer
         * above.
         */
        private UpdateListener() {}

        @Override
        public void onBillingClientSetupFinished() {
            // Products are listed through the activity only after setup reports finished.
            mActivity.listSKUs();
        }

        @Override
        public void onConsumeFinished(String token, int result) {
            Log.d(TAG, "Consumption finished. Purchase token: " + token + ", result: " + result);


            // Only logs: no coins are granted here, because the unlock was already stored when the
            // purchase arrived.
            if (result == BillingClient.BillingResponse.OK) {
                Log.d(TAG, "Consumption successful. Provisioning.");
            }


            Log.d(TAG, "End consumption flow.");
        }

        @Override
        public void onPurchasesUpdated(List<Purchase> purchaseList) {
            // Iterates over a copy because the cases below clear the caller's list. Clearing the
            // list being iterated would make its iterator throw ConcurrentModificationException.
            // The loop still visits every purchase in the copy.
            for (Purchase purchase : new ArrayList<>(purchaseList)) {
                // Pending or other non-purchased states are logged and skipped, without granting
                // or consuming anything.
                if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                    Log.d(TAG, "Purchase not completed, state: " + purchase.getPurchaseState());
                    continue;
                }
                // A product id that matches no case is neither granted nor consumed.
                switch (purchase.getSku()) {
                    case "com.lanrevex.car.logo.quiz.game.200coins":
                        Log.d(TAG, "You bought Coins Level 1!!!");
                        QuizGame.unlockLevel1Coins();

                        // Consumption is requested after the unlock has been flushed, so the grant
                        // is stored even if consumption fails; onConsumeFinished receives the
                        // result.
                        mActivity.getBillingManager().consumeAsync(purchase.getPurchaseToken());
                        purchaseList.clear();
                        break;
                    case "com.lanrevex.car.logo.quiz.game.800coins":
                        Log.d(TAG, "You bought Coins Level 2!!!");
                        QuizGame.unlockLevel2Coins();

                        mActivity.getBillingManager().consumeAsync(purchase.getPurchaseToken());
                        purchaseList.clear();
                        break;
                    case "com.lanrevex.car.logo.quiz.game.4000coins":
                        Log.d(TAG, "You bought Coins Level 3!!!");
                        QuizGame.unlockLevel3Coins();

                        mActivity.getBillingManager().consumeAsync(purchase.getPurchaseToken());
                        purchaseList.clear();
                        break;
                    case "com.lanrevex.car.logo.quiz.game.10000coins":
                        Log.d(TAG, "You bought Coins Level 4!!!");
                        QuizGame.unlockLevel4Coins();

                        mActivity.getBillingManager().consumeAsync(purchase.getPurchaseToken());
                        purchaseList.clear();
                        break;
                    case "com.lanrevex.car.logo.quiz.game.20000coins":
                        Log.d(TAG, "You bought Coins Level 5!!!");
                        QuizGame.unlockLevel5Coins();

                        mActivity.getBillingManager().consumeAsync(purchase.getPurchaseToken());
                        purchaseList.clear();
                        break;
                    case "com.lanrevex.car.logo.quiz.game.50000coins":
                        Log.d(TAG, "You bought Coins Level 6!!!");
                        QuizGame.unlockLevel6Coins();

                        mActivity.getBillingManager().consumeAsync(purchase.getPurchaseToken());
                        purchaseList.clear();
                        break;
                }
            }
        }
    }
}

/*
 * Runs the whole app as Android starts it, through AndroidLauncher under Robolectric, and drives
 * it one frame at a time with GLThread.frame. Game state is seeded and checked through the same
 * LogoPrefs preferences the screens use, and taps go through the game's Android view at an actor's
 * screen position, so each test passes through real input handling. Tests on purchases set up the
 * store through BillingClient's static helpers and run the main looper with idle so that billing
 * callbacks arrive.
 */
package com.lanrevex.car.logo.quiz.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lanrevex.car.logo.quiz.game.billing.BillingConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Scanner;

import device.GLThread;
import device.Start;

/**
 * The program as Android starts it: AndroidLauncher under Robolectric, the game's frames driven by
 * the device stand-in, and taps sent to the game's view as a player's finger would.
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

    /**
     * Set by Start.launch; gives the tests the activity, its banner and billing manager, and pause
     * and resume.
     */
    ActivityController<AndroidLauncher> controller;

    SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("LogoPrefs", Context.MODE_PRIVATE);
    }

    Screen startPastSplash() throws InterruptedException {
        controller = Start.launch();
        return Start.pastSplash();
    }

    /** Starts straight into the game at this level with these coins. */
    GameScreen play(int level, int coins) throws InterruptedException {
        prefs().edit().putBoolean("gameMode", true).putInt("level", level).putInt("coins", coins).commit();
        return (GameScreen) startPastSplash();
    }

    void tap(Actor actor) {
        // Takes the actor's centre into stage coordinates, then into screen coordinates with y
        // flipped, which is what a MotionEvent on the view carries.
        Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        actor.getStage().stageToScreenCoordinates(point);
        View view = ((AndroidGraphics) Gdx.graphics).getView();
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, point.x, point.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, point.x, point.y, 0));
        // Input is queued until a frame runs, so the tap only takes effect after this frame.
        GLThread.frame();
    }

    /** Taps, for each letter, the first pool tile that still shows it. */
    void spell(GameScreen game, String word) {
        for (char letter : word.toCharArray()) {
            int tile = 0;
            // Skips played tiles, so a repeated letter uses a second tile; the word's letters must
            // be in the pool, which holds for the level name and its reversal.
            while (game.pool[tile].tilePlayed || game.pool[tile].tileLetter != letter) {
                tile++;
            }
            tap(game.pool[tile].tileImage);
        }
    }

    /** Runs what the billing stand-in has posted to the main looper, then a frame. */
    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        GLThread.frame();
    }

    String text(Label label) {
        return label.getText().toString();
    }

    // Start, logo list and splash

    @Test
    public void startShowsSplashThenMainMenuWithEveryLogoLoaded() throws Exception {
        // The splash is the first screen; each csv line is split on '%' into name, clue and file
        // name, and must match the entry at the same index.
        controller = Start.launch();
        assertTrue(BaseScreen.game.getScreen() instanceof SplashScreen);
        int lines = 0;
        try (Scanner csv = new Scanner(controller.get().getAssets().open("logolist.csv"))) {
            for (; csv.hasNextLine(); lines++) {
                String[] fields = csv.nextLine().split("%");
                assertEquals(fields[0], QuizGame.quizEntry[lines].name);
                assertEquals(fields[1], QuizGame.quizEntry[lines].clue);
                assertEquals(fields[2], QuizGame.quizEntry[lines].filename);
            }
        }
        assertTrue(lines > 1);
        // The entry just after the last csv line has a null name, the end marker GameScreen checks
        // for.
        assertNull(QuizGame.quizEntry[lines].name);
        assertTrue(Start.pastSplash() instanceof MainScreen);
    }

    @Test
    public void splashOpensGameWhenGameModeIsSet() throws Exception {
        prefs().edit().putBoolean("gameMode", true).commit();
        assertTrue(startPastSplash() instanceof GameScreen);
    }

    // Main menu and banner

    @Test
    public void playOpensGameAndBannerGoesAway() throws Exception {
        MainScreen menu = (MainScreen) startPastSplash();
        // The menu shows the banner, and GameScreen's create hides it once PLAY is tapped.
        assertEquals(View.VISIBLE, controller.get().bannerAd.getVisibility());
        tap(menu.playButton);
        assertTrue(BaseScreen.game.getScreen() instanceof GameScreen);
        assertTrue(prefs().getBoolean("gameMode", false));
        assertEquals(View.INVISIBLE, controller.get().bannerAd.getVisibility());
    }

    @Test
    public void soundButtonTogglesSoundOffAndItsWord() throws Exception {
        MainScreen menu = (MainScreen) startPastSplash();
        assertEquals("SOUND ON", text(menu.soundButton));
        tap(menu.soundButton);
        assertTrue(prefs().getBoolean("soundOff", false));
        assertEquals("SOUND OFF", text(menu.soundButton));
        tap(menu.soundButton);
        assertFalse(prefs().getBoolean("soundOff", true));
        assertEquals("SOUND ON", text(menu.soundButton));
    }

    @Test
    public void registeredPlayerGetsNoBanner() throws Exception {
        controller = Start.launch();
        // Unlocking before the splash is passed means MainScreen's create already sees a
        // registered player.
        QuizGame.unlock();
        assertTrue(Start.pastSplash() instanceof MainScreen);
        assertEquals(View.INVISIBLE, controller.get().bannerAd.getVisibility());
    }

    // Playing a logo

    @Test
    public void rightNameEarnsCoinsAndNextOpensNextLevelAfterTheAd() throws Exception {
        GameScreen game = play(0, 100);
        spell(game, QuizGame.quizEntry[0].name);
        // 100 starting coins plus the reward of 10 makes 110, and the level moves from 0 to 1.
        assertEquals(110, prefs().getInt("coins", 0));
        assertEquals(1, prefs().getInt("level", 0));
        tap(game.nextButton);
        // The extra frame runs the runnable handed over after the interstitial, which swaps in the
        // next GameScreen.
        GLThread.frame();
        GameScreen next = (GameScreen) BaseScreen.game.getScreen();
        assertEquals(QuizGame.quizEntry[1].name, next.name);
        assertEquals("COINS: 110", text(next.coinsLabel));
    }

    @Test
    public void wrongNameLeavesTheLettersAndSavesNothing() throws Exception {
        GameScreen game = play(0, 100);
        String name = QuizGame.quizEntry[0].name;
        // The reversed name uses the same letters, so every slot fills but, for any name that is
        // not a palindrome, the answer is wrong.
        String reversed = new StringBuilder(name).reverse().toString();
        spell(game, reversed);
        for (int i = 0; i < name.length(); i++) {
            assertEquals(reversed.charAt(i), game.slots[i].tileLetter);
        }
        assertEquals(100, prefs().getInt("coins", 0));
        assertEquals(0, prefs().getInt("level", 0));
        assertFalse(game.levelDone);
    }

    @Test
    public void tappingAFilledSlotSendsTheLetterBack() throws Exception {
        GameScreen game = play(0, 100);
        // Tile 3 is tapped with every slot empty, so its letter goes into slot 0.
        tap(game.pool[3].tileImage);
        assertTrue(game.slots[0].hasLetter);
        assertEquals(game.pool[3].tileLetter, game.slots[0].tileLetter);
        assertFalse(game.pool[3].tileImage.isVisible());
        tap(game.slots[0].tileImage);
        assertFalse(game.slots[0].hasLetter);
        assertFalse(game.pool[3].tilePlayed);
        assertTrue(game.pool[3].tileImage.isVisible());
        // the emptied slot keeps a live (undisposed) placeholder texture
        assertNotEquals(0, game.slots[0].tileLetterImage.region.getTexture().getTextureObjectHandle());
    }

    @Test
    public void hintReplacesAWrongLetterWithABoughtRightOne() throws Exception {
        GameScreen game = play(0, 100);
        String name = QuizGame.quizEntry[0].name;
        // Puts the name's second letter into slot 0, where the hint must replace it with the
        // first.
        spell(game, name.substring(1, 2));
        int wrongTile = game.slots[0].originalPosition;
        tap(game.hintButton);
        assertEquals(name.charAt(0), game.slots[0].tileLetter);
        assertTrue(game.slots[0].letterBought);
        assertFalse(game.pool[wrongTile].tilePlayed);
        // 100 coins minus the hint cost of 30 leaves 70.
        assertEquals(70, prefs().getInt("coins", 0));
        // The bought letter is locked, so tapping its slot leaves it there.
        tap(game.slots[0].tileImage);
        assertTrue(game.slots[0].hasLetter);
    }

    @Test
    public void hintWithoutEnoughCoinsChangesNothing() throws Exception {
        // 20 coins is below the hint cost of 30, so the hint only shows its message.
        GameScreen game = play(0, 20);
        tap(game.hintButton);
        assertEquals("NOT ENOUGH COINS", text(game.message));
        assertFalse(game.slots[0].hasLetter);
        assertEquals(20, prefs().getInt("coins", 0));
    }

    @Test
    public void afterTheLastLevelOnlyTheAllSolvedMessageAndMenuRemain() throws Exception {
        int lines = 0;
        // Counts entries up to the null-named end marker; starting at that level gives the
        // all-solved screen.
        while (QuizGame.quizEntry[lines].name != null) {
            lines++;
        }
        GameScreen game = play(lines, 100);
        // The all-solved path returns before the hint button is made, so it stays null.
        assertNull(game.hintButton);
        tap(game.menuButton);
        assertTrue(BaseScreen.game.getScreen() instanceof MainScreen);
        assertFalse(prefs().getBoolean("gameMode", true));
    }

    // Coin shop, prices and purchases. The shop's children: its backdrop, the rows from 200 coins
    // on, then CLOSE.

    @Test
    public void storePricesShowInTheShop() throws Exception {
        // Gives each of the six SKUs a distinct price; idle lets the price query answer so the
        // prices are stored under "price1" to "price6".
        for (int i = 0; i < 6; i++) {
            BillingClient.addProduct(BillingConstants.sku_list.get(i), "$" + i + ".99");
        }
        GameScreen game = play(0, 100);
        idle();
        for (int i = 0; i < 6; i++) {
            assertEquals("$" + i + ".99", prefs().getString("price" + (i + 1), null));
        }
        tap(game.coinsLabel);
        // Child 6 is the last pack row, the 50000-coin pack, whose price is "$5.99"; child 7 is
        // CLOSE.
        assertTrue(text((Label) game.shop.getChild(6)).endsWith("$5.99"));
        tap(game.shop.getChild(7));
        assertFalse(game.shop.hasParent());
    }

    /** Starts the game with the store selling the 200-coin pack, and opens the shop. */
    GameScreen shopSelling200Coins() throws InterruptedException {
        BillingClient.addProduct(BillingConstants.SKU_1, "$0.99");
        GameScreen game = play(0, 100);
        idle();
        tap(game.coinsLabel);
        return game;
    }

    @Test
    public void approvedPurchaseIsCreditedOnceAndConsumed() throws Exception {
        GameScreen game = shopSelling200Coins();
        // Child 1 is the 200-coin row; an approved purchase sets its unlock flag and update
        // credits 100 + 200 = 300.
        BillingClient.approveNextPurchase();
        tap(game.shop.getChild(1));
        idle();
        assertEquals(300, game.coins);
        assertEquals(300, prefs().getInt("coins", 0));
        assertFalse(prefs().getBoolean("unlock200", true));
        // Querying again finds nothing to credit, because the purchase was consumed; coins stay at
        // 300.
        controller.get().getBillingManager().queryPurchases();
        idle();
        assertEquals(300, game.coins);
    }

    @Test
    public void purchaseFlowNotApprovedCreditsNothing() throws Exception {
        GameScreen game = shopSelling200Coins();
        // Without approval the flow returns no purchase, so no flag is set and coins stay at 100.
        tap(game.shop.getChild(1));
        idle();
        assertEquals(100, game.coins);
        assertFalse(prefs().getBoolean("unlock200", false));
    }

    @Test
    public void ownedPurchaseIsCreditedWhenTheGameResumes() throws Exception {
        GameScreen game = play(0, 100);
        idle();
        // An owned 800-coin pack is found when resume triggers a purchase query, giving 100 + 800
        // = 900.
        BillingClient.ownPurchase(BillingConstants.SKU_2);
        controller.pause().resume();
        idle();
        assertEquals(900, game.coins);
    }

    // Ads

    @Test
    public void interstitialRunsItsRunnableOnTheGameThread() throws Exception {
        startPastSplash();
        final boolean[] ran = {false};
        controller.get().showInterstitialAd(new Runnable() {
            @Override
            public void run() {
                ran[0] = true;
            }
        });
        // The runnable has not run yet; it waits for the game thread's next frame.
        assertFalse(ran[0]);
        GLThread.frame();
        assertTrue(ran[0]);
    }
}

/*
 * Shows the main menu: PLAY sets the game-mode flag and opens a level, and the sound button flips
 * the stored soundOff flag and rewrites its own text from it. The banner ad appears only when
 * Wi-Fi is connected and the player is not registered.
 */
package com.lanrevex.car.logo.quiz.game;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lanrevex.car.logo.quiz.game.ads.AdsController;

/**
 * The main menu: PLAY opens the game, SOUND turns the sounds on and off.
 */
public class MainScreen extends BaseScreen {

    Label playButton;
    Label soundButton;

    public MainScreen(QuizGame g, AdsController aC) {
        super(g, aC);
    }

    public void create() {
        mainStage.addActor(backdrop());

        playButton = addLabel(mainStage.getRoot(), "PLAY", buttonWhiteStyle, 8, viewWidth / 2f, viewHeight * 0.6f);
        onClick(playButton, new Runnable() {
            @Override
            public void run() {
                playSound(startSound);
                // Storing gameMode makes a later start skip the menu and open the game directly.
                prefs.putBoolean("gameMode", true);
                prefs.flush();
                game.setScreen(new GameScreen(game, adsController));
            }
        });

        soundButton = addLabel(mainStage.getRoot(), soundWord(), buttonYellowStyle, 5, viewWidth / 2f, viewHeight * 0.4f);
        onClick(soundButton, new Runnable() {
            @Override
            public void run() {
                // Flips the stored flag, flushes it, and only then plays the click, so the click
                // follows the new setting.
                prefs.putBoolean("soundOff", !prefs.getBoolean("soundOff"));
                prefs.flush();
                setLabelText(soundButton, soundWord());
                playSound(clickSound);
            }
        });

        // Stores the registration state in the inherited field before the banner decision, which
        // needs both Wi-Fi and an unregistered player.
        isRegistered = QuizGame.isRegistered();
        if (adsController.isWifiConnected() && !isRegistered) {
            adsController.showBannerAd();
        }
    }

    String soundWord() {
        return prefs.getBoolean("soundOff") ? "SOUND OFF" : "SOUND ON";
    }

    public void update(float dt) {
    }
}

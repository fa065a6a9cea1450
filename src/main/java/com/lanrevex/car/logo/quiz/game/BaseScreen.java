/*
 * Gives every screen the same 1080 by 1920 stretched stage, sound effects, fonts and label styles,
 * plus helpers for backdrops, centred labels and click handlers. Input reaches the screen first
 * and then its stage; because every InputProcessor method here returns false, all events reach the
 * stage unless a subclass overrides one. Each frame, render advances the stage, calls the
 * subclass's update, clears to light blue and draws. Hiding a screen disposes its fonts, sounds
 * and stage, so a hidden instance cannot be shown again.
 */
package com.lanrevex.car.logo.quiz.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.lanrevex.car.logo.quiz.game.ads.AdsController;

/**
 * Base screen, other screens will extend this one
 *
 * Shared base for all screens. The constructor loads sounds, fonts, label styles and the
 * stage, sets up input, then calls create(), so a subclass's own field initialisers have not
 * run yet when create() executes.
 */
public abstract class BaseScreen implements Screen, InputProcessor {

    Constants constants = new Constants();

    // Visual
    public final int viewWidth = 1080;
    /**
     * World size in virtual units; screens place actors in this 1080 by 1920 space whatever the
     * device resolution.
     */
    public final int viewHeight = 1920;
    StretchViewport viewport;
    protected Stage mainStage;

    /**
     * Static, so each screen's constructor overwrites it and every screen sees the game passed to
     * the most recently built one.
     */
    public static QuizGame game;

    int menuState;

    public boolean traditionalOn;

    // Sounds
    public final int clickSound = 1;
    /**
     * IDs 1 to 14 passed to playSound, one for each Sound field below; any other value plays
     * nothing.
     */
    public final int startSound = 2;
    public final int titleLogoSound = 3;
    public final int titleQuizSound = 4;
    public final int titleFinaleSound = 5;
    public final int tileTapSound = 6;
    public final int tapAnswerTileSound = 7;
    public final int tapEmptyAnswerTileSound = 8;
    public final int wrongAnswerSound = 9;
    public final int successSound = 10;
    public final int gameOverSound = 11;
    public final int coinSound = 12;
    public final int buySuccessSound = 13;
    public final int blastSound = 14;

    boolean noSound;
    boolean hidePinyin;
    boolean hideEnglish;
    boolean isRegistered;

    boolean appRated;

    public int hskScreen;

    public AdsController adsController;


    // fonts and styles

    BitmapFont levelFont;
    Label.LabelStyle levelWhiteStyle;

    BitmapFont buttonFont;
    BitmapFont buttonFontSmall;
    BitmapFont levelOverFont;
    BitmapFont nextButtonFont;
    BitmapFont addCoinsFont;
    BitmapFont levelOverSmallFont;
    BitmapFont coinsFont;
    BitmapFont priceFont;
    BitmapFont messagePopupFont;
    BitmapFont dailyBonusFont;
    BitmapFont skillsFont;
    BitmapFont guessLogoSmallFont;


    Label.LabelStyle guessLogoSmallStyle;
    Label.LabelStyle guessLogoSmallDarkStyle;
    Label.LabelStyle guessLogoSmallAnotherStyle;
    Label.LabelStyle buttonBlueStyle;
    Label.LabelStyle buttonWhiteStyle;
    Label.LabelStyle buttonYellowStyle;
    Label.LabelStyle buttonBlackStyle;
    Label.LabelStyle buttonSmallStyle;
    Label.LabelStyle buttonSmallYellowStyle;
    Label.LabelStyle levelOverWhiteStyle;
    Label.LabelStyle nextButtonWhiteStyle;
    Label.LabelStyle addCoinsStyle;
    Label.LabelStyle levelOverSmallWhiteStyle;
    Label.LabelStyle coinsStyle;
    Label.LabelStyle priceStyle;
    Label.LabelStyle messagePopupStyle;
    Label.LabelStyle dailyBonusStyle;
    Label.LabelStyle skillsStyle;

    Sound buttonclick;
    Sound startclick;
    Sound titlelogo;
    Sound titlequiz;
    Sound titlefinale;
    Sound tiletap;
    Sound answertiletap;
    Sound emptyanswertiletap;
    Sound wronganswer;
    Sound success;
    Sound gameover;
    Sound coin;
    Sound buysuccess;
    Sound blast;

    /**
     * Opened in the constructor; playSound reads its soundOff flag on every call.
     */
    Preferences prefs;

    /**
     * Default class constructor
     */
    public BaseScreen(QuizGame g, AdsController adsController) {

        this.adsController = adsController;

        // Sounds setup
        buttonclick = Gdx.audio.newSound(Gdx.files.internal("sounds/buttonclick.mp3"));
        // Each screen instance loads its own copy of every sound and releases them in dispose.
        startclick = Gdx.audio.newSound(Gdx.files.internal("sounds/cross.mp3"));
        titlelogo = Gdx.audio.newSound(Gdx.files.internal("sounds/titlelogosound.mp3"));
        titlequiz = Gdx.audio.newSound(Gdx.files.internal("sounds/titlequizsound.mp3"));
        titlefinale = Gdx.audio.newSound(Gdx.files.internal("sounds/titlefinale.mp3"));

        tiletap = Gdx.audio.newSound(Gdx.files.internal("sounds/tiletap.mp3"));
        answertiletap = Gdx.audio.newSound(Gdx.files.internal("sounds/tapanswertile.mp3"));
        emptyanswertiletap = Gdx.audio.newSound(Gdx.files.internal("sounds/tapemptyanswertile.mp3"));
        wronganswer = Gdx.audio.newSound(Gdx.files.internal("sounds/wronganswer.mp3"));
        success = Gdx.audio.newSound(Gdx.files.internal("sounds/success.mp3"));
        gameover = Gdx.audio.newSound(Gdx.files.internal("sounds/gameover.mp3"));
        coin = Gdx.audio.newSound(Gdx.files.internal("sounds/coin.mp3"));
        buysuccess = Gdx.audio.newSound(Gdx.files.internal("sounds/buyitem.mp3"));
        blast = Gdx.audio.newSound(Gdx.files.internal("sounds/finalblast.mp3"));

        // Styles
        game = g;
        // libGDX looks preferences up by name, so every screen reads and writes the same LogoPrefs
        // store.
        prefs = Gdx.app.getPreferences("LogoPrefs");

        buttonFont = new BitmapFont(Gdx.files.internal("fonts/buttonfont.fnt"));
        buttonFontSmall = new BitmapFont(Gdx.files.internal("fonts/buttonfontsmall.fnt"));
        levelOverFont = new BitmapFont(Gdx.files.internal("fonts/leveloverfont.fnt"));
        nextButtonFont = new BitmapFont(Gdx.files.internal("fonts/nextbuttonfont.fnt"));
        addCoinsFont = new BitmapFont(Gdx.files.internal("fonts/addcoinsfont.fnt"));
        levelOverSmallFont = new BitmapFont(Gdx.files.internal("fonts/leveloversmallfont.fnt"));
        coinsFont = new BitmapFont(Gdx.files.internal("fonts/coinsfont.fnt"));
        priceFont = new BitmapFont(Gdx.files.internal("fonts/pricefont.fnt"));
        messagePopupFont = new BitmapFont(Gdx.files.internal("fonts/messagepopupfont.fnt"));
        dailyBonusFont = new BitmapFont(Gdx.files.internal("fonts/dailybonusfont.fnt"));
        skillsFont = new BitmapFont(Gdx.files.internal("fonts/skillsfont.fnt"));
        guessLogoSmallFont = new BitmapFont(Gdx.files.internal("fonts/guessthelogosmall.fnt"));

        // Several styles share one BitmapFont, so disposing a font affects every style built on
        // it.
        guessLogoSmallStyle = new Label.LabelStyle(guessLogoSmallFont, Color.CORAL);
        guessLogoSmallDarkStyle = new Label.LabelStyle(guessLogoSmallFont, Color.ORANGE);
        guessLogoSmallAnotherStyle = new Label.LabelStyle(guessLogoSmallFont, Color.CORAL);
        buttonBlueStyle = new Label.LabelStyle(buttonFont, Color.BLUE);
        buttonWhiteStyle = new Label.LabelStyle(buttonFont, Color.WHITE);
        buttonYellowStyle = new Label.LabelStyle(buttonFont, Color.YELLOW);
        buttonBlackStyle = new Label.LabelStyle(buttonFont, Color.BLACK);
        buttonSmallStyle = new Label.LabelStyle(buttonFontSmall, Color.WHITE);
        buttonSmallYellowStyle = new Label.LabelStyle(buttonFontSmall, Color.YELLOW);
        levelOverWhiteStyle = new Label.LabelStyle(levelOverFont, Color.WHITE);
        nextButtonWhiteStyle = new Label.LabelStyle(nextButtonFont, Color.WHITE);
        addCoinsStyle = new Label.LabelStyle(addCoinsFont, Color.WHITE);
        levelOverSmallWhiteStyle = new Label.LabelStyle(levelOverSmallFont, Color.WHITE);
        coinsStyle = new Label.LabelStyle(coinsFont, Color.WHITE);
        priceStyle = new Label.LabelStyle(priceFont, Color.WHITE);
        messagePopupStyle = new Label.LabelStyle(messagePopupFont, Color.WHITE);
        dailyBonusStyle = new Label.LabelStyle(dailyBonusFont, Color.WHITE);
        skillsStyle = new Label.LabelStyle(skillsFont, Color.WHITE);

        // Stage setup and get the viewport
        viewport = new StretchViewport(viewWidth, viewHeight);
        // StretchViewport scales the 1080 by 1920 world to fill the window without bars,
        // distorting it when the device's aspect ratio differs.
        mainStage = new Stage(viewport);

        // listen to default input device and pass it through to main stage
        InputMultiplexer im = new InputMultiplexer(this, mainStage);
        // The screen sees each event before the stage, and false returns let the event go on to
        // the stage's actors; setting this replaces any input processor set earlier.
        Gdx.input.setInputProcessor(im);

        create();
    }

    /**
     * Render the stage to the screen. Also calls {@link #update(float)} abstract method
     * @param dt time
     */
    @Override
    public void render(float dt) {

        // Actions advance before update so update sees this frame's actor state; clearing after
        // both and drawing last produces one frame per call.
        mainStage.act(dt);
        update(dt);

        // clear the screen
        Gdx.gl.glClearColor(0.5f, 0.8f, 1f, 1);
        // Clears to a light blue of RGB 0.5, 0.8, 1 before the stage draws.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        mainStage.draw();
    }

    /**
     * Empty default that a subclass may override.
     */
    public void loadState(){
    }

    /**
     * Stage should control all the viewport, but you can manually call this method to update it
     * @param width desired width
     * @param height desired height
     */
    @Override
    public void resize(int width, int height) {
        // Recomputes the mapping from the fixed world to the new window size.
        viewport.update(width, height);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
        buttonFont.dispose();
        buttonFontSmall.dispose();
        levelOverFont.dispose();
        nextButtonFont.dispose();
        addCoinsFont.dispose();
        levelOverSmallFont.dispose();
        coinsFont.dispose();
        priceFont.dispose();
        messagePopupFont.dispose();
        dailyBonusFont.dispose();
        skillsFont.dispose();
        guessLogoSmallFont.dispose();
        buttonclick.dispose();
        startclick.dispose();
        titlelogo.dispose();
        titlequiz.dispose();
        titlefinale.dispose();
        tiletap.dispose();
        answertiletap.dispose();
        emptyanswertiletap.dispose();
        wronganswer.dispose();
        success.dispose();
        gameover.dispose();
        coin.dispose();
        buysuccess.dispose();
        blast.dispose();

        mainStage.dispose();
    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {
        // Because hiding disposes, this instance's fonts, sounds and stage are freed once the game
        // moves away, so it must be rebuilt rather than shown again.
        dispose();

    }

    /**
     * Called from the constructor to create a new screen
     */
    public abstract void create();

    /**
     * Called from the {@link #render(float)} to update a screen
     * @param dt time
     */
    public abstract void update(float dt);

    /**
     * Play a sound if not disabled by settings
     * @param sound number of the sound to be played
     */
    public void playSound(int sound){
        // getBoolean gives false when soundOff was never saved, so sound is on by default.
        if (!prefs.getBoolean("soundOff")) {
            // Each sound plays at full volume; an ID outside 1 to 14 falls through every branch
            // and plays nothing.
            if (sound == clickSound)
                buttonclick.play(1.0f);
            else if (sound == startSound)
                startclick.play(1.0f);
            else if (sound == titleLogoSound)
                titlelogo.play(1.0f);
            else if (sound == titleQuizSound)
                titlequiz.play(1.0f);
            else if (sound == titleFinaleSound)
                titlefinale.play(1.0f);
            else if (sound == tileTapSound)
                tiletap.play(1.0f);
            else if (sound == tapAnswerTileSound)
                answertiletap.play(1.0f);
            else if (sound == tapEmptyAnswerTileSound)
                emptyanswertiletap.play(1.0f);
            else if (sound == wrongAnswerSound)
                wronganswer.play(1.0f);
            else if (sound == successSound)
                success.play(1.0f);
            else if (sound == gameOverSound)
                gameover.play(1.0f);
            else if (sound == coinSound)
                coin.play(1.0f);
            else if (sound == buySuccessSound)
                buysuccess.play(1.0f);
            else if (sound == blastSound)
                blast.play(1.0f);
        }
    }

    /**
     * The menu background, stretched over the whole view.
     */
    public BaseActor backdrop() {
        // Each call loads a new texture for a new actor.
        BaseActor backdrop = new BaseActor();
        backdrop.setTexture(new Texture(Gdx.files.internal("misc/main_screen_bk.png")));
        backdrop.setSize(viewWidth, viewHeight);
        return backdrop;
    }

    /**
     * Adds a label in the given style to parent, scaled and sized to its text, centred on (x, y).
     */
    public Label addLabel(Group parent, String text, Label.LabelStyle style, float scale, float x, float y) {
        // Packing after scaling sizes the label to its scaled text, so the centring uses the final
        // size; e.g. a 200 by 50 label asked for at (540, 960) is placed at (440, 935).
        Label label = new Label(text, style);
        label.setFontScale(scale);
        label.pack();
        label.setPosition(x - label.getWidth() / 2, y - label.getHeight() / 2);
        parent.addActor(label);
        return label;
    }

    /**
     * Changes a label's text, keeping it centred where it was.
     */
    public void setLabelText(Label label, String text) {
        // Keeps only the horizontal centre, and y stays at the old bottom edge: a label at x 440
        // and 200 wide has centre 540, so if the new text packs to 300 wide it moves to x 390.
        float x = label.getX() + label.getWidth() / 2;
        label.setText(text);
        label.pack();
        label.setX(x - label.getWidth() / 2);
    }

    /**
     * Runs action when the actor is tapped.
     */
    public void onClick(Actor actor, final Runnable action) {
        // ClickListener calls clicked when a touch both starts and ends over the actor, on the
        // render thread.
        actor.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                action.run();
            }
        });
    }

    // InputProcessor methods

    @Override
    public boolean keyDown(int keycode) {
        // Each handler here returns false, so nothing is consumed at screen level and all input
        // passes on to mainStage.
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }


}

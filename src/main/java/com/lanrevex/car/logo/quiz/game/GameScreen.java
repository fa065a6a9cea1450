/*
 * Runs one quiz level on the main stage. create builds the logo and clue, one answer slot per
 * letter of the entry's name, and a pool of twelve letter tiles that holds the name's letters plus
 * random fill, then wires each tap to a method. Tapping a pool tile moves its letter into the
 * first empty slot and hides the tile, tapping a filled slot sends the letter back, and the hint
 * writes the right letter into the first wrong slot and locks it there. Every change that may
 * complete the word ends in checkAnswer, which saves the next level and the reward and shows NEXT.
 * After create, coins change only through saveCoins, which keeps the field, the preferences and
 * the label in step.
 */
package com.lanrevex.car.logo.quiz.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.CharArray;
import com.lanrevex.car.logo.quiz.game.ads.AdsController;

/**
 * One level: the player spells the logo's name from a pool of letter tiles, buys letters with
 * coins, and buys coins in the shop.
 */
public class GameScreen extends BaseScreen {

    /**
     * The pool always has this many tiles, laid out as two rows of six; a name shorter than this
     * is padded with random letters.
     */
    static final int POOL_SIZE = 12;
    static final int HINT_COST = 30;
    static final int LEVEL_REWARD = 10;
    /**
     * Sizes of the six coin packs, in shop order; pack number i + 1 in openShop and buyCoins
     * matches entry i here, and update builds the "unlock" keys from these amounts, e.g.
     * "unlock200".
     */
    static final int[] COIN_PACKS = {200, 800, 4000, 10000, 20000, 50000};

    /**
     * Read from preferences in create, defaulting to level 0 and 100 coins; a finished level
     * writes level + 1, which the next GameScreen picks up.
     */
    int level;
    int coins;
    String name;
    /**
     * Set once the right name is spelled; from then on pool taps, slot taps and the hint do
     * nothing.
     */
    boolean levelDone;

    /**
     * pool and poolLabels are parallel arrays indexed by tile number, and slots and slotLabels by
     * position in the name, so every helper addresses a tile and its label by the same index.
     */
    Tile[] pool;
    Label[] poolLabels;
    AnswerTile[] slots;
    Label[] slotLabels;

    Label menuButton;
    Label coinsLabel;
    Label hintButton;
    Label message;
    Label nextButton;
    Group shop;

    public GameScreen(QuizGame g, AdsController aC) {
        super(g, aC);
    }

    public void create() {
        // The banner stays hidden for the whole game screen; the main menu decides whether to show
        // it again.
        adsController.hideBannerAd();
        level = prefs.getInteger("level", 0);
        coins = prefs.getInteger("coins", 100);
        Group root = mainStage.getRoot();

        mainStage.addActor(backdrop());

        menuButton = addLabel(root, "MENU", buttonWhiteStyle, 4, 150, 1800);
        onClick(menuButton, new Runnable() {
            @Override
            public void run() {
                playSound(clickSound);
                // Clearing gameMode before leaving means a later start opens the menu and not a
                // level, the flag the splash is shown to read in the tests.
                prefs.putBoolean("gameMode", false);
                prefs.flush();
                game.setScreen(new MainScreen(game, adsController));
            }
        });

        // The logo list ends with an entry whose name is null, so a level equal to its index, or
        // past the array, counts as all solved; the early return leaves name, slots, pool and
        // hintButton null, which update's null check relies on.
        if (level >= QuizGame.quizEntry.length || QuizGame.quizEntry[level].name == null) {
            addLabel(root, "ALL LOGOS SOLVED!", levelOverWhiteStyle, 5, viewWidth / 2f, 1000);
            playSound(titleFinaleSound);
            return;
        }
        QuizEntry entry = QuizGame.quizEntry[level];
        name = entry.name;

        coinsLabel = addLabel(root, "COINS: " + coins, coinsStyle, 4, 860, 1800);
        onClick(coinsLabel, new Runnable() {
            @Override
            public void run() {
                openShop();
            }
        });

        BaseActor logo = new BaseActor();
        logo.setTexture(new Texture(Gdx.files.internal("logos/" + entry.filename)));
        logo.setBounds(290, 1200, 500, 500);
        mainStage.addActor(logo);
        addLabel(root, entry.clue, guessLogoSmallStyle, 4, viewWidth / 2f, 1100);

        slots = new AnswerTile[name.length()];
        slotLabels = new Label[slots.length];
        // Centres a row of n steps of 90 whose last 10-wide gap is left out; for a 1080-wide view
        // and a 5-letter name, left = (1080 - 450 + 10) / 2 = 320.
        float left = (viewWidth - slots.length * 90 + 10) / 2f;
        for (int i = 0; i < slots.length; i++) {
            final int slot = i;
            slots[i] = new AnswerTile();
            slots[i].tileImage.setPosition(left + i * 90, 900);
            slots[i].tileLetterImage.setPosition(left + i * 90 + 10, 910);
            slots[i].tileLetterImage.setVisible(false);
            mainStage.addActor(slots[i].tileImage);
            mainStage.addActor(slots[i].tileLetterImage);
            slotLabels[i] = addLabel(root, "", buttonBlackStyle, 3, left + i * 90 + 40, 940);
            // The letter label sits on top of the tile image; disabling its touch lets the tap
            // fall through to the image, which holds the click handler. The same holds for the
            // pool labels and the message.
            slotLabels[i].setTouchable(Touchable.disabled);
            onClick(slots[i].tileImage, new Runnable() {
                @Override
                public void run() {
                    tapSlot(slot);
                }
            });
        }

        CharArray letters = new CharArray();
        letters.addAll(name.toCharArray());
        // Pads the name's letters with random A to Z letters up to POOL_SIZE, then shuffles, so
        // the answer's letters are always somewhere in the pool and may have duplicates beside
        // them.
        while (letters.size < POOL_SIZE) {
            letters.add((char) ('A' + MathUtils.random(25)));
        }
        letters.shuffle();
        pool = new Tile[POOL_SIZE];
        poolLabels = new Label[POOL_SIZE];
        for (int i = 0; i < POOL_SIZE; i++) {
            final int tile = i;
            // Tile i sits in column i % 6 and row i / 6; tile 7, for example, goes to x = 40 + 170
            // = 210, y = 420.
            float x = 40 + (i % 6) * 170;
            float y = i < 6 ? 600 : 420;
            pool[i] = new Tile(letters.get(i));
            pool[i].tileImage.setPosition(x, y);
            pool[i].tileLetterImage.setPosition(x + 20, y + 20);
            mainStage.addActor(pool[i].tileImage);
            mainStage.addActor(pool[i].tileLetterImage);
            poolLabels[i] = addLabel(root, String.valueOf(pool[i].tileLetter), buttonBlackStyle, 5, x + 75, y + 75);
            poolLabels[i].setTouchable(Touchable.disabled);
            onClick(pool[i].tileImage, new Runnable() {
                @Override
                public void run() {
                    tapPoolTile(tile);
                }
            });
        }

        message = addLabel(root, "", messagePopupStyle, 4, viewWidth / 2f, 300);
        message.setTouchable(Touchable.disabled);
        hintButton = addLabel(root, "HINT (" + HINT_COST + " COINS)", buttonYellowStyle, 4, viewWidth / 2f, 150);
        onClick(hintButton, new Runnable() {
            @Override
            public void run() {
                buyLetter();
            }
        });
    }

    /**
     * Fills the leftmost empty slot with this tile's letter and hides the tile; when every slot is
     * full the tap is ignored, with no sound.
     */
    void tapPoolTile(int tile) {
        if (levelDone) {
            return;
        }
        for (int slot = 0; slot < slots.length; slot++) {
            if (!slots[slot].hasLetter) {
                playSound(tileTapSound);
                fillSlot(slot, pool[tile].tileLetter, tile);
                checkAnswer();
                return;
            }
        }
    }

    void tapSlot(int slot) {
        if (levelDone) {
            return;
        }
        // An empty slot only sounds; a filled one is emptied unless its letter was bought with the
        // hint, in which case the tap does nothing.
        if (!slots[slot].hasLetter) {
            playSound(tapEmptyAnswerTileSound);
        } else if (!slots[slot].letterBought) {
            playSound(tapAnswerTileSound);
            emptySlot(slot);
        }
    }

    /** Puts letter into the slot; tile is the pool tile it came from, or none when out of range. */
    void fillSlot(int slot, char letter, int tile) {
        slots[slot].showLetter(letter);
        // Remembers the source tile so emptySlot can show it again; a tile of POOL_SIZE means no
        // pool tile was used, and then nothing is hidden.
        slots[slot].originalPosition = tile;
        slots[slot].tileLetterImage.setVisible(true);
        setLabelText(slotLabels[slot], String.valueOf(letter));
        if (tile < POOL_SIZE) {
            showTile(tile, false);
        }
    }

    /** Sends the slot's letter back to the pool tile it came from. */
    void emptySlot(int slot) {
        showTile(slots[slot].originalPosition, true);
        slots[slot].removeLetter();
        slots[slot].hasLetter = false;
        slots[slot].tileLetterImage.setVisible(false);
        setLabelText(slotLabels[slot], "");
    }

    void showTile(int tile, boolean shown) {
        // tilePlayed is kept as the opposite of visibility, so spell-style searches and buyLetter
        // skip tiles that are already in a slot.
        pool[tile].tilePlayed = !shown;
        pool[tile].tileImage.setVisible(shown);
        pool[tile].tileLetterImage.setVisible(shown);
        poolLabels[tile].setVisible(shown);
    }

    /** With every slot filled: the right name ends the level, a wrong one leaves the letters. */
    void checkAnswer() {
        // Returns at the first empty slot, so a wrong answer is only judged once every slot is
        // filled; e.g. five of six slots filled gives no sound at all.
        StringBuilder answer = new StringBuilder();
        for (AnswerTile slot : slots) {
            if (!slot.hasLetter) {
                return;
            }
            answer.append(slot.tileLetter);
        }
        if (!answer.toString().equals(name)) {
            playSound(wrongAnswerSound);
            return;
        }
        levelDone = true;
        playSound(successSound);
        // The level is only put here; the flush inside saveCoins writes it together with the coin
        // reward, so both are saved or neither is.
        prefs.putInteger("level", level + 1);
        saveCoins(coins + LEVEL_REWARD);
        // Hides every pool tile, so nothing is left to tap once the level is won.
        for (int i = 0; i < POOL_SIZE; i++) {
            showTile(i, false);
        }
        hintButton.setVisible(false);
        Group root = mainStage.getRoot();
        addLabel(root, "WELL DONE! +" + LEVEL_REWARD + " COINS", levelOverWhiteStyle, 4, viewWidth / 2f, 680);
        nextButton = addLabel(root, "NEXT", nextButtonWhiteStyle, 6, viewWidth / 2f, 480);
        onClick(nextButton, new Runnable() {
            @Override
            public void run() {
                nextLevel();
            }
        });
    }

    void nextLevel() {
        Runnable next = new Runnable() {
            @Override
            public void run() {
                game.setScreen(new GameScreen(game, adsController));
            }
        };
        // A registered player moves on at once; anyone else gets the interstitial, which runs the
        // same runnable afterwards, so the next level always opens.
        if (QuizGame.isRegistered()) {
            next.run();
        } else {
            adsController.showInterstitialAd(next);
        }
    }

    /** The hint: the first slot without its right letter gets it, bought for HINT_COST coins. */
    void buyLetter() {
        if (levelDone) {
            return;
        }
        // The coin check comes first, so with too few coins no slot is touched and only the
        // message changes; e.g. 20 coins against a cost of 30.
        if (coins < HINT_COST) {
            setLabelText(message, "NOT ENOUGH COINS");
            return;
        }
        for (int slot = 0; slot < slots.length; slot++) {
            char right = name.charAt(slot);
            // Skips slots that already hold the right letter, whether typed or bought, and stops
            // at the first that does not.
            if (slots[slot].hasLetter && slots[slot].tileLetter == right) {
                continue;
            }
            if (slots[slot].hasLetter) {
                // A wrong letter is sent back to its pool tile first, so that tile can be picked
                // below if it shows the right letter.
                emptySlot(slot);
            }
            int tile = 0;
            // Looks for the first visible pool tile showing the right letter; if that letter
            // already sits in another slot, tile ends at POOL_SIZE and fillSlot hides nothing.
            while (tile < POOL_SIZE && (pool[tile].tilePlayed || pool[tile].tileLetter != right)) {
                tile++;
            }
            fillSlot(slot, right, tile);
            slots[slot].markBought();
            saveCoins(coins - HINT_COST);
            playSound(buySuccessSound);
            // The hint may complete the word, so the answer is checked just as after a tap; e.g.
            // 100 coins become 70 before that check.
            checkAnswer();
            return;
        }
    }

    void saveCoins(int amount) {
        coins = amount;
        prefs.putInteger("coins", coins);
        prefs.flush();
        setLabelText(coinsLabel, "COINS: " + coins);
    }

    void openShop() {
        playSound(clickSound);
        // A new group is built each time the shop opens; its children are the backdrop at index 0,
        // the six pack rows at 1 to 6, and CLOSE at 7.
        shop = new Group();
        shop.addActor(backdrop());
        for (int i = 0; i < COIN_PACKS.length; i++) {
            final int pack = i + 1;
            // The price text comes from preferences under "price1" to "price6", and is empty until
            // a price has been stored.
            Label row = addLabel(shop, COIN_PACKS[i] + " COINS   " + prefs.getString("price" + pack, ""),
                    priceStyle, 4, viewWidth / 2f, 1500 - i * 180);
            onClick(row, new Runnable() {
                @Override
                public void run() {
                    buyCoins(pack);
                }
            });
        }
        Label close = addLabel(shop, "CLOSE", buttonWhiteStyle, 5, viewWidth / 2f, 300);
        onClick(close, new Runnable() {
            @Override
            public void run() {
                shop.remove();
            }
        });
        mainStage.addActor(shop);
    }

    void buyCoins(int pack) {
        // Pack numbers outside 1 to 6 fall through the switch and start no purchase.
        switch (pack) {
            case 1: QuizGame.purchaseServices.initiatePurchase1(); break;
            case 2: QuizGame.purchaseServices.initiatePurchase2(); break;
            case 3: QuizGame.purchaseServices.initiatePurchase3(); break;
            case 4: QuizGame.purchaseServices.initiatePurchase4(); break;
            case 5: QuizGame.purchaseServices.initiatePurchase5(); break;
            case 6: QuizGame.purchaseServices.initiatePurchase6(); break;
        }
    }

    /** Credits the coin packs that purchases have unlocked, each once. */
    public void update(float dt) {
        // On the all-solved screen there is no coins label, so crediting is put off and the unlock
        // flags stay set until a level screen runs.
        if (name == null) {
            return;
        }
        for (int amount : COIN_PACKS) {
            if (prefs.getBoolean("unlock" + amount)) {
                // The flag is cleared before the coins are added, so each unlock is credited once;
                // a second set flag for the same pack is credited again.
                prefs.putBoolean("unlock" + amount, false);
                saveCoins(coins + amount);
                playSound(coinSound);
            }
        }
    }
}

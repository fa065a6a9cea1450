/*
 * Models one slot in the answer row: the letter it holds, whether it is filled or bought, and two
 * actors for the tile background and the letter image. Each change to the tile image disposes the
 * previous texture before a replacement is loaded.
 */
package com.lanrevex.car.logo.quiz.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public class AnswerTile {

    int originalPosition;
    char tileLetter;
    boolean hasLetter;
    boolean letterBought;

    BaseActor tileImage;
    BaseActor tileLetterImage;

    Texture nullImage;

    /**
     * Starts empty, with '0' as the no-letter marker and 15 as the initial position value.
     */
    public AnswerTile(){
        hasLetter = false;
        originalPosition = 15;
        tileLetter = '0';
        letterBought = false;

        tileImage = new BaseActor();
        tileLetterImage = new BaseActor();

        tileImage.setTexture(new Texture(Gdx.files.internal("misc/small_empty_tile.png")));

        // Blank texture put in place of the letter image by removeLetter.
        nullImage = new Texture(Gdx.files.internal("misc/nullimage.png"));

    }

    public void showLetter(char letter){
        tileLetter = letter;
        hasLetter = true;

        // swap the current tile image for a full tile
        tileImage.region.getTexture().dispose();
        tileImage.setTexture(new Texture(Gdx.files.internal("misc/small_full_tile.png")));

        // '@' is drawn with the A image; any other character picks a file by name, e.g. 'B' loads
        // smalltileletters/B_small.png.
        if (tileLetter == '@') {
            tileLetterImage.setTexture(new Texture(Gdx.files.internal("smalltileletters/A_small.png")));
        }
        else {
            tileLetterImage.setTexture(new Texture(Gdx.files.internal("smalltileletters/" +
                    letter + "_small.png")));
        }

        // The letter image ignores touches, so taps fall through to the actor beneath it.
        tileLetterImage.setTouchable(Touchable.disabled);

    }

    /**
     * Disposes the letter's texture before putting the shared nullImage in its place. hasLetter and
     * letterBought are not reset here.
     */
    public void removeLetter(){
        tileLetter = '0';
        tileImage.region.getTexture().dispose();
        tileLetterImage.region.getTexture().dispose();
        tileLetterImage.setTexture(nullImage);
        tileImage.setTexture(new Texture(Gdx.files.internal("misc/small_empty_tile.png")));

    }

    /**
     * Swaps in a red full tile; the letter and its image stay as they are.
     */
    public void markBought(){
        letterBought = true;
        tileImage.region.getTexture().dispose();
        tileImage.setTexture(new Texture(Gdx.files.internal("misc/small_full_tile_red.png")));
    }

}

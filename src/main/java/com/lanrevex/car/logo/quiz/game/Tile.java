/*
 * Builds one letter tile from the shared tile background and a per-letter image under
 * tileletters/. The letter image does not receive touch events.
 */
package com.lanrevex.car.logo.quiz.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public class Tile {

	BaseActor tileImage;
	BaseActor tileLetterImage;
	char tileLetter;
	
	boolean tilePlayed=false;
	
	public Tile(char tileletter)
	{
		tileImage = new BaseActor();

		// '@' is replaced by 'F' before the image path is built, so such a tile loads F.png.
		if(tileletter=='@') {
			System.out.println("creating tile @");
			tileletter = 'F';
		}
		tileLetter = tileletter;
		System.out.println("Creating tile with letter " + tileLetter);
		tileImage.setTexture(new Texture(Gdx.files.internal("misc/tile.png")));
		tileLetterImage = new BaseActor();
		tileLetterImage.setTexture(new Texture(Gdx.files.internal("tileletters/" + tileLetter + ".png") ));

		tileLetterImage.setTouchable(Touchable.disabled);


	}
}

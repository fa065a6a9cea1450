/*
 * Shows a background and a centred logo, and fades the logo out after 1.75 seconds. After about
 * two seconds it switches to the game screen or the main screen, depending on the stored gameMode
 * flag.
 */
package com.lanrevex.car.logo.quiz.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lanrevex.car.logo.quiz.game.ads.AdsController;

public class SplashScreen extends BaseScreen
{
	BaseActor background;
	BaseActor funQuizzes;


	public SplashScreen(QuizGame g, AdsController aC)
	{
		super(g,aC);
		adsController = aC;
	}
	
	/**
	 * Frees both textures loaded in create, so it must only run after create.
	 */
	public void dispose()
	{
		background.region.getTexture().dispose();
		funQuizzes.region.getTexture().dispose();
	}

	public void create()
	{
		background = new BaseActor();
		background.setTexture(new Texture(Gdx.files.internal("misc/main_screen_bk.png")));
		background.setSize(viewport.getWorldWidth(), viewport.getWorldHeight());
		mainStage.addActor(background);

		funQuizzes = new BaseActor();
		funQuizzes.setTexture(new Texture(Gdx.files.internal("misc/lanrevex.png")));
		// Centres the logo horizontally and places its centre at 12% of world height; for example,
		// on a 480-high world the centre sits at y 57.6.
		funQuizzes.setPosition( viewport.getWorldWidth() *0.5f - funQuizzes.getWidth()/2, viewport.getWorldHeight()*0.12f - funQuizzes.getHeight()/2);
		mainStage.addActor(funQuizzes);

		Action action = Actions.sequence(Actions.delay(1.75f), Actions.fadeOut(0.25f));
		funQuizzes.addAction(action);

		// The wait runs on a separate thread, so the render thread keeps drawing the fade.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Busy-wait two seconds before leaving the splash screen
				long futureTime = System.currentTimeMillis() + 2000;
				while (System.currentTimeMillis() < futureTime) {
				}
				// Posted back to the rendering thread, so the next screen is built where its
				// textures can be created.
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						// A missing gameMode key reads as false and opens the main screen.
						if(prefs.getBoolean("gameMode")) {
							game.setScreen(new GameScreen(game, adsController));
						}
						else {
							game.setScreen(new MainScreen(game, adsController));
						}									   }

				});
			}
		}).start();
	}
	public void update(float dt)
	{
	
	}

}

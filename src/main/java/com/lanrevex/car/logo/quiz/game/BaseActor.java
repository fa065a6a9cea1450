package com.lanrevex.car.logo.quiz.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * An actor that draws one texture region, tinted by its colour and faded by its alpha.
 */
public class BaseActor extends Actor {

    /**
     * Empty until setTexture gives it a texture.
     */
    public TextureRegion region;

    public BaseActor() {
        region = new TextureRegion();
    }

    /**
     * Puts the texture in the region and sizes the actor to it.
     */
    public void setTexture(Texture t) {
        region.setRegion(t);
        // The actor takes the texture's own size, but a later setBounds can override it, as the
        // logo's 500 by 500 does.
        setSize(t.getWidth(), t.getHeight());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color c = getColor();
        // Multiplying by parentAlpha makes fading a parent group fade this actor too.
        batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
        batch.draw(region, getX(), getY(), getWidth(), getHeight());
    }
}

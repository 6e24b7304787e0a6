/*
 * Image subclass whose every constructor matches one of Image's constructors and then adds the
 * same touch listener, so any form of the image dims while pressed. Pressing sets its colour to
 * light grey, and releasing sets it to plain white.
 */
package com.bradario.catsevo.other;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;

public class ImageGray extends Image {
    public ImageGray() {
        addGrayTouchListener();
    }

    public ImageGray(NinePatch patch) {
        super(patch);
        addGrayTouchListener();
    }

    public ImageGray(TextureRegion region) {
        super(region);
        addGrayTouchListener();
    }

    public ImageGray(Texture texture) {
        super(texture);
        addGrayTouchListener();
    }

    public ImageGray(Skin skin, String drawableName) {
        super(skin, drawableName);
        addGrayTouchListener();
    }

    public ImageGray(Drawable drawable) {
        super(drawable);
        addGrayTouchListener();
    }

    public ImageGray(Drawable drawable, Scaling scaling) {
        super(drawable, scaling);
        addGrayTouchListener();
    }

    public ImageGray(Drawable drawable, Scaling scaling, int align) {
        super(drawable, scaling, align);
        addGrayTouchListener();
    }

    private void addGrayTouchListener() {
        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // A new Color is built on each press; the image keeps full opacity while pressed.
                setColor(new Color(0.8f, 0.8f, 0.8f, 1f));
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // The release always sets white, so any tint set before the press is not restored.
                setColor(Color.WHITE);
            }
        });
    }
}

/*
 * Draws one image as a progress bar by clipping it to progressValue. A horizontal bar shows
 * (progress + 0.01) of its scaled width; a vertical bar shows (1 − progress + 0.01) of its height.
 * For example, a progress of 0.3 shows 0.31 of the width, or 0.71 of the height. Nothing is drawn
 * at a progress of 0.01 or less, and if clipping throws, the image is drawn unclipped.
 */
package com.bradario.catsevo.gameobjects;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class LoadingBar extends Group {
    float progressValue;
    boolean isX;
    Image line;

    public LoadingBar(TextureRegion texture, boolean isX) {
        line = new Image(texture);
        addActor(line);
        setSize(line.getWidth(), line.getHeight());

        progressValue = 0;
        this.isX = isX;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (progressValue > 0.01f) {
            try {
                if (!isX) {
                    // clipBegin returns false for an empty area; the early return then draws
                    // nothing and correctly skips clipEnd.
                    if (!clipBegin(getX(), getY(), getPrefWidth(), getPrefHeight() * (1 - progressValue + 0.01f))) return;
                } else {
                    if (!clipBegin(getX(), getY(), getScaleX() * getPrefWidth() * (progressValue + 0.01f), getPrefHeight())) return;
                }
                super.draw(batch, parentAlpha);
                clipEnd();
            } catch (Exception e) {
                super.draw(batch, parentAlpha);
            }
        }
    }

    /**
     * The preferred size is the group size scaled by the inner image's scale, not the group's own
     * scale.
     */
    public float getPrefWidth() {
        return getWidth() * line.getScaleX();
    }

    public float getPrefHeight() {
        return getHeight() * line.getScaleY();
    }

    public void setValue(float value) {
        progressValue = value;
    }
}

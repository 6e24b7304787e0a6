/*
 * Group that wraps one Image and draws it through a scissor clip whose width and height are
 * fractions of the group's scaled size. Callers set target fractions from 0 to 1, and each draw
 * eases the current fractions toward them, so the visible area shrinks or grows smoothly.
 */
package com.bradario.catsevo.other;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class DarkClipImage extends Group {
    private float LERP = 0.3f;
    float currentWidthPercent = 1,
            currentHeightPercent = 1;
    float targetWidthPercent = 1,
            targetHeightPercent = 1;
    float calcedW = 0, calcedH = 0;

    Image image;

    public DarkClipImage(TextureRegion textureRegion) {
        image = new Image(textureRegion);
        addActor(image);
        setSize(image.getWidth(), image.getHeight());
    }

    public DarkClipImage(Image image) {
        this.image = image;
        addActor(image);
        setSize(image.getWidth(), image.getHeight());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Moves 30% of the remaining gap on each drawn frame, whatever the delta: easing from 1 to
        // a target of 0 gives 0.7, then 0.49, then 0.343.
        currentWidthPercent = MathUtils.lerp(currentWidthPercent, targetWidthPercent, LERP);
        currentHeightPercent = MathUtils.lerp(currentHeightPercent, targetHeightPercent, LERP);

        // Never below 1, so even a zero target leaves a one-unit clip instead of an empty one.
        calcedW = Math.max(1, getWidth() * getScaleX() * currentWidthPercent);
        calcedH = Math.max(1, getHeight() * getScaleY() * currentHeightPercent);

        drawClip(batch, parentAlpha);
    }

    private void drawClip(Batch batch, float parentAlpha) {
        // Flushes sprites already queued in the batch so the scissor set next cannot clip them.
        batch.flush();
        // clipBegin returns false when the clip area is empty, and then the child is not drawn at
        // all.
        if (clipBegin(getX(), getY(), calcedW, calcedH)) {
            super.draw(batch, parentAlpha);
            clipEnd();
        }
    }

    public void setTargetWidthPercent(float targetWidthPercent) {
        // Out-of-range values are clamped: 1.5 becomes 1 and -0.2 becomes 0.
        this.targetWidthPercent = MathUtils.clamp(targetWidthPercent, 0, 1);
    }

    public void setTargetHeightPercent(float targetHeightPercent) {
        this.targetHeightPercent = MathUtils.clamp(targetHeightPercent, 0, 1);
    }
}

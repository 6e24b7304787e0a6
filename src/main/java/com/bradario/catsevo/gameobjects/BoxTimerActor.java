/*
 * Draws a timer line image clipped to a share of its height set by value, so the visible line
 * shrinks as value grows.
 */
package com.bradario.catsevo.gameobjects;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.bradario.catsevo.Assets;

public class BoxTimerActor extends Group {
    Image boxTimerLine;
    float value = 0;

    public BoxTimerActor() {
        addActor(boxTimerLine = new Image(Assets.ins().getRegion("box_timer_line_vert.png")));
        this.setDebug(true);

    }

    public BoxTimerActor(String regionName) {
        addActor(boxTimerLine = new Image(Assets.ins().getRegion(regionName)));
        this.setDebug(true);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Flushes pending sprites first so the scissor clip applies only to this actor's drawing.
        batch.flush();
        if (value > 0.01f) {
            try {
                // Visible height is prefHeight × scaleX × (1 − value + 0.01), so value 0.25 keeps
                // 0.76 of it. At or below 0.01 nothing is drawn, and if clipping throws, the line
                // is drawn unclipped.
                if (!clipBegin(getX(), getY(), getPrefWidth(), getPrefHeight() * getScaleX() * (1 - value + 0.01f))) return;
                super.draw(batch, parentAlpha);
                clipEnd();
            } catch (Exception e) {
                super.draw(batch, parentAlpha);
            }
        }
    }

    @Override
    public float getWidth() {
        return boxTimerLine.getWidth();
    }

    @Override
    public float getHeight() {
        return boxTimerLine.getHeight();
    }


    public float getPrefWidth() {
        return getWidth() * boxTimerLine.getScaleX();
    }

    public float getPrefHeight() {
        return getHeight() * boxTimerLine.getScaleY();
    }


    public void setValue(float value) {
        this.value = value;
    }

    public void setFull(boolean b) {
        // false leaves the current value unchanged.
        if (b) setValue(1);
    }
}

/*
 * A scene2d Stage on an ExtendViewport that publishes its world size, half size and
 * pixels-per-unit ratios as static fields. They are computed only in the constructor, so the most
 * recently built stage sets them and a resize does not update them.
 */
package com.bradario.catsevo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

public class DarkStage extends Stage {

    public static float w;
    public static float h;
    public static float pixelsPerUnitX;
    public static float pixelsPerUnitY;
    public static float halfW;
    public static float halfH;

    public DarkStage(float minWorldWidth, float minWorldHeight, float maxWorldWidth, float maxWorldHeight) {
        super(new ExtendViewport(minWorldWidth, minWorldHeight, maxWorldWidth, maxWorldHeight));
        calcVars();
    }

    private void calcVars() {
        w = getViewport().getWorldWidth();
        h = getViewport().getWorldHeight();
        // For example, a 1080-pixel-wide window over a 540-unit world gives 2 pixels per unit.
        pixelsPerUnitX = Gdx.graphics.getWidth() / w;
        pixelsPerUnitY = Gdx.graphics.getHeight() / h;

        halfW = w / 2f;
        halfH = h / 2f;

    }

    public void startDelayRunnable(float d, final Runnable r) {
        // Runs r after d seconds of stage time, counted only while act() drives the stage; a null
        // r is skipped.
        addAction(Actions.sequence(Actions.delay(d), Actions.run(new Runnable() {
            @Override
            public void run() {
                if (r != null) r.run();
            }
        })));
    }
}

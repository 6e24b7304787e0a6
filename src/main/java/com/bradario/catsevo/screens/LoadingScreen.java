/*
 * Shows a loading screen while the assets for the current screen id load. show() queues those
 * assets and builds a centred label with a shape renderer. Each render() advances the asset
 * manager and draws a ring of dots that grows with progress. When loading ends, control passes to
 * the target screen, and hide() disposes the screen's resources and sets isReady.
 */
package com.bradario.catsevo.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.bradario.catsevo.AUtils;
import com.bradario.catsevo.Assets;
import com.bradario.catsevo.DarkStage;
import com.bradario.catsevo.EvolutionGame;

public class LoadingScreen extends ScreenAdapter {
    DarkStage stage;
    /**
     * Static, so other code can check it without a reference. It is false while this screen is
     * shown and true once hide() has run.
     */
    public static boolean isReady;

    ShapeRenderer shapeRenderer;
    BitmapFont font;
    Label.LabelStyle labelStyle100;
    public Label name;
    /**
     * With -90 the ring starts at the top of the circle (90 degrees) and grows clockwise.
     */
    int startAngle = -90;

    float x = 0;
    float y = 0;
    float ringRadius = 250;

    @Override
    public void show() {
        stage = new DarkStage(AUtils.GAME_SCENE_HEIGHT_MIN, AUtils.GAME_SCENE_HEIGHT_MIN, AUtils.GAME_SCENE_HEIGHT_MIN, AUtils.GAME_SCENE_HEIGHT_MAX);

        isReady = false;
        font = new BitmapFont(Gdx.files.internal("arial.fnt"), Gdx.files.internal("arial.png"), false);
        labelStyle100 = new Label.LabelStyle(font, Color.WHITE);
        stage.addActor(name = new Label("LUMEN", labelStyle100));
        name.setPosition(DarkStage.halfW, DarkStage.halfH, Align.center);

        shapeRenderer = new ShapeRenderer();
        shapeRenderer.setAutoShapeType(true);
        // Queues the assets for the screen being loaded. The update() call in render() then loads
        // them step by step.
        Assets.ins().loadForId(EvolutionGame.currentScreenId);
    }


    @Override
    public void hide() {
        stage.dispose();
        font.dispose();
        shapeRenderer.dispose();
        // Set after disposal, so isReady is true only once this screen's resources are released.
        isReady = true;
    }


    @Override
    public void render(float delta) {
        // update() returns true once everything queued has loaded. Only then is the target screen
        // set, and hide() has disposed what this frame would draw with.
        if (Assets.ins().manager.update()) {
            Assets.ins().manager.finishLoading();
            EvolutionGame.ins().setScreenWithInternalId();
            return;
        }

        shapeRenderer.setProjectionMatrix(stage.getCamera().combined);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);

        // progress ring: one dot per degree of loading progress
        float angle = startAngle + Assets.ins().manager.getProgress() * 360;
        // Example: at progress 0.5 the angle is 90, so i runs from 90 down to -89 and draws 180
        // dots. At progress 0, no dots are drawn.
        for (int i = -startAngle; i > -angle; i--) {
            // The cosine and sine of i place each dot on the ring around the stage centre, and a
            // falling i moves clockwise.
            x = DarkStage.halfW + ringRadius * MathUtils.cos(i * MathUtils.degRad);
            y = DarkStage.halfH + ringRadius * MathUtils.sin(i * MathUtils.degRad);
            // Dots of radius 20 on a ring of radius ringRadius = 250, centred on the stage.
            shapeRenderer.circle(x, y, 20);
        }
        shapeRenderer.end();
        stage.act(delta);
        stage.draw();
    }
}

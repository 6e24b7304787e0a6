/*
 * Lays out the titan level on one scene2d stage and routes titan purchases through it. The
 * constructor builds the viewport, then stacks background, play area and TitanLevelUI, creating a
 * TitanMouse only for titans that TitanSystem reports as opened. buy lets TitanSystem spend the
 * suns, refreshes the sun label and alarm, and on a first level hands the new titan to the
 * opened-mouse window, which adds it to the play area when it closes. TitanSystem and GameInfo are
 * saved on goToEarth, pause and hide.
 */
package com.bradario.catsevo.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.bradario.catsevo.AUtils;
import com.bradario.catsevo.Assets;
import com.bradario.catsevo.EvolutionGame;
import com.bradario.catsevo.GameInfo;
import com.bradario.catsevo.titans.TitanLevelUI;
import com.bradario.catsevo.titans.TitanMouse;
import com.bradario.catsevo.titans.TitanMouseItemAdapter;
import com.bradario.catsevo.titans.TitanSystem;

/**
 * Titan level: the opened titans walk on a play area the size of the screen, and TitanLevelUI
 * buys their levels with suns. The constructor stores the instance in ins.
 */
public class TitanScreen extends ScreenAdapter {
    /**
     * Set in the constructor and not cleared by dispose, so it keeps pointing at the last screen
     * built.
     */
    public static TitanScreen ins;
    private EvolutionGame game;
    private Stage stage;
    private Group playArea;
    private TitanLevelUI ui;
    /**
     * Indexed by titan type; an entry stays null until that titan is opened, which
     * updateTitanLevel checks.
     */
    private TitanMouse[] titans = new TitanMouse[TitanSystem.TITAN_COUNT];

    public TitanScreen(EvolutionGame game) {
        ins = this;
        this.game = game;

        // Minimum width, minimum height and maximum width are all GAME_SCENE_HEIGHT_MIN, so only
        // the height can extend (up to GAME_SCENE_HEIGHT_MAX), and the world is never wider than
        // it is tall.
        stage = new Stage(new ExtendViewport(AUtils.GAME_SCENE_HEIGHT_MIN, AUtils.GAME_SCENE_HEIGHT_MIN, AUtils.GAME_SCENE_HEIGHT_MIN, AUtils.GAME_SCENE_HEIGHT_MAX));
        Gdx.input.setInputProcessor(stage);
        // The Stage constructor has already updated the viewport to the window, so these are the
        // final world sizes, published to AUtils before any actor is sized.
        float w = stage.getViewport().getWorldWidth();
        float h = stage.getViewport().getWorldHeight();
        AUtils.SCREEN_W = w;
        AUtils.SCREEN_H = h;

        // Actors draw in the order they are added, so the background goes first and lies under the
        // play area and the UI.
        Image back = new Image(Assets.ins().getRegion("titan_background"));
        back.setSize(w, h);
        stage.addActor(back);

        playArea = new Group();
        playArea.setSize(w, h);
        stage.addActor(playArea);
        for (TitanMouseItemAdapter item : TitanSystem.ins().getItems()) {
            if (item.isOpened()) {
                titans[item.getType()] = TitanMouse.create(item.getType(), item.getLevel());
                playArea.addActor(titans[item.getType()]);
            }
        }

        // Added last, so the UI draws on top and is hit-tested before the titans beneath it.
        ui = new TitanLevelUI();
        stage.addActor(ui);
        // Needs ui, so it can only run after the UI exists.
        updateSuns();
    }

    private void updateSuns() {
        ui.setSunLbl(TitanSystem.ins().getSuns());
        ui.setAlarmVisible(TitanSystem.ins().canBuyAnyTitan());
    }

    /**
     * TitanSystem spends the suns and saves. A titan's first level shows it in the opened-mouse
     * window, whose close puts it on the play area.
     */
    public boolean buy(int type) {
        // A refused purchase returns before any UI change.
        if (!TitanSystem.ins().buy(type)) return false;
        updateSuns();
        TitanMouseItemAdapter item = TitanSystem.ins().getItem(type);
        // Level 0 means not opened, so level 1 right after a purchase means this purchase opened
        // the titan.
        if (item.getLevel() == 1) {
            // Stored at once so updateTitanLevel reaches it, but it joins the play area only when
            // the window closes.
            final TitanMouse titan = titans[type] = TitanMouse.create(type, 1);
            ui.showOpenedMouseWindow(item.getName(), titan, () -> {
                playArea.addActor(titan);
                titan.reInitActionsAndListener();
            });
        }
        return true;
    }

    public void updateTitanLevel(int type, int level) {
        if (titans[type] != null) titans[type].setLevel(level);
    }

    /**
     * Earth's constructor reloads GameInfo, so it is saved first.
     */
    public void goToEarth() {
        save();
        game.loadEarth();
    }

    private void save() {
        TitanSystem.ins().save();
        GameInfo.saveAll();
    }

    @Override
    public void render(float dt) {
        // Cleared to black each frame so nothing from the last frame shows outside the stage's
        // actors.
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // act runs actions and animations for dt before draw, so each frame shows the updated
        // state.
        stage.act(dt);
        stage.draw();
    }

    @Override
    public void pause() {
        // Saving on both pause and hide covers leaving the app and switching to another screen.
        save();
    }

    @Override
    public void hide() {
        save();
    }

    @Override
    public void resize(int width, int height) {
        // true recentres the camera, keeping the world origin at the bottom-left after a resize.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void dispose() {
        stage.dispose();
    }
}

/*
 * Counts fusions toward the fusion-bar shop upgrade and runs the timed bar mode when enough have
 * happened. The constructor stores itself in a static field, so the static addFusion and isBarMode
 * work on the most recently constructed instance. When addFusion reaches the shop threshold it
 * shows a message, starts bar mode and resets the count. act then counts the timer down and stops
 * the UI blinking when it expires. No fusions are counted while bar mode lasts.
 */
package com.bradario.catsevo.gameobjects;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.color;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.bradario.catsevo.LevelUI;
import com.bradario.catsevo.Localizaton;
import com.bradario.catsevo.systems.ShopSystem;

/**
 * UI logic for the fusion bar shop upgrade.
 */
public class FusionBarActor extends Group {

    private static FusionBarActor instance;
    boolean isBarMode;
    LevelUI ui;
    float fusionCount = 0;
    /**
     * Overwritten in init with the FUSION_BAR_TIMER shop value; barModeTimer restarts from it each
     * time bar mode begins.
     */
    float maxBarModeTimer = 10;
    float barModeTimer = 10;

    public FusionBarActor() {
        instance = this;
        init();
    }

    public void init() {
        ui = LevelUI.getIns();
        // Shows the current count against the shop threshold right away, so the bar starts in
        // sync.
        ui.setBarTime(fusionCount, ShopSystem.getIns().getCurValue(ShopSystem.FUSION_BAR));
        setName("fusion_bar_actor");
        isBarMode = false;
        maxBarModeTimer = ShopSystem.getIns().getCurValue(ShopSystem.FUSION_BAR_TIMER);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (isBarMode) {
            barModeTimer -= delta;
            if (barModeTimer <= 0) {
                // Blinking actions are cleared before resetting colors; otherwise the forever
                // actions would recolor the widgets next frame.
                ui.getPersecLbl().clearActions();
                ui.getBarLine().clearActions();
                ui.getBarValue().clearActions();
                ui.getPersecLbl().setColor(Color.WHITE);
                ui.getBarLine().setColor(Color.WHITE);
                ui.getBarValue().setColor(Color.WHITE);
                ui.getPersecX2Lbl().setVisible(false);
                isBarMode = false;

            }
        }
    }

    /**
     * Counts one fusion per call. For example, with a threshold of 5 the fifth call starts bar
     * mode and resets the count, so the bar shows 0 of 5.
     */
    public static void addFusion(int value) {
        if (ShopSystem.getIns().isOn(ShopSystem.FUSION_BAR)) {
            // Fusions that arrive while bar mode is running are not counted toward the next one.
            if (instance != null && !instance.isBarMode) {
                instance.fusionCount++;
                if (instance.fusionCount >= ShopSystem.getIns().getCurValue(ShopSystem.FUSION_BAR)) {
                    instance.ui.showMessage(Localizaton.get("MANY_MONEY"), 2f);
                    instance.setBarMode();
                    instance.fusionCount = 0;
                }
                instance.ui.setBarTime(instance.fusionCount, ShopSystem.getIns().getCurValue(ShopSystem.FUSION_BAR));
            }
        }
    }

    public void setBarMode() {
        isBarMode = true;
        // Restarts the countdown at the full shop duration, shows the ×2 label, and starts endless
        // blinking that act later clears.
        barModeTimer = maxBarModeTimer;
        ui.getPersecX2Lbl().setVisible(true);
        ui.getPersecLbl().addAction(forever(sequence(fadeOut(0.5f), fadeIn(0.5f))));
        ui.getBarLine().addAction(forever(sequence(color(Color.RED, 0.5f),
                color(Color.WHITE, 0.5f))));
        ui.getBarValue().addAction(forever(sequence(color(Color.RED, 0.5f),
                color(Color.WHITE, 0.5f))));
    }

    public static boolean isBarMode() {
        return instance.isBarMode;
    }
}

/*
 * scene2d action that changes an actor's height from whatever it is when the action starts to a
 * set end height over a set duration.
 */
package com.bradario.catsevo.other;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

public class MovingHeightAction extends TemporalAction {
    private float startH;
    private float endH;

    public static MovingHeightAction create(float endH, float time) {
        // Taken from the Actions pool rather than built with new.
        MovingHeightAction action = Actions.action(MovingHeightAction.class);
        action.setHeight(endH);
        action.setDuration(time);
        // With no interpolation, TemporalAction passes the elapsed fraction straight through, so
        // the change is linear.
        action.setInterpolation(null);
        return action;
    }

    @Override
    protected void begin() {
        // Read when the action starts rather than when it is created, so size changes made in
        // between are respected.
        startH = target.getHeight();
    }

    public void setHeight(float height) {
        this.endH = height;
    }

    @Override
    protected void update(float percent) {
        // Example: start 100, end 200 and percent 0.25 give 100 + 100 × 0.25 = 125.
        target.setHeight(startH + (endH - startH) * percent);
    }
}

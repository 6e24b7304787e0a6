/*
 * A pooled, clickable balloon that repeatedly crosses the earth screen from the left while bobbing
 * up and down. create takes an instance from DarkPools and restarts its actions. A click spawns a
 * coin at its position and restarts the cycle, and removal from the stage hands it back to the
 * pool.
 */
package com.bradario.catsevo.gameobjects;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.bradario.catsevo.AUtils;
import com.bradario.catsevo.Assets;
import com.bradario.catsevo.DarkPools;
import com.bradario.catsevo.screens.EarthScreen;

public class BalloonActor extends Group {
    Image main;

    private BalloonActor() {
        main = new Image(Assets.ins().getRegion("balloon.png"));
        // With the image untouchable, hits land on the group itself, whose size is set to the
        // image's so its bounds match the picture.
        main.setTouchable(Touchable.disabled);
        addActor(main);
        setSize(main.getPrefWidth(), main.getPrefHeight());
        addClickListener();
    }

    private void init() {
        clearActions();
        // Parks the balloon 200 units left of the screen edge until the first delay elapses.
        setPosition(-200, AUtils.randInt(200, (int) (EarthScreen.getIns().getHeight() - 200)));
        addAction(Actions.forever(Actions.sequence(Actions.delay(AUtils.BALLOON_DELAY),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        float y = AUtils.randInt(200, (int) (EarthScreen.getIns().getHeight() - 200));
                        // Starting at x = -200, moving by width + 200 leaves the balloon's left
                        // edge exactly at the right screen edge after 10 seconds, and a dy of 400
                        // to 800 makes it climb as it goes.
                        float dx = EarthScreen.getIns().getWidth() + 200;
                        float dy = AUtils.randInt(400, 800);
                        setPosition(-200, y);
                        addAction(Actions.moveBy(dx, dy, 10));
                    }
                })
        )));
        // Runs alongside the crossing; each 4-second cycle adds 40 and then subtracts 40, so the
        // bob never drifts.
        addAction(Actions.forever(Actions.sequence(Actions.moveBy(0, 40, 2), Actions.moveBy(0, -40, 2))));

    }

    public static BalloonActor create() {
        BalloonActor actor = DarkPools.obtain(BalloonActor.class);
        actor.init();
        return actor;
    }

    @Override
    public boolean remove() {
        // super.remove is true only when the actor had a parent, so a repeated remove cannot free
        // it to the pool twice.
        boolean result = super.remove();
        if (result)
            DarkPools.free(this);
        return result;
    }

    private void addClickListener() {
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                LevelBuilder levelBuilder = EarthScreen.getIns().getLevelBuilder();
                levelBuilder.generateCoin(1, getX(), getY(), 10000);
                // init clears actions, sending the balloon off-screen to wait another BALLOON_DELAY.
                init();
            }
        });
    }
}

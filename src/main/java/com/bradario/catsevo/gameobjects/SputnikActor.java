/*
 * Runs a pooled, clickable satellite that repeatedly crosses the screen from off its left edge
 * while spinning. The crossing starts at a random height and drifts upward. Clicking it asks the
 * level builder for a large coin reward at the satellite's position. The same click restarts the
 * whole flight through init.
 */
package com.bradario.catsevo.gameobjects;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.bradario.catsevo.AUtils;
import com.bradario.catsevo.Assets;
import com.bradario.catsevo.DarkPools;
import com.bradario.catsevo.screens.EarthScreen;

public class SputnikActor extends Group {
    // fields
    Image main;

    private SputnikActor() {
        main = new Image(Assets.ins().getRegion("sputnik.png"));
        main.setTouchable(Touchable.disabled);
        addActor(main);
        setSize(main.getPrefWidth(), main.getPrefHeight());
        // The origin is set to the centre so the endless rotation spins the satellite in place.
        setOrigin(Align.center);

        addClickListener();
    }

    private void init() {
        // Clearing matters because a click calls init again, and the old forever loops would
        // otherwise stack.
        clearActions();
        // Starts 300 units left of the screen, at a random height at least 200 units inside the
        // top and bottom.
        setPosition(-300, AUtils.randInt(200, (int) (EarthScreen.getIns().getHeight() - 200)));
        addAction(Actions.forever(Actions.sequence(Actions.delay(AUtils.SPUTNIK_DELAY),
                Actions.run(() -> {
                    float startYPosition = AUtils.randInt(200, (int) (EarthScreen.getIns().getHeight() - 200));
                    // Each cycle waits SPUTNIK_DELAY, jumps back to the left, then travels width +
                    // 300 to the right and 400 to 800 upward over 5 seconds.
                    float moveByX = EarthScreen.getIns().getWidth() + 300;
                    float moveByY = AUtils.randInt(400, 800);
                    setPosition(-300, startYPosition);
                    addAction(Actions.moveBy(moveByX, moveByY, 5));
                }))));
        // Turns 1 degree every 0.1 s, about 10 degrees per second.
        addAction(Actions.forever(Actions.rotateBy(1f, 0.1f)));
    }

    public static SputnikActor create() {
        SputnikActor a = DarkPools.obtain(SputnikActor.class);
        a.init();
        return a;
    }

    public void free() {
        DarkPools.free(this);
    }

    @Override
    public boolean remove() {
        boolean remove = super.remove();
        // Pool release happens only when super.remove confirms the actor was attached.
        if (remove) {
            free();
        }
        return remove;
    }

    private void addClickListener() {
        addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Grants a coin for world 2 with power 100000 at the satellite's corner. The
                // following init call then sends it back to the left edge.
                EarthScreen.getIns().getLevelBuilder().generateCoin(2, SputnikActor.this.getX(), SputnikActor.this.getY(), 100000);
                init();
            }
        });
    }
}

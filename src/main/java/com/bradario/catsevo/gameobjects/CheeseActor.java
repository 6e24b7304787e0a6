/*
 * A pooled, draggable cheese that pulses in scale and removes itself on the AutoRemovableActor
 * timer. On release, the level builder's checkIntersectionForCheese is called with it. Removal
 * from the stage returns it to DarkPools.
 */
package com.bradario.catsevo.gameobjects;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.utils.Align;
import com.bradario.catsevo.Assets;
import com.bradario.catsevo.DarkPools;
import com.bradario.catsevo.screens.EarthScreen;

public class CheeseActor extends AutoRemovableActor {
    Image main;

    private CheeseActor() {
        main = new Image(Assets.ins().getRegion("shop_cheese.png"));
        main.setAlign(Align.center);
        addActor(main);
        setSize(main.getPrefWidth(), main.getPrefHeight());
        addDragListener();
        // This first pulse is cleared by init on the first create and added again there.
        addScaleAction();

    }

    private void init() {
        // Drops actions from the previous pooled use before the removal timer and the pulse are
        // added again.
        clearActions();
        addRemoveAction();
        // Resets scale because the pulse may have left the pooled actor mid-squash.
        setScale(1);
        addScaleAction();
    }

    public static CheeseActor create() {
        CheeseActor actor = DarkPools.obtain(CheeseActor.class);
        actor.init();
        return actor;
    }

    public void free() {
        DarkPools.free(this);
    }

    @Override
    public boolean remove() {
        boolean result = super.remove();
        if (result)
            free();
        return result;
    }

    public void addScaleAction() {
        addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.1f, 0.9f, 1),
                Actions.scaleTo(1.0f, 1f, 1))));
    }

    public void addDragListener() {
        CheeseActor cheese = this;
        addListener(new DragListener() {
            @Override
            public void drag(InputEvent event, float x, float y, int pointer) {
                // x and y are local to the cheese, so shifting by them minus half the size brings
                // its centre under the finger. A cheese of size 80×60 touched at (50, 40) moves by
                // (10, 10).
                moveBy(x - getWidth() / 2,
                        y - getHeight() / 2);
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                LevelBuilder levelBuilder = EarthScreen.getIns().getLevelBuilder();
                // The check runs before super.touchUp ends the drag.
                levelBuilder.checkIntersectionForCheese(cheese);
                super.touchUp(event, x, y, pointer, button);
            }
        });
    }
}

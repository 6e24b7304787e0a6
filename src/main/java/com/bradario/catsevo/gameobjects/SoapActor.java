/*
 * Provides a pooled, draggable soap icon. While it is held, the icon stays centred under the
 * pointer. On release it asks the level builder to test it against other objects. The drag
 * listener is attached once, in the constructor. create only clears old actions and starts the
 * inherited removal action.
 */
package com.bradario.catsevo.gameobjects;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.utils.Align;
import com.bradario.catsevo.Assets;
import com.bradario.catsevo.DarkPools;
import com.bradario.catsevo.screens.EarthScreen;

public class SoapActor extends AutoRemovableActor {
    // fields
    Image main;

    private SoapActor() {
        main = new Image(Assets.ins().getRegion("shop_soap.png"));
        main.setOrigin(Align.center);
        addActor(main);
        setSize(main.getPrefWidth(), main.getPrefHeight());

        // The listener is added here rather than in init, so a pooled instance does not gain a
        // duplicate listener on each reuse.
        addDragListener();
    }

    private void init() {
        clearActions();
        // The removal action is inherited from AutoRemovableActor and restarted for every pooled
        // use.
        addRemoveAction();
    }

    public static SoapActor create() {
        SoapActor a = DarkPools.obtain(SoapActor.class);
        a.init();
        return a;
    }

    @Override
    public boolean remove() {
        boolean remove = super.remove();
        // The actor is freed only when it was really detached, which guards against freeing it
        // twice.
        if (remove) {
            DarkPools.free(this);
        }
        return remove;
    }

    public void addDragListener() {
        final SoapActor soap = this;
        addListener(new DragListener() {
            @Override
            public void drag(InputEvent event, float x, float y, int pointer) {
                // x and y are the pointer position in local coordinates, so subtracting half the
                // size centres the soap under the pointer. Example: width 60, pointer at local x
                // 50 gives moveBy 20, and the pointer then sits at local x 30.
                moveBy(x - getWidth() / 2, y - getHeight() / 2);
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // The intersection check runs before super.touchUp ends the drag, so it sees the
                // final drop position.
                EarthScreen.getIns().getLevelBuilder().checkIntersectionForSoap(soap);
                super.touchUp(event, x, y, pointer, button);
            }
        });
    }
}

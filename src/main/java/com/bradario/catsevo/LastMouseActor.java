/*
 * Shows a short burst effect: a pooled group holding one image of a named atlas region, which
 * grows to twenty times its size while fading out over one second and then leaves the group.
 * Instances come from DarkPools through create and go back through remove, and init reuses the
 * same Image and drawable on each use.
 */
package com.bradario.catsevo;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.removeActor;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

public class LastMouseActor extends Group {

    Image img;
    TextureRegionDrawable drw;

    private void init(String region, float x, float y){
        if (drw == null) drw = new TextureRegionDrawable();
        if (img == null) img = new Image();

        clearActions();
        setTouchable(Touchable.disabled);

        // The last animation ended at scale 20 and alpha 0, so both are reset.
        img.setScale(1);
        img.getColor().a = 1;
        TextureRegion tex = Assets.ins().getRegion(region);
        drw.setRegion(tex);
        img.setDrawable(drw);
        // Sized to the region's pixel size with a centred origin, so the image scales out from its
        // middle.
        img.setSize(tex.getRegionWidth(), tex.getRegionHeight());
        img.setOrigin(Align.center);
        img.setPosition(x, y);
        img.setTouchable(Touchable.disabled);
        // removeActor detaches only the image from this group; the group goes back to the pool
        // only when its own remove runs.
        img.addAction(
                sequence(
                        parallel(
                                scaleTo(20, 20, 1),
                                fadeOut(1f)),
                        Actions.removeActor()));

        addActor(img);
    }

    public static LastMouseActor create(String region, float x, float y){
        LastMouseActor actor = create();
        actor.init(region, x, y);

        return actor;
    }

    public static LastMouseActor create(){
        return DarkPools.obtain(LastMouseActor.class);
    }

    @Override
    public boolean remove() {
        // super.remove is true only when the group had a parent, so a repeated remove does not
        // free the group to the pool twice.
        boolean mod = super.remove();
        if (mod) {
            DarkPools.free(this);
        }
        return mod;
    }

    private LastMouseActor() {}
}

/*
 * Plays a short explosion in place of another actor. The target is hidden and a five-frame
 * animation runs centred on it. When the frames finish, the target is shown again and the effect
 * removes itself, which returns it to DarkPools. Instances are built once by the pool and re-armed
 * by create.
 */
package com.bradario.catsevo.gameobjects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.bradario.catsevo.Assets;
import com.bradario.catsevo.DarkPools;
import com.bradario.catsevo.other.AnimatedImage;

public class BoomAnimationActor extends Group {
    private float ANIMATION_SPEED = 0.05f;
    AnimatedImage animImg;
    Actor actor;

    private BoomAnimationActor() {
        setOrigin(Align.center);
        getColor().a = 1;
        TextureRegion[] regions = {
                Assets.ins().getRegion("boom0.png"),
                Assets.ins().getRegion("boom1.png"),
                Assets.ins().getRegion("boom2.png"),
                Assets.ins().getRegion("boom3.png"),
                Assets.ins().getRegion("boom4.png"),
        };

        // Five frames at 0.05 seconds each give a 0.25-second burst.
        Animation animation = new Animation(ANIMATION_SPEED, regions);
        animImg = new AnimatedImage(animation, false);
        addActor(animImg);
        animImg.setPosition(0, 0, Align.center);
        // Counts constructor calls, that is, instances built rather than reused from the pool.
        count++;
    }

    private void init(Actor actor, float delayResident, Color color) {
        actor.setVisible(false);
        animImg.start();
        // Centres the effect on the actor: with this group's size left at zero, an actor at (100,
        // 50) of size 40×20 puts the effect at (120, 60).
        setPosition(actor.getX() - getWidth() / 2 + actor.getWidth() / 2, actor.getY() - getHeight() / 2 + actor.getHeight() / 2);
        this.actor = actor;
        setUserObject("qq");
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (animImg.isFinished()) {
            if (actor != null) {
                actor.setVisible(true);
                // Cleared so a pooled instance keeps no reference to the actor once it is visible
                // again.
                actor = null;
            }
            remove();
        }
    }

    static int count = 0;

    public static BoomAnimationActor create(Actor actor, float delayResident, Color color) {
        BoomAnimationActor boom = DarkPools.obtain(BoomAnimationActor.class);

        boom.init(actor, delayResident, color);
        return boom;
    }

    @Override
    public boolean remove() {
        boolean result = super.remove();
        if (result)
            DarkPools.free(this);
        return result;
    }
}

/*
 * Image whose region is replaced on each act with the current key frame of a libGDX Animation,
 * advanced by the frame delta and optionally looping. start() rewinds the clock to frame 0, and
 * isFinished reports whether the elapsed time has passed the animation's end.
 */
package com.bradario.catsevo.other;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class AnimatedImage extends Image {
    protected Animation animation;
    private float stateTime = 0;
    private boolean loop;

    public AnimatedImage(Animation animation, boolean loop) {
        // Image(TextureRegion) gives this image a TextureRegionDrawable, which is what lets act
        // cast the drawable and swap its region.
        super((TextureRegion) animation.getKeyFrame(0));
        this.loop = loop;
        this.animation = animation;
    }

    @Override
    public void act(float delta) {
        // A finished non-looping animation returns before super.act, so the image keeps its last
        // frame and actions added to it stop running.
        if (animation.isAnimationFinished(stateTime) && !loop) {
            return;
        }

        ((TextureRegionDrawable) getDrawable()).setRegion((TextureRegion) animation.getKeyFrame(stateTime += delta, loop));
        super.act(delta);
    }

    public void start() {
        stateTime = 0;
    }

    public boolean isFinished() {
        return animation.isAnimationFinished(stateTime);
    }
}

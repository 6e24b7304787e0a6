/*
 * A pooled floating label showing coins earned per second: it pops in, drifts up, fades and
 * removes itself, which hands it back to DarkPools. create re-arms it with new text and a new
 * position.
 */
package com.bradario.catsevo.gameobjects;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.bradario.catsevo.AUtils;
import com.bradario.catsevo.DarkPools;
import com.bradario.catsevo.Localizaton;
import com.bradario.catsevo.other.DarkFonts;

public class CoinsPerSecActor extends Group {
    Label lbl;

    private CoinsPerSecActor() {
        lbl = new Label("+", DarkFonts.createLabelStyleBlackHalfAlpha());
        lbl.setTouchable(Touchable.disabled);
        addActor(lbl);
        // Counts constructor calls, that is, instances built rather than reused.
        count++;
        setUserObject("coinsPerSecActor");
    }

    private void init(float earnedPerSec, float x, float y) {
        // The rate is truncated to a whole number, so 12.9 becomes 12 before convertCoins formats
        // it.
        lbl.setText("+" + AUtils.convertCoins((long) earnedPerSec) + " " + Localizaton.get("COINS_SEC"));
        clearActions();
        addPerSecAction();
        // Placed after the text is set, lowered by a quarter of the label's height.
        setPosition(x, y - getHeight() / 4.0f);
    }

    static int count = 0;

    public static CoinsPerSecActor create(float earnedPerSec, float x, float y) {
        CoinsPerSecActor actor = DarkPools.obtain(CoinsPerSecActor.class);
        actor.init(earnedPerSec, x, y);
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

    @Override
    public float getWidth() {
        return lbl.getWidth();
    }

    @Override
    public float getHeight() {
        return lbl.getHeight();
    }


    public void addPerSecAction() {
        // Starts from zero scale and full alpha, since a pooled instance ends faded. The sequence
        // lasts 2.1 s: a 0.3 s pop, a 1.5 s rise of 100 units and a 0.3 s fade.
        setScale(0, 0);
        getColor().a = 1;
        addAction(Actions.sequence(Actions.scaleTo(1.0f, 1.0f, 0.3f), Actions.moveBy(0, 100, 1.5f), Actions.fadeOut(0.3f), Actions.removeActor()));
    }
}

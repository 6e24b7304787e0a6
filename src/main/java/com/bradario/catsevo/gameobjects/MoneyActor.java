/*
 * Shows a pooled, non-touchable coin popup that carries a formatted amount label. create takes an
 * instance from DarkPools and init reapplies the region, the text, the size and the position. It
 * then starts a timed sequence that grows the actor, floats it up, fades it out and detaches it.
 * That detach goes through the overridden remove, which hands the actor back to the pool.
 */
package com.bradario.catsevo.gameobjects;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.bradario.catsevo.AUtils;
import com.bradario.catsevo.Assets;
import com.bradario.catsevo.DarkPools;
import com.bradario.catsevo.other.DarkFonts;

/**
 * Pooled instances keep their children, so the image and label are built once here and only
 * restyled in init.
 */
public class MoneyActor extends Group {
    // fields
    Image main = new Image(Assets.ins().getRegion("game_coin.png"));
    /**
     * Reused drawable whose region init swaps, so a pooled actor can show a different texture each
     * time it is created.
     */
    TextureRegionDrawable drw = new TextureRegionDrawable();
    Label lbl;


    private MoneyActor() {
        main.setPosition(0, -main.getHeight() / 2);

        lbl = new Label("", DarkFonts.createLabelStyleBlackHalfAlpha());
        // The label is placed 80 units right of the icon and centred vertically on the group's y,
        // like the image.
        lbl.setPosition(80, -lbl.getHeight() / 2);
        lbl.setTouchable(Touchable.disabled);

        addActor(main);
        addActor(lbl);

        setUserObject("moneyActor");
        setSize(main.getWidth(), main.getHeight());
    }

    private void init(String regionName, int number, float x, float y) {
        lbl.setText(AUtils.convertCoins(number));
        TextureRegion tr = Assets.ins().getRegion(regionName);
        drw.setRegion(tr);
        main.setDrawable(drw);
        main.setSize(tr.getRegionWidth(), tr.getRegionHeight());
        setSize(main.getWidth(), main.getHeight());
        // Actions left from an earlier use of a pooled instance are cleared before the new
        // animation starts.
        clearActions();
        setTouchable(Touchable.disabled);
        setPosition(x, y);
        addMoneyAction();
    }

    public static MoneyActor create(String regionName, int number, float x, float y) {
        MoneyActor a = DarkPools.obtain(MoneyActor.class);
        a.init(regionName, number, x, y);
        return a;
    }

    @Override
    public boolean remove() {
        boolean result = super.remove();
        // super.remove returns true only when the actor had a parent, so a second remove call does
        // not free it twice.
        if (result) {
            DarkPools.free(this);
        }
        return result;
    }

    public void addMoneyAction() {
        // Scale and alpha are reset because the last run ended fully faded out. The sequence takes
        // 0.3 + 1.5 + 0.3 = 2.1 seconds, rising 100 units before removeActor triggers the pooled
        // remove.
        setScale(0.0f, 0.0f);
        getColor().a = 1.0f;

        addAction(Actions.sequence(
                Actions.scaleTo(1.0f, 1.0f, 0.3f),
                Actions.moveBy(0, 100, 1.5f),
                Actions.fadeOut(0.3f),
                Actions.removeActor()
        ));
    }
}

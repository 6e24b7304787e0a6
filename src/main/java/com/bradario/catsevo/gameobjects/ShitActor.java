/*
 * Drops a short-lived bronze, silver or gold piece next to an EarthMouse. Once the piece has faded
 * it either asks the level builder for a coin or runs an external callback. Instances come from
 * DarkPools, and each factory reapplies the texture, the colour, the actions and the position. The
 * animation ends in removeActor, whose overridden remove returns the actor to the pool. Each actor
 * owns one GenerateCoinRunnable, and that runnable is re-armed with the mouse and power on every
 * use.
 */
package com.bradario.catsevo.gameobjects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.bradario.catsevo.AUtils;
import com.bradario.catsevo.Assets;
import com.bradario.catsevo.DarkPools;
import com.bradario.catsevo.screens.EarthScreen;

public class ShitActor extends Group {

    // fields
    Runnable externalRunnable;
    /**
     * One runnable per actor, reused across pool cycles instead of allocating one per animation.
     */
    GenerateCoinRunnable generateCoinRunnable = new GenerateCoinRunnable();
    Image main = new Image(Assets.ins().getRegion("game_piece.png"));
    TextureRegionDrawable drw = new TextureRegionDrawable();

    private ShitActor() {
        main.setTouchable(Touchable.disabled);
        addActor(main);
    }

    /**
     * This normal variant places the piece beside the mouse and leaves touchability as it is.
     */
    public static ShitActor createWithCoin(EarthMouse mouse, int power, int type) {
        ShitActor ret = createInstance();
        ret.initNormal(mouse, power, type);
        return ret;
    }

    /**
     * This variant scatters the piece around the mouse centre and makes it ignore input.
     */
    public static ShitActor createWithCoinDivinity(EarthMouse mouse, int power, int type) {
        ShitActor ret = createInstance();
        ret.initDivinity(mouse, power, type);
        ret.setTouchable(Touchable.disabled);
        return ret;
    }

    /**
     * Bronze falls through both later checks, so the bronze region stays selected; silver and gold
     * overwrite tr. The colour is reset to opaque white because the previous fadeOut left alpha at
     * zero.
     */
    private void initBase(int type) {
        TextureRegion tr = null;
        if (type == AUtils.SHIT_BRONZE) {
            tr = Assets.ins().getRegion("game_piece.png");
        }
        if (type == AUtils.SHIT_SILVER) {
            tr = Assets.ins().getRegion("game_piece_silver.png");
        } else if (type == AUtils.SHIT_GOLD) {
            tr = Assets.ins().getRegion("game_piece_gold.png");
        }
        drw.setRegion(tr);
        main.setDrawable(drw);
        main.setSize(tr.getRegionWidth(), tr.getRegionHeight());
        setColor(Color.WHITE);
    }

    public void initNormal(EarthMouse mouse, int power, int type) {
        initBase(type);
        clearActions();

        addKakAction(mouse, power);

        // The offsets jitter the drop point by roughly ten units either way. The base point is the
        // mouse's right edge, or its left x when the mouse is flipped.
        int offsetX = AUtils.randInt(-10, 10);
        int offsetY = AUtils.randInt(-10, 10);
        if (!mouse.isFlipped()) {
            setPosition(mouse.getX() + mouse.getWidth() + offsetX, mouse.getY() + offsetY);
        } else {
            setPosition(mouse.getX() + offsetX, mouse.getY() + offsetY);
        }
    }

    public void initDivinity(EarthMouse mouse, int power, int type) {
        initBase(type);
        clearActions();

        addKakAction(mouse, power);

        // The spread scales with mouse height. For a height of 100 both offsets fall between -50
        // and 50 around the mouse centre.
        int offsetX = AUtils.randInt(-(int) (mouse.getHeight() / 2), (int) (mouse.getHeight() / 2));
        int offsetY = AUtils.randInt(-(int) (mouse.getHeight() / 2), (int) (mouse.getHeight() / 2));

        setPosition(mouse.getX() + mouse.getWidth() / 2 + offsetX, mouse.getY() + mouse.getHeight() / 2 + offsetY);
    }

    private static ShitActor createInstance() {
        return DarkPools.obtain(ShitActor.class);
    }

    public void free() {
        DarkPools.free(this);
    }

    @Override
    public boolean remove() {
        boolean remove = super.remove();
        if (remove)
            free();
        return remove;
    }

    public void addKakAction(EarthMouse mouse, int power) {
        // Waits 1 s, fades over 0.5 s, spawns the coin at the piece's current position, then
        // detaches. Coin generation therefore happens after the fade and before pool release.
        addAction(Actions.sequence(Actions.delay(1.0f), Actions.fadeOut(0.5f), Actions.run(generateCoinRunnable.init(this, mouse, power)), Actions.removeActor()));
    }

    /**
     * This variant spawns no coin itself; it runs externalRunnable only if one has been assigned.
     */
    public void addKakActionMars() {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                if (externalRunnable != null) externalRunnable.run();
            }
        };
        addAction(Actions.sequence(Actions.delay(1.0f), Actions.fadeOut(0.5f), Actions.run(run), Actions.removeActor()));
    }


    public class GenerateCoinRunnable implements Runnable {
        ShitActor kak;
        EarthMouse mouse;
        int power;

        /**
         * Returns this so the call can be passed straight into Actions.run.
         */
        public GenerateCoinRunnable init(ShitActor kak, EarthMouse mouse, int power) {
            this.kak = kak;
            this.mouse = mouse;
            this.power = power;
            return this;
        }

        @Override
        public void run() {
            // The world number is derived from the mouse type, and the coin appears at the piece's
            // own coordinates.
            EarthScreen.getIns().getLevelBuilder().generateCoin(AUtils.getWorldNumFromMouseType(mouse.getType()),
                    kak.getX(), kak.getY(), power);
        }
    }


}

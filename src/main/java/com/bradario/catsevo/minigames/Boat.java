/*
 * Models a minigame tile that shows a boat alone, a boat with a coin, a boat with a clock, or
 * nothing, meaning water. create takes an instance from DarkPools, init builds the images on first
 * use and resets the state to BOAT, and the instance is then positioned. setState switches child
 * visibility, and the predicates read the stored state.
 */
package com.bradario.catsevo.minigames;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pools;
import com.bradario.catsevo.Assets;
import com.bradario.catsevo.DarkPools;

public class Boat extends Group {
    // fields
    public Image boatImage;
    Image clockImage;
    Image coinImage;
    /**
     * The visible images per state are: BOAT shows the boat only; COIN and CLOCK add their icon on
     * top of the boat; WATER hides everything.
     */
    public enum BoatState {BOAT, WATER, COIN, CLOCK}
    ;

    /**
     * This value is what the is* predicates test. Only setState updates it, so visibility and
     * state stay in step.
     */
    BoatState state = BoatState.BOAT;

    public void init() {
        // Images are created only on the first init. A pooled boat that is reused already holds
        // its children, so this block is skipped.
        if (boatImage == null) {
            boatImage = new Image(Assets.ins().getRegion("boat"));
            coinImage = new Image(Assets.ins().getRegion("game_coin"));
            clockImage = new Image(Assets.ins().getRegion("rainbow_clock"));
            // Only the width is taken from the boat image; the group's height is left at zero.
            setSize(boatImage.getWidth(), 0);
            addActor(boatImage);
            addActor(coinImage);
            addActor(clockImage);

            boatImage.setPosition(getX(Align.center), 0, Align.center);
            // The coin and the clock share one spot, centred on the boat's top edge. setState
            // never shows both at once.
            coinImage.setPosition(getX(Align.center), boatImage.getY(Align.top), Align.center);
            clockImage.setPosition(getX(Align.center), boatImage.getY(Align.top), Align.center);

        }
        // Every init, first or pooled, resets the boat to the plain boat state.
        setState(BoatState.BOAT);
    }

    public void setState(BoatState state) {
        if (state == BoatState.BOAT) {
            boatImage.setVisible(true);
            coinImage.setVisible(false);
            clockImage.setVisible(false);
        } else if (state == BoatState.COIN) {
            boatImage.setVisible(true);
            coinImage.setVisible(true);
            clockImage.setVisible(false);
        } else if (state == BoatState.WATER) {
            boatImage.setVisible(false);
            clockImage.setVisible(false);
            coinImage.setVisible(false);
        } else if (state == BoatState.CLOCK) {
            boatImage.setVisible(true);
            clockImage.setVisible(true);
            coinImage.setVisible(false);
        }
        this.state = state;
    }

    public BoatState getState() {
        return state;
    }

    public boolean isWater() {
        return state == BoatState.WATER;
    }

    public boolean isBoat() {
        return state == BoatState.BOAT;
    }

    public boolean isCoin() {
        return state == BoatState.COIN;
    }

    public boolean isClock() {
        return state == BoatState.CLOCK;
    }

    public static Boat create(float x, float y, int align) {
        Boat boat = DarkPools.obtain(Boat.class);
        boat.init();
        // The align argument chooses which point of the boat lands on (x, y). For example,
        // Align.center centres it there.
        boat.setPosition(x, y, align);
        return boat;
    }

    @Override
    public boolean remove() {
        Pools.free(this);
        return super.remove();
    }

}

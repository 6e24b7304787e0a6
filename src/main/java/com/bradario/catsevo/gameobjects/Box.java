/*
 * A pooled gift box that drops onto the field, hops in place forever and opens when clicked. Its
 * userObject acts as a flag, set by run actions inside the movement sequences: "fall" while the
 * box is airborne or has not yet landed, null while it rests. Opening takes the box off the
 * screen's first box list and off the stage, which returns it to DarkPools. It then spawns an
 * entity, an explosion effect and sometimes a gem, and updates achievements and sound.
 */
package com.bradario.catsevo.gameobjects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.bradario.catsevo.AUtils;
import com.bradario.catsevo.Assets;
import com.bradario.catsevo.DarkPools;
import com.bradario.catsevo.RoomsHolder;
import com.bradario.catsevo.Sounds;
import com.bradario.catsevo.screens.EarthScreen;
import com.bradario.catsevo.systems.AchievsSystem;
import com.bradario.catsevo.systems.TutorialSystem;

public class Box extends Group {
    static float DELAY_FOR_BOX_JUMPING_START = AUtils.randInt(20, 30) / 10.0f;
    /**
     * One shared runnable that always writes null. The jumping action builds a separate one for
     * "fall", because calling init on this instance again would change the value seen by every
     * action already holding it.
     */
    BoxSetUserObject boxSetUserObject = new BoxSetUserObject();
    BoxClickListener boxClickListener = new BoxClickListener();
    Image main;

    private Box() {
        main = new Image(Assets.ins().getRegion("game_box.png"));
        main.setOrigin(Align.center);
        addActor(main);
    }

    public void init() {
        // Only actions are reset on reuse; position, userObject and listeners stay as the previous
        // use left them.
        clearActions();
    }

    public static Box create() {
        Box box = DarkPools.obtain(Box.class);
        box.init();
        return box;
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

    public void addBoxJumpingAction() {
        addAction(getJumpingAction());
    }

    public Action getFallingAction(Vector2 pos) {
        // Waits a random 0 to 2 seconds, slides to pos in 0.5 s, then marks the box as landed.
        return Actions.sequence(Actions.delay(AUtils.randFloat(0, 2)),
                Actions.moveTo(pos.x, pos.y, 0.5f),
                Actions.run(boxSetUserObject.init(this, null)));
    }

    public Action getJumpingAction() {
        // One cycle is a 0.4 s squash, a 1 s hop of 40 units flagged "fall", another 0.4 s squash,
        // then a rest of 2.0 to 3.0 s. That rest is drawn once here, so every cycle of this action
        // rests for the same time.
        return Actions.sequence(Actions.forever(Actions.sequence(
                Actions.scaleTo(1.3f, 0.7f, 0.2f),
                Actions.scaleTo(1, 1, 0.2f),
                Actions.run(new BoxSetUserObject().init(this, "fall")),
                Actions.moveBy(0, 40, 0.5f),
                Actions.moveBy(0, -40, 0.5f),
                Actions.run(boxSetUserObject.init(this, null)),
                Actions.scaleTo(1.1f, 0.9f, 0.2f),
                Actions.scaleTo(1, 1, 0.2f),
                Actions.delay(AUtils.randInt(20, 30) / 10.0f)
        )));
    }

    public void addBoxListener() {
        addListener(boxClickListener.init(this));
    }

    /**
     * Starts heightPlane below pos and moves to pos after delay plus 0..2 s, then hops forever;
     * userObject stays "fall" until the landing run action replaces it.
     */
    public void setFallAndJumpMode(Vector2 pos, float heightPlane, float delay) {
        setPosition(pos.x, pos.y - heightPlane);
        Action fallingAction = getFallingAction(pos);
        Action jumpingAction = getJumpingAction();
        setUserObject("fall");
        addAction(Actions.sequence(Actions.delay(delay), fallingAction, jumpingAction));
        addBoxListener();
    }


    public void setWithoutFallAndJump(Vector2 pos) {
        setPosition(pos.x, pos.y);
        setUserObject("fall");
        // Unlike setFallAndJumpMode, the box starts in place, yet it stays flagged "fall" until
        // its first hop lands.
        addAction(Actions.sequence(Actions.delay(AUtils.randFloat(0, 2)), getJumpingAction()));
        addBoxListener();
    }

    public void setFallAndJumpMode(Vector2 pos, float heightPlane) {
        setFallAndJumpMode(pos, heightPlane, 0);
    }

    public void setJumpMode(float x, float y) {
        setPosition(x, y);
        // Clears first so only one hop loop runs; this path adds no click listener and leaves
        // userObject as it is.
        clearActions();
        addBoxJumpingAction();
    }

    public void openBox() {
        LevelBuilder levelBuilder = EarthScreen.getIns().getLevelBuilder();
        // The box leaves the list before remove(), which may hand it back to the pool; the entity
        // still takes its last coordinates.
        EarthScreen.getIns().getBoxes(0).removeValue(this, true);
        this.remove();
        Actor entity = levelBuilder.generateEntityFromBox();
        entity.setPosition(this.getX(), this.getY());
        RoomsHolder.ins.addActorToFirstRoom(entity);
        if (!TutorialSystem.isCompleted(TutorialSystem.TYPE.EVO_MICE) && entity instanceof EarthMouse) {
            TutorialSystem.addMouseForEvoMice((EarthMouse) entity);
        }
        levelBuilder.generateBoom(entity, Color.MAROON);
        // A gem drops only when the roll from 0 to GEM_BOX_CHANCE equals 2, so raising the
        // constant makes gems rarer.
        if (AUtils.randInt(0, AUtils.GEM_BOX_CHANCE) == 2)
            levelBuilder.generateGem(getX(), getY(), 1);
        AchievsSystem.getIns().incOpenBox();
        Sounds.ins().playBoxOpen();
    }

    public class BoxClickListener extends ClickListener {

        Box box;

        public BoxClickListener init(Box box) {
            this.box = box;
            return this;
        }

        @Override
        public void clicked(InputEvent event, float x, float y) {
            // Calls openBox on the enclosing box, the same one that was passed to init.
            openBox();
        }
    }

    public class BoxSetUserObject implements Runnable {
        Box box;
        String value;

        public BoxSetUserObject init(Box box, String value) {
            this.box = box;
            this.value = value;
            return this;
        }

        @Override
        public void run() {
            box.setUserObject(value);
        }
    }
}

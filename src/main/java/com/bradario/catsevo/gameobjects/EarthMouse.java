/*
 * A pooled scene2d group for one mouse that wanders, drops shit and can be dragged and tinted for
 * magnet, soap or evolution states. init(typeId) builds the sprite and its flipped twin, and
 * reinit loads per-type stats from AUtils and installs the repeating move-then-scatter action loop
 * plus the drag listener. act freezes everything for mice of other worlds, counts down a pause,
 * and ends soap mode when its timer runs out. The runnables are reused across loop iterations and
 * hold a back-reference to this mouse. Dragging suspends the loop, and release puts back whichever
 * loop matches the soap state.
 */
package com.bradario.catsevo.gameobjects;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.bradario.catsevo.AUtils;
import com.bradario.catsevo.Assets;
import com.bradario.catsevo.Const;
import com.bradario.catsevo.DarkPools;
import com.bradario.catsevo.Sounds;
import com.bradario.catsevo.other.Pair;
import com.bradario.catsevo.screens.EarthScreen;
import com.bradario.catsevo.systems.AchievsSystem;
import com.bradario.catsevo.systems.ShopSystem;

/**
 * Mouse can move on the ground, drop shit and evolve.
 */
public class EarthMouse extends Group {
    //animations settings
    static float MOVE_AND_SCATTING_SOAP_DELAY = 0.1f;
    /**
     * Holds a copy of the texture region flipped horizontally; setFlip swaps it into main.
     */
    Drawable flipMain;
    Image main;
    Drawable normalMain;
    /**
     * Loaded from AUtils.MOUSE_PRODUCTIVITY by type in reinit.
     */
    float productivity;
    States state;
    boolean isFlipped = false;
    boolean isScatting = false;
    /**
     * Piece counts per drop, indexed by shit type: x for the default type, y for silver, z for
     * gold; generateShit truncates them to int.
     */
    Vector3 shit_values = new Vector3(1, 1, 1);
    /**
     * Set by the drag listener between touchDown and touchUp; setNormalMode reads it to avoid
     * restarting the loop while held.
     */
    private boolean inUse = false;
    //pause for move and scatting actions
    float actionsPause = 0;
    //soap effect
    float actionSoap = 0;
    boolean isSoapActive = false;
    int typeId = 0;
    /**
     * The listener and runnables are created once per instance and re-pointed at this mouse by
     * their init methods.
     */
    MouseDragListener mouseDragListener = new MouseDragListener().init(this);
    MoveRunnable moveRunnable = new MoveRunnable().init(this, 1);
    KakRunnable kakRunnable = new KakRunnable().init(this, 1);
    /**
     * Divisor 5 makes the squash animation five times faster, for the soap loop.
     */
    KakRunnable kakRunnableSoap = new KakRunnable().init(this, 5);
    OffScattingRunnable offScattingRunnable = new OffScattingRunnable();
    private boolean canActWhenNotVisible = false;
    /**
     * Created once per instance; init re-adds it after clearChildren, so a reused mouse keeps the
     * same alarm image.
     */
    private Image alarm = new Image(Assets.ins().getRegion("mouse_shop_alarm.png"));

    public boolean equalsType(EarthMouse em) {
        return typeId == em.typeId;
    }

    @Override
    public String toString() {
        return "EarthMouse{" +
                "state=" + state +
                ", isFlipped=" + isFlipped +
                ", isScatting=" + isScatting +
                ", main=" + main +
                ", flipMain=" + flipMain +
                ", normalMain=" + normalMain +
                ", shit_values=" + shit_values +
                ", inUse=" + inUse +
                ", actionsPause=" + actionsPause +
                ", actionSoap=" + actionSoap +
                ", isSoapActive=" + isSoapActive +
                ", typeId=" + typeId +
                ", productivity=" + productivity +
                ", mouseDragListener=" + mouseDragListener +
                ", moveRunnable=" + moveRunnable +
                ", kakRunnable=" + kakRunnable +
                ", kakRunnableSoap=" + kakRunnableSoap +
                ", offScattingRunnable=" + offScattingRunnable +
                ", canActWhenNotVisible=" + canActWhenNotVisible +
                '}';
    }

    /**
     * Mice of type 18 and above cannot be dragged; see MouseDragListener.drag.
     */
    public boolean isDivinity() {
        return getType() >= 18;
    }

    /**
     * Sets up a freshly obtained or reused instance; clearChildren drops the previous sprite and
     * alarm before new ones are added.
     */
    public void init(int typeId) {
        this.typeId = typeId;
        reinit();

        clearChildren();

        TextureRegion tr = Assets.ins().getRegion("game_mouse" + typeId);

        // Main's origin is its bottom, so the scatting squash in KakRunnable shrinks toward the
        // ground rather than the center.
        main = new Image(tr);
        addActor(main);
        main.setOrigin(Align.bottom);

        setSize(main.getWidth(), main.getHeight());
        setOrigin(Align.center);

        // Each drawable gets its own region copy because flip mutates the region; flipping tr
        // directly would also flip the shared atlas region and the normal drawable.
        TextureRegion trCopy = new TextureRegion(tr);
        normalMain = new Image(trCopy).getDrawable();
        trCopy = new TextureRegion(tr);
        trCopy.flip(true, false);
        flipMain = new Image(trCopy).getDrawable();

        addActor(alarm);
        alarm.setPosition(main.getWidth() / 2, main.getHeight() / 2, Align.center);
        alarm.setVisible(false);
    }

    /**
     * re initialize all variables for objects size and animations.
     */
    public void reinit() {
        // Increments the per-type mouse counter on every call, including every reuse of a pooled
        // instance through init.
        shit_values.set(AUtils.MOUSE_SHIT.get(typeId));
        productivity = AUtils.MOUSE_PRODUCTIVITY.get(typeId);

        AUtils.incMouseCount(typeId, 1);

        // Clearing before adding prevents a reused instance from running two loops or two drag
        // listeners at once.
        clearActions();
        clearListeners();
        addMoveAndScattingActions();
        addDragListener();

        state = States.NONE;
        setNormalMode();
        setScale(1f);
        setRotation(0);
        setColor(Color.WHITE);
    }

    public void setCanActWhenNotVisible(boolean canActWhenNotVisible) {
        this.canActWhenNotVisible = canActWhenNotVisible;
    }

    public static EarthMouse createInstance(int typeId) {
        // Instances come from DarkPools, and remove() returns them there, so every field must be
        // reset in init/reinit.
        EarthMouse em = DarkPools.obtain(EarthMouse.class);
        em.init(typeId);
        return em;
    }

    public void free() {
        DarkPools.free(this);
    }

    @Override
    public boolean remove() {
        // The instance is returned to the pool only when it was actually detached from a parent.
        boolean result = super.remove();

        if (result) {
            free();
        }

        return result;
    }

    @Override
    public void act(float delta) {
        // Mice whose world number differs from the current world skip act entirely, so their
        // actions and timers freeze, unless canActWhenNotVisible is set.
        if (getWorldNumber() != EarthScreen.getIns().getWorldManager().getCurWorld().getNum() && !canActWhenNotVisible) {
            //we don't work with other world's mice
            return;
        }

        // While a pause is pending, super.act is skipped, so queued move and scatting actions do
        // not advance.
        if (actionsPause > 0) {
            actionsPause -= delta;
            return;
        }

        // actionSoap counts down the soap duration; once it reaches zero, setNormalMode runs each
        // frame but does nothing unless soap is still active.
        if (actionSoap > 0) {
            actionSoap -= delta;
        } else {
            setNormalMode();
        }

        super.act(delta);
    }

    /**
     * Sets drawable for main image. Flipped drawable in this case.
     */
    public void setFlip(boolean b) {
        main.setDrawable(b ? flipMain : normalMain);
        isFlipped = b;
    }

    /**
     * @return true if image is flipped.
     */
    public boolean isFlipped() {
        return isFlipped;
    }

    public void setScatting(boolean b) {
        isScatting = b;
    }

    /**
     * @return return true if mice are scattering.
     */
    public boolean isScatting() {
        return isScatting;
    }

    public float getProductivity() {
        return productivity;
    }

    /**
     * @return int type of current mouse [Mouse id]
     */
    public int getType() {
        return typeId;
    }

    public void addMoveAndScattingActions() {
        // Loop: wait, start a move, wait again, then scatter once; the move is itself an action
        // added by MoveRunnable and runs alongside the loop.
        addAction(forever(sequence(delay(Const.MOUSE_MOVE_AND_SCATTING_NORMAL_DELAY), sequence(run(moveRunnable), delay(Const.MOUSE_MOVE_AND_SCATTING_NORMAL_DELAY)), run(kakRunnable))));
    }

    public void addScattingActionsSoap() {
        // Soap loop scatters every 0.1 s, with no movement.
        addAction(forever(sequence(run(kakRunnableSoap), delay(MOVE_AND_SCATTING_SOAP_DELAY))));
    }

    /**
     * adds simple animation of scattering.
     */
    public void addScatting() {
        // Re-inits kakRunnable with divisor 1, so a one-off scatter always uses normal speed.
        addAction(run(kakRunnable.init(this, 1)));
    }

    public void addDragListener() {
        addListener(mouseDragListener.init(this));
    }

    /**
     * Each mouse always generate shit. Random type is generated by chances.
     * After that creating corresponding amount of ground shits.
     */
    public void generateShit() {
        // Type is drawn with weights 80, 10 and 5; for example a silver draw with shit_values (1,
        // 2.7, 4) yields (int) 2.7 = 2 pieces handed to the level builder.
        int type = AUtils.genRandomTypeWithChances(new int[]{80, 10, 5});
        int shitCount = (int) shit_values.x;
        if (type == AUtils.SHIT_SILVER) {
            shitCount = (int) shit_values.y;
        } else if (type == AUtils.SHIT_GOLD) {
            shitCount = (int) shit_values.z;
        }
        EarthScreen.getIns().getLevelBuilder().generateShit(this, shitCount, type);
    }

    public void setPauseDelayForActions(float pause) {
        this.actionsPause = pause;
    }

    /**
     * This defines the actions mouse when soap is on
     */
    public void setSoapMode() {
        // The guard means repeated calls while soap is active neither restart the loop nor extend
        // the timer.
        if (!isSoapActive) {
            clearActions();
            main.clearActions();

            addScattingActionsSoap();
            isSoapActive = true;
            // Soap duration in seconds comes from the current shop upgrade level and is counted
            // down in act.
            actionSoap = ShopSystem.getIns().getCurValue(ShopSystem.SOAP);
            main.setColor(Color.valueOf("E2687C"));
        }
    }

    /**
     * This defines the actions mouse when soap turns off.
     */
    public void setNormalMode() {
        if (isSoapActive) {
            clearActions();
            main.clearActions();

            // A held mouse gets its loop back on release.
            if (!inUse) addMoveAndScattingActions();
            isSoapActive = false;
            actionSoap = 0;
            main.setColor(Color.WHITE);
        }
    }

    public boolean inUse() {
        return inUse;
    }

    public boolean isSoap() {
        return isSoapActive;
    }

    public int getWorldNumber() {
        // The world is derived from the type id through AUtils, not stored per instance.
        return AUtils.getWorldNumFromMouseType(getType());
    }

    public boolean isEvolutionProcess() {
        return state == States.EVOLUTION;
    }

    public boolean isMagnetProcess() {
        return state == States.MAGNET;
    }

    public void setEvolutionProcess() {
        state = States.EVOLUTION;
    }

    public void setMagnetProcess() {
        state = States.MAGNET;
        // Magnet tints the whole group blue; resetState restores white along with the NONE state.
        setColor(Color.BLUE);
    }

    public void resetState() {
        state = States.NONE;
        setColor(Color.WHITE);
    }

    public void showAlarm() {
        alarm.setVisible(true);
    }

    /**
     * States are mutually exclusive, so setting magnet replaces evolution and vice versa.
     */
    enum States {NONE, MAGNET, EVOLUTION}

    public static class MouseDragListener extends DragListener {
        EarthMouse mouse;

        public MouseDragListener init(EarthMouse mouse) {
            this.mouse = mouse;
            return this;
        }

        @Override
        public void drag(InputEvent event, float x, float y, int pointer) {
            // x and y are in the mouse's local coordinates, so this moves the mouse's center onto
            // the pointer; for example width 40 and x = 30 moves it 10 to the right.
            if (!mouse.isDivinity()) {
                mouse.moveBy(x - mouse.getWidth() / 2, y - mouse.getHeight() / 2);
            }
        }

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            AchievsSystem.getIns().incTapCnt();
            // Stopping all actions halts the wander loop and any move in progress while the mouse
            // is held.
            mouse.clearActions();
            mouse.inUse = true;
            return super.touchDown(event, x, y, pointer, button);
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            mouse.inUse = false;
            // The level builder's evolution check runs only when the mouse is in neither state; a
            // scatter is added only when that check returns false.
            if (!mouse.isEvolutionProcess() && !mouse.isMagnetProcess() &&
                    !EarthScreen.getIns().getLevelBuilder().checkEvolutionAll(mouse)) {
                mouse.addAction(run(mouse.kakRunnable));
            }
            // Restores the loop cleared in touchDown, choosing soap or normal to match the current
            // mode.
            if (mouse.isSoap()) {
                mouse.addScattingActionsSoap();
            } else {
                mouse.addMoveAndScattingActions();
            }
            Sounds.ins().playMouseFalling();
            super.touchUp(event, x, y, pointer, button);
            mouse.alarm.setVisible(false);
        }
    }

    public class MoveRunnable implements Runnable {
        EarthMouse mouse;
        float divisor;

        public MoveRunnable init(EarthMouse target, float divisor) {
            this.mouse = target;
            this.divisor = divisor;
            return this;
        }

        @Override
        public void run() {
            // Offset is up to 100 units per axis, multiplied by AUtils.randDir1D.
            float valueX = MathUtils.random(0f, 100f) * AUtils.randDir1D();
            float valueY = MathUtils.random(0f, 100f) * AUtils.randDir1D();

            Pair<Vector2, Vector2> limitRect = AUtils.getLimitRectForObj(mouse);

            // A positive x offset shows the flipped drawable.
            mouse.setFlip(valueX > 0f);

            float xTo = mouse.getX(Align.center) + valueX;
            float yTo = mouse.getY(Align.center) + valueY;

            // limitRect.first holds the x min and max and second the y min and max; for example
            // center x 300 plus an offset of -80 gives 220 before clamping.
            xTo = MathUtils.clamp(xTo, limitRect.first.x, limitRect.first.y);
            yTo = MathUtils.clamp(yTo, limitRect.second.x, limitRect.second.y);

            // With divisor 1 the move lasts 0.75 s.
            mouse.addAction(Actions.moveToAligned(xTo, yTo, Align.center, 0.75f / divisor));
        }
    }

    public class KakRunnable implements Runnable {
        EarthMouse mouse;
        float divisor;

        public KakRunnable init(EarthMouse target, float divisor) {
            this.mouse = target;
            this.divisor = divisor;
            return this;
        }

        @Override
        public void run() {
            // The isScatting flag blocks a new squash and drop until an OffScattingRunnable clears
            // it.
            if (!isScatting) {
                mouse.setScatting(true);
                // Squash to 1.2× width and 0.7 height, then back; each step lasts 0.1 / divisor
                // seconds, so 0.1 s normally and 0.02 s in soap mode.
                mouse.main.addAction(sequence(scaleTo(getScaleX() * 1.2f, 0.7f, 0.1f / divisor), scaleTo(getScaleX(), 1.0f, 0.1f / divisor)));

                //depends on Soap
                for (int i = 0; i < divisor; ++i) {
                    mouse.main.addAction(Actions.run(offScattingRunnable.init(mouse)));
                }

                mouse.generateShit();
            }
        }
    }

    public class OffScattingRunnable implements Runnable {
        EarthMouse mouse;

        public OffScattingRunnable init(EarthMouse target) {
            this.mouse = target;
            return this;
        }

        @Override
        public void run() {
            // Clears the flag so the next KakRunnable run can scatter again.
            mouse.setScatting(false);
        }
    }


}

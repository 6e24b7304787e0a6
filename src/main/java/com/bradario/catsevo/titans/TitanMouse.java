/*
 * A pooled, draggable scene2d actor for one titan mouse: init loads the item's texture into a
 * normal and a mirrored drawable, adds a level label and an endless idle loop, and sets its
 * position to the screen centre. The idle loop waits 2 s, runs MoveRunnable five times 2 s apart
 * to hop to a random clamped spot with a stretch, then runs KakRunnable's squash. Touching the
 * mouse stops all of its actions; releasing it squashes it, restarts the loop and plays a falling
 * sound. Instances come from DarkPools through create and go back to the pool when remove
 * succeeds, so init clears the children, actions, listeners, rotation, scale and colour left from
 * the previous use.
 */
package com.bradario.catsevo.titans;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.bradario.catsevo.AUtils;
import com.bradario.catsevo.Assets;
import com.bradario.catsevo.DarkPools;
import com.bradario.catsevo.Sounds;
import com.bradario.catsevo.other.DarkFonts;

public class TitanMouse extends Group {
    private Drawable flipMain;
    /**
     * The listener and both runnables are built once per instance and kept across pool cycles;
     * init and reInitActionsAndListener only re-point the listener at this mouse.
     */
    MouseDragListener mouseDragListener = new MouseDragListener().init(this);
    /**
     * A divisor of 1 leaves the durations as written; 2 would make every hop and stretch twice as
     * fast.
     */
    MoveRunnable moveRunnable = new MoveRunnable().init(this, 1);
    KakRunnable kakRunnable = new KakRunnable().init(this, 1);
    private Image main;
    private Drawable normalMain;
    boolean isFlipped = false;
    private int type;

    Label levelLabel;


    public void init(int index) {
        // A reused instance may still carry old children, actions and listeners. clearChildren
        // also detaches levelLabel, which is added back at the end of init.
        clearChildren();
        clearActions();
        clearListeners();
        setRotation(0);
        setScale(1, 1);
        setColor(Color.WHITE);


        setType(index);

        // The texture comes from the item at this index, and the index is also stored as the type.
        TextureRegion region = new TextureRegion(Assets.ins().getRegion(TitanSystem.ins().getItem(index).getTextureName()));

        addActor(main = new Image(region));
        isFlipped = false;
        // The origin is bottom-centre, so scaling stretches or squashes upward from the feet and
        // the base stays put.
        main.setOrigin(Align.bottom);
        // The group takes the image's size, which the drag centring and the position clamp both
        // rely on.
        setSize(main.getWidth(), main.getHeight());

        TextureRegion normalTex = new TextureRegion(region);
        normalMain = new Image(normalTex).getDrawable();

        TextureRegion flipTex = new TextureRegion(region);
        // Only this copy is flipped, so the normal drawable and the atlas region stay unflipped.
        flipTex.flip(true, false);
        flipMain = new Image(flipTex).getDrawable();

        addMoveAndScattingActions();
        addListener(mouseDragListener.init(this));
        // This sets the lower-left corner, not the middle, at the screen centre.
        setPosition(AUtils.SCREEN_W / 2f, AUtils.SCREEN_H / 2f);

        // The label is made once per instance and survives pooling; later inits only reposition
        // it, 30 px above the image's top.
        if (levelLabel == null) {
            levelLabel = new Label("", DarkFonts.createLabelStyleBorderWhite());
            levelLabel.setFontScale(.7f);
            levelLabel.setTouchable(Touchable.disabled);
            levelLabel.setAlignment(Align.center);
        }
        levelLabel.setPosition(main.getX(Align.center), main.getY(Align.top) + 30);
        addActor(levelLabel);
    }

    /**
     * Restarts the idle loop and drag listener without rebuilding visuals, and also turns touch
     * back on, which init does not do.
     */
    public void reInitActionsAndListener() {
        clearActions();
        clearListeners();
        addMoveAndScattingActions();
        addListener(mouseDragListener.init(this));
        setTouchable(Touchable.enabled);
    }

    public void addMoveAndScattingActions() {
        // One cycle lasts 12 s: hops run at 2, 4, 6, 8 and 10 s, the squash at 12 s, and the next
        // cycle's first hop at 14 s.
        addAction(Actions.forever(Actions.sequence(Actions.delay(2),
                Actions.repeat(5, Actions.sequence(Actions.run(moveRunnable), Actions.delay(2))), Actions.run(kakRunnable))));
    }

    public Image getMain() {
        return main;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setFlip(boolean v) {
        main.setDrawable(v ? flipMain : normalMain);
        isFlipped = v;
    }

    public boolean isFlipped() {
        return isFlipped;
    }

    /**
     * The type picks the texture through init; the level only sets the label text.
     */
    public static TitanMouse create(int type, int level) {
        TitanMouse titan = DarkPools.obtain(TitanMouse.class);
        titan.init(type);
        titan.setLevel(level);
        return titan;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    @Override
    public boolean remove() {
        // remove returns false when the mouse has no parent, so a detached mouse is not freed to
        // the pool a second time.
        boolean remove = super.remove();
        if (remove) {
            DarkPools.free(this);
        }
        return remove;
    }

    /* -----------------------------Listeners-------------------------------------*/
    public static class MouseDragListener extends DragListener {
        TitanMouse mouse;

        public MouseDragListener init(TitanMouse mouse) {
            this.mouse = mouse;
            return this;
        }

        @Override
        public void drag(InputEvent event, float x, float y, int pointer) {
            // x and y are local to the mouse, so shifting by their offset from its centre puts the
            // touched point in the middle; with width 100, a touch at x 80 moves it 30 px right.
            mouse.moveBy(x - mouse.getWidth() / 2, y - mouse.getHeight() / 2);
        }

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            // Stops the idle loop and any running hop so they can't fight the drag; actions
            // already on main keep running.
            mouse.clearActions();
            return super.touchDown(event, x, y, pointer, button);
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            // Squashes once on release, and the restarted loop makes the first hop 2 s later.
            mouse.addAction(Actions.run(mouse.kakRunnable));
            mouse.addMoveAndScattingActions();
            Sounds.ins().playMouseFalling();
            super.touchUp(event, x, y, pointer, button);
        }
    }

    public class MoveRunnable implements Runnable {
        TitanMouse mouse;
        float divisor;

        public MoveRunnable init(TitanMouse mouse, float divisor) {
            this.mouse = mouse;
            this.divisor = divisor;
            return this;
        }

        @Override
        public void run() {

            int x = AUtils.randInt(-100, 100);
            int y = AUtils.randInt(-100, 100);
            // The mirrored drawable is used when moving right; an x offset of 0 keeps the normal
            // one.
            mouse.setFlip(x > 0);
            // The target is the current position plus the random offset on each axis, clamped by
            // AUtils.getClampPosFromLimitRect.
            Vector2 randomPos = AUtils.getClampPosFromLimitRect(mouse, mouse.getX() + x, mouse.getY() + y);
            mouse.addAction(
                    Actions.moveTo(randomPos.x, randomPos.y, 0.5f / divisor, Interpolation.circle));
            // The stretch to 1.2 height and back takes 0.25 s each way, matching the 0.5 s hop.
            mouse.main.addAction(Actions.sequence(
                    Actions.scaleTo(1, 1.2f, 0.25f / divisor),
                    Actions.scaleTo(1, 1, 0.25f / divisor)));
        }
    }

    public class KakRunnable implements Runnable {
        TitanMouse mouse;
        float divisor;

        public KakRunnable init(TitanMouse mouse, float divisor) {
            this.mouse = mouse;
            this.divisor = divisor;
            return this;
        }

        @Override
        public void run() {
            // This is an inner class, so getScaleX() reads the outer TitanMouse's scale, not
            // main's; at the scale of 1 set in init, main squashes to 1.2 × 0.7, then returns to 1
            // × 1, 0.1 s each way.
            mouse.main.addAction(Actions.sequence(
                    Actions.scaleTo(getScaleX() * 1.2f, 0.7f, 0.1f / divisor),
                    Actions.scaleTo(getScaleX() * 1f, 1, 0.1f / divisor)));
        }
    }

    public void setLevel(int val) {
        levelLabel.setText("Level " + val);
    }

    /**
     * Takes any object and returns its class name, '@' and its identity hash in hex; this does not
     * override Object.toString.
     */
    public String toString(Object obj) {
        return obj.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(obj));
    }
}

/*
 * Provides one magnet per world (0 to 2), stored in a static map keyed by its shop key. create
 * registers a magnet, and start and stop switch it by key. While active, each act counts the timer
 * down. At zero, the magnet jumps to a random spot, flashes a blue boom and shows itself for 1 s.
 * It then pulls the first free same-type pair in its world to its center over 0.5 s. Once the
 * first target's actions finish, the pair is merged through evolutionMouseLogic. The timer is then
 * reloaded from the shop value for the key.
 */
package com.bradario.catsevo.gameobjects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.bradario.catsevo.AUtils;
import com.bradario.catsevo.Assets;
import com.bradario.catsevo.screens.EarthScreen;
import com.bradario.catsevo.systems.ShopSystem;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class MagnetActor extends Group {
    /**
     * Holds one magnet per key. Calling create again for the same world replaces the stored
     * magnet.
     */
    private static ObjectMap<String, MagnetActor> magnets = new ObjectMap<String, MagnetActor>(3);

    /**
     * stores keys of magnetActors
     */
    public static String[] keys = new String[]{ShopSystem.MAGNET, ShopSystem.BIG_MAGNET, ShopSystem.HUGE_MAGNET};

    /**
     * timer shows how much time is left before using magnet
     */
    private float timer;
    /**
     * max time before usage magnet
     */
    private float timerMax;

    /**
     * used to track what magnet this actor represents
     */
    String key;

    /**
     * mouses with this worldNumber can be combined by magnet.
     */
    private int worldNumber;

    /**
     * true, if magnet is switched on
     */
    private boolean isActive;

    Image main;
    private EarthMouse target0;
    private EarthMouse target1;

    //**************************************************************
    private MagnetActor(String key) {
        // The first pull fires 0.1 s after creation; later intervals come from the shop value for
        // the key.
        timerMax = 0.1f;
        timer = timerMax;
        this.key = key;
        this.worldNumber = MagnetActor.getWorldNumber(key);
        main = new Image(Assets.ins().getRegion("magnet.png"));
        main.setOrigin(Align.center);
        addActor(main);
        setSize(main.getPrefWidth(), main.getPrefHeight());
    }

    /**
     * A linear search over keys, so the index is the world number. An unknown key falls back to 0.
     */
    public static int getWorldNumber(String key) {
        int num = 0;
        for (int i = 0; i < keys.length; i++) {
            if (key.equals(keys[i])) {
                num = i;
                break;
            }
        }
        return num;
    }

    /**
     * Any worldNum outside 0 to 2 throws an index exception.
     */
    public static String getMagnetKeyForWorldNumber(int worldNum) {
        return keys[worldNum];
    }

    public String getKey() {
        return key;
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        //Check Time
        timer -= delta;
        EarthScreen earthScreen = EarthScreen.getIns();
        LevelBuilder levelBuilder = earthScreen.getLevelBuilder();
        // The timer keeps falling while the magnet is inactive, and init does not reset it. A
        // magnet started again therefore fires on its next act.
        if (timer <= 0 && isActive) {
            timer = ShopSystem.getIns().getCurValue(key);
            Vector2 randomPos = AUtils.getRandomPosFromLimitRect(this);
            setPosition(randomPos.x, randomPos.y);

            levelBuilder.generateBoom(this, Color.BLUE);

            setVisible(true);

            Array<EarthMouse> mouses = earthScreen.getMousesWithWorldNum(worldNumber);

            boolean isFinish = false;
            // Scans ordered pairs and takes the first distinct, attached, same-type pair that is
            // neither in use nor already evolving or magnet-bound. The inner break and the
            // isFinish flag end both loops.
            for (int i = 0; i < mouses.size; i++) {
                for (int j = 0; j < mouses.size; j++) {
                    EarthMouse first = mouses.get(i);
                    EarthMouse second = mouses.get(j);
                    if (first != second && first.getParent() != null && second.getParent() != null) {
                        if (first.getType() == second.getType() && !first.inUse() && !second.inUse()) {
                            if (!(first.isEvolutionProcess() || first.isMagnetProcess() || second.isEvolutionProcess() || second.isMagnetProcess())) {
                                // Clearing actions leaves the move below as each mouse's only
                                // action. That lets its finish be detected by an empty action
                                // list.
                                first.clearActions();
                                second.clearActions();
                                // The center is in the magnet's parent coordinates, and the mice
                                // move their bottom-left corners onto it.
                                float magnetCenterX = getX() + getWidth() / 2f;
                                float magnetCenterY = getY() + getHeight() / 2f;
                                first.addAction(Actions.moveTo(magnetCenterX, magnetCenterY, .5f));
                                second.addAction(Actions.moveTo(magnetCenterX, magnetCenterY, .5f));

                                target0 = first;
                                target1 = second;

                                isFinish = true;
                                break;
                            }

                        }
                    }
                }

                if (isFinish) break;
            }

            // The magnet hides again after 1 s, whether or not a pair was found.
            addAction(sequence(Actions.delay(1f), Actions.visible(false)));
        }

        if (target0 != null && target1 != null) {
            // Only target0 is checked, because both mice received the same 0.5 s move and finish
            // together.
            if (target0.getActions().size == 0) {
                levelBuilder.evolutionMouseLogic(target0, target1);
                target0.resetState();
                target1.resetState();
                target0 = null;
                target1 = null;
            }
        }
    }

    //**************************************************************

    private void init() {
        // Places the magnet hidden at the screen center and active; the timer is left untouched.
        isActive = true;
        setPosition(EarthScreen.getIns().getWidth() / 2f, EarthScreen.getIns().getHeight() / 2f);
        setVisible(false);
        this.clearActions();
    }

    public static void start(String key) {
        if (!isActive(key)) {
            MagnetActor magnetActor = magnets.get(key);
            if (magnetActor != null) {
                magnetActor.init();
            }
        }
    }

    public static void stop(String key) {
        if (isActive(key)) {
            MagnetActor magnetActor = magnets.get(key);
            if (magnetActor != null) {
                magnetActor.isActive = false;
                magnetActor.clearActions();
                // The stopped magnet is parked off screen.
                magnetActor.setPosition(-1000, -1000);
            }
        }
    }

    /**
     * worldNumber must be 0 to 2. The magnet is active as soon as it is created.
     */
    public static MagnetActor create(int worldNumber) {
        String key = MagnetActor.getMagnetKeyForWorldNumber(worldNumber);
        MagnetActor magnetActor = new MagnetActor(key);
        magnetActor.init();

        magnets.put(key, magnetActor);

        return magnetActor;
    }

    public static boolean isActive(String key) {
        MagnetActor magnetActor = magnets.get(key);
        if (magnetActor == null) {
            return false;
        }

        return magnetActor.isActive;
    }

    public boolean isTarget() {
        return target0 != null && target1 != null;
    }
}

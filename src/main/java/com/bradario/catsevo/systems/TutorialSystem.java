/*
 * Drives a step-by-step in-game tutorial: while a TutorialSystem instance exists it records which
 * steps are done, and it builds blinking red arrows that point the player at the next button, shop
 * item, box or pair of mice. Steps chain through click handlers: clicking the mouse button records
 * its arrow, buying in the mouse shop completes two steps and adds the box-button arrow, and
 * buying a box spawns one with its own arrow. Two collected mice get an arrow that moves between
 * them. createHelpMice ends the run by restoring the hidden buttons, applying shop changes,
 * notifying the listener and dropping the instance. Most state is static and outlives the
 * instance.
 */
package com.bradario.catsevo.systems;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.bradario.catsevo.Assets;
import com.bradario.catsevo.GameInfo;
import com.bradario.catsevo.LevelUI;
import com.bradario.catsevo.Localizaton;
import com.bradario.catsevo.analytics.Analytic;
import com.bradario.catsevo.gameobjects.Box;
import com.bradario.catsevo.gameobjects.EarthMouse;
import com.bradario.catsevo.screens.EarthScreen;
import com.bradario.catsevo.windows.MouseShopWindow;
import com.bradario.catsevo.windows.ShopWindow;

import static com.badlogic.gdx.scenes.scene2d.Touchable.disabled;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class TutorialSystem {
    /**
     * Exists only while the tutorial runs; setActive(true) replaces it with a fresh one, losing
     * recorded progress and any listener.
     */
    private static TutorialSystem instance;
    ObjectMap<TYPE, Boolean> values;
    /**
     * Static, so collected mice outlive the instance; only createHelpMice clears it.
     */
    static Array<EarthMouse> evoMice = new Array<EarthMouse>();

    public enum TYPE {
        OPEN_MOUSESHOP_BOX, BUY_MOUSE, OPEN_SHOP_BOX, BUY_BOX, OPEN_BOX_ONE, EVO_MICE, HELP_MICE
    }

    /**
     * Listeners are kept so the buy handlers can detach them from the mouse and box buttons. The
     * arrow fields stay null until that button is clicked, hence the null checks before removal.
     */
    static ClickListener mouseShopBoxArrListener;
    static Actor mouseShopBoxArrow;
    static ClickListener shopBoxArrListener;
    static Actor shopBoxArrow;
    private TutorialListener listener;

    public void OnTutorialFinish() {
        if (listener != null)
            listener.OnTutorialFinish();
    }

    /**
     * Dereferences instance, so it throws NullPointerException unless setActive(true) ran first.
     */
    public static void setListener(TutorialListener listener) {
        instance.listener = listener;
    }

    private TutorialSystem() {
        values = new ObjectMap<TYPE, Boolean>();
        values.put(TYPE.OPEN_MOUSESHOP_BOX, false);
        values.put(TYPE.BUY_MOUSE, false);
        values.put(TYPE.OPEN_SHOP_BOX, false);
        values.put(TYPE.BUY_BOX, false);
        values.put(TYPE.OPEN_BOX_ONE, false);
        values.put(TYPE.EVO_MICE, false);
        values.put(TYPE.HELP_MICE, false);
    }

    /**
     * With no tutorial running every step reads as done.
     */
    public static boolean isCompleted(TYPE type) {
        if (!isActive())
            return true;
        return instance.values.get(type);
    }

    /**
     * Ignored when inactive, so steps must be marked before setActive(false).
     */
    public static void setCompleted(TYPE type) {
        if (!isActive())
            return;
        instance.values.put(type, true);
    }

    public static void setActive(boolean state) {
        if (state)
            instance = new TutorialSystem();
        else
            instance = null;
    }

    public static boolean isActive() {
        return instance != null;
    }

    /**
     * Shows only the mouse button and returns the arrow without adding it, so the caller places it
     * in a group. With the button at (200, 40), pref width 120 and arrow pref height 60, the arrow
     * lands at (200 + 60 + 100, 40 - 30 + 150) = (360, 160).
     */
    public static Actor createOpenMouseShopBox(Image btn) {
        LevelUI ui = LevelUI.getIns();

        Analytic.ins.TutorialStart();
        ui.getMouseBtn().setVisible(true);
        ui.getBoxBtn().setVisible(false);
        ui.getPediaBtn().setVisible(false);
        ui.getFreeGemBtn().setVisible(false);
        Image arrow = new Image(Assets.ins().getRegion("arrow.png"));
        arrow.setColor(Color.RED);
        arrow.setAlign(Align.top);
        arrow.setRotation(135);
        arrow.setPosition(btn.getX() + btn.getPrefWidth() / 2 + 100, btn.getY() - arrow.getPrefHeight() / 2 + 150);
        arrow.addAction(forever(sequence(fadeIn(0.2f), fadeOut(0.2f))));
        arrow.setTouchable(disabled);

        // The arrow is stored only when the button is clicked, which is what lets createBuyMouse
        // remove it later.
        btn.addListener(mouseShopBoxArrListener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                mouseShopBoxArrow = arrow;
            }
        });
        return arrow;
    }

    /**
     * Gold price widgets are looked up in root and gem widgets in root's parent; a missing name
     * makes findActor return null and the following call throw.
     */
    public static void createBuyMouse(Group root, MouseShopWindow window) {
        LevelUI ui = LevelUI.getIns();
        Image itemGold = root.findActor("itemGold");
        Label itemGoldLbl = root.findActor("itemGoldLbl");
        Image itemGem = root.getParent().findActor("itemGem");
        Label itemGemLbl = root.getParent().findActor("itemGemLbl");
        itemGem.setVisible(false);
        itemGemLbl.setVisible(false);

        Image arrow = new Image(Assets.ins().getRegion("arrow.png"));
        arrow.setName("arrow");
        arrow.setColor(Color.RED);
        arrow.setAlign(Align.center);
        arrow.setRotation(45);
        arrow.setPosition(root.getX(Align.right) - arrow.getPrefWidth() / 2 + 750, root.getY() + 100);
        arrow.addAction(forever(sequence(fadeIn(0.2f), fadeOut(0.2f))));
        arrow.setTouchable(disabled);

        // Listeners already on the gold item are not cleared here, so they also receive this
        // click.
        itemGold.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                setCompleted(TYPE.BUY_MOUSE);
                setCompleted(TYPE.OPEN_MOUSESHOP_BOX);
                if (mouseShopBoxArrow != null)
                    mouseShopBoxArrow.remove();
                ui.getMouseBtn().removeListener(mouseShopBoxArrListener);
                arrow.remove();
                itemGold.removeListener(this);
                itemGold.remove();
                itemGoldLbl.remove();
                window.hide();

                // Runs last, after the window is hidden, chaining the next step by adding the
                // box-button arrow to the bottom border group.
                ui.getBorderDownGrp().addActor(TutorialSystem.createOpenShopBox(ui.getBoxBtn()));
            }
        });

        root.addActor(arrow);
    }

    public static Actor createOpenShopBox(Image btn) {
        LevelUI ui = LevelUI.getIns();
        ui.getMouseBtn().setVisible(false);
        btn.setVisible(true);
        Image arrow = new Image(Assets.ins().getRegion("arrow.png"));
        arrow.setColor(Color.RED);
        arrow.setAlign(Align.center);
        arrow.setRotation(135);
        arrow.setPosition(btn.getX() + btn.getPrefWidth() / 2 + 100, btn.getY() - arrow.getPrefHeight() / 2 + 150);
        arrow.addAction(forever(sequence(fadeIn(0.2f), fadeOut(0.2f))));
        arrow.setTouchable(disabled);
        btn.addListener(shopBoxArrListener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                shopBoxArrow = arrow;
            }
        });

        return arrow;
    }

    /**
     * Unlike createBuyMouse, this clears every listener already on the gold item before adding its
     * own, so only the tutorial handler reacts to that click.
     */
    public static void createBuyBox(Group root, ShopWindow window) {
        LevelUI ui = LevelUI.getIns();
        Image itemGold = root.findActor("itemGold");
        Label itemGoldLbl = root.findActor("itemGoldLbl");

        Image arrow = new Image(Assets.ins().getRegion("arrow.png"));
        arrow.setName("arrow");
        arrow.setColor(Color.RED);
        arrow.setAlign(Align.center);
        arrow.setRotation(45);
        arrow.setPosition(root.getX(Align.right) - arrow.getPrefWidth() / 2, root.getY() + 100);
        arrow.addAction(forever(sequence(fadeIn(0.2f), fadeOut(0.2f))));
        arrow.setTouchable(disabled);

        ClickListener listener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                setCompleted(TYPE.BUY_BOX);
                setCompleted(TYPE.OPEN_SHOP_BOX);
                if (shopBoxArrow != null)
                    shopBoxArrow.remove();
                ui.getBoxBtn().removeListener(shopBoxArrListener);
                arrow.remove();
                itemGold.removeListener(this);
                itemGold.remove();
                itemGoldLbl.remove();
                window.hide();
                // The spawned box gets the open-box arrow at once, and the box button is hidden
                // afterwards.
                Box box = EarthScreen.getIns().getLevelBuilder().generateBox(1);
                TutorialSystem.createOpenBoxOne(box);
                ui.getBoxBtn().setVisible(false);
            }
        };

        itemGold.clearListeners();
        itemGold.addListener(listener);

        root.addActor(arrow);
    }

    public static void createOpenBoxOne(final Box box) {
        final Image arrow = new Image(Assets.ins().getRegion("arrow.png"));
        arrow.setName("arrow");
        arrow.setColor(Color.RED);
        arrow.setAlign(Align.center);
        arrow.setRotation(45);
        arrow.setPosition(100, -50);
        arrow.addAction(forever(sequence(fadeIn(0.2f), fadeOut(0.2f))));
        arrow.setTouchable(disabled);
        // touchDown must return true, because InputListener only delivers touchUp to a listener
        // that took the touch.
        box.addListener(new InputListener() {


            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                setCompleted(TYPE.OPEN_BOX_ONE);
                arrow.remove();
                box.removeListener(this);
            }
        });
        // The arrow is a child of the box, so (100, -50) is relative to the box's origin and the
        // arrow moves with it.
        box.addActor(arrow);
    }

    /**
     * Mice after the second are not stored. The arrow for the pair is built once, when the second
     * is stored.
     */
    public static void addMouseForEvoMice(EarthMouse mouse) {
        if (evoMice.size < 2) {
            evoMice.add(mouse);
            if (evoMice.size == 2)
                createEvoMice(evoMice.get(0), evoMice.get(1));
        }
    }

    /**
     * Each 0.75 s cycle snaps the arrow to the second mouse, waits 0.25 s, then slides it toward
     * the first mouse over 0.25 s and waits 0.5 s. For a second mouse at (300, 200) the arrow
     * jumps to (400, 150).
     */
    public static void createEvoMice(final EarthMouse firstMouse, final EarthMouse secondMouse) {
        final Image arrow = createArrow();
        // The arrow shares the first mouse's parent, so its coordinates match that mouse's getX
        // and getY.
        firstMouse.getParent().addActor(arrow);

        // Arrow alternates between the two mice and disappears once either is gone
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {

                if (secondMouse != null)
                    arrow.setPosition(secondMouse.getX() + 100, secondMouse.getY() - 50);

                // Once either mouse has no parent the arrow is detached, which also stops the
                // cycle because a detached actor is no longer acted.
                if ((firstMouse == null || secondMouse == null || !firstMouse.hasParent() || !secondMouse.hasParent()))
                    arrow.remove();
            }
        };

        arrow.addAction(forever(sequence(run(runnable),
                delay(0.25f),
                run(new Runnable() {
                    @Override
                    public void run() {
                        arrow.addAction(moveTo(firstMouse.getX() + 100, firstMouse.getY() - 50, 0.25f));
                    }
                }),
                delay(0.5f))));

    }

    /**
     * Shared arrow style: red, fading in and out every 0.2 s, and not touchable, so touches reach
     * what lies beneath it.
     */
    private static Image createArrow() {
        Image arrow = new Image(Assets.ins().getRegion("arrow.png"));
        arrow.setName("arrow");
        arrow.setColor(Color.RED);
        arrow.setAlign(Align.center);
        arrow.setRotation(45);
        arrow.setPosition(100, -50);
        arrow.addAction(forever(sequence(fadeIn(0.2f), fadeOut(0.2f))));
        arrow.setTouchable(disabled);
        return arrow;
    }


    /**
     * Order matters: steps are marked and the listener is notified before setActive(false), since
     * afterwards setCompleted does nothing and instance is null. Opening TRACTOR and FUSION_BAR
     * goes through setOpenInShop and can show the shop alarm.
     */
    public static void createHelpMice() {
        LevelUI ui = LevelUI.getIns();
        evoMice.clear();
        setCompleted(TYPE.EVO_MICE);
        setCompleted(TYPE.HELP_MICE);
        ui.showMessage(Localizaton.get("HELP_MICE"), 2);
        ShopSystem.getIns().setOn(ShopSystem.BOX_DELIVERY);
        // The price is read before incCurValue changes the item's value.
        GameInfo.addCoins(-ShopSystem.getIns().getCurPrice(ShopSystem.BOX_DELIVERY));
        ShopSystem.getIns().incCurValue(ShopSystem.BOX_DELIVERY);
        ShopSystem.getIns().setOpenInShop(ShopSystem.TRACTOR);
        ShopSystem.getIns().setOpenInShop(ShopSystem.FUSION_BAR);

        ui.getMouseBtn().setVisible(true);
        ui.getBoxBtn().setVisible(true);
        ui.getPediaBtn().setVisible(true);
        ui.getFreeGemBtn().setVisible(true);
        instance.OnTutorialFinish();
        setActive(false);

        Analytic.ins.TutorialFinish();
    }

    /**
     * No-op base; a subclass overrides OnTutorialFinish to run code when createHelpMice ends the
     * tutorial.
     */
    public static class TutorialListener {
        public void OnTutorialFinish() {
        }
    }

}

/*
 * Vertical bar of world icons for the earth screen, built in the constructor from a bottom cap, a
 * stretchable middle strip and a top cap, with the icons stacked over them. check() greys out and
 * disables icons whose world or the titan system is still locked, and shows an alarm marker beside
 * an icon whose locked state has just flipped. Clicking an enabled icon switches the screen's
 * world or opens titans, hides the alarm and slides the arrow to that icon.
 */
package com.bradario.catsevo.other;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.bradario.catsevo.AUtils;
import com.bradario.catsevo.Assets;
import com.bradario.catsevo.GameInfo;
import com.bradario.catsevo.screens.EarthScreen;
import com.bradario.catsevo.titans.TitanSystem;

public class EarthWorldBar extends Group {

    Color hideColor = new Color(0.2f, 0.2f, 0.2f, 1);
    Color showColor = Color.WHITE;
    private Image[] icons;
    private Image alarm = new Image(Assets.ins().getRegion("mouse_shop_alarm.png"));
    private Image upImg = new Image(Assets.ins().getRegion("world_bar_back_up.png"));
    /**
     * Uses the top cap's region and is turned 180° about its centre below, so it mirrors the top
     * cap.
     */
    private Image downImg = new Image(Assets.ins().getRegion("world_bar_back_up.png"));
    /**
     * Starts 10 high; its height is set to fit the icon column further down.
     */
    private Image middleImg = AUtils.createPixel(Color.WHITE, downImg.getWidth(), 10);
    private Image arrow = new Image(Assets.ins().getRegion("world_bar_arrow0.png"));
    Image iconWorld0, iconWorld1, iconWorld2, iconSpace, iconTitan;

    public EarthWorldBar() {
        downImg.setOrigin(Align.center);
        downImg.setRotation(180);
        alarm.setVisible(false);
        alarm.setTouchable(Touchable.disabled);
        arrow.setTouchable(Touchable.disabled);

        icons = new Image[]{
                iconWorld0 = new Image(Assets.ins().getRegion("world_bar_world0.png")),
                iconWorld1 = new Image(Assets.ins().getRegion("world_bar_world1.png")),
                iconWorld2 = new Image(Assets.ins().getRegion("world_bar_world2.png")),
                iconSpace = new Image(Assets.ins().getRegion("world_bar_space.png")),
                iconTitan = new Image(Assets.ins().getRegion("world_bar_titans.png")),
        };
        float sY = downImg.getY(Align.top);
        for (int i = 0; i < icons.length; i++) {
            Image icon = icons[i];
            // Icons are centred on the bottom cap's vertical centre line, starting at its top edge
            // and spaced 85 units apart.
            icon.setPosition(downImg.getX(Align.center), sY + i * 85, Align.center);
            // Every icon starts disabled, so the first check() sees any unlocked icon as a state
            // change.
            icon.setTouchable(Touchable.disabled);
        }

        // Spans from the first icon's bottom edge to the last one's, so the column fits inside the
        // middle strip.
        middleImg.setHeight(iconTitan.getY() - iconWorld0.getY());
        // The middle strip and top cap each overlap the piece beneath by 2 units so no gap shows
        // between them.
        middleImg.setPosition(downImg.getX(Align.center), downImg.getY(Align.top) - 2, Align.bottom);
        upImg.setPosition(middleImg.getX(Align.center), middleImg.getY(Align.top) - 2, Align.bottom);

        Actor[] backParts = new Actor[]{
                upImg,
                downImg,
                middleImg,
        };

        // Added first so they draw behind the icons, with the alarm and arrow drawn on top of
        // everything.
        for (int i = 0; i < 3; i++) {
            addActor(backParts[i]);
        }

        for (Image icon : icons) {
            addActor(icon);
        }
        addActor(alarm);
        addActor(arrow);

        // The height reaches the top edge of the top cap, covering all three background pieces.
        setSize(downImg.getWidth(), upImg.getY(Align.top));

        // Runs before the listeners are added and before the alarm is hidden, so the flags raised
        // by this first check are cleared at once.
        check();
        createListeners();

        setArrowTarget(iconWorld0);
        hideAlarm();
    }

    private void createListeners() {
        iconWorld0.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Indices 0 to 3 go to changeWorld; the titan icon calls goToTitans instead.
                EarthScreen.getIns().getWorldManager().changeWorld(0);
                hideAlarm();
                setArrowTarget(iconWorld0);
            }
        });


        iconWorld1.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                EarthScreen.getIns().getWorldManager().changeWorld(1);
                hideAlarm();
                setArrowTarget(iconWorld1);
            }
        });


        iconWorld2.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                EarthScreen.getIns().getWorldManager().changeWorld(2);
                hideAlarm();
                setArrowTarget(iconWorld2);
            }
        });


        iconSpace.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                EarthScreen.getIns().getWorldManager().changeWorld(3);
                hideAlarm();
                setArrowTarget(iconSpace);
            }
        });


        iconTitan.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                EarthScreen.getIns().goToTitans();
                hideAlarm();
                setArrowTarget(iconTitan);
            }
        });
    }


    /**
     * Icons are checked from titans down to world 0, so when several change at once the alarm ends
     * up beside the lowest changed icon.
     */
    public void check() {
        changeColorAndTouchable(iconTitan, TitanSystem.ins().isOpen());
        changeColorAndTouchable(iconSpace, GameInfo.isWorld4Opened());
        changeColorAndTouchable(iconWorld2, GameInfo.isWorld3Opened());
        changeColorAndTouchable(iconWorld1, GameInfo.isWorld2Opened());
        changeColorAndTouchable(iconWorld0, true);
    }

    private void changeColorAndTouchable(Image image, boolean condition) {
        // Compares the icon's current touchability with the new condition, so the alarm appears
        // only when an icon switches between locked and unlocked.
        boolean stateChanged = image.isTouchable() != condition;
        image.setColor(condition ? showColor : hideColor);
        image.setTouchable(condition ? Touchable.enabled : Touchable.disabled);

        if (stateChanged) {
            // Placed at the bar's left edge, level with the icon's bottom.
            alarm.setPosition(0, image.getY());
            alarm.setVisible(true);
        }
    }

    private void hideAlarm() {
        alarm.setVisible(false);
    }

    private void setArrowTarget(Image target) {
        // Moves the arrow's left edge to the icon's centre point, vertically centred on it, over
        // 0.15 seconds.
        arrow.addAction(Actions.moveToAligned(target.getX(Align.center), target.getY(Align.center),
                Align.left, 0.15f));
    }
}

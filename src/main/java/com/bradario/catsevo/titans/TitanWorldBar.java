/*
 * Draws a vertical bar with a titan icon and an earth icon stacked 85 units apart over a stretched
 * middle strip. The strip is capped top and bottom by one texture, with the bottom copy turned
 * upside down. An arrow points at the titan icon, and tapping the earth icon calls
 * TitanScreen.ins.goToEarth.
 */
package com.bradario.catsevo.titans;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.bradario.catsevo.AUtils;
import com.bradario.catsevo.Assets;
import com.bradario.catsevo.screens.TitanScreen;

public class TitanWorldBar extends Group {

    private Image upImg = new Image(Assets.ins().getRegion("world_bar_back_up.png"));
    private Image downImg = new Image(Assets.ins().getRegion("world_bar_back_up.png"));

    private Image middleImg = AUtils.createPixel(Color.WHITE, downImg.getWidth(), 10);

    private Image arrow = new Image(Assets.ins().getRegion("world_bar_arrow0.png"));

    private Image iconTitan = new Image(Assets.ins().getRegion("world_bar_titans.png"));
    private Image iconEarth = new Image(Assets.ins().getRegion("world_bar_earth.png"));

    private Image[] icons = new Image[]{iconTitan, iconEarth};

    public TitanWorldBar() {
        // Rotating about the centre flips the cap in place, so its position stays the same.
        downImg.setOrigin(Align.center);
        downImg.setRotation(180);
        // The arrow is drawn last, over the icons, but ignores touch so it never blocks taps.
        arrow.setTouchable(Touchable.disabled);

        float y = downImg.getY(Align.top);
        for (int index = 0; index < icons.length; index++) {
            float gap = 85 * index;
            icons[index].setPosition(downImg.getX(Align.center), y + gap, Align.center);
        }
        // The middle strip spans the gap between the two icons' bottom edges, which is 85 when
        // both icons are the same height.
        middleImg.setHeight(iconEarth.getY() - iconTitan.getY());
        middleImg.setPosition(downImg.getX(Align.center), downImg.getY(Align.top) - 2, Align.bottom);
        upImg.setPosition(middleImg.getX(Align.center), middleImg.getY(Align.top) - 2, Align.bottom);

        // The arrow's left edge starts at the titan icon's centre.
        arrow.setPosition(iconTitan.getX(Align.center), iconTitan.getY(Align.center), Align.left);

        Actor[] elements = new Actor[]{upImg, downImg, middleImg};
        for (int index = 0; index < elements.length; index++) {
            addActor(elements[index]);
        }

        for (Image icon : icons) {
            addActor(icon);
        }

        addActor(arrow);

        // The height runs to the top of the upper cap, so the group's bounds cover the whole
        // stack.
        setSize(downImg.getWidth(), upImg.getY(Align.top));

        iconEarth.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AUtils.print("sdf");
                TitanScreen.ins.goToEarth();
            }
        });
    }

}

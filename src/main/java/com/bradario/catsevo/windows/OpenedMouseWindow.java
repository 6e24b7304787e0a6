/*
 * Shows a full-screen popup that announces a new mouse: a half-transparent black backdrop, a ring
 * of spinning rays, and a title label above the centre with a name label below it. Each show call
 * wipes and rebuilds the whole tree through createWindow. It then adds the given actor, moves it
 * to the centre while it bobs, and zooms the labels in. Two seconds later a click listener is
 * attached, and the first click runs the stored callback once and hides the window.
 */
package com.bradario.catsevo.windows;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.bradario.catsevo.AUtils;
import com.bradario.catsevo.Assets;
import com.bradario.catsevo.Localizaton;
import com.bradario.catsevo.Sounds;
import com.bradario.catsevo.other.DarkFonts;

public class OpenedMouseWindow extends Group {
    float w, h;
    Label title, mouseName;
    Group titleGrp, nameGrp;

    Runnable onHideRunnable;

    public OpenedMouseWindow(float w, float h) {
        this.w = w;
        this.h = h;
        createWindow(w, h);
    }

    public void createWindow(float w, float h) {
        // Starts hidden; the show methods make it visible again after rebuilding.
        hide();

        Actor backdrop = AUtils.createPixel(new Color(0, 0, 0, 0.5f), w, h);
        addActor(backdrop);

        setSize(w, h);

        setOrigin(Align.center);

        createRays();

        titleGrp = new Group();
        nameGrp = new Group();

        title = new Label(Localizaton.get("NEW_MOUSE"), DarkFonts.createLabelStyleWhite());
        title.setFontScale(1.2f);
        // Offsetting the label by half its preferred size puts its centre on the group's origin,
        // so scaling titleGrp later zooms about the centre of the text.
        title.setPosition(-title.getPrefWidth() / 2, -title.getPrefHeight() / 2);
        // The title's centre sits 350 above the window centre; the name's centre, set below, sits
        // 310 under it.
        titleGrp.setPosition(w / 2, h / 2 + -100 + 450);
        title.setTouchable(Touchable.disabled);
        titleGrp.addActor(title);
        addActor(titleGrp);

        mouseName = new Label("0", DarkFonts.createLabelStyleWhite());
        mouseName.setFontScale(1.2f);
        mouseName.setPosition(-mouseName.getPrefWidth() / 2, -mouseName.getPrefHeight() / 2);
        nameGrp.setPosition(w / 2, h / 2 + -100 - 210);
        mouseName.setTouchable(Touchable.disabled);
        nameGrp.addActor(mouseName);
        addActor(nameGrp);
    }

    private void createRays() {
        float cx = w / 2;
        float cy = h / 2;
        float partAngle = 20;
        // 360 / 20 gives 18 rays, one every 20 degrees.
        int amount = (int) (360 / partAngle);
        for (int i = 0; i < amount; i++) {
            Image ray = new Image(Assets.ins().getRegion("new_evo_ray.png"));
            addActor(ray);
            ray.setPosition(cx, cy);
            ray.setRotation(i * partAngle);
            // Each ray turns 10 degrees every half second, so 20 degrees per second, forever.
            ray.addAction(Actions.forever(Actions.rotateBy(partAngle / 2, 0.5f)));
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color c = batch.getColor();
        // Only the batch alpha is changed, so fading this group through parentAlpha also fades the
        // backdrop and rays; the batch keeps that alpha after drawing.
        batch.setColor(c.r, c.g, c.b, parentAlpha);
        super.draw(batch, parentAlpha);
    }


    public void showWithTextAndActor(String name, Actor a, Runnable onHideRunnable) {
        this.onHideRunnable = onHideRunnable;
        Sounds.ins().playMouseLaugh();

        // clear() drops children, actions and listeners, so a hide listener from an earlier show
        // is removed before a new one is scheduled; createWindow then rebuilds both labels, which
        // resets the title to its localized default.
        clear();
        createWindow(w, h);

        mouseName.setText(name);
        // Re-centre after setText because the preferred width changes with the text.
        mouseName.setPosition(-mouseName.getPrefWidth() / 2, -mouseName.getPrefHeight() / 2);

        a.clearActions();
        a.setTouchable(Touchable.disabled);

        addActor(a);
        // The 0.8 s move to the centre runs in parallel with the endless bob below, which takes
        // one second per cycle: up 20 with a bounce, then down 20.
        a.addAction(Actions.moveTo(w / 2 - a.getWidth() / 2, h / 2 - a.getHeight() / 2, 0.8f));
        a.addAction(Actions.forever(
                Actions.sequence(Actions.moveBy(0, 20, 0.5f, Interpolation.bounceOut),
                        Actions.moveBy(0, -20, 0.5f))));

        setVisible(true);

        // The hide listener is attached only after 2 s, so clicks during the intro animation do
        // nothing.
        addAction(Actions.sequence(Actions.delay(2f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        addHideListener();
                    }
                })));

        // The title starts at ten times its size and shrinks to normal in 0.1 s; the name stays
        // hidden for 0.2 s, then does the same.
        titleGrp.setScale(10);
        titleGrp.addAction(Actions.scaleTo(1, 1, 0.1f));

        nameGrp.setVisible(false);
        nameGrp.setScale(10);
        nameGrp.addAction(Actions.sequence(Actions.delay(0.2f), Actions.visible(true), Actions.scaleTo(1, 1, 0.1f)));
    }

    public void showWithTextAndActorTitan(String title, String name, Actor a, Runnable onHideRunnable) {
        this.onHideRunnable = onHideRunnable;
        Sounds.ins().playMouseLaugh();

        clear();
        createWindow(w, h);

        mouseName.setText(name);
        mouseName.setPosition(-mouseName.getPrefWidth() / 2, -mouseName.getPrefHeight() / 2);

        // Unlike showWithTextAndActor, this replaces the rebuilt title text and re-centres it.
        this.title.setText(title);
        this.title.setPosition(-this.title.getPrefWidth() / 2, -this.title.getPrefHeight() / 2);

        a.clearActions();
        a.setTouchable(Touchable.disabled);

        addActor(a);
        a.addAction(Actions.moveTo(w / 2 - a.getWidth() / 2, h / 2 - a.getHeight() / 2, 0.8f));
        a.addAction(Actions.forever(
                Actions.sequence(Actions.moveBy(0, 20, 0.5f, Interpolation.bounceOut),
                        Actions.moveBy(0, -20, 0.5f))));

        setVisible(true);

        addAction(Actions.sequence(Actions.delay(2f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        addHideListener();
                    }
                })));

        titleGrp.setScale(10);
        titleGrp.addAction(Actions.scaleTo(1, 1, 0.1f));

        nameGrp.setVisible(false);
        nameGrp.setScale(10);
        nameGrp.addAction(Actions.sequence(Actions.delay(0.2f), Actions.visible(true), Actions.scaleTo(1, 1, 0.1f)));
    }

    /**
     * Runs the callback at most once per show; nulling it stops repeat clicks from calling it
     * again.
     */
    private void onHide() {
        if (onHideRunnable != null) {
            onHideRunnable.run();
            onHideRunnable = null;
        }
    }

    private void addHideListener() {
        // The listener is on the whole group, so a click anywhere over the backdrop counts.
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                onHide();
                hide();
            }
        });
    }

    public void show() {
        setVisible(true);
    }

    public void hide() {
        setVisible(false);
    }
}

/*
 * Builds the heads-up layer for the titan level as one scene2d Group: a sun counter over a
 * nine-patch panel, a world bar, a bottom row of mouse, box and gem buttons, a note button, and a
 * set of popup windows. The constructor creates every actor and window, wires click listeners and
 * window callbacks that open, hide or swap windows, then adds the windows last so they draw above
 * the HUD. The static fields ins, titanWorldBar and sunLbl are overwritten by each construction,
 * so they point at the newest instance. The note window's callbacks use statWindow, optionsWindow
 * and dialogWindow, which are all assigned before the constructor returns and so before any click
 * can run them.
 */
package com.bradario.catsevo.titans;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.bradario.catsevo.AUtils;
import com.bradario.catsevo.Assets;
import com.bradario.catsevo.EvolutionGame;
import com.bradario.catsevo.GameInfo;
import com.bradario.catsevo.other.DarkFonts;
import com.bradario.catsevo.windows.DialogWindow;
import com.bradario.catsevo.windows.NoteOptionsWindow;
import com.bradario.catsevo.windows.NoteStatWindow;
import com.bradario.catsevo.windows.NoteWindow;
import com.bradario.catsevo.windows.OpenedMouseWindow;
import com.bradario.catsevo.windows.PayShopWindow;
import com.bradario.catsevo.windows.RateWindow;

public class TitanLevelUI extends Group {
    /**
     * Assigned first thing in the constructor, so it holds the most recently built instance.
     */
    public static TitanLevelUI ins;
    public static TitanWorldBar titanWorldBar;
    float w;
    float h;
    /**
     * Static handle to the label inside the sun group, found by name after the group is built;
     * setSunLbl writes through it.
     */
    public static Label sunLbl;

    Image alarm, boxBtn;
    private PayShopWindow payShopWindow;
    private OpenedMouseWindow openedMouseWindow;
    private TitanUpgradeShop upgradeShop;
    private NoteOptionsWindow optionsWindow;
    private NoteStatWindow statWindow;
    private NoteWindow noteWindow;
    private DialogWindow dialogWindow;

    public TitanLevelUI() {
        ins = this;
        w = AUtils.SCREEN_W;
        h = AUtils.SCREEN_H;
        Group group = new Group();
        // Full-width strip 310 px tall at the bottom; childrenOnly means its empty area never
        // takes touches, and only the buttons inside it can be hit.
        group.setSize(w, 310);
        group.setTouchable(Touchable.childrenOnly);
        this.addActor(group);
        Image back = new Image(AUtils.createNinePatchFromRegion("limit_mouse_window_back.png", 32, 32, 37, 37, 420, 144));
        // Pinned 10 px in from the top-right corner of the screen using its own size. The sun
        // counter below is placed from this, so this must come first.
        back.setPosition(w - back.getWidth() - 10, h - back.getHeight() - 10);

        createWorldBar();

        Group sun = createLabelWithImage("sun.png", "sunLbl", "sunImg");
        // The sun group's origin sits 180 px left of the panel's right edge and 40 px above its
        // bottom; its children appear at half their offsets because the group is scaled 0.5.
        sun.setPosition(back.getX(Align.right) - 180, back.getY() + 40);
        sunLbl = sun.findActor("sunLbl");
        Image sunImg = sun.findActor("sunImg");

        alarm = new Image(Assets.ins().getRegion("mouse_shop_alarm.png"));
        alarm.setAlign(Align.center);
        alarm.setVisible(false);
        alarm.setTouchable(Touchable.disabled);

        Image mouseBtn = new Image(Assets.ins().getRegion("game_mouse_btn.png"));
        boxBtn = new Image(Assets.ins().getRegion("game_box_btn.png"));
        Image noteBtn = new Image(Assets.ins().getRegion("game_note_btn.png"));
        Image gemBtn = new Image(Assets.ins().getRegion("ui_gem_button.png"));

        boxBtn.setColor(new Color(.3f, .3f, .3f, 1));

        mouseBtn.setOrigin(Align.center);
        boxBtn.setOrigin(Align.center);
        noteBtn.setOrigin(Align.center);
        gemBtn.setOrigin(Align.center);


        // Anchored by its top-left corner: with ads its top edge sits at the strip's top (y 310),
        // otherwise its top is at its own height, so its bottom rests on y 0.
        mouseBtn.setPosition(0, GameInfo.canShowAds() ? group.getY(Align.top) : mouseBtn.getHeight(), Align.topLeft);
        // The row is chained left to right from each previous right edge, so mouseBtn must be placed
        // first.
        boxBtn.setPosition(mouseBtn.getX(Align.right), mouseBtn.getY());
        gemBtn.setPosition(boxBtn.getX(Align.right), mouseBtn.getY());
        noteBtn.setPosition(0, h - noteBtn.getHeight());
        // Placed as an overlay near the mouse button, 100 px right and 35 px up from its
        // lower-left corner.
        alarm.setPosition(mouseBtn.getX() + 100, mouseBtn.getY() + 35);

        payShopWindow = PayShopWindow.create(w, h, false);
        openedMouseWindow = new OpenedMouseWindow(w, h);
        upgradeShop = new TitanUpgradeShop(w, h);

        optionsWindow = NoteOptionsWindow.create(w, h, new NoteOptionsWindow.OptionsWindowListener() {
            @Override
            public void showNote() {
                // noteWindow is assigned only a few lines later, but this body runs on a click, by
                // which time it exists.
                noteWindow.show();
            }
        });

        statWindow = NoteStatWindow.create(w, h, new NoteStatWindow.NoteStatWindowListener() {
            @Override
            public void showNote() {
                noteWindow.show();
            }
        });

        noteWindow = NoteWindow.create(w, h, new NoteWindow.NoteWindowListener() {
            @Override
            public void showPedia() {
                noteWindow.hide();
                EvolutionGame.ins().loadPedia();
            }

            @Override
            public void showAchievs() {

            }

            @Override
            public void showStats() {
                noteWindow.hide();
                statWindow.show();
            }

            @Override
            public void showLike() {
                // The dialog receives a runnable that calls RateWindow.rate; when it runs is up to
                // DialogWindow.
                dialogWindow.showWithReviewRun(() -> RateWindow.rate());
            }

            @Override
            public void showMore() {
                dialogWindow.showWithMoreGamesRun(() -> AUtils.openSite());
            }

            @Override
            public void showOptions() {
                noteWindow.hide();
                optionsWindow.show();
            }
        });


        mouseBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                upgradeShop.show();
            }
        });


        noteBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                noteWindow.show();
            }
        });


        gemBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                payShopWindow.show();
            }

        });

        // Created after the note window's listener that refers to it; that is fine because the
        // listener only reads the field when showLike or showMore is called.
        dialogWindow = new DialogWindow(w, h);

        addActor(back);
        addActor(sun);
        group.addActor(mouseBtn);
        group.addActor(boxBtn);
        group.addActor(gemBtn);

        addActor(noteBtn);
        // Added after the buttons so it draws over them. It was made untouchable above, so clicks
        // fall through to mouseBtn.
        group.addActor(alarm);


        // Scene2d draws children in the order they were added, so these windows cover the HUD, and
        // dialogWindow, added last, covers every other window.
        addActor(noteWindow);
        addActor(payShopWindow);
        addActor(openedMouseWindow);
        addActor(upgradeShop);

        addActor(statWindow);
        addActor(optionsWindow);
        addActor(dialogWindow);
    }

    /**
     * Returns a group with an icon at (150, 15) scaled 1.3 and a right-aligned label that starts
     * with 999999 formatted by AUtils.convertCoins; the two children are named so callers can
     * fetch them with findActor, and the whole group is halved in size.
     */
    public Group createLabelWithImage(String regionName, String labelName, String imageName) {
        Group group = new Group();
        Image image = new Image(Assets.ins().getRegion(regionName));
        image.setTouchable(Touchable.disabled);
        image.setPosition(150, 15);
        image.setScale(1.3f);
        image.setName(imageName);

        Label label = new Label("123", DarkFonts.createLabelStyleBlack());
        label.setTouchable(Touchable.disabled);
        label.setAlignment(Align.right);
        label.setText(AUtils.convertCoins(999999L));
        label.setName(labelName);

        group.addActor(image);
        group.addActor(label);

        group.setScale(.5f, .5f);
        return group;
    }

    public void createWorldBar() {
        // Adds a new bar on each call and overwrites the static reference; the constructor calls
        // this once.
        addActor(titanWorldBar = new TitanWorldBar());
        // Anchored by its top-right corner at the screen's right edge, 220 px below the top.
        titanWorldBar.setPosition(w, h - 220, Align.topRight);
    }

    public void setSunLbl(int sun) {
        // Writes the raw integer, unlike the initial text, which went through AUtils.convertCoins.
        sunLbl.setText(sun + "");
    }

    public void showOpenedMouseWindow(String text, Actor actor, Runnable runnable) {
        // The title is always "Level Up!"; the upgrade shop is hidden at the same time so the two
        // windows don't overlap.
        openedMouseWindow.showWithTextAndActorTitan("Level Up!", text, actor, runnable);
        upgradeShop.hide();
    }

    public void setAlarmVisible(boolean visibility) {
        alarm.setVisible(visibility);
    }
}

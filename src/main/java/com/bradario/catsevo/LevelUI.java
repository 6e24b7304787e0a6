/*
 * Builds the on-screen HUD for the earth screen. It lays out the bottom button row, the coin, gem
 * and per-second panel, the radiation and box timer bars, a pop-up message line and every dialog
 * window, all in the constructor. The constructor stores itself in a static instance and most
 * windows in static fields, so other code reaches them through getIns() and those fields, and the
 * last LevelUI built replaces them. Button clicks call show() on these windows, and the note,
 * stats and options windows use listeners to open each other. Construction reads
 * EarthScreen.getIns()'s world manager, so EarthScreen must exist first; after that, callers push
 * values in through the setters.
 */
package com.bradario.catsevo;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.bradario.catsevo.gameobjects.BoxTimerActor;
import com.bradario.catsevo.gameobjects.EarthMouse;
import com.bradario.catsevo.gameobjects.ImageWithTextActor;
import com.bradario.catsevo.gameobjects.MagnetLabelActor;
import com.bradario.catsevo.other.DarkFonts;
import com.bradario.catsevo.other.EarthWorldBar;
import com.bradario.catsevo.other.RainbowWidget;
import com.bradario.catsevo.other.RainbowWindow;
import com.bradario.catsevo.other.WorldManager;
import com.bradario.catsevo.screens.EarthScreen;
import com.bradario.catsevo.systems.MouseSystem;
import com.bradario.catsevo.windows.AdsDialog;
import com.bradario.catsevo.windows.AfterFirstSunWindow;
import com.bradario.catsevo.windows.ConsentWindow;
import com.bradario.catsevo.windows.DialogWindow;
import com.bradario.catsevo.windows.MouseLimitAlertWindow;
import com.bradario.catsevo.windows.MouseShopWindow;
import com.bradario.catsevo.windows.NoteOptionsWindow;
import com.bradario.catsevo.windows.NoteStatWindow;
import com.bradario.catsevo.windows.NoteWindow;
import com.bradario.catsevo.windows.OfferWindow;
import com.bradario.catsevo.windows.OpenedMouseWindow;
import com.bradario.catsevo.windows.PayShopWindow;
import com.bradario.catsevo.windows.RateWindow;
import com.bradario.catsevo.windows.RecreateSelectorWindow;
import com.bradario.catsevo.windows.RecreateUniverseDialog;
import com.bradario.catsevo.windows.ShopWindow;
import com.bradario.catsevo.windows.TractorAlertWindow;

/**
 * Class for showing game information on the screen such as coins per second, amount of coins.
 */
public class LevelUI extends Group {
    /**
     * Horizontal gap in pixels between the mouse, box and free-gem buttons in the bottom row.
     */
    private static final int MAIN_BUTTONS_PAD = 20;
    /**
     * Windows are held in static fields and reassigned each time createUI runs; click listeners
     * and other methods read these fields when they run, not when they are created.
     */
    public static NoteWindow noteWindow;
    public static NoteStatWindow statWindow;
    public static NoteOptionsWindow optionsWindow;
    public static TractorAlertWindow tractorWindow;
    public static MouseLimitAlertWindow limitWindow;
    public static AdsDialog adsDialog;
    public static DialogWindow dialogWindow;
    public static MouseShopWindow mouseShopWindow;
    public static PayShopWindow payShopWindow;
    public static OpenedMouseWindow openedMouseWindow;
    public static ShopWindow shopWindow;
    public static RainbowWindow rainbowWindow;
    public static RecreateSelectorWindow recreateSelectorWindow;
    public static RecreateUniverseDialog recreateUniverseDialog;
    public static ConsentWindow consentWindow;
    public static RateWindow rateWindow;
    static public AfterFirstSunWindow afterFirstSunWindow;
    /**
     * Unlike the other windows, the offer window is an instance field, so it is reached through
     * getIns().
     */
    public OfferWindow offerWindow;
    public static EarthWorldBar earthWorldBar;
    public static RainbowWidget rainbowWidget;

    /**
     * Stage width and height, kept for later positioning in createWorldBar, createRainbowWidget
     * and showMessage, and passed to every window constructor.
     */
    float w, h;
    private static LevelUI instance;
    Image mouseBtn, pediaBtn, freeGemBtn, boxBtn;
    Group msgGrp;
    Label msgLbl;
    Group borderDownGrp;
    /**
     * Starting position of the bottom group, captured right after the group is created.
     */
    float borderDownDefaultX, borderDownDefaultY;
    Image mouseShopAlarm;
    Image shopAlarm;
    Label gemsLbl, coinsLbl, persecLbl, persecX2Lbl;
    Label fpsLbl;
    BoxTimerActor boxTimerLine;
    BoxTimerActor radiationLine;
    Image radiationValue;
    MagnetLabelActor magnetLabelActor;
    ImageWithTextActor recreateUniverse;
    Image offerButton;

    public static LevelUI getIns() {
        return instance;
    }

    /**
     * The static instance is set before createUI runs, so code called during construction can
     * already reach this object through getIns().
     */
    public LevelUI(float w, float h) {
        instance = this;
        this.w = w;
        this.h = h;
        createUI(w, h);
    }

    private void createUI(float w, float h) {
        borderDownGrp = new Group();
        // Full-width strip 310 px tall; childrenOnly lets touches through to its buttons while the
        // empty strip area itself catches nothing.
        borderDownGrp.setSize(w, 310f);
        borderDownGrp.setTouchable(Touchable.childrenOnly);
        borderDownDefaultX = borderDownGrp.getX();
        borderDownDefaultY = borderDownGrp.getY();
        addActor(borderDownGrp);

        // Nine-patch with 32/32/37/37 borders stretched to 420x144 and placed 10 px in from the
        // top-right corner; the coin group and the recreate button are positioned from it.
        Image coinsPanelBack = new Image(
                AUtils.createNinePatchFromRegion(
                        "limit_mouse_window_back.png",
                        32, 32, 37, 37,
                        420, 144));
        coinsPanelBack.setPosition(w - coinsPanelBack.getWidth() - 10, h - coinsPanelBack.getHeight() - 10);
        addActor(coinsPanelBack);

        mouseBtn = new Image(Assets.ins().getRegion("game_mouse_btn.png"));
        mouseShopAlarm = new Image(Assets.ins().getRegion("mouse_shop_alarm.png"));
        shopAlarm = new Image(Assets.ins().getRegion("mouse_shop_alarm.png"));
        boxBtn = new Image(Assets.ins().getRegion("game_box_btn.png"));
        pediaBtn = new Image(Assets.ins().getRegion("game_note_btn.png"));
        freeGemBtn = new Image(Assets.ins().getRegion("ui_gem_button.png"));
        offerButton = new Image(Assets.ins().getRegion("question.png"));
        offerButton.setSize(100, 100);
        offerButton.setOrigin(Align.center);

        // With ads enabled, the button's top is aligned to the strip's top (y = 0 + 310), which
        // leaves the strip height below for ads. Otherwise the top sits at the button's own
        // height, so its bottom rests on y = 0.
        float offset = GameInfo.canShowAds() ? borderDownGrp.getY(Align.top) : mouseBtn.getHeight();
        mouseBtn.setPosition(0, offset, Align.topLeft);
        // Box and free-gem buttons follow the mouse button in a row, each 20 px right of the
        // previous one and sharing its y.
        boxBtn.setPosition(mouseBtn.getX(Align.right) + MAIN_BUTTONS_PAD, mouseBtn.getY());
        freeGemBtn.setPosition(boxBtn.getX(Align.right) + MAIN_BUTTONS_PAD, mouseBtn.getY());
        pediaBtn.setPosition(0, h - pediaBtn.getHeight());

        // Each alarm is centred on the top-centre point of its button, so it straddles the
        // button's top edge.
        mouseShopAlarm.setPosition(mouseBtn.getX(Align.center), mouseBtn.getY(Align.topRight), Align.center);
        shopAlarm.setPosition(boxBtn.getX(Align.center), boxBtn.getY(Align.topRight), Align.center);
        // The offer button's bottom-left corner sits on the mouse button's top-left, placing it
        // directly above.
        offerButton.setPosition(mouseBtn.getX(Align.left), mouseBtn.getY(Align.top), Align.bottomLeft);

        // coinsUp holds the coin count and icon, coinsDown the gem count and icon, and info the
        // per-second text with the X2 label. The parent is scaled by 0.5, so the ±80 offsets below
        // appear 40 px above and below its origin on screen.
        Group coins = new Group();
        Group coinsUp = new Group();
        Group coinsDown = new Group();
        Group info = new Group();
        Image coinsImage = new Image(Assets.ins().getRegion("game_coin.png"));
        Image crystalImage = new Image(Assets.ins().getRegion("game_gem.png"));
        coinsLbl = new Label("123", DarkFonts.createLabelStyleBlack());
        gemsLbl = new Label("123", DarkFonts.createLabelStyleBlack());
        persecLbl = new Label("123", DarkFonts.createLabelStyleBlack());
        // Starts hidden; other code toggles it through getPersecX2Lbl.
        persecX2Lbl = new Label("X2", DarkFonts.createLabelStyleRed());
        persecX2Lbl.setVisible(false);
        // Labels and the coin icon ignore touches, but the crystal icon stays touchable because it
        // gets a click listener below.
        coinsImage.setTouchable(Touchable.disabled);
        coinsLbl.setTouchable(Touchable.disabled);
        gemsLbl.setTouchable(Touchable.disabled);
        persecLbl.setTouchable(Touchable.disabled);
        coinsLbl.setAlignment(Align.right);
        coinsImage.setPosition(150, 15);
        coinsImage.setScale(1.3f);
        gemsLbl.setAlignment(Align.right);
        crystalImage.setPosition(150, 15);
        crystalImage.setScale(1.3f);
        persecLbl.setAlignment(Align.left);
        persecLbl.setPosition(0, 0);
        // Places X2 75 units below the per-second text, which is 37.5 px on screen at the 0.5
        // scale.
        persecX2Lbl.setPosition(0, -75);

        coinsUp.addActor(coinsLbl);
        coinsUp.addActor(coinsImage);
        coinsDown.addActor(gemsLbl);
        coinsDown.addActor(crystalImage);
        info.addActor(persecX2Lbl);
        info.addActor(persecLbl);

        coins.addActor(coinsUp);
        coins.addActor(coinsDown);
        coins.addActor(info);
        coins.setScale(0.5f);
        coinsUp.setPosition(coinsPanelBack.getWidth() / 2 + 120, 80);
        coinsDown.setPosition(coinsPanelBack.getWidth() / 2 + 120, -80);
        info.setPosition(-200, 0);

        // Anchored 120 px into the panel and 25 px below its vertical centre.
        coins.setPosition(coinsPanelBack.getX() + 120, coinsPanelBack.getY(Align.center) - 25);
        addActor(coins);

        // The three main buttons live in the bottom strip so they move with it; the pedia button
        // goes on the root at the top-left corner.
        borderDownGrp.addActor(mouseBtn);
        borderDownGrp.addActor(boxBtn);
        addActor(pediaBtn);
        borderDownGrp.addActor(freeGemBtn);

        fpsLbl = new Label("FPS", DarkFonts.createLabelStyleBlack());
        fpsLbl.setFontScale(1);
        // Centred on screen and hidden; setFPS only changes its text, so another caller must make
        // it visible.
        fpsLbl.setPosition(w / 2 - fpsLbl.getWidth() / 2, h / 2 - fpsLbl.getHeight() / 2);
        fpsLbl.setTouchable(Touchable.disabled);
        fpsLbl.setVisible(false);
        addActor(fpsLbl);

        addActor(offerButton);

        // Radiation bar: a dark-grey copy of the image is the empty track, and a BoxTimerActor on
        // top of it shows the fill. The group size reserves the track width, a 10 px gap and the
        // value icon's width, all multiplied by the icon's scale.
        Group rad = new Group();
        radiationValue = new Image(Assets.ins().getRegion("menu_radiation.png"));
        Image radiationTrack = new Image(Assets.ins().getRegion("menu_radiation.png"));
        radiationTrack.setColor(Color.DARK_GRAY);
        this.radiationLine = new BoxTimerActor("menu_radiation.png");
        radiationTrack.setPosition(0, 0);
        this.radiationLine.setPosition(radiationTrack.getX(), 0);
        radiationValue.setPosition(radiationTrack.getX(Align.right) + 10,
                radiationTrack.getHeight() / 2 - radiationValue.getHeight() / 2);
        rad.addActor(radiationTrack);
        rad.addActor(this.radiationLine);
        rad.setSize((radiationValue.getWidth() + 10 + radiationTrack.getWidth()) * radiationValue.getScaleX(),
                radiationTrack.getHeight() * radiationValue.getScaleY());
        // Placed 10 px right of the pedia button, sharing its bottom edge.
        rad.setPosition(pediaBtn.getX(Align.right) + 10, pediaBtn.getY());
        addActor(rad);

        // Box timer bar, built the same way as the radiation bar: a grey track under a
        // BoxTimerActor fill.
        Group box = new Group();
        Image boxLine = new Image(Assets.ins().getRegion("menu_bubble.png"));
        boxLine.setColor(Color.DARK_GRAY);
        boxTimerLine = new BoxTimerActor("menu_bubble.png");
        boxLine.setPosition(0, 0);
        boxTimerLine.setPosition(boxLine.getX(), 0);
        box.addActor(boxLine);
        box.addActor(boxTimerLine);
        box.setSize((boxTimerLine.getWidth() + 10 + boxLine.getWidth()) * boxTimerLine.getScaleX(),
                boxLine.getHeight() * boxTimerLine.getScaleY());
        // Offset from the radiation group's x by this track's width plus 10 px, on the same row.
        box.setPosition(rad.getX() + boxLine.getWidth() + 10, rad.getY());
        addActor(box);

        // The message group starts with x scale 0, so it is collapsed until showMessage expands
        // it. Its origin sits at the horizontal centre of the screen.
        msgGrp = new Group();
        msgLbl = new Label("", DarkFonts.createLabelStyleBorderWhite());
        msgLbl.setFontScale(1);
        msgLbl.setTouchable(Touchable.disabled);
        msgLbl.setAlignment(Align.center);
        msgGrp.setScale(0, 1);
        msgGrp.setPosition(w / 2, 0);
        msgGrp.addActor(msgLbl);
        addActor(msgGrp);

        // Alarms are added after the buttons, so they draw on top. They are untouchable so that
        // taps on them reach the button underneath instead of stopping at the alarm.
        borderDownGrp.addActor(mouseShopAlarm);
        mouseShopAlarm.setTouchable(Touchable.disabled);
        borderDownGrp.addActor(shopAlarm);
        shopAlarm.setTouchable(Touchable.disabled);

        // Nine-patch button with 33/33/24/24 borders at 449x107, top-centred 20 px below the coins
        // panel; its visibility is set by setVisibleForWorldButtons.
        recreateUniverse = new ImageWithTextActor(
                AUtils.createNinePatchFromRegion("recreate_btn.png",
                        33, 33, 24, 24, 449, 107),
                Localizaton.get("RECREATE_UNIVERSE"),
                0.8f, Color.BLACK);
        recreateUniverse.setPosition(w / 2, coinsPanelBack.getY() - 20, Align.top);
        addActor(recreateUniverse);

        // Sits 10 px right of the free-gem button, inside the bottom strip.
        magnetLabelActor = new MagnetLabelActor();
        magnetLabelActor.setPosition(freeGemBtn.getX(Align.right) + 10, freeGemBtn.getY() + 20);
        borderDownGrp.addActor(magnetLabelActor);

        recreateUniverse.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                showRecreateUniverse();
            }
        });

        // Both alarms start hidden; the show/hide alarm methods toggle them later.
        hideMouseShopAlarm();
        hideShopAlarm();

        // Tapping the gem icon starts the video-ad purchase through showAdsDialog rather than
        // opening a window.
        crystalImage.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                showAdsDialog();
            }
        });

        // Read once here and used only by the final visibility call, which needs the current world
        // number.
        final WorldManager worldManager = EarthScreen.getIns().getWorldManager();

        // These listeners name window fields that are assigned further down; they read the fields
        // when a click happens, by which time createUI has finished.
        setMouseBtnListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                mouseShopWindow.show();
            }
        });

        setBoxBtnListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                shopWindow.show();
            }
        });

        setPediaBtnListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                noteWindow.show();
            }
        });

        setFreeGemBtnListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                payShopWindow.show();
            }
        });
        mouseShopWindow = new MouseShopWindow(w, h);
        // The listener's showLike passes RateWindow.rate to the dialog window as the review
        // action.
        shopWindow = new ShopWindow(w, h, new ShopWindow.ShopWindowListener() {
            @Override
            public void showLike() {
                dialogWindow.showWithReviewRun(() -> RateWindow.rate());
            }
        });

        consentWindow = new ConsentWindow(w, h);

        // The note window is the hub: pedia, stats and options each hide it first, and the stats
        // and options windows' listeners reopen it, which gives a way back. showAchievs only hides
        // it.
        noteWindow = NoteWindow.create(w, h, new NoteWindow.NoteWindowListener() {
            @Override
            public void showPedia() {
                noteWindow.hide();
                // Loading the pedia screen leaves this screen; the note window is hidden before
                // that.
                EvolutionGame.ins().loadScreen(EvolutionGame.SCREEN_PEDIA);
            }

            @Override
            public void showStats() {
                noteWindow.hide();
                statWindow.show();
            }

            @Override
            public void showAchievs() {
                noteWindow.hide();
            }

            @Override
            public void showLike() {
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
        statWindow = NoteStatWindow.create(w, h, new NoteStatWindow.NoteStatWindowListener() {
            @Override
            public void showNote() {
                noteWindow.show();
            }
        });
        optionsWindow = NoteOptionsWindow.create(w, h, new NoteOptionsWindow.OptionsWindowListener() {
            @Override
            public void showNote() {
                noteWindow.show();
            }
        });
        tractorWindow = new TractorAlertWindow(w, h);
        limitWindow = MouseLimitAlertWindow.createEarth(w, h);
        recreateUniverseDialog = new RecreateUniverseDialog(w, h);
        adsDialog = new AdsDialog(w, h);
        dialogWindow = new DialogWindow(w, h);
        openedMouseWindow = new OpenedMouseWindow(w, h);
        rateWindow = new RateWindow(w, h);
        payShopWindow = PayShopWindow.create(w, h, true);
        rainbowWindow = new RainbowWindow(w, h);
        afterFirstSunWindow = new AfterFirstSunWindow(w, h);
        recreateSelectorWindow = new RecreateSelectorWindow();
        offerWindow = new OfferWindow(w, h);
        // The world bar and rainbow widget are added before the windows below, so every window
        // draws over them.
        createWorldBar();
        createRainbowWidget();


        // Add order is draw and hit order, so later windows sit above earlier ones; the offer
        // window ends up topmost.
        addActor(consentWindow);
        addActor(shopWindow);
        addActor(mouseShopWindow);
        addActor(noteWindow);
        addActor(statWindow);
        addActor(optionsWindow);
        addActor(tractorWindow);
        addActor(limitWindow);
        addActor(recreateUniverseDialog);
        addActor(adsDialog);
        addActor(dialogWindow);
        addActor(openedMouseWindow);
        addActor(rateWindow);
        addActor(payShopWindow);
        addActor(rainbowWindow);
        addActor(afterFirstSunWindow);
        addActor(recreateSelectorWindow);
        addActor(offerWindow);

        // Sets the recreate and magnet visibility for the world active at build time.
        setVisibleForWorldButtons(worldManager.getCurWorld().getNum());
    }

    /**
     * Pinned to the top-right corner, 220 px below the top. Each call adds a new bar and replaces
     * the static field.
     */
    public void createWorldBar() {
        addActor(earthWorldBar = new EarthWorldBar());
        earthWorldBar.setPosition(w, h - 220, Align.topRight);
    }

    /**
     * Centred vertically on the box button near the right edge, and hidden until other code shows
     * it.
     */
    private void createRainbowWidget() {
        addActor(LevelUI.rainbowWidget = new RainbowWidget());
        LevelUI.rainbowWidget.setPosition(w - LevelUI.rainbowWidget.getWidth() / 2 - 70,
                boxBtn.getY(Align.center) - LevelUI.rainbowWidget.getHeight() / 2);
        LevelUI.rainbowWidget.setVisible(false);
    }

    public void showRateWindow() {
        rateWindow.show();
    }

    public Group getBorderDownGrp() {
        return borderDownGrp;
    }

    public Group getRainbowWidget() {
        return rainbowWidget;
    }

    public void setMouseBtnListener(InputListener listener) {
        mouseBtn.addListener(listener);
    }

    public Image getMouseBtn() {
        return mouseBtn;
    }

    public void setBoxBtnListener(InputListener listener) {
        boxBtn.addListener(listener);
    }

    public Image getBoxBtn() {
        return boxBtn;
    }

    public void setPediaBtnListener(InputListener listener) {
        pediaBtn.addListener(listener);
    }

    public Image getPediaBtn() {
        return pediaBtn;
    }

    public void setFreeGemBtnListener(InputListener listener) {
        freeGemBtn.addListener(listener);
    }

    public Image getFreeGemBtn() {
        return freeGemBtn;
    }

    /**
     * Text formatting is left to AUtils.convertCoins.
     */
    public void setCoins(long value) {
        coinsLbl.setText(AUtils.convertCoins(value));
    }

    /**
     * The suffix is added only for a positive percent. For example, percent 20 gives the formatted
     * value followed by " +20%", while 0 or a negative value shows just the value.
     */
    public void setCoinsWithPercent(long value, int percent) {
        String extraCoinsText = percent > 0 ? " +" + percent + "%" : "";
        coinsLbl.setText(AUtils.convertCoins(value) + extraCoinsText);
    }

    public void setGems(int value) {
        gemsLbl.setText(AUtils.convertCoins(value));
    }

    /**
     * Appends the localised COINS_SEC text after the formatted rate.
     */
    public void setPersec(long value) {
        persecLbl.setText(AUtils.convertCoins(value) + " " + Localizaton.get("COINS_SEC"));
    }

    public Label getPersecLbl() {
        return persecLbl;
    }

    public Label getPersecX2Lbl() {
        return persecX2Lbl;
    }

    public BoxTimerActor getBarLine() {
        return radiationLine;
    }

    public Image getBarValue() {
        return radiationValue;
    }

    /**
     * Always returns the single magnet label built in createUI.
     */
    public MagnetLabelActor getMagnetLabel(String text) {
        return magnetLabelActor;
    }

    public void setFPS(String fps) {
        fpsLbl.setText(fps);
    }

    public void setVisibleForCurrentWorldButtons() {
        setVisibleForWorldButtons(EarthScreen.getIns().getWorldManager().getCurWorld().getNum());
    }

    /**
     * The recreate button is hidden first and shown only for world 3. The magnet label handles its
     * own state below world 3 and is hidden from world 3 up. For example, world 2 hands off to
     * checkLabelState, world 3 shows recreate only, and world 4 shows neither.
     */
    public void setVisibleForWorldButtons(int worldNum) {

        recreateUniverse.setVisible(false);

        if (worldNum < 3) {
            magnetLabelActor.checkLabelState(worldNum);
        } else {
            magnetLabelActor.setVisible(false);
        }

        if (worldNum == 3) {
            recreateUniverse.setVisible(true);
        }
    }

    /**
     * Fill is the elapsed fraction, for example cur 30 of max 120 gives 0.25. A max of 0 shows a
     * full bar and avoids dividing by zero.
     */
    public void setBoxTime(float cur, float max) {
        if (max == 0) {
            boxTimerLine.setValue(1);
            return;
        }
        boxTimerLine.setValue(cur / max);
    }

    /**
     * Fill is the remaining fraction, the opposite of setBoxTime, for example cur 30 of max 120
     * gives 0.75. A max of 0 shows an empty bar.
     */
    public void setBarTime(float cur, float max) {
        if (max == 0) {
            radiationLine.setValue(0);
            return;
        }
        radiationLine.setValue((max - cur) / max);
    }

    public void showMouseShopAlarm() {
        mouseShopAlarm.setVisible(true);
    }

    public void hideMouseShopAlarm() {
        mouseShopAlarm.setVisible(false);
    }

    public void showShopAlarm() {
        shopAlarm.setVisible(true);
    }

    public void hideShopAlarm() {
        shopAlarm.setVisible(false);
    }

    public void showMessage(String msg, float time) {
        msgLbl.setText(msg);
        // Offsets the label left by half its width so it is centred on the group origin at w/2,
        // and raises it to mid-screen height.
        msgLbl.setPosition(-msgLbl.getWidth() / 2 * msgLbl.getFontScaleX(),
                h / 2 - msgLbl.getHeight() / 2 * msgLbl.getFontScaleX());

        // The scale is reset to 0 and an earlier message's animation dropped, so each call plays
        // the expand animation from the start.
        msgGrp.clearActions();
        msgGrp.setScale(0, 1);
        // Expands horizontally over 0.2 s, holds for time seconds, then collapses over 0.2 s.
        msgGrp.addAction(Actions.sequence(
                Actions.scaleTo(1, 1, 0.2f),
                Actions.delay(time),
                Actions.scaleTo(0, 1, 0.2f)
        ));
    }

    public void showLimitWindow(int worldNumber) {
        limitWindow.show(worldNumber);
    }

    /**
     * Despite the name, this does not open adsDialog; it starts the ADVIDEO purchase entry from
     * RealShopLogic.
     */
    public void showAdsDialog() {
        RealShopLogic.startPurchase(RealShopLogic.ITEMS.get(RealShopLogic.ADVIDEO).startPurchaseRunnable);
    }

    public void showRecreateUniverse() {
        recreateUniverseDialog.show();
    }

    public void showNoteWindow() {
        noteWindow.show();
    }

    /**
     * The runnable passed here finishes putting the mouse into the world through
     * onOpenedMouseWindowHide.
     */
    public void showOpenedMouseWindow(String text, final EarthMouse m) {
        openedMouseWindow.showWithTextAndActor(text, m, new Runnable() {
            @Override
            public void run() {
                onOpenedMouseWindowHide(m);
            }
        });
    }

    /**
     * Each call adds one to the rate counter; on reaching 5, the rate window opens and the counter
     * resets to 0, so the prompt comes every fifth time.
     */
    private void onOpenedMouseWindowHide(EarthMouse m) {
        final int maxRateCount = 5;
        GameInfo.incRate();
        if (GameInfo.getRateInt() >= maxRateCount) {
            LevelUI.getIns().showRateWindow();
            GameInfo.setRateInt(0);
        }

        // Lights the mouse-shop alarm when MouseSystem reports a new fake mouse opened.
        if (MouseSystem.getIns().isFakeMouseNewOpen()) {
            LevelUI.getIns().showMouseShopAlarm();
        }
        // Makes the mouse touchable, moves it into the room for its own world number, and
        // reinitialises it.
        m.setTouchable(Touchable.enabled);
        EarthScreen.getIns().roomsHolder.addActorToRoom(m, m.getWorldNumber());
        m.setCanActWhenNotVisible(false);
        m.reinit();
    }

    public void showPayShopWindow() {
        // Guarded because the window is static and is null until a LevelUI has been constructed.
        if (LevelUI.payShopWindow != null) {
            LevelUI.payShopWindow.show();
        }
    }

    public Image getOfferButton() {
        return offerButton;
    }

    /**
     * Shows the consent window that createUI built and added.
     */
    public void showConsent() {
        consentWindow.show();
    }
}

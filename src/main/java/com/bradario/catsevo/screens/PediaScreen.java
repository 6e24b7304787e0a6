/*
 * Shows a paged gallery of sticker sets, with one page per set of mouse pictures and a last page
 * for the titan set. Each page is a Table of images laid out four per row. Unlocked images fade
 * in, and locked ones are drawn as black silhouettes. Paging by the buttons or by a horizontal
 * swipe slides the old table away and then builds a new one. The shared canTouch flag blocks
 * further paging until that swap has finished. Tapping an image shows its name, or a placeholder
 * if it is locked, in the top-right label.
 */
package com.bradario.catsevo.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.bradario.catsevo.AUtils;
import com.bradario.catsevo.Assets;
import com.bradario.catsevo.DarkStage;
import com.bradario.catsevo.EvolutionGame;
import com.bradario.catsevo.GameInfo;
import com.bradario.catsevo.Localizaton;
import com.bradario.catsevo.Sounds;
import com.bradario.catsevo.StickersSetManager;
import com.bradario.catsevo.gameobjects.ImageWithTextActor;
import com.bradario.catsevo.systems.MouseItem;
import com.bradario.catsevo.systems.MouseSystem;
import com.bradario.catsevo.titans.TitanMouseItemAdapter;
import com.bradario.catsevo.titans.TitanSystem;

public class PediaScreen extends ScreenAdapter {
    public ImageWithTextActor exit;
    public ImageWithTextActor catName;
    public ImageWithTextActor stickersNumberLabel;
    public ImageWithTextActor next;
    public ImageWithTextActor prev;


    DarkStage stage;
    BitmapFont font;
    Label.LabelStyle labelStyle100;
    Table table;
    StickersSetManager setsMan;
    float imageMaxW = 400, imageMaxH = 300;
    /**
     * Index into stickerSetInfoArray of the page being shown.
     */
    int curStickers = 0;
    Color colorAlpha = new Color(1, 1, 1, 0);

    /**
     * X position where the current touch on the table began, used to measure swipe distance in
     * touchUp.
     */
    float startX = 0;

    Color backColor = Color.valueOf("#3A4583");
    Color colorBlackAlpha2 = new Color(0, 0, 0, 0.5f);
    /**
     * Cleared while a page slide is animating and set again when the new table is built.
     */
    boolean canTouch = true;
    Array<StickerSetInfo> stickerSetInfoArray = new Array<>();

    /**
     * Runs at the end of the slide. It builds the new page, which replaces the table field, before
     * the sequence's removeActor detaches the old table that owns the action.
     */
    Runnable updateTableRunnable = new Runnable() {
        @Override
        public void run() {
            updateTable();
            canTouch = true;
        }
    };

    public void show() {
        StickersSetManager.ins().checkCompletedWithCurrent();

        // The loop is inclusive, so it adds MAX_NUMBER + 1 regular sets, and the titan set always
        // ends up as the last page.
        for (int i = 0; i <= StickersSetManager.MAX_NUMBER; i++) {
            stickerSetInfoArray.add(createStickerSetInfo(18, "game_mouse", false));
        }

        stickerSetInfoArray.add(createStickerSetInfo(5, "titan_mouse", true));


        stage = new DarkStage(AUtils.GAME_SCENE_HEIGHT_MIN, AUtils.GAME_SCENE_HEIGHT_MIN
                , AUtils.GAME_SCENE_HEIGHT_MIN, AUtils.GAME_SCENE_HEIGHT_MAX);
        Gdx.input.setInputProcessor(stage);

        setsMan = StickersSetManager.ins();

        font = new BitmapFont(
                Gdx.files.internal("comic.fnt"),
                Gdx.files.internal("comic.png"),
                false);
        labelStyle100 = new Label.LabelStyle(font, Color.WHITE);

        exit = new ImageWithTextActor(AUtils.createNinePatchFromRegion("yes_btn.png", 18, 18, 25, 25, 200, 80),
                "EXIT", 0.5f, Color.BLACK);
        stage.addActor(exit);
        exit.setPosition(
                20, DarkStage.h,
                Align.topLeft);
        catName = new ImageWithTextActor(AUtils.createNinePatchFromRegion("options_checker_back.png", 10, 10, 10, 10, 500, 80),
                "SELECT CAT" , 0.5f, Color.BLACK);
        stage.addActor(catName);
        // The name box is pinned top-right, and the page number, NEXT and PREV are hung from its
        // top edge.
        catName.setPosition(DarkStage.w - 20, DarkStage.h,
                Align.topRight);
        stickersNumberLabel = new ImageWithTextActor(AUtils.createNinePatchFromRegion("options_checker_back.png", 10, 10, 10, 10, 100, 80),
                "1" , 0.5f, Color.BLACK);
        stage.addActor(stickersNumberLabel);
        stickersNumberLabel.setPosition(DarkStage.halfW, catName.getY()
                ,
                Align.top);
        next = new ImageWithTextActor(AUtils.createNinePatchFromRegion("yes_btn.png", 18, 18, 25, 25, 200, 80),
                "NEXT", 0.5f, Color.BLACK);
        stage.addActor(next);
        next.setPosition(DarkStage.w - 20, catName.getY(),
                Align.topRight);
        prev = new ImageWithTextActor(AUtils.createNinePatchFromRegion("yes_btn.png", 18, 18, 25, 25, 200, 80),
                "PREV" , 0.5f, Color.BLACK);
        stage.addActor(prev);
        prev.setPosition(20, catName.getY(),
                Align.topLeft);
        exit.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                EvolutionGame.ins().loadEarth();
            }
        });
        next.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                nextClick();
            }
        });
        prev.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                prevClick();
            }
        });
        curStickers = GameInfo.getCurrentStickersSetNumber();

        updateTable();
    }

    private void nextClick() {
        if (!canTouch) return;

        curStickers++;
        // Wraps past the last page (the titan set) back to page 0.
        if (curStickers > stickerSetInfoArray.size - 1) {
            curStickers = 0;
        }
        // A negative offset slides the old table off to the left, and a positive one in prevClick
        // slides it to the right.
        moveTableAndUpdate(-1000);
    }

    private void prevClick() {
        if (!canTouch) return;

        curStickers--;
        if (curStickers < 0) {
            curStickers = stickerSetInfoArray.size - 1;
        }
        moveTableAndUpdate(1000);
    }

    private void moveTableAndUpdate(int deltaX) {
        // With no table yet there is nothing to animate, so the page is built immediately.
        if (table != null) {
            canTouch = false;
            table.addAction(Actions.sequence(
                    Actions.moveBy(deltaX, 0, 0.2f),
                    Actions.run(updateTableRunnable),
                    Actions.removeActor()
            ));
        } else {
            updateTable();
        }
    }

    public void updateTable() {
        // Shown as 1-based while curStickers is 0-based.
        stickersNumberLabel.setText("" + (curStickers + 1));
        StickerSetInfo info = stickerSetInfoArray.get(curStickers);

        if (!info.isTitan) {
            // Only regular sets are loaded into the sticker manager; titan state comes from
            // TitanSystem.
            setsMan.loadSet(curStickers);
        }
        table = new Table();
        table.setFillParent(true);
        table.setTouchable(Touchable.enabled);
        table.align(Align.center);
        stage.addActor(table);
        // Sent behind the buttons so their taps are handled before the table's swipe listener.
        table.toBack();

        final Array<MouseItem> mouseItems = MouseSystem.getIns().getItems();
        final Array<TitanMouseItemAdapter> titanItems = TitanSystem.ins().getItems();
        final boolean complete = StickersSetManager.ins().isCompleted(curStickers);
        // True when this page is the set right after the last completed one. afterCurrent also
        // requires it to be the current set, and only then are individual mouse items checked for
        // being opened.
        final boolean curCompl = curStickers == GameInfo.getLastCompletedStickers() + 1;
        final boolean afterCurrent = curCompl && (curStickers == GameInfo.getCurrentStickersSetNumber());
        // The loop runs to imagesCount + 1 inclusive and uses names prefix + (i − 1). For example,
        // 18 gives game_mouse0 through game_mouse18, which is 19 images.
        for (int i = 1; i <= info.imagesCount + 1; i++) {
            final int indexForName = i - 1;
            String name = info.texturePrefix + (i - 1);
            TextureRegion r = Assets.ins().getRegion(name);
            Group gr = new Group();

            // A half-transparent black copy scaled by 1.1 about its centre sits behind each
            // picture as a shadow.
            final Image blackImage = new Image(r);
            blackImage.setColor(colorBlackAlpha2);
            blackImage.setOrigin(Align.center);
            blackImage.setScale(1.1f);

            final Image img = new Image(r);
            Vector2 size = getNeedSize(img, imageMaxW, imageMaxH);
            gr.setSize(size.x, size.y);
            blackImage.setSize(size.x, size.y);
            img.setSize(size.x, size.y);

            gr.addActor(blackImage);
            gr.addActor(img);

            Cell cell = table.add(gr);
            cell.width(size.x);
            cell.height(size.y);

            // A row break after every fourth cell gives four images per row.
            if (i % 4 == 0) {
                cell.row();
            }
            img.setOrigin(Align.center);

            // Titan pages use each titan item's own state. Completed sets show every image, the
            // in-progress current set shows only opened items, and any other set shows none.
            final boolean open = info.isTitan ? titanItems.get(indexForName).isOpened()
                    : complete ? true : afterCurrent ? mouseItems.get(indexForName).isOpened() : false;
            if (open) {
                // Open images start fully transparent and fade to full alpha over 0.5 s. Locked
                // ones are opaque black, so the fade leaves them as silhouettes.
                img.setColor(colorAlpha);
            } else {
                img.setColor(Color.BLACK);
            }

            img.addAction(Actions.alpha(1, 0.5f));

            img.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Sound and scale feedback are skipped while the image still has actions
                    // running, such as the fade-in or an earlier scale, so the effects do not
                    // stack.
                    if (!img.hasActions()) {
                        Sounds.ins().playMeowOrFurrRandomPitch();
                        AUtils.warningScaleActions(img);
                    }
                    if (open) {
                        if (!info.isTitan)
                            catName.setText(StickersSetManager.ins().getName(indexForName));
                        else
                            catName.setText(Localizaton.get("TITAN_MOUSE" + indexForName + "_NAME"));
                        AUtils.warningActions(catName);
                    } else {
                        catName.setText("Who is it?");
                    }
                }
            });

        }
        table.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                startX = x;
                // Returning canTouch decides whether this touch is accepted. Only accepted touches
                // get touchUp, so swipes during a slide are ignored.
                return canTouch;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Start minus end: for example, 600 → 400 gives dx = 200, a left swipe that goes
                // to the next page. Moves of 150 units or less count as no swipe.
                float dx = startX - x;
                if (Math.abs(dx) > 150) {
                    if (dx > 0) {
                        nextClick();
                    } else
                        prevClick();
                }
            }
        });
    }

    private Vector2 getNeedSize(Image img, float maxW, float maxH) {

        float scaleW = maxW / img.getWidth();
        float scaleH = maxH / img.getHeight();

        // Takes the smaller ratio so the image fits both limits while keeping its aspect, then
        // halves it. For example, 800×300 with limits 400×300 gives 0.5, then 0.25, which yields
        // 200×75.
        float scale = scaleH > scaleW ? scaleW : scaleH;
        float needScale = scale / 2;
        return new Vector2(img.getWidth() * needScale, img.getHeight() * needScale);
    }

    @Override
    public void hide() {
        // The font is created in show() and released here together with the stage.
        stage.dispose();
        font.dispose();
        StickersSetManager.ins().updateToSaved();
    }

    @Override
    public void render(float delta) {
        Gdx.gl20.glClearColor(backColor.r, backColor.g, backColor.b, backColor.a);
        stage.act(delta);
        stage.draw();
    }


    /**
     * Describes one gallery page: how many images it has (the loop adds one more), the region name
     * prefix, and whether its unlock state comes from TitanSystem.
     */
    public class StickerSetInfo {
        public int imagesCount;
        public String texturePrefix;
        public boolean isTitan;

        public StickerSetInfo(int imagesCount, String texturePrefix, boolean isTitan) {
            this.imagesCount = imagesCount;
            this.texturePrefix = texturePrefix;
            this.isTitan = isTitan;
        }

        @Override
        public String toString() {
            return "StickerSetInfo{" +
                    "imgCnt=" + imagesCount +
                    ", texPre='" + texturePrefix + '\'' +
                    ", titan=" + isTitan +
                    '}';
        }
    }

    private StickerSetInfo createStickerSetInfo(int imagesCount, String texturePrefix, boolean isTitan) {
        return new StickerSetInfo(imagesCount, texturePrefix, isTitan);
    }

}

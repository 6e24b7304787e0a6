/*
 * Shows a full-screen picker where the player chooses a cat set and a planet before the universe
 * is rebuilt. Each show rebuilds the contents: two single-row strips of images inside scroll
 * panes, each backed by a MutableInteger that the image click listeners update and highlight. The
 * GO! button saves the chosen cat set, switches the planet and asks EarthScreen to recreate the
 * universe.
 */
package com.bradario.catsevo.windows;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.SnapshotArray;
import com.bradario.catsevo.AUtils;
import com.bradario.catsevo.Assets;
import com.bradario.catsevo.PlanetSetManager;
import com.bradario.catsevo.StickersSetManager;
import com.bradario.catsevo.gameobjects.ImageWithTextActor;
import com.bradario.catsevo.other.DarkFonts;
import com.bradario.catsevo.screens.EarthScreen;

public class RecreateSelectorWindow extends AbstractAlertWindow {

    Table holderTable;

    public RecreateSelectorWindow() {
        super(AUtils.SCREEN_W, AUtils.SCREEN_H, "CAT MAGIC");
    }

    @Override
    public void createMore(float w, float h) {
        // Created once; recreateUI only clears and refills its children.
        holderTable = new Table();
        // The table is 10 smaller than the window in each direction, centred through Align.center.
        holderTable.setSize(getWidth() - 10, getHeight() - 10);
        holderTable.setPosition(getX(Align.center), getY(Align.center), Align.center);
        addActor(holderTable);
    }


    private void recreateUI() {
        // Clearing first keeps repeated shows from stacking old panes and buttons.
        holderTable.clearChildren();

        int lastIndexSticker = StickersSetManager.ins().getNextCatToOpen();

        // The defaults match the highlighted images. The cat pane lists indices from
        // lastIndexSticker down to 0, so its first image is lastIndexSticker, and the planet pane
        // starts at 0. For example, a next cat of 3 lists select_cat3, 2, 1, 0 with 3 preselected.
        final MutableInteger curCatIndex = new MutableInteger(lastIndexSticker);
        final MutableInteger curPlanetIndex = new MutableInteger(0);
        Label selectCat = new Label("Select cat set", DarkFonts.createLabelStyleBlack());
        Label selectPlanet = new Label("Select planet", DarkFonts.createLabelStyleBlack());
        ScrollPane catPane = createPane("select_cat", curCatIndex, lastIndexSticker + 1, true);
        // MAX_NUMBER + 1 options cover planet indices 0 through MAX_NUMBER inclusive.
        final ScrollPane planetPane = createPane("select_planet", curPlanetIndex, PlanetSetManager.MAX_NUMBER + 1, false);
        ImageWithTextActor start = new ImageWithTextActor(AUtils.createNinePatchFromRegion("yes_btn.png", 18, 18, 25, 25, 200, 102), "GO!", 0.7f, Color.BLACK);

        start.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The window hides first, then the cat set and planet are saved before
                // recreateUniverse, so the rebuild sees the new choices.
                hide();
                StickersSetManager.ins().updateSetAndSave(curCatIndex.get());
                PlanetSetManager.ins().changePlanetIndex(curPlanetIndex.get());
                EarthScreen.getIns().recreateUniverse();
            }
        });
        holderTable.add(selectCat).padBottom(10);
        holderTable.row();
        holderTable.add(catPane).padBottom(30);
        holderTable.row();
        holderTable.add(selectPlanet).padBottom(10);
        holderTable.row();
        holderTable.add(planetPane).padBottom(20);
        holderTable.row();
        holderTable.add(start);
    }

    /**
     * Region names are regionPrefix plus the index, e.g. "select_cat3". length must be at least 1, or
     * images.first() throws on an empty array.
     */
    private ScrollPane createPane(final String regionPrefix, final MutableInteger placeIndex, int length, boolean reverse) {
        Table table = new Table();
        final ScrollPane scrollPane = new ScrollPane(table);

        final Array<Image> images = new Array<>();

        // Reverse puts the highest index first; images keeps table order, so images.first() is the
        // one that gets the starting highlight.
        if (reverse) {
            for (int i = length - 1; i >= 0; i--) {
                addOptionImage(regionPrefix, i, placeIndex, table, images);
            }
        } else {
            for (int i = 0; i < length; i++) {
                addOptionImage(regionPrefix, i, placeIndex, table, images);
            }
        }

        AUtils.warningActionsForeverColor(images.first(), Color.WHITE, Color.GREEN, 0.3f);
        return scrollPane;
    }

    private void addOptionImage(final String regionPrefix, final int i, final MutableInteger placeIndex, final Table table, final Array<Image> images) {
        // Index i is captured per image, so each listener writes its own index.
        final Image img = new Image(Assets.ins().getRegion(regionPrefix + i));
        img.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AUtils.print("selected index: " + i);
                placeIndex.set(i);

                // Only this pane's table is reset, so picking a planet leaves the cat highlight
                // alone, and picking a cat leaves the planet highlight alone.
                SnapshotArray<Actor> children = table.getChildren();
                for (Actor a : children) {
                    a.clearActions();
                    a.setColor(Color.WHITE);
                }

                AUtils.warningActionsForeverColor(img, Color.WHITE, Color.GREEN, 0.3f);
            }
        });
        table.add(img).padRight(5).padLeft(5);
        images.add(img);
    }

    @Override
    public void show() {
        super.show();

        // Rebuilt after super.show() on every opening, so the cat range reflects the latest
        // getNextCatToOpen.
        recreateUI();

    }

    /**
     * Holds a mutable int, because captured locals must be effectively final, so the listeners
     * change the value through this object instead. As a non-static inner class, each instance
     * belongs to a window.
     */
    public class MutableInteger {
        private int value;

        public MutableInteger(int value) {
            this.value = value;
        }

        public void set(int value) {
            this.value = value;
        }

        public int get() {
            return value;
        }

        @Override
        public String toString() {
            return "MutableInteger{" +
                    "value=" + value +
                    '}';
        }
    }
}

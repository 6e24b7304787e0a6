/*
 * Builds a scrollable statistics window. It lists the universe recreation count, four achievement
 * counters from AchievsSystem, and one row for each opened, non-divine mouse from MouseSystem
 * together with its count. Every entry is a small Group built by a helper, collected into an
 * Array, then placed one per row in a Table inside a ScrollPane. The values are read only once, in
 * createMore, so the rows show the numbers from when the window was built. Closing hides the
 * window and asks the listener to show the note screen.
 */
package com.bradario.catsevo.windows;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.bradario.catsevo.AUtils;
import com.bradario.catsevo.Assets;
import com.bradario.catsevo.GameInfo;
import com.bradario.catsevo.Localizaton;
import com.bradario.catsevo.StickersSetManager;
import com.bradario.catsevo.analytics.Analytic;
import com.bradario.catsevo.other.DarkFonts;
import com.bradario.catsevo.systems.AchievsSystem;
import com.bradario.catsevo.systems.MouseItem;
import com.bradario.catsevo.systems.MouseSystem;

public class NoteStatWindow extends AbstractWindow {
    NoteStatWindowListener listener;
    /**
     * Font scale applied to every label in the list.
     */
    float fontSize = 0.45f;
    /**
     * Row width used by addItem. createMore must set it before any row is built.
     */
    float itemW;

    private NoteStatWindow(float w, float h) {
        super(w, h, Localizaton.get("STATISTICS"));
    }

    public static NoteStatWindow create(float w, float h, NoteStatWindowListener listener) {
        NoteStatWindow window = new NoteStatWindow(w, h);
        window.listener = listener;

        return window;
    }

    @Override
    public void createMore(float w, float h) {
        itemW = w;
        Table statTable = new Table();
        ScrollPane scrollPane = new ScrollPane(statTable);
        // A fixed 1000 high and as wide as the window, with its bottom edge 50 above the window
        // bottom.
        scrollPane.setSize(getWidth(), 1000);
        scrollPane.setPosition(getWidth() / 2.0f - scrollPane.getWidth() / 2, 50);

        Array<Actor> actors = new Array<>();

        // An empty title row adds spacing above the first line.
        actors.add(addTitleItem(""));
        actors.add(addLine());
        // The stored universe number minus one is shown as the recreate count. A stored value of 1
        // shows "0".
        actors.add(addItem("Recreate universe count: ", GameInfo.getUniverseNumber() - 1 + ""));
        actors.add(addLine());

        actors.add(addTitleItem("EARTH"));
        actors.add(addLine());

        actors.add(addItem(Localizaton.get("MERGE_COUNTS"), "" + AchievsSystem.getIns().getEvoCnt()));
        actors.add(addItem(Localizaton.get("BOX_OPENED"), "" + AchievsSystem.getIns().getOpenBox()));
        actors.add(addItem(Localizaton.get("MICE_TAPS"), "" + AchievsSystem.getIns().getTapCnt()));
        actors.add(addItem(Localizaton.get("MICE_PURCHASE"), "" + AchievsSystem.getIns().getBuyMouseCnt()));

        actors.add(addLine());

        // Index i is passed to both the sticker name lookup and AUtils.MOUSE_COUNT, so those lists
        // must follow the same order as the mouse items.
        Array<MouseItem> items = MouseSystem.getIns().getItems();
        for (int i = 0; i < items.size; i++) {
            MouseItem item = items.get(i);
            // Mice that are divine or not yet opened get no row.
            if (item.isDivinity() || !item.isOpened())
                continue;
            String name = StickersSetManager.ins().getName(i);
            String countText = AUtils.MOUSE_COUNT.get(i) + "";
            actors.add(addItem(name, countText));
        }

        for (Actor actor : actors) {
            // Each actor gets its own row with 10 padding on every side.
            statTable.row().pad(10);
            statTable.add(actor);
        }

        addActor(scrollPane);

        close.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                hide();
                if (listener != null)
                    listener.showNote();
            }
        });

        setVisible(false);
    }

    @Override
    public void show() {
        super.show();
        Analytic.ins.StatsWindowOpen();
    }

    /**
     * Uses the base class's w field rather than itemW, so title rows are 100 narrower than the
     * whole window. The table places the group, so the size set here decides how much room the
     * cell takes.
     */
    private Actor addTitleItem(String titleTxt) {
        Group item = new Group();
        item.setPosition(50, 50);
        item.setSize(w - 100, 50);

        Label title = new Label(titleTxt, DarkFonts.createLabelStyleBlack());
        title.setFontScale(fontSize);
        // Centres the label on the group's centre as computed at position (50, 50). With w 1000
        // that centre is (500, 75), so the label is centred around it inside the group.
        title.setPosition(item.getX(Align.center) - title.getWidth() / 2,
                item.getY(Align.center) - title.getHeight() / 2);
        title.setTouchable(Touchable.disabled);
        item.addActor(title);
        return item;
    }

    private Actor addLine() {
        Group lineGroup = new Group();

        Image line = new Image(Assets.ins().getRegion("shop_note_line.png"));
        // The line image sits at (10, 70) inside a group 50 high, so it reaches above the group's
        // own bounds.
        line.setPosition(10, 70);
        lineGroup.addActor(line);
        lineGroup.setSize(w - 100, 50);
        return lineGroup;
    }

    private Actor addItem(String title, String cnt) {
        Group item = new Group();

        Label titleLabel = new Label(title, DarkFonts.createLabelStyleBlack());
        titleLabel.setFontScale(fontSize);
        // This works out to 75 minus half the label height, so the title is vertically centred on
        // y 75.
        titleLabel.setPosition(100, 200 - titleLabel.getHeight() / 2 - 125);
        titleLabel.setTouchable(Touchable.disabled);

        Label catCount = new Label(cnt, DarkFonts.createLabelStyleBlack());
        catCount.setFontScale(fontSize);
        catCount.setAlignment(Align.right);
        // The right-aligned count ends 100 short of the row's right edge. With itemW 1000 and a
        // count 40 wide, it starts at x 860. The count shares the title's y.
        catCount.setPosition(itemW - catCount.getWidth() - 100, titleLabel.getY());
        catCount.setTouchable(Touchable.disabled);

        item.addActor(titleLabel);
        item.addActor(catCount);

        item.setPosition(50, 50);
        item.setSize(itemW, 50);
        return item;
    }

    public interface NoteStatWindowListener {
        void showNote();
    }
}

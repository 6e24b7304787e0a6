/*
 * Builds the note menu, a hub with six tiles laid out in two columns and three rows, plus a label
 * at the bottom showing the package version. Parallel arrays hold each tile's position, icon,
 * caption and visibility. One loop lays out every tile as a holder, an icon on its left and a
 * caption centred in the remaining space. Each holder's click calls one method on the listener, so
 * the owner decides which window to open. The achievements tile is built but hidden. The close
 * button only hides this window.
 */
package com.bradario.catsevo.windows;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.bradario.catsevo.AUtils;
import com.bradario.catsevo.ActionResolver;
import com.bradario.catsevo.Assets;
import com.bradario.catsevo.Localizaton;
import com.bradario.catsevo.analytics.Analytic;
import com.bradario.catsevo.other.DarkFonts;

public class NoteWindow extends AbstractWindow {
    NoteWindowListener listener;
    /**
     * Tappable nine-patch backgrounds, one per menu entry.
     */
    Image pediaHolder, statsHolder, likeHolder, moreHolder, optionsHolder, achievsHolder;
    private Label packageVersion;

    public static NoteWindow create(float w, float h, NoteWindowListener listener) {
        NoteWindow window = new NoteWindow(w, h);
        window.listener = listener;
        return window;
    }

    private NoteWindow(float w, float h) {
        super(w, h, Localizaton.get("NOTE"));
    }

    @Override
    public void createMore(float w, float h) {

        float x = getWidth() / 2;
        float y = getHeight() / 2;

        pediaHolder = createHolderImage();
        statsHolder = createHolderImage();
        achievsHolder = createHolderImage();
        likeHolder = createHolderImage();
        moreHolder = createHolderImage();
        optionsHolder = createHolderImage();

        packageVersion = new Label("version", DarkFonts.createLabelStyleBlack());
        // Centred horizontally at y 100. The label starts with the text "version", and the real
        // package version replaces it before it is ever drawn.
        packageVersion.setPosition(x, 100, Align.center);
        packageVersion.setText(ActionResolver.getPackageVersion());

        // Each tile forwards to the listener only when a listener has been set.
        pediaHolder.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (listener != null)
                    listener.showPedia();
            }
        });

        statsHolder.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (listener != null)
                    listener.showStats();
            }
        });

        achievsHolder.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (listener != null)
                    listener.showAchievs();
            }
        });

        likeHolder.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (listener != null)
                    listener.showLike();
            }
        });

        moreHolder.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (listener != null)
                    listener.showMore();
            }
        });

        optionsHolder.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (listener != null)
                    listener.showOptions();
            }
        });

        // Both spacings come from the width. With w 1000, the columns are 250 left and right of
        // centre, and the rows are about 333 above and below centre.
        float delta_w = w / 4;
        float delta_h = w / 3;

        // Stored as x, y pairs, with tile i at index 2i. The order is top-left, top-right,
        // middle-left, middle-right, bottom-left, bottom-right.
        float[] positions = {
                x - delta_w, y + delta_h,
                x + delta_w, y + delta_h,

                x - delta_w, y,

                x + delta_w, y,

                x - delta_w, y - delta_h,

                x + delta_w, y - delta_h,
        };

        String[] iconsPath = {
                "game_mouse0.png",
                "note_b.png",
                "note_d.png",
                "note_e.png",
                "note_f.png",
                "note_c.png",
        };

        String[] textDesc = {
                "PEDIA",
                "STATS",
                "LIKE",
                "MORE",
                "OPTIONS",
                "ACHIEVS",
        };

        // This order must match iconsPath, textDesc, visible and the pairs in positions. For
        // example, index 5 is the achievements tile: icon note_c.png, caption "ACHIEVS",
        // bottom-right, hidden.
        Image[] holders = {pediaHolder, statsHolder, likeHolder, moreHolder, optionsHolder, achievsHolder};
        // Only the achievements tile starts hidden. Its listener is still attached, but scene2d
        // does not hit-test invisible actors, so it gets no taps.
        boolean[] visible = {true, true, true, true, true, false};

        // The fixed count of 6 must match the length of every parallel array.
        for (int i = 0; i < 6; i++) {
            Image holder = holders[i];
            Image icon = new Image(Assets.ins().getRegion(iconsPath[i]));
            Label label = new Label(textDesc[i], DarkFonts.createLabelStyleBlack());

            // Each holder is centred on its point from positions.
            holder.setPosition(positions[2 * i], positions[2 * i + 1], Align.center);

            float ox = 20;
            // Places the icon's centre so that its left edge sits 20 inside the holder's left
            // edge. The icon is vertically centred on the holder.
            icon.setPosition(holder.getX() + icon.getWidth() / 2 + ox, holder.getY(Align.center), Align.center);
            icon.setTouchable(Touchable.disabled);

            // The caption is centred between the icon's right edge and the holder's right edge.
            float labelCenterX = (icon.getX(Align.right) + holder.getX(Align.right)) / 2;
            label.setFontScale(0.6f);

            // The label's width and height still come from when it was built, before the scale
            // change, so they are multiplied by the 0.6 scale to centre the scaled text.
            label.setPosition(labelCenterX - label.getWidth() / 2 * label.getFontScaleX(), icon.getY(Align.center) - label.getHeight() / 2 * label.getFontScaleX());
            label.setTouchable(Touchable.disabled);

            addActor(holder);
            addActor(icon);
            addActor(label);

            if (!visible[i]) {
                holder.setVisible(false);
                icon.setVisible(false);
                label.setVisible(false);
            }
        }

        // Unlike the sub-windows, closing the note menu does not call the listener.
        close.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                hide();
            }
        });

        addActor(packageVersion);

        setVisible(false);
    }

    @Override
    public void show() {
        super.show();
        Analytic.ins.NoteWindowOpen();
    }

    private Image createHolderImage() {
        // Every holder is a 378 by 235 nine-patch, so all tiles share one size.
        float w = 378, h = 235;
        return new Image(AUtils.createNinePatchFromRegion("note_holder.png", 29, 29, 42, 42, w, h));

    }

    public interface NoteWindowListener {
        void showPedia();

        void showStats();

        void showAchievs();

        void showLike();

        void showOptions();

        void showMore();
    }
}

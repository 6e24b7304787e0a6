package com.bradario.catsevo.windows;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.bradario.catsevo.AUtils;
import com.bradario.catsevo.Assets;
import com.bradario.catsevo.FullAdController;
import com.bradario.catsevo.Sounds;
import com.bradario.catsevo.other.DarkFonts;

public abstract class AbstractWindow extends Group {
    //A window that is an overlay to the screen.
    public static boolean isOpen = false;
    /**
     * Shared by all windows: only one is tracked as current at a time.
     */
    protected static AbstractWindow curWindow = null;
    /**
     * One dimming image is reused for every window and moved between parents as windows open.
     */
    private static Image darkHolderImage = null;
    protected Image back, close, title;
    protected float w, h;
    Label titleLbl;
    /**
     * hide_y is set to the full height h, so hiding slides the window up off the top.
     */
    float init_x = 0, init_y = 0, hide_x = 0, hide_y;
    String titleName;

    public AbstractWindow(float w, float h, String titleName) {
        this.w = w;
        this.h = h;
        this.titleName = titleName;

        hide_y = h;
        setVisible(false);

        // createWindow must run before initWindow, which reads back's size to compute the centred
        // position.
        createWindow(w, h, titleName);
        createMore(w, h);
        initWindow();
    }

    private void initWindow() {
        // On higher density the whole window shrinks to 80%, so centring uses the scaled width,
        // e.g. w=720, back 600 wide: 360 - 300*0.8 = 120.
        if (AUtils.getAspectRatio() > 0.66f) {
            setScale(0.8f);
        }
        init_x = w / 2 - back.getWidth() / 2 * getScaleX();
        // Uses the X scale for height too; setScale sets both axes to the same value.
        init_y = h / 2 - back.getHeight() / 2 * getScaleX();
        hide_x = init_x;
    }

    //A function that creates all window graphics.
    public void createWindow(float w, float h, String titleName) {
        back = new Image(AUtils.createNinePatchFromRegion("shop_note.png", 20, 20, 30, 30, -1, 1089));
        back.setPosition(back.getX(), back.getY() + 20);
        setSize(back.getWidth(), back.getHeight());

        close = new Image(Assets.ins().getRegion("shop_close_btn.png"));

        title = new Image(AUtils.createNinePatchFromRegion("shop_title.png", 28, 28, 0, 0, 408, -1));
        titleLbl = new Label(titleName, DarkFonts.createLabelStyleBlack());
        titleLbl.setFontScale(0.5f);
        titleLbl.setPosition(getWidth() / 2 - titleLbl.getWidth() / 2 * titleLbl.getFontScaleX(),
                back.getY(Align.top) - titleLbl.getHeight() / 2);
        titleLbl.setTouchable(Touchable.disabled);
        title.setPosition(titleLbl.getX(Align.center) - titleLbl.getWidth() / 2 * titleLbl.getFontScaleX(),
                titleLbl.getY(Align.center), Align.center);
        close.setPosition(title.getX(Align.right) + 30, title.getY(Align.center) - title.getHeight() / 2);

        addActor(back);
        addActor(close);
        addActor(title);
        addActor(titleLbl);
    }

    //Function for updating graphic window objects.
    public void recreateWindow() {
        // Removes every child, so subclasses rebuild all actors and listeners in createMore; text
        // set before show() is lost here.
        clear();
        createWindow(w, h, titleName);
        createMore(w, h);
    }

    //The function for creating specific graphic window objects.
    public abstract void createMore(float w, float h);

    //The function for opening the window.
    //Starts the slide-in animation of the window.
    public void show() {
        if (!isVisible()) {
            showCurWindowLogic();
            // Captured before the rebuild, since recreateWindow does not change init_y.
            float y = init_y;
            recreateWindow();
            // Starts above the screen at height h, then drops 50 past the target and settles back,
            // 0.2s each.
            setPosition(init_x, h);
            addAction(Actions.sequence(Actions.moveTo(init_x, y - 50, 0.2f), Actions.moveTo(init_x, y, 0.2f)));
            setVisible(true);
            Sounds.ins().playWindowShow();
        }
    }

    //The function for closing the window.
    //Starts the slide-out animation of the window.
    public void hide() {
        if (isVisible()) {
            hideCurWindowLogic();
            addAction(Actions.sequence(Actions.moveTo(hide_x, hide_y, 0.2f), Actions.hide()));
        }
    }

    //Function for window opening logic.
    //Hides the old open window and shows a new one in the current scene.
    public void showCurWindowLogic() {
        //hide old window
        if (curWindow != null) {
            // Hides the previous window first; when it is this window it is still invisible, so
            // nothing happens.
            curWindow.hide();
        }

        //cur window open
        curWindow = this;
        isOpen = true;

        //show darkHolderImage
        // Taken out first, so the window's index is where the image goes, right under it.
        if (darkHolderImage != null) darkHolderImage.remove();
        showDarkHolder(this.getParent(), getZIndex());

        //show Full ad
        FullAdController.show();
    }

    //Function for logic to close the window.
    //Marks the window as closed and removes the darkening behind it.
    public void hideCurWindowLogic() {
        //cur window close
        isOpen = false;
        hideDarkHolder();
    }

    //A function for darkening the background behind the newly opened window
    //and darkens the background behind it in the current scene.
    public static void showDarkHolder(Group parent, int z) {
        if (darkHolderImage == null) {
            darkHolderImage = new Image(Assets.ins().getRegion("pixel"));
            darkHolderImage.setSize(AUtils.SCREEN_W, AUtils.SCREEN_H);
            darkHolderImage.setPosition(AUtils.SCREEN_W / 2f, AUtils.SCREEN_H / 2f, Align.center);
        }

        // Adding to a new parent moves the shared image out of its previous one.
        parent.addActor(darkHolderImage);
        darkHolderImage.setZIndex(z);
        // Half alpha dims the scene; the action holds it there against a fade-out still running
        // from the last hide.
        darkHolderImage.setColor(0, 0, 0, 0.5f);
        darkHolderImage.addAction(Actions.alpha(0.5f, 0.2f));
        // Touchable so taps behind the open window are swallowed by the dimming.
        darkHolderImage.setTouchable(Touchable.enabled);
    }

    //A function for bringing back the background behind the closed window
    //and brightening the background behind the previously darkened window in the scene.
    public static void hideDarkHolder() {
        if (darkHolderImage != null) {
            // Fades out and stops catching input but stays in its parent.
            darkHolderImage.addAction(Actions.alpha(0f, 0.2f));
            darkHolderImage.setTouchable(Touchable.disabled);
        }
    }

    public static void dispose() {
        // Drops the shared image so the next showDarkHolder builds a fresh one.
        darkHolderImage = null;
    }
}

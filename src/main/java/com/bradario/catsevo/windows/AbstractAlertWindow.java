/*
 * Builds the frame shared by alert-style windows: a background that sets the group's size, a title
 * banner and a centred title label, with no close button. Subclasses add their content in
 * createMore, which the base constructor calls once right after this layout.
 */
package com.bradario.catsevo.windows;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.bradario.catsevo.AUtils;
import com.bradario.catsevo.other.DarkFonts;

public abstract class AbstractAlertWindow extends AbstractWindow{

    public AbstractAlertWindow(float w, float h, String titleName) {
        super(w, h, titleName);
    }

    @Override
    public void createWindow(float w, float h, String titleName) {
        back = new Image(AUtils.createNinePatchFromRegion("limit_mouse_window_back.png", 32, 32, 37, 37, 568, 739));
        setSize(back.getWidth(), back.getHeight());

        title = new Image(AUtils.createNinePatchFromRegion("shop_title.png", 28, 28, 0, 0, 408, -1));
        titleLbl = new Label(titleName, DarkFonts.createLabelStyleBlack());
        titleLbl.setFontScale(0.5f);
        titleLbl.setPosition(getWidth() / 2 - titleLbl.getWidth() / 2 * titleLbl.getFontScaleX(),
                back.getY(Align.top) - titleLbl.getHeight() / 2);
        titleLbl.setTouchable(Touchable.disabled);
        title.setPosition(titleLbl.getX(Align.center) - titleLbl.getWidth() / 2 * titleLbl.getFontScaleX(),
                titleLbl.getY(Align.center), Align.center);

        addActor(back);
        addActor(title);
        addActor(titleLbl);
    }

    /**
     * Left empty so show() keeps the existing actors instead of clearing and rebuilding them, so
     * text a subclass sets just before showing survives.
     */
    @Override
    public void recreateWindow() {

    }
}

/*
 * Acts as a toggle button: a magnet icon with an On/Off label under it. A click starts or stops
 * the magnet of the current room (rooms 0 to 2), and the label flips to match. The label text
 * itself holds the displayed state and starts as "On". checkLabelState resyncs the text with
 * MagnetActor and hides the button while the shop item for that world is off.
 */
package com.bradario.catsevo.gameobjects;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.bradario.catsevo.Assets;
import com.bradario.catsevo.RoomsHolder;
import com.bradario.catsevo.other.DarkFonts;
import com.bradario.catsevo.systems.ShopSystem;

public class MagnetLabelActor extends Group {
    Image main;
    Label lbl;

    public MagnetLabelActor() {
        main = new Image(Assets.ins().getRegion("magnet.png"));
        lbl = new Label("Off", DarkFonts.createLabelStyleBorderWhite());
        lbl.setFontScale(0.75f);
        lbl.setTouchable(Touchable.disabled);

        // Centers the label under the icon, shifted 10 units right and 30 units below it.
        lbl.setPosition(main.getPrefWidth() / 2f + 10f - lbl.getPrefWidth() / 2f, -30f);

        addActor(main);
        addActor(lbl);

        setOn();

        addClickListener();
    }

    // returns true, if this label is On
    public boolean isOn() {
        // Reads the state back from the label text, so only the exact string "On" counts as on.
        return lbl.getText().toString().compareTo("On") == 0;
    }

    public void setOn() {
        lbl.setText("On");
    }

    public void setOff() {
        lbl.setText("Off");
    }

    @Override
    public float getWidth() {
        return lbl.getWidth();
    }

    @Override
    public float getHeight() {
        return lbl.getHeight();
    }

    private void addClickListener() {
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                int currentRoom = RoomsHolder.ins.getCurrentRoomNumber();

                // Rooms 3 and above have no magnet, so the click does nothing there.
                if (currentRoom < 3) {
                    String magnetKey = MagnetActor.getMagnetKeyForWorldNumber(currentRoom);
                    toggleMagnet(magnetKey);
                }
            }
        });
    }

    private void toggleMagnet(String key) {
        boolean magnetIsActiveState = MagnetActor.isActive(key);

        if (magnetIsActiveState) {
            MagnetActor.stop(key);
        } else {
            MagnetActor.start(key);
        }

        // The label takes the opposite of the state read before the toggle; MagnetActor is not
        // queried again.
        updateLabelStringForState(!magnetIsActiveState);
    }

    private void updateLabelStringForState(boolean state) {
        if (state)
            setOn();
        else setOff();
    }

    /**
     * Hidden unless the shop item for this key is on. worldNumber must be 0..2.
     */
    public void checkLabelState(int worldNumber) {
        String key = MagnetActor.getMagnetKeyForWorldNumber(worldNumber);
        boolean magnetIsActiveState = MagnetActor.isActive(key);
        setVisible(ShopSystem.getIns().isOn(key));
        updateLabelStringForState(magnetIsActiveState);
    }
}

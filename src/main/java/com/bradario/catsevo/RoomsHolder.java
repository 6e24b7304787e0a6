/*
 * Stacks a number of equally sized rooms vertically inside one scene2d group and scrolls between
 * them by moving the whole group. createRooms first adds one background image per room, then one
 * empty Group per room at the same place, so room contents draw above every background. openRoom
 * moves the holder to -(BACKH * n), which puts room n where room 0 started, and notifies the
 * listener. The most recently built instance is kept in the static ins.
 */
package com.bradario.catsevo;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Sort;
import com.bradario.catsevo.other.ActorComparator;

public class RoomsHolder extends Group {

    /**
     * Size of one room; consecutive rooms are BACKH apart vertically.
     */
    public static float BACKW = 844, BACKH = 1420;
    public static int ROOM1_INDEX = 0, ROOM2_INDEX = 1, ROOM3_INDEX = 2, ROOM4_INDEX = 3;
    public static RoomsHolder ins;

    Array<Group> rooms;

    boolean isAssets;
    private int currentRoomNumber = ROOM1_INDEX;

    ActorComparator actorComparator = new ActorComparator();
    RoomsHolderListener listener;
    private int currentSceneId;


    public RoomsHolder(int count, String format, boolean isAssets, int sceneId, RoomsHolderListener listener) {
        // Registers itself before building rooms, so the newest holder replaces any earlier one in
        // ins.
        ins = this;
        this.currentSceneId = sceneId;
        this.isAssets = isAssets;
        this.listener = listener;
        createRooms(count, format);
    }

    public static RoomsHolder create(int count, String format, boolean isAssets, int sceneId, RoomsHolderListener listener) {
        return new RoomsHolder(count, format, isAssets, sceneId, listener);
    }

    public float getCurrentRoomY() {
        // Room 2 gives -(1420 * 2) = -2840, which shifts the third room down to where the first
        // was shown.
        return -(BACKH * currentRoomNumber);
    }

    public int getCurrentRoomNumber() {
        return currentRoomNumber;
    }

    public Group getCurrentRoom() {
        return rooms.get(currentRoomNumber);
    }

    public void addActorToFirstRoom(Actor actor) {
        firstRoom().addActor(actor);
    }

    public void addActorToSecondRoom(Actor actor) {
        secondRoom().addActor(actor);
    }

    public void addActorToThirdRoom(Actor actor) {
        thirdRoom().addActor(actor);
    }

    public void addActorToLastRoom(Actor actor) {
        lastRoom().addActor(actor);
    }

    public void addActorToRoom(Actor actor, int numberRoom) {
        getRoom(numberRoom).addActor(actor);
    }

    public Group firstRoom() {
        return rooms.first();
    }

    public Group secondRoom() {
        // Needs at least two rooms (three for thirdRoom), or Array.get throws.
        return rooms.get(ROOM2_INDEX);
    }

    public Group thirdRoom() {
        return rooms.get(ROOM3_INDEX);
    }

    public Group lastRoom() {
        return rooms.get(rooms.size - 1);
    }

    public void openRoom(int roomNumber) {
        if (currentRoomNumber != roomNumber) {
            currentRoomNumber = roomNumber;
            // Animates over 0.2 seconds; the listener is called at once, before the move finishes.
            addAction(Actions.moveTo(0, getCurrentRoomY(), .2f));
            if (listener != null) {
                listener.onMoveToRoom(currentRoomNumber);
            }
        }
    }

    private Group createRooms(int num, String format) {
        rooms = new Array<>();

        float cX = AUtils.SCREEN_W / 2f;

        for (int i = 0; i < num; i++) {
            // The format receives the room index, so it needs one integer placeholder; the image
            // comes from the Assets atlas when isAssets is true, otherwise a new Texture is loaded
            // from the path.
            String path = String.format(format, i);
            TextureRegion back = isAssets ? Assets.ins().getRegion(path) : new TextureRegion(new Texture(path));
            Image backImg = new Image(back);
            backImg.setSize(BACKW, BACKH);
            backImg.setName("back");

            // Centered horizontally on screen and vertically at SCREEN_H/2 + i * BACKH, so room 1
            // is centered 1420 above room 0.
            backImg.setPosition(cX, AUtils.SCREEN_H / 2f + i * BACKH, Align.center);
            addActor(backImg);
        }

        for (int i = 0; i < num; i++) {
            Group room = new Group();
            room.setSize(BACKW, BACKH);
            room.setPosition(cX, AUtils.SCREEN_H / 2f + i * BACKH, Align.center);
            addActor(room);

            rooms.add(room);
        }

        return this;
    }

    public void sortCurrentRoomActorsZIndex() {
        // Reorders the current room's children with ActorComparator; scene2d draws children in
        // array order, so this changes which actors appear in front.
        Sort.instance().sort(getCurrentRoom().getChildren(), actorComparator);
    }

    public boolean isFirstRoom() {
        return currentRoomNumber == ROOM1_INDEX;
    }

    public Group getRoom(int numberRoom) {
        return rooms.get(numberRoom);
    }

    public interface RoomsHolderListener {
        void onMoveToRoom(int roomNumber);
    }
}

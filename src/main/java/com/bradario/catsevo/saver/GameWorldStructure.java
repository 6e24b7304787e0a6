/*
 * Converts live World objects into plain GameWorld records and back again, together with the
 * per-type mouse counts kept in AUtils. putWorlds captures each world's number, mouse types and
 * positions, and box positions, and copies every AUtils mouse count; getWorlds rebuilds worlds
 * through the EarthScreen level builder and writes the saved counts back into AUtils. getWorlds
 * therefore needs gameWorlds and mousesCounts populated first and an EarthScreen instance
 * available. The three system references are only stored and returned.
 */
package com.bradario.catsevo.saver;

import com.badlogic.gdx.utils.Array;
import com.bradario.catsevo.AUtils;
import com.bradario.catsevo.World;
import com.bradario.catsevo.gameobjects.Box;
import com.bradario.catsevo.gameobjects.EarthMouse;
import com.bradario.catsevo.screens.EarthScreen;
import com.bradario.catsevo.systems.AchievsSystem;
import com.bradario.catsevo.systems.MouseSystem;
import com.bradario.catsevo.systems.ShopSystem;

public class GameWorldStructure {
    private Array<GameWorld> gameWorlds;
    /**
     * Indexed by mouse type; entry i holds AUtils.getMouseCount(i) as it was when putWorlds ran.
     */
    private Array<Integer> mousesCounts;
    private MouseSystem system;
    private AchievsSystem a_system;
    private ShopSystem s_system;


    public GameWorldStructure() {
    }

    public Array<GameWorld> getGameWorldsForJson() {
        return gameWorlds;
    }

    public void setGameWorlds(Array<GameWorld> gameWorlds) {
        this.gameWorlds = gameWorlds;
    }

    public void putWorlds(Array<World> worlds) {
        // A new array replaces gameWorlds wholesale, so any earlier snapshot is discarded.
        Array<GameWorld> temp = new Array<GameWorld>();
        for (World t : worlds) {
            GameWorld gw = new GameWorld();
            gw.num = t.getNum();
            gw.mouses = new Array<>();
            gw.boxes = new Array<>();
            Array<EarthMouse> mouses = t.getMouses();
            for (EarthMouse mouse : mouses) {
                GameWorldMouse savedMouse = new GameWorldMouse();
                // The type is stored only as an integer; name stays null in new saves.
                savedMouse.nameInt = mouse.getType();
                savedMouse.x = mouse.getX();
                savedMouse.y = mouse.getY();
                gw.mouses.add(savedMouse);
            }
            Array<Box> boxes = t.getBoxes();
            for (Box b : boxes) {
                gw.boxes.add(new GameWorldBox(b.getX(), b.getY()));
            }
            temp.add(gw);
        }
        gameWorlds = temp;

        mousesCounts = new Array<>();
        // One count per entry of AUtils.MOUSE_COUNT, from index 0 upward.
        for (int i = 0; i < AUtils.MOUSE_COUNT.size; i++) {
            mousesCounts.add(AUtils.getMouseCount(i));
        }
    }

    public Array<World> getWorlds() {
        Array<World> worlds = new Array<>();
        EarthScreen earthScreen = EarthScreen.getIns();
        World world;
        EarthMouse earthMouse;
        for (GameWorld temp_world : gameWorlds) {
            world = new World(temp_world.num);
            for (GameWorldMouse temp_mouse : temp_world.mouses) {
                // older saves keep the mouse type as digits in its name
                int num = temp_mouse.nameInt;
                try {
                    // Strips non-digits, so "mouse12" yields 12; a null name or one with no digits
                    // throws, is caught, and nameInt is kept.
                    num = Integer.parseInt(temp_mouse.name.replaceAll("\\D+", ""));
                } catch (NumberFormatException | NullPointerException e) {
                }
                earthMouse = earthScreen.getLevelBuilder().generateMouse(num, temp_mouse.x, temp_mouse.y, false);
                // Each restored mouse gets its own random pause; a roll of 7 gives 0.7.
                earthMouse.setPauseDelayForActions(AUtils.randInt(1, 20) / 10f);
                world.addMouse(earthMouse);
            }
            for (GameWorldBox temp_box : temp_world.boxes) {
                // Boxes are created without falling and then placed at the saved coordinates.
                Box box = earthScreen.getLevelBuilder().generateBoxWithoutFalling();
                box.setPosition(temp_box.x, temp_box.y);
                world.addBox(box);
            }
            worlds.add(world);
        }


        // Restoring counts is a side effect: calling getWorlds overwrites the global AUtils mouse
        // counts.
        if (mousesCounts.size > 0){
            // A save from a version with fewer mouse types sets only the counts it has.
            for (int i = 0; i < AUtils.MOUSE_COUNT.size && i < mousesCounts.size; i++) {
                AUtils.setMouseCount(i,mousesCounts.get(i));
            }
        }


        return worlds;
    }

    public void setMouseSystem(MouseSystem system) {
        this.system = system;
    }


    public MouseSystem getMouseSystem() {
        return system;
    }

    public void setAchievsSystem(AchievsSystem a_system) {
        this.a_system = a_system;
    }

    public AchievsSystem getAchievsSystem() {
        return a_system;
    }

    public void setShopSystem(ShopSystem s_system) {
        this.s_system = s_system;
    }

    public ShopSystem getShopSystem() {
        return s_system;
    }

    public Array<Integer> getMousesCounts() {
        return mousesCounts;
    }
}

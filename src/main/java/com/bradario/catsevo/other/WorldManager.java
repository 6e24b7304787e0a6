/*
 * Holds four World objects, indexed 0 to 3, and the index of the current one. Getters read from
 * the current world or from a given one. changeWorld switches the index, then has RoomsHolder open
 * that room and LevelUI update its world buttons.
 */
package com.bradario.catsevo.other;

import com.badlogic.gdx.utils.Array;
import com.bradario.catsevo.LevelUI;
import com.bradario.catsevo.RoomsHolder;
import com.bradario.catsevo.World;
import com.bradario.catsevo.gameobjects.Box;
import com.bradario.catsevo.gameobjects.EarthMouse;
import com.bradario.catsevo.screens.EarthScreen;

public class WorldManager {
    int currentWorld;
    Array<World> worlds;

    EarthScreen level;

    public WorldManager(EarthScreen earthScreen) {
        level=earthScreen;
        load();
    }

    public void load() {

        // Discards any earlier worlds and resets to world 0; each World is built with its own
        // index.
        currentWorld=0;

        worlds=new Array<>();
        worlds.add(new World(0));
        worlds.add(new World(1));
        worlds.add(new World(2));
        worlds.add(new World(3));

    }

    public void save(){

    }


    public World getCurWorld(){
        return worlds.get(currentWorld);
    }

    public Array<World> getWorlds() {
        return worlds;
    }

    public void setWorlds(Array<World> worlds) {
        this.worlds = worlds;
    }

    public Array<EarthMouse> getCurMouses() {
        return worlds.get(currentWorld).getMouses();
    }

    public void changeWorld(int newWorldNumber){
        // Numbers outside 0 to 3 are ignored without error.
        if(newWorldNumber>=0&&newWorldNumber<=3){
            currentWorld=newWorldNumber;
            RoomsHolder.ins.openRoom(currentWorld);
            LevelUI.getIns().setVisibleForWorldButtons(currentWorld);
        }
    }

    /**
     * No bounds check here; an index outside the array makes Array.get throw.
     */
    public Array<EarthMouse> getMousesWithWorldNum(int worldNumber){
        return worlds.get(worldNumber).getMouses();
    }
    public Array<Box> getBoxesWithWorldNum(int worldNumber){
        return worlds.get(worldNumber).getBoxes();
    }

}

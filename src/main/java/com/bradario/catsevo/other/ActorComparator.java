/*
 * Orders scene2d actors so that those without a user object come first, sorted from highest to
 * lowest Y; actors carrying a user object go last and compare equal to each other.
 */
package com.bradario.catsevo.other;

import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.Comparator;

public class ActorComparator implements Comparator<Actor> {
    @Override
    public int compare(Actor o1, Actor o2) {
        if(o1.getUserObject() != null && o2.getUserObject() != null) return 0;
        if(o1.getUserObject() != null && o2.getUserObject() == null) return 1;
        if(o1.getUserObject() == null && o2.getUserObject() != null) return -1;
        if(o1.getY() < o2.getY()) return 1;
        return o1.getY() == o2.getY() ? 0 : -1;
    }
}

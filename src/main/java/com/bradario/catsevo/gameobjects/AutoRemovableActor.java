/*
 * Lets group subclasses schedule their own end: after 120 seconds they fade out over 10 seconds,
 * then detach from their parent.
 */
package com.bradario.catsevo.gameobjects;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class AutoRemovableActor extends Group {
    protected void addRemoveAction() {
        addAction(Actions.sequence(Actions.delay(120),
                Actions.fadeOut(10),
                Actions.removeActor()));
    }
}

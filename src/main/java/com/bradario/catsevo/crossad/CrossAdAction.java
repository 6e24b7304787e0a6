/*
 * A scene2d Action that cycles cross-promotion icons one at a time. Each icon slides from the
 * start position by one icon size in the chosen direction, waits its show_time, slides back, and
 * then the next icon starts. curShowFinished makes sure only one icon is out. It is cleared when a
 * show starts and set again by the final run step. act returns false while any objects exist, so
 * the action stays on its actor for good.
 */
package com.bradario.catsevo.crossad;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;

public class CrossAdAction extends Action {
	
	public enum DIR {
		UP,
		DOWN,
		LEFT,
		RIGHT
	}
	
	int currentIndex = 0;
	
	Vector2 startPosition = new Vector2();
	Vector2 deltaVec = new Vector2();
	
	boolean curShowFinished = true;
	Array<CrossObject> crossObjects;
	
	public CrossAdAction(Array<CrossObject> crossObjects, float startX, float startY, DIR dir) {
		this.crossObjects = crossObjects;
		startPosition.set(startX, startY);
		
		switch (dir) {
			case DOWN:
				deltaVec.set(0,-1);
				break;
			case UP:
				deltaVec.set(0,1);
				break;
			case LEFT:
				deltaVec.set(-1,0);
				break;
			case RIGHT:
				deltaVec.set(1,0);
				break;
			default:
		}
		
		CrossObject first = crossObjects.first();
		// Turns the unit direction into a full icon step, e.g. RIGHT with a 144-wide first icon
		// gives (144, 0). first() needs a non-empty array.
		deltaVec.set(deltaVec.x * first.icon.getWidth(), deltaVec.y * first.icon.getHeight());
		
		// Parks every icon at the start position so none shows before its turn.
		hideAll();
	}
	
	private int incIndex() {
		currentIndex++;
		// Wraps to 0 so the icons repeat in order.
		if (currentIndex >= crossObjects.size) {	//продумать евент выхода за пределы
			currentIndex = 0;
		}
		
		return currentIndex;
	}
	
	private void hideAll() {
		for (CrossObject object : crossObjects) {
			object.icon.setPosition(startPosition.x, startPosition.y);
		}
	}
	
	@Override
	public boolean act(float delta) {
		
		if (crossObjects.size <= 0) {
			return true;
		}
		
		if (curShowFinished) {
			
			curShowFinished = false;
			
			CrossObject obj = crossObjects.get(currentIndex);
			
			Image icon = obj.icon;
			float showTime = obj.show_time;
			
			// New apps also pulse between their scale and 0.2 less, half a second each way, until
			// their show ends.
			if (obj.is_new) {
				obj.icon.addAction(Actions.forever(Actions.sequence(
					Actions.scaleBy(-0.2f, -0.2f, 0.5f),
					Actions.scaleBy(0.2f, 0.2f, 0.5f)
				)));
			}
			
			icon.addAction(Actions.sequence(
				Actions.moveBy(deltaVec.x, deltaVec.y, 0.5f),
				Actions.delay(showTime),
				Actions.moveTo(startPosition.x, startPosition.y, 0.5f),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						// Resets the pulse's scale and removes its actions before the next icon
						// may start.
						if (obj.is_new) {
							obj.icon.setScale(1f);
							obj.icon.clearActions();
						}
						curShowFinished = true;
					}
				})
			));
			
			// The index moves on as soon as a show starts; the next act calls wait on
			// curShowFinished.
			incIndex();
		}
		
		return false;
	}
}

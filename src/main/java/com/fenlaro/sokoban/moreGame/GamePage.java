/*
 * Groups the layout elements of one page of the more-games screen and applies each lifecycle step,
 * scene change or move to every element in insertion order. Element 0 is the page's reference
 * point: getX, getY, setNewPosX and setShapeModifier read its position, so they need at least one
 * element or get(0) throws. Positions are shifted relative to where elements currently are rather
 * than set absolutely, so the page keeps its internal layout while it moves.
 */
package com.fenlaro.sokoban.moreGame;

import com.fenlaro.sokoban.moreGame.layoutelement.LayoutElement;

import java.util.ArrayList;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.MoveModifier;

public class GamePage {
	private static final String TAG = "GamePage";
	private String gameId;
	/**
	 * The scene layer that addToScene places every element on.
	 */
	private int layerId;
	private ArrayList<LayoutElement> layoutElements;

	public GamePage(String id, int layerId) {
		layoutElements = new ArrayList<LayoutElement>();
		this.gameId = id;
		this.layerId = layerId;
	}

	public void addElements(LayoutElement element) {
		layoutElements.add(element);
	}

	public void initElements() {
		for (LayoutElement layoutElement : layoutElements) {
			layoutElement.init();
		}
	}

	public void loadElementResources(Engine engine) {
		for (LayoutElement layoutElement : layoutElements) {
			layoutElement.loadResources(engine);
		}
	}

	public void unloadElementResources(Engine engine) {
		for (LayoutElement layoutElement : layoutElements) {
			layoutElement.unloadResources(engine);
		}
	}

	public void addToScene(Scene scene) {
		for (LayoutElement layoutElement : layoutElements) {
			layoutElement.addToScene(scene, layerId);
		}
	}

	public void removeGamePageFromScene(Scene scene) {
		for (LayoutElement layoutElement : layoutElements) {
			layoutElement.removeFromScene(scene);
		}
	}

	/**
	 * Linear scan that returns the first element whose id equals the given one, or null when none
	 * matches; id must be non-null because equals is called on it.
	 */
	public LayoutElement findElementById(String id) {
		LayoutElement result = null;
		for (LayoutElement layoutElement : layoutElements) {
			if (id.equals(layoutElement.getId())) {
				result = layoutElement;
				break;
			}
		}
		return result;
	}

	public void movePage(float x, float y) {
		for (LayoutElement layoutElement : layoutElements) {
			layoutElement.move(x, y);
		}
	}
	
	public int getX(){
		return layoutElements.get(0).getX();
	}
	
	public int getY(){
		return layoutElements.get(0).getY();
	}

	/**
	 * Moves horizontally only, by the gap between posX and element 0's x. For example, element 0
	 * at 740 and posX 720 shift every element by -20.
	 */
	public void setNewPosX(float posX) {
		float xMove = posX - layoutElements.get(0).getX();
		float yMove = 0;
		for (LayoutElement layoutElement : layoutElements) {
			layoutElement.move(xMove, yMove);
		}
	}
	
	/**
	 * Apply modifier for moving elements in gamePage
	 * 
	 * @param pDuration
	 *            duration for applying
	 * @param newX
	 *            new x position of the page
	 * @param newY
	 *            new y position of the page
	 * @param listener
	 *            listener for each created MoveModifier
	 */
	public void setShapeModifier(float pDuration, float newX, float newY, IShapeModifier.IShapeModifierListener listener) {
		// Each element gets its own modifier that moves it by the page's offset, so with the page
		// at x 20 and newX 740 an element at 100 slides to 820. The listener is attached to every
		// modifier, so it fires once per element.
		MoveModifier slideModifier;
		for (LayoutElement layoutElement : layoutElements) {
			slideModifier =
				new MoveModifier(pDuration, layoutElement.getX(), layoutElement.getX() + newX - getX(), layoutElement.getY(), layoutElement.getY() + newY - getY() );
			slideModifier.setShapeModifierListener(listener);
			layoutElement.addShapeModifier(slideModifier);
		}
	}
}

// Stand-in for the old AndEngine's Scene: a stack of layers, frame handlers, touch listeners and
// an optional child scene shown over it. Updated by the engine every frame. No OpenGL, no drawing.
package org.anddev.andengine.entity.scene;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.layer.DynamicCapacityLayer;
import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.input.touch.TouchEvent;

public class Scene {
	protected Engine engine;
	protected Scene mChildScene;
	protected List<IOnSceneTouchListener> mOnSceneTouchListener = new ArrayList<IOnSceneTouchListener>();
	protected ILayer[] mLayers;

	private String mName;
	private final ArrayList<IUpdateHandler> mPreFrameHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<IUpdateHandler> mPostFrameHandlers = new ArrayList<IUpdateHandler>();
	private ColorBackground mBackground;
	private boolean mBackgroundEnabled;

	public Scene(final Engine pEngine, final String pName, final int pLayerCount) {
		this.engine = pEngine;
		this.mName = pName;
		this.mLayers = new ILayer[pLayerCount];
		for (int i = 0; i < pLayerCount; i++) {
			this.mLayers[i] = new DynamicCapacityLayer();
		}
	}

	public String getName() {
		return this.mName;
	}

	public void setName(final String pName) {
		this.mName = pName;
	}

	public ILayer getLayer(final int pIndex) {
		return this.mLayers[pIndex];
	}

	public void setLayer(final ILayer pLayer, final int pIndex) {
		this.mLayers[pIndex] = pLayer;
	}

	public ILayer getTopLayer() {
		return this.mLayers[this.mLayers.length - 1];
	}

	public ILayer getBottomLayer() {
		return this.mLayers[0];
	}

	/** Kept sorted by ascending priority (read now); equal priorities keep insertion order. */
	public void addOnSceneTouchListener(final IOnSceneTouchListener pListener) {
		if (this.mOnSceneTouchListener.contains(pListener)) {
			return;
		}
		final int priority = pListener.getPriority();
		int index = this.mOnSceneTouchListener.size();
		while (index > 0 && this.mOnSceneTouchListener.get(index - 1).getPriority() > priority) {
			index--;
		}
		this.mOnSceneTouchListener.add(index, pListener);
	}

	/** Replaces the current child (which is not destroyed). */
	public void setChildScene(final Scene pChildScene) {
		this.mChildScene = pChildScene;
	}

	public void clearChildScene() {
		this.mChildScene = null;
	}

	public Scene getChildScene() {
		return this.mChildScene;
	}

	public boolean hasChildScene() {
		return this.mChildScene != null;
	}

	public void registerPreFrameHandler(final IUpdateHandler pHandler) {
		this.mPreFrameHandlers.add(pHandler);
	}

	public void registerPostFrameHandler(final IUpdateHandler pHandler) {
		this.mPostFrameHandlers.add(pHandler);
	}

	public void clearPreFrameHandlers() {
		this.mPreFrameHandlers.clear();
	}

	public void setBackgroundEnabled(final boolean pEnabled) {
		this.mBackgroundEnabled = pEnabled;
	}

	public void setBackground(final ColorBackground pBackground) {
		this.mBackground = pBackground;
		this.mBackgroundEnabled = true;
	}

	public void onLoad() {
	}

	public void onUnload() {
	}

	/** Destroys the layers (and so their shapes). The child scene is left to the caller. */
	public void destroy() {
		for (int i = 0; i < this.mLayers.length; i++) {
			if (this.mLayers[i] != null) {
				this.mLayers[i].destroy();
			}
		}
	}

	/** The child scene first, then the listeners in order; the first that returns true ends it. */
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		if (this.mChildScene != null && this.onChildSceneTouchEvent(pSceneTouchEvent)) {
			return true;
		}
		for (int i = 0; i < this.mOnSceneTouchListener.size(); i++) {
			if (this.mOnSceneTouchListener.get(i).onSceneTouchEvent(this, pSceneTouchEvent)) {
				return true;
			}
		}
		return false;
	}

	protected boolean onChildSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		return this.mChildScene.onSceneTouchEvent(pSceneTouchEvent);
	}

	public void onUpdate(final float pSecondsElapsed) {
		this.onManagedUpdate(pSecondsElapsed);
	}

	/** Pre-frame handlers, every layer (visible or not), post-frame handlers, then the child. */
	protected void onManagedUpdate(final float pSecondsElapsed) {
		runHandlers(this.mPreFrameHandlers, pSecondsElapsed);
		for (int i = 0; i < this.mLayers.length; i++) {
			if (this.mLayers[i] != null) {
				this.mLayers[i].onUpdate(pSecondsElapsed);
			}
		}
		runHandlers(this.mPostFrameHandlers, pSecondsElapsed);
		final Scene child = this.mChildScene;
		if (child != null) {
			child.onUpdate(pSecondsElapsed);
		}
	}

	/** Walks a copy, so a handler may clear or extend the list while it runs. */
	private static void runHandlers(final ArrayList<IUpdateHandler> pHandlers, final float pSecondsElapsed) {
		if (pHandlers.isEmpty()) {
			return;
		}
		final ArrayList<IUpdateHandler> handlers = new ArrayList<IUpdateHandler>(pHandlers);
		for (int i = 0; i < handlers.size(); i++) {
			handlers.get(i).onUpdate(pSecondsElapsed);
		}
	}

	public void onDraw(final GL10 pGL) {
		this.onManagedDraw(pGL);
	}

	/** Walks the layers bottom to top (each decides its own visibility), then the child; draws nothing. */
	protected void onManagedDraw(final GL10 pGL) {
		for (int i = 0; i < this.mLayers.length; i++) {
			if (this.mLayers[i] != null) {
				this.mLayers[i].onDraw(pGL);
			}
		}
		final Scene child = this.mChildScene;
		if (child != null) {
			child.onDraw(pGL);
		}
	}

	public interface ITouchArea {
		public boolean contains(float pX, float pY);

		public float[] getSceneCenterCoordinates();

		public float[] convertLocalToSceneCoordinates(float pX, float pY);

		public float[] convertSceneToLocalCoordinates(float pX, float pY);

		public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
	}

	public interface IOnSceneTouchListener {
		public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent);

		public int getPriority();

		public void setPriority(int pPriority);

		public void onCancelEvent(Scene pScene, TouchEvent pSceneTouchEvent);
	}
}

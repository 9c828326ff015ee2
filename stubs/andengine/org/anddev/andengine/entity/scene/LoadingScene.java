// Stand-in for the old AndEngine's (project-modified) LoadingScene: the scene shown while another
// scene's textures are swapped; the engine hands scene changes to it. No OpenGL, no drawing.
package org.anddev.andengine.entity.scene;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.ui.activity.IGameResourceManager;

public abstract class LoadingScene extends Scene {
	protected BaseGameActivity context;
	protected IGameResourceManager ttMng;
	protected int percens;
	protected int timeLoading;
	protected int repeate;

	/** Builds its UI (createUI) once, at the end, after context, engine and ttMng are set. */
	public LoadingScene(final BaseGameActivity pContext, final Engine pEngine, final String pName, final int pLayerCount) {
		super(pEngine, pName, pLayerCount);
		this.context = pContext;
		this.ttMng = pContext.getGameResourceManager();
		this.createUI();
	}

	/** Base behaviour: show the next scene at once. */
	public void changeScene(final Scene pNextScene) {
		this.engine.setScene(pNextScene);
	}

	public abstract void createUI();

	public abstract void updateUI(int pPercent);
}

// Stand-in for the old AndEngine's BaseGameActivity: creates the engine, resources and first scene,
// shows a plain touch view whose touches go to the engine, and runs the engine while resumed.
// No OpenGL, no drawing, no sound output.
package org.anddev.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;

public abstract class BaseGameActivity extends Activity {
	protected Engine mEngine;
	private IGameResourceManager mGameResourceManager;

	public abstract Engine onLoadEngine();

	public abstract void onLoadResources();

	public abstract Scene onLoadScene();

	public abstract void onLoadComplete();

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		this.mEngine = this.onLoadEngine();
		this.onLoadResources();
		final Scene scene = this.onLoadScene();
		/* A loading scene may already be showing; the returned scene must not replace it. */
		if (this.mEngine.getScene() == null) {
			this.mEngine.setScene(scene);
		}
		this.onLoadComplete();
		this.setContentView(new View(this) {
			@Override
			public boolean onTouchEvent(final MotionEvent pEvent) {
				BaseGameActivity.this.mEngine.onTouch(pEvent, this.getWidth(), this.getHeight());
				return true;
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.mEngine.start();
	}

	@Override
	protected void onPause() {
		this.mEngine.stop();
		super.onPause();
	}

	public Engine getEngine() {
		return this.mEngine;
	}

	public IGameResourceManager getGameResourceManager() {
		return this.mGameResourceManager;
	}

	public void setGameResourceManager(final IGameResourceManager pGameResourceManager) {
		this.mGameResourceManager = pGameResourceManager;
	}

	public SoundManager getSoundManager() {
		return this.mEngine.getSoundManager();
	}
}

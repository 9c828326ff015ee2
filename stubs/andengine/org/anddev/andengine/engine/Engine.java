// Stand-in for the old AndEngine's Engine: holds the current scene and the resource managers, runs
// the frame loop on the main Looper (about every 16 ms until stop()), passes touches to the scene
// and drives the vibrator. No OpenGL, no drawing, no sound output.
package org.anddev.andengine.engine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;

import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.LoadingScene;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

public class Engine {
	private static final long FRAME_MILLISECONDS = 16;

	/** The top-level scene; set from the loading thread too, hence volatile. */
	protected volatile Scene mScene;
	protected LoadingScene loadingScene;

	private final EngineOptions mEngineOptions;
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final MusicManager mMusicManager = new MusicManager();
	private final SoundManager mSoundManager = new SoundManager();
	private Vibrator mVibrator;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mRunning;
	private long mLastFrameTime;
	private final Runnable mFrame = new Runnable() {
		@Override
		public void run() {
			Engine.this.onFrame();
		}
	};

	public Engine(final EngineOptions pEngineOptions) {
		this.mEngineOptions = pEngineOptions;
	}

	public Scene getScene() {
		return this.mScene;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	/** Base behaviour: show the scene at once (the game overrides this). */
	public void changeScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public void setLoadingScene(final LoadingScene pLoadingScene) {
		this.loadingScene = pLoadingScene;
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public FontManager getFontManager() {
		return this.mFontManager;
	}

	public MusicManager getMusicManager() {
		return this.mMusicManager;
	}

	public SoundManager getSoundManager() {
		return this.mSoundManager;
	}

	public boolean enableVibrator(final Context pContext) {
		this.mVibrator = (Vibrator) pContext.getSystemService(Context.VIBRATOR_SERVICE);
		return this.mVibrator != null;
	}

	public void disableVibrator() {
		this.mVibrator = null;
	}

	/** Does nothing while the vibrator is disabled. */
	public void vibrate(final long pMilliseconds) {
		if (this.mVibrator != null) {
			this.mVibrator.vibrate(pMilliseconds);
		}
	}

	/** Starts posting frames on the main Looper; a second call does nothing. */
	public void start() {
		if (this.mRunning) {
			return;
		}
		this.mRunning = true;
		this.mLastFrameTime = SystemClock.uptimeMillis();
		this.mHandler.postDelayed(this.mFrame, FRAME_MILLISECONDS);
	}

	public void stop() {
		if (!this.mRunning) {
			return;
		}
		this.mRunning = false;
		this.mHandler.removeCallbacks(this.mFrame);
	}

	private void onFrame() {
		if (!this.mRunning) {
			return;
		}
		final long now = SystemClock.uptimeMillis();
		final float secondsElapsed = (now - this.mLastFrameTime) / 1000f;
		this.mLastFrameTime = now;
		this.mHandler.postDelayed(this.mFrame, FRAME_MILLISECONDS);
		this.onUpdate(secondsElapsed);
	}

	/** One frame: update the current scene (handlers, layers, child scene), then "draw" it. */
	public void onUpdate(final float pSecondsElapsed) {
		final Scene scene = this.mScene;
		if (scene != null) {
			scene.onUpdate(pSecondsElapsed);
			scene.onDraw(null);
		}
	}

	/**
	 * A MotionEvent from a view of the given size, mapped into camera coordinates through the
	 * letterboxed surface of the resolution policy (a view of no size maps 1:1).
	 */
	public boolean onTouch(final MotionEvent pEvent, final int pViewWidth, final int pViewHeight) {
		final int action = pEvent.getActionMasked();
		if (action > TouchEvent.ACTION_CANCEL) {
			return true;
		}
		float x = pEvent.getX();
		float y = pEvent.getY();
		final Camera camera = this.mEngineOptions == null ? null : this.mEngineOptions.getCamera();
		if (camera != null && this.mEngineOptions.getResolutionPolicy() != null && pViewWidth > 0 && pViewHeight > 0) {
			final float[] area = this.mEngineOptions.getResolutionPolicy().getSurfaceArea(pViewWidth, pViewHeight);
			x = camera.getMinX() + (x - area[0]) * camera.getWidth() / area[2];
			y = camera.getMinY() + (y - area[1]) * camera.getHeight() / area[3];
		}
		return this.onTouch(new TouchEvent(action, x, y));
	}

	/** Gives a scene-space touch to the current scene. */
	public boolean onTouch(final TouchEvent pTouchEvent) {
		final Scene scene = this.mScene;
		return scene != null && scene.onSceneTouchEvent(pTouchEvent);
	}
}

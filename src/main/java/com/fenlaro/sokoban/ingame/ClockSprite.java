/*
 * Shows an mm:ss game clock that counts down from three minutes in master mode and up from zero
 * otherwise, and opens a losing scene when the master countdown reaches 00:00. beginTime picks the
 * start value and the step. setTime installs a repeating one-second timer on the scene that
 * formats, shows and then advances playTime. pauseTime and resumeTime remove and reinstall that
 * timer and keep playTime and countTime, while getTotalSecond turns the shown text back into
 * elapsed seconds.
 */
package com.fenlaro.sokoban.ingame;

import com.fenlaro.boxPrince.SokobanActivity;
import com.fenlaro.sokoban.font.FontTextureRegion;
import com.fenlaro.sokoban.font.TextSprite;
import com.fenlaro.sokoban.gui.ContainerSprite;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class ClockSprite extends ContainerSprite{
	/**
	 * Seconds on the clock. countTime is added on each tick: -1 in master mode, 1 otherwise.
	 */
	private int playTime;
	private int countTime;
	private String mTime;
	private String mMode;
	
	private float width;
	private float height;

	private Engine mEngine;
	private SokobanActivity mContext;
	private SokobanGameScene mScene;

	private static final int TOTAL_MINUTE = 3;
	private static final String MASTER = "master";
	private static final String BEGIN_CLOCK="00:00";

	private TextSprite text; 
	public ClockSprite(float pX, float pY, TiledTextureRegion pTiledTextureRegion, String time, String typeMode ,FontTextureRegion font,Engine engine, SokobanActivity context, SokobanGameScene scene){
		 this(pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight(), pTiledTextureRegion, time, typeMode, font, engine, context, scene);
	}
	
	public ClockSprite(float pX, float pY, float pWith,float pHeight, TiledTextureRegion pTiledTextureRegion, String time, String typeMode ,FontTextureRegion font,Engine engine, SokobanActivity context, SokobanGameScene scene) {
		super(pX, pY, pTiledTextureRegion);
		
		width = pTiledTextureRegion.getWidth();
		height = pTiledTextureRegion.getHeight();
		
		this.mEngine = engine;
		this.mContext = context;
		this.mScene = scene;
		this.mTime = time;
		this.mMode = typeMode;
		if ( font != null && mTime != null) { 
			this.text = new TextSprite( (width - font.getWidth()) / 2, (height - font.getHeight()) /2, mTime, font, 10);
		}
		this.addEntity(text, (width - text.getTextWidth()) /2, (height - text.getTextHeight()) /2);
		
		beginTime();
	}
	
	private void beginTime() {
		if ( mMode.equals(MASTER))
		{
			// master mode counts down from the time limit
			setPlayTime(TOTAL_MINUTE * 60);
			setCountTime(-1);
		}
		else{
			setPlayTime(0);
			setCountTime(1);
		}
		
		setTime(getPlayTime(), getCountTime());
	}
	
	private void setTime(int pTimePlay, int pCountTime) {
		setPlayTime(pTimePlay);
		setCountTime(pCountTime);
		
		// Clearing first stops a resume or restart from leaving two timers that would each step
		// the clock, but it also drops any other pre-frame handler on the scene.
		this.mScene.clearPreFrameHandlers();
		this.mScene.registerPreFrameHandler(new TimerHandler(1f, new ITimerCallback() {
			@Override
			public void onTimePassed(
					TimerHandler pTimerHandler) {
				// The reset makes the handler fire again every second. Each tick shows the current
				// value before stepping, so master mode shows 03:00 on the first tick and 00:00 on
				// the 181st.
				pTimerHandler.reset();
				final int minute = playTime / 60;
				final int second = playTime % 60;
				
				// Pads single digits: 5 minutes 7 seconds gives 05:07, and 12 minutes 30 seconds
				// gives 12:30.
				if ( String.valueOf(minute).length() == 1 && String.valueOf(second).length() == 1) {
					mTime = "0"+minute+":"+"0"+second;
				} else if ( String.valueOf(minute).length() == 1 && String.valueOf(second).length() == 2) {
					mTime = "0"+minute+":"+second;
				} else if ( String.valueOf(minute).length() >= 2 && String.valueOf(second).length() == 1) {
					mTime = minute+":"+"0"+second;
				} else {
					mTime = minute+":"+second;
				}
				
				// playTime is not stepped in this branch, so the clock stays at 00:00.
				if ( getTime().equals(BEGIN_CLOCK) && mMode.equals(MASTER)) {
					// time is up in master mode
					text.setText(mTime);
					ClockSprite.this.mScene.setChildScene(new LoseScene( ClockSprite.this.mEngine, ClockSprite.this.mContext));
				} else {
					text.setText(mTime);
					playTime += countTime;
				}
				
			}

		}));
	}
	
	private void setPlayTime(int playTime) {
		this.playTime = playTime;
	}
	private void setCountTime( int countTime) {
		this.countTime = countTime;
	}
	private int getPlayTime() {
		return playTime;
	}
	private int getCountTime() {
		return countTime;
	}
	
	public String getTime() {
		return mTime;
	}
	
	public void pauseTime() {
		this.mScene.clearPreFrameHandlers();
		text.setText(getTime());
	}
	
	/**
	 * Restarts the timer from the kept values, so the next tick comes a full second after
	 * resuming.
	 */
	public void resumeTime() {
		setTime(getPlayTime(), getCountTime());
	}

	public void restartTime() {
		beginTime();
	}
	
	public int getTotalSecond() {
		// Reads the shown text, not playTime, so it reflects the value last displayed. In master
		// mode 02:15 means 180 - 135 = 45 seconds used.
		String[] timeParts = getTime().split(":");		
		String minuteStr = timeParts[0];
		String secondStr = timeParts[1];
		
		int currentMinute = Integer.parseInt(minuteStr, 10);
		int currentSecond = Integer.parseInt(secondStr,10);
		
		return mMode.equals(MASTER) ?
			TOTAL_MINUTE * 60 - (currentMinute * 60 + currentSecond) :
				currentMinute * 60 + currentSecond;
	}

	@Override
	public void destroy() {
		text.destroy();
		super.destroy();
	}
}

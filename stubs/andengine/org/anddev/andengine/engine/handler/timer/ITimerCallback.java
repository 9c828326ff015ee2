// Stand-in for the old AndEngine's ITimerCallback, called by a TimerHandler. No OpenGL, no drawing.
package org.anddev.andengine.engine.handler.timer;

public interface ITimerCallback {
	public void onTimePassed(TimerHandler pTimerHandler);
}

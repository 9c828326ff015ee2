// Stand-in for the old AndEngine's IUpdateHandler: a frame handler registered on a scene.
// No OpenGL, no drawing.
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {
	public void onUpdate(float pSecondsElapsed);
}

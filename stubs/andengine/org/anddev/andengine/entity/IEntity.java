// Stand-in for the old AndEngine's IEntity: something the engine updates and "draws" each frame.
// No OpenGL, no drawing.
package org.anddev.andengine.entity;

import javax.microedition.khronos.opengles.GL10;

public interface IEntity {
	public void onDraw(GL10 pGL);

	public void onUpdate(float pSecondsElapsed);

	public void reset();
}

// Stand-in for the old AndEngine's IShapeModifier: something that changes a shape over time
// (stepped by Shape.onManagedUpdate). No OpenGL, no drawing.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.Shape;

public interface IShapeModifier {
	/** Internal: advances the modifier on its shape. */
	public void onUpdate(float pSecondsElapsed, Shape pShape);

	/** Internal: true once the modifier has reached its end (the shape then drops it). */
	public boolean isFinished();

	public interface IShapeModifierListener {
		public void onModifierFinished(IShapeModifier pShapeModifier, IShape pShape);
	}
}

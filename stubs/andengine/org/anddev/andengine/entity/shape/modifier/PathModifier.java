// Stand-in for the old AndEngine's PathModifier: moves a shape along the points of a Path at an
// even speed over a duration, through its setPosition(float, float). Reports each waypoint reached
// (index 1 = second point) and then, at the last point, calls the modifier listener once.
// No OpenGL, no drawing.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.util.Path;

public class PathModifier implements IShapeModifier {
	private final float mDuration;
	private final Path mPath;
	private final IShapeModifierListener mListener;
	private final IPathModifierListener mPathListener;
	/** Distance along the path at which each point lies. */
	private final float[] mDistances;
	private float mElapsed;
	private int mNextWaypoint = 1;
	private boolean mFinished;

	public PathModifier(final float pDuration, final Path pPath, final IShapeModifierListener pListener) {
		this(pDuration, pPath, pListener, null);
	}

	public PathModifier(final float pDuration, final Path pPath, final IShapeModifierListener pListener, final IPathModifierListener pPathListener) {
		this.mDuration = pDuration;
		this.mPath = pPath;
		this.mListener = pListener;
		this.mPathListener = pPathListener;
		final int count = pPath.getSize();
		this.mDistances = new float[count];
		for (int i = 1; i < count; i++) {
			final float dx = pPath.getX(i) - pPath.getX(i - 1);
			final float dy = pPath.getY(i) - pPath.getY(i - 1);
			this.mDistances[i] = this.mDistances[i - 1] + (float) Math.sqrt(dx * dx + dy * dy);
		}
	}

	@Override
	public void onUpdate(final float pSecondsElapsed, final Shape pShape) {
		if (this.mFinished) {
			return;
		}
		final int count = this.mPath.getSize();
		if (count == 0) {
			this.finish(pShape);
			return;
		}
		this.mElapsed += pSecondsElapsed;
		final float t = this.mDuration <= 0 ? 1 : Math.min(1, this.mElapsed / this.mDuration);
		final float total = this.mDistances[count - 1];
		/* A path of zero length gives every segment the same share of the time. */
		final float reached = total > 0 ? t * total : t * (count - 1);

		while (this.mNextWaypoint < count && (t >= 1 || reached >= this.distanceOf(this.mNextWaypoint, total))) {
			final int index = this.mNextWaypoint++;
			pShape.setPosition(this.mPath.getX(index), this.mPath.getY(index));
			if (this.mPathListener != null) {
				this.mPathListener.onWaypointPassed(this, pShape, index);
			}
		}
		if (t >= 1 || this.mNextWaypoint >= count) {
			pShape.setPosition(this.mPath.getX(count - 1), this.mPath.getY(count - 1));
			this.finish(pShape);
			return;
		}
		final int to = this.mNextWaypoint;
		final float start = this.distanceOf(to - 1, total);
		final float length = this.distanceOf(to, total) - start;
		final float f = length <= 0 ? 1 : (reached - start) / length;
		final float x0 = this.mPath.getX(to - 1);
		final float y0 = this.mPath.getY(to - 1);
		pShape.setPosition(x0 + (this.mPath.getX(to) - x0) * f, y0 + (this.mPath.getY(to) - y0) * f);
	}

	private float distanceOf(final int pIndex, final float pTotal) {
		return pTotal > 0 ? this.mDistances[pIndex] : pIndex;
	}

	private void finish(final IShape pShape) {
		this.mFinished = true;
		if (this.mListener != null) {
			this.mListener.onModifierFinished(this, pShape);
		}
	}

	@Override
	public boolean isFinished() {
		return this.mFinished;
	}

	public interface IPathModifierListener {
		public void onWaypointPassed(PathModifier pPathModifier, IShape pShape, int pWaypointIndex);
	}
}

// Stand-in for the old AndEngine's DynamicCapacityLayer: a growable list of entities, updated in
// order and skipped when hidden. A shape added here reports isVisible()==false while the layer is
// hidden. No OpenGL, no drawing.
package org.anddev.andengine.entity.layer;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.util.IEntityMatcher;

public class DynamicCapacityLayer implements ILayer {
	protected List<IEntity> mEntities = new ArrayList<IEntity>();
	private boolean mVisible = true;

	public DynamicCapacityLayer() {
	}

	@Override
	public void addEntity(final IEntity pEntity) {
		this.mEntities.add(pEntity);
		if (pEntity instanceof Shape) {
			((Shape) pEntity).setParentLayer(this);
		}
	}

	@Override
	public boolean removeEntity(final IEntity pEntity) {
		final boolean removed = this.mEntities.remove(pEntity);
		if (removed) {
			this.detach(pEntity);
		}
		return removed;
	}

	@Override
	public IEntity removeEntity(final int pIndex) {
		final IEntity entity = this.mEntities.remove(pIndex);
		this.detach(entity);
		return entity;
	}

	@Override
	public boolean removeEntity(final IEntityMatcher pEntityMatcher) {
		final IEntity entity = this.findEntity(pEntityMatcher);
		return entity != null && this.removeEntity(entity);
	}

	@Override
	public IEntity findEntity(final IEntityMatcher pEntityMatcher) {
		for (int i = 0; i < this.mEntities.size(); i++) {
			final IEntity entity = this.mEntities.get(i);
			if (pEntityMatcher.matches(entity)) {
				return entity;
			}
		}
		return null;
	}

	@Override
	public IEntity getEntity(final int pIndex) {
		return this.mEntities.get(pIndex);
	}

	@Override
	public int getEntityCount() {
		return this.mEntities.size();
	}

	@Override
	public void clear() {
		for (int i = 0; i < this.mEntities.size(); i++) {
			this.detach(this.mEntities.get(i));
		}
		this.mEntities.clear();
	}

	private void detach(final IEntity pEntity) {
		if (pEntity instanceof Shape && ((Shape) pEntity).getParentLayer() == this) {
			((Shape) pEntity).setParentLayer(null);
		}
	}

	/** Destroys the shapes it holds (Shape.destroy is safe to repeat); they stay in the list. */
	@Override
	public void destroy() {
		final ArrayList<IEntity> entities = new ArrayList<IEntity>(this.mEntities);
		for (int i = 0; i < entities.size(); i++) {
			if (entities.get(i) instanceof Shape) {
				((Shape) entities.get(i)).destroy();
			}
		}
	}

	@Override
	public void setVisible(final boolean pVisible) {
		this.mVisible = pVisible;
	}

	@Override
	public boolean isVisible() {
		return this.mVisible;
	}

	@Override
	public void onDraw(final GL10 pGL) {
		if (this.mVisible) {
			this.onManagedDraw(pGL);
		}
	}

	/** Walks the entities in insertion order (last on top); nothing is drawn. */
	protected void onManagedDraw(final GL10 pGL) {
		for (int i = 0; i < this.mEntities.size(); i++) {
			this.mEntities.get(i).onDraw(pGL);
		}
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		this.onManagedUpdate(pSecondsElapsed);
	}

	protected void onManagedUpdate(final float pSecondsElapsed) {
		for (int i = 0; i < this.mEntities.size(); i++) {
			this.mEntities.get(i).onUpdate(pSecondsElapsed);
		}
	}

	@Override
	public void reset() {
		for (int i = 0; i < this.mEntities.size(); i++) {
			this.mEntities.get(i).reset();
		}
	}
}

// Stand-in for the old AndEngine's ILayer: an ordered group of entities inside a scene.
// No OpenGL, no drawing.
package org.anddev.andengine.entity.layer;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.IEntityMatcher;

public interface ILayer extends IEntity {
	public void addEntity(IEntity pEntity);

	public boolean removeEntity(IEntity pEntity);

	public IEntity removeEntity(int pIndex);

	public boolean removeEntity(IEntityMatcher pEntityMatcher);

	public IEntity findEntity(IEntityMatcher pEntityMatcher);

	public IEntity getEntity(int pIndex);

	public int getEntityCount();

	public void clear();

	public void destroy();

	public void setVisible(boolean pVisible);

	public boolean isVisible();
}

// Stand-in for the old AndEngine's entity matcher, used by layers to find or remove an entity.
// No OpenGL, no drawing.
package org.anddev.andengine.util;

import org.anddev.andengine.entity.IEntity;

public interface IEntityMatcher {
	public boolean matches(IEntity pEntity);
}

// Stand-in for the old AndEngine's IShape marker interface (Shape implements it). No OpenGL, no drawing.
package org.anddev.andengine.entity.shape;

public interface IShape {
}

// Stand-in for AndEngine's BufferObject (no OpenGL): an empty vertex-buffer handle.
package org.anddev.andengine.opengl.buffer;

public class BufferObject {

	public BufferObject() {
	}
}

package org.andengine.opengl.vbo;

/**
 * Stand-in for AndEngine's vertex buffer manager. Nothing is drawn here, so it holds nothing.
 */
public class VertexBufferObjectManager {
}

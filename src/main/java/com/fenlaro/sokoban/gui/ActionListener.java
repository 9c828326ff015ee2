/*
 * Callback run when a component is activated, given that component and the touch event that
 * triggered it.
 */
package com.fenlaro.sokoban.gui;

import org.anddev.andengine.input.touch.TouchEvent;

public interface ActionListener {
	public void actionPerforment(Component source, TouchEvent touch);
}

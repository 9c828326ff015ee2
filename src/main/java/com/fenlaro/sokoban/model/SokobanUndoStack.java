package com.fenlaro.sokoban.model;

/**************************************************************************
 * Stack has the behavior just like 'Last in first out'. When it is full, *
 * its capacity grows by 100 elements.   *
 **************************************************************************/
public class SokobanUndoStack {

	protected BackEvent[] head;
	protected int pointer;

	public SokobanUndoStack(int s) {
		this.head = new BackEvent[s];
		this.pointer = -1;
	}

	public boolean isEmpty() {
		return pointer == -1;
	}

	/**
	 * When full, the stack grows by 100 slots and keeps the existing entries. A size of 0 grows to
	 * 100 on the first push.
	 */
	public void push(BackEvent i) {

		if (pointer + 1 < head.length) {
			head[++pointer] = i;
		} else {
			BackEvent[] newHead = new BackEvent[head.length + 100];
			System.arraycopy(head, 0, newHead, 0, head.length);
			head = newHead;
			head[++pointer] = i;
		}
	}

	public BackEvent pop() {
		// Returns null when empty, so callers must check before use.
		return isEmpty() ? null : head[pointer--];
	}
}

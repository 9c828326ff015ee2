package com.fenlaro.sokoban.model;

/**************************************************************************
 * Stack has the behavior just like 'Last in first out' on the capacity  *
 * is the fixed size. Items pushed while the stack is full are ignored. *
 **************************************************************************/
public class SokobanRedoStack {

	// Data of the stack
	protected char[] head;
	/**
	 * Index of the top element; -1 means empty.
	 */
	protected int pointer;

	/**
	 * constructor
	 * 
	 * @param s the size of the stack
	 */
	public SokobanRedoStack(int s) {
		this.head = new char[s];
		this.pointer = -1;
	}

	/**
	 * returns whether the stack is empty or not
	 * 
	 * @return true if the stack is empty
	 */
	public boolean isEmpty() {
		return pointer == -1;
	}

	/**
	 * Pushes beyond the fixed capacity are silently dropped, and with size 0 every push is
	 * dropped.
	 */
	public void push(char i) {
		if (pointer + 1 < head.length) head[++pointer] = i;

	}


	/**
	 * pops the element from top of the stack
	 * 
	 * @return the element in the top of the stack. If the stack is empty, 0 is
	 *         returned.
	 */
	public char pop() {
		// An empty pop returns '\0', which cannot be told apart from a pushed '\0'.
		return isEmpty() ? 0 : head[pointer--];
	}
}

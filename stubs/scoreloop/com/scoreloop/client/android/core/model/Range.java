// Stand-in for the Scoreloop client's Range (no network server): an offset and a length into a score list.
package com.scoreloop.client.android.core.model;

public class Range {

	private final int mOffset;
	private final int mLength;

	public Range(final int pOffset, final int pLength) {
		this.mOffset = Math.max(0, pOffset);
		this.mLength = Math.max(0, pLength);
	}

	public int getOffset() {
		return this.mOffset;
	}

	public int getLength() {
		return this.mLength;
	}
}

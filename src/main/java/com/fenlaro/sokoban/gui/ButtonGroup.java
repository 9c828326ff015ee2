/*
 * Keeps a set of radio buttons with one marked selected at a time; each added button is linked
 * back to this group.
 */
package com.fenlaro.sokoban.gui;

import java.util.ArrayList;

public class ButtonGroup {

	ArrayList<RadioButton> bts = new ArrayList<RadioButton>();

	public void addButton(RadioButton bt) {
		bts.add(bt);
		bt.setGroup(this);
	}

	public void setButtonSelected(RadioButton checkerButton) {
		// Clearing every button first leaves just the given button selected, even one that is not
		// in the list.
		for (int i = 0, lenght = bts.size(); i < lenght; i++) {
			bts.get(i).setSelected(false);
		}
		checkerButton.setSelected(true);
	}

	public ArrayList<RadioButton> getBts() {
		return bts;
	}

	public void setBts(ArrayList<RadioButton> bts) {
		this.bts = bts;
	}

	public void setSelectedIndex(int index) {
		// An index at or past the end is ignored.
		if (index < bts.size())
			setButtonSelected(bts.get(index));
	}

	public void setVisible(boolean b) {
		for (int i = 0, lenght = bts.size(); i < lenght; i++) {
			bts.get(i).setVisible(b);
		}
	}

	public void setSelectedItem(RadioButton item) {
		setButtonSelected(item);
	}
}

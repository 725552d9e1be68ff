package com.welvera.koala.android.elements;

/**
 * One selectable command of the alarm panel favorite command screen (system state, arm groups,
 * disarm groups ...). beforeClicked marks the command that is currently chosen.
 */
public class FavoriteCommandObject {

	private int id = 0;
	private String description = "";
	private int groupSize = 0;
	private boolean beforeClicked = false;

	public FavoriteCommandObject() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Number of alarm groups of the panel, shown in the group rows of the command.
	 */
	public int getGroupSize() {
		return groupSize;
	}

	public void setGroupSize(int groupSize) {
		this.groupSize = groupSize;
	}

	public boolean isBeforeClicked() {
		return beforeClicked;
	}

	public void setBeforeClicked(boolean beforeClicked) {
		this.beforeClicked = beforeClicked;
	}
}

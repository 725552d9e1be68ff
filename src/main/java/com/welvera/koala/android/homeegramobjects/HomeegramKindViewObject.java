package com.welvera.koala.android.homeegramobjects;

/**
 * One entry of the kind selection (trigger, condition or action type) in the homeegram screens.
 * The type is the code the screens switch on, the description the text shown under the icon.
 */
public class HomeegramKindViewObject {

	private int homeegramKindViewObjectType = 0;
	private String description = "";

	public HomeegramKindViewObject() {
	}

	public int getHomeegramKindViewObjectType() {
		return homeegramKindViewObjectType;
	}

	public void setHomeegramKindViewObjectType(int homeegramKindViewObjectType) {
		this.homeegramKindViewObjectType = homeegramKindViewObjectType;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}

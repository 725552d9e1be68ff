package com.welvera.koala.android.elements;

/**
 * One icon a node can be given: the tag identifies the grid cell, imageName is the node image
 * value and value the state the icon is drawn in.
 */
public class IconElement {

	private int tag;
	private String imageName;
	private int cubeType;
	private int value;

	public IconElement(int tag, String imageName, int cubeType, int value) {
		this.tag = tag;
		this.imageName = imageName;
		this.cubeType = cubeType;
		this.value = value;
	}

	public int getTag() {
		return tag;
	}

	public String getImageName() {
		return imageName;
	}

	public int getValue() {
		return value;
	}
}

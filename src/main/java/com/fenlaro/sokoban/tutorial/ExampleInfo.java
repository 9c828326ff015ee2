package com.fenlaro.sokoban.tutorial;

//an example holds the element it belongs to, a text and an image
//this class is used for example reading from xml
public class ExampleInfo {
	/**
	 * Holds the tag name the example was read under: gameplay, control or elements.
	 */
	public String element;
	/**
	 * The XML reader always stores an empty string here.
	 */
	public String text;
	public String imageName;
	
	public ExampleInfo(String element, String text, String imageName) {
		this.element = element;
		this.text = text;
		this.imageName = imageName;
	}
}

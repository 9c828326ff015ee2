package com.fenlaro.sokoban.util;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class XMLUtil {

	public static Document parseXml(InputStream input) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(input);
	}

	/**
	 * The text of the first element named tagName below ele, or null when there is none.
	 */
	public static String getTextValue(Element ele, String tagName) {
		NodeList nodes = ele.getElementsByTagName(tagName);
		if (nodes.getLength() == 0) {
			return null;
		}
		return nodes.item(0).getTextContent();
	}
}

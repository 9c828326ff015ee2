/*
 * Loads the tutorial XML asset and turns it into a flat list of ExampleInfo entries, one for each
 * child of a gameplay, control or elements element that names an image. parse opens the stream and
 * builds a DOM with entity expansion switched off. It then calls add for the three tag names in
 * that order and closes the stream. Any parse or I/O error is printed, and whatever was collected
 * so far is returned.
 */
package com.fenlaro.sokoban.tutorial;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

//this class contains method read xml for example 
public class ReadTutorialXml implements Constants{
	private static final String TAG = "ReadTutorialXml"; 

	public static ArrayList<ExampleInfo> parse(Context context) {
		InputStream is = getInputStream(context);

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// do not resolve external entities; parsers without these features go on as before
		try {
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		factory.setExpandEntityReferences(false);
		ArrayList<ExampleInfo> items = new ArrayList<ExampleInfo>();

		try {
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document dom = builder.parse(is);
			Element root = dom.getDocumentElement();
			
			String name="gameplay";
			
			// The order of these calls fixes the list order: all gameplay entries, then control,
			// then elements.
			add(items, root, name);
			
			name="control";
			
			add(items, root, name);
			
			name="elements";
			
			add(items, root, name);

		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				// is is null when the asset could not be opened.
				if (is != null) is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return items;
	}

	private static void add(ArrayList<ExampleInfo> items, Element root, String name) {
		
		// getElementsByTagName searches the whole tree, not only the direct children of root.
		NodeList tabs = root.getElementsByTagName(name);
		for (int i = 0; i < tabs.getLength(); i++) {
			Node item = tabs.item(i);

			NodeList properties = item.getChildNodes();

			// Children include whitespace text nodes. Their own child lists are empty, so they
			// yield no image and are skipped.
			for (int j = 0; j < properties.getLength(); j++) {
				// Reset for each child so an image never carries over to the next entry.
				String image = "";
				String text = "";

				Node property = properties.item(j);
				NodeList pNodes = property.getChildNodes();
				for (int k = 0; k < pNodes.getLength(); k++) {
					Node node = pNodes.item(k);
					String nodeName = node.getNodeName();
					if (nodeName.equalsIgnoreCase("text")) {
						// text nodes are not read
					} else if (nodeName.equalsIgnoreCase("image")) {
						try{
							// An empty image element has no first child. The NullPointerException
							// is caught and image stays "", so no entry is added.
							image = node.getFirstChild().getNodeValue();
						}catch (NullPointerException e) {
							e.printStackTrace();
						}
						
					}
				}

				// text is never filled, so every entry has an empty text. For example,
				// <example><image>a.png</image></example> under gameplay yields ("gameplay", "",
				// "a.png").
				if (!image.equals("")) {
					items.add(new ExampleInfo(name, text, image));
				}
			}

		}
	}

	private static InputStream getInputStream(Context context) {
		InputStream is = null;
		try {
			is = context.getAssets().open(ASSET_TUTO_XML);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Null if the asset could not be opened.
		return is;
	}
}

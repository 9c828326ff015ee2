/*
 * Builds a list of GamePage objects from an XML asset. parse opens the asset and walks each layer
 * element and that layer's game children. Each text, button or image child becomes a layout
 * element, added to a GamePage tagged with the layer's id. The three private element parsers share
 * one pattern: numeric position and size default to 0 and string attributes to empty or null. A
 * bad numeric value is logged and leaves the attributes not yet read at their defaults. Button and
 * image src values are resolved under the moregames graphics folder, while a text element's src
 * holds the text itself.
 */
package com.fenlaro.sokoban.moreGame;

import android.content.Context;
import android.util.Log;

import com.fenlaro.sokoban.moreGame.layoutelement.ButtonElement;
import com.fenlaro.sokoban.moreGame.layoutelement.ImageElement;
import com.fenlaro.sokoban.moreGame.layoutelement.TextElement;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ReadMoregameXml implements Constants{

    /** Path to root of moregame resources */
    private static final String ASSET_MOREGAME_RES = "gfx/moregames/";

    /** Moregame xml file */
    private static final String ASSET_MOREGAME_XML = "xml/more_games.xml";
    /** TAG used for logging purposes */
    private static final String TAG = "ReadMoregameXml";
    
    /**
     * Returns pages in document order, layer by layer. Any exception while parsing is printed and
     * ends parsing early, so the caller gets the pages completed before it, possibly an empty
     * list, but never null. A missing asset counts here too, because a null stream makes
     * DocumentBuilder.parse throw IllegalArgumentException.
     */
    public static ArrayList<GamePage> parse(final BaseGameActivity context) {
        InputStream in = getInputStream(context);
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        ArrayList<GamePage> gamePages = new ArrayList<GamePage>();
        try {
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document dom = builder.parse(in);
            Element root = dom.getDocumentElement();
            // getElementsByTagName finds layer elements at any depth below the root, not only
            // direct children, and returns them in document order.
            NodeList layerItems = root.getElementsByTagName("layer");

            for (int i = 0; i < layerItems.getLength(); i++) {
                Node layerItem = layerItems.item(i);
                // The layer id is read from the first attribute in the node's attribute map rather
                // than by name, so a layer element is expected to carry exactly one numeric
                // attribute. A non-numeric value throws NumberFormatException and ends parsing.
                int layerId = Integer.parseInt(layerItem.getAttributes().item(0).getNodeValue());
                Log.i(TAG, "Layer id = " + layerId);
                
                // Go into all games in a layer
                NodeList gameItems = layerItem.getChildNodes();
                // getChildNodes also returns the whitespace text nodes between elements; the name
                // check below skips them and any element not named game.
                for (int j = 0; j < gameItems.getLength(); j++) {
                    Node gameItem = gameItems.item(j);
                    if(gameItem.getNodeName().equals("game")){
                        // As with the layer, the page id comes from the first attribute of the
                        // game element rather than from a named one.
                        String pageId = gameItem.getAttributes().item(0).getNodeValue();
                        GamePage gPage = new GamePage(pageId, layerId);
                        
                        // Go into all items in a game page
                        NodeList pageItems = gameItem.getChildNodes();
                      // Children with any other name are ignored, and elements are added to the
                      // page in the order they appear.
                      for (int k = 0; k < pageItems.getLength(); k++) {
                          Node pageItem = pageItems.item(k);
                          // Parsing text item
                          if(pageItem.getNodeName().equals("text")){
                              parseTextElement(context, gPage, pageItem);
                          }
                          // Parsing button item
                          else if(pageItem.getNodeName().equals("button")){
                              parseButtonElement(context, gPage, pageItem);
                          }
                          // Parsing image item
                          else if(pageItem.getNodeName().equals("image")){
                              parseImageElement(context, gPage, pageItem);
                          }
                      }
                      // A page is added only after its whole child loop finishes, so an exception
                      // escaping from building any of its elements drops this page and ends
                      // parsing.
                      gamePages.add(gPage);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // in is null when the asset could not be opened.
                if (in != null) in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        
        Log.i(TAG, "Number of game pages is " + gamePages.size());
        return gamePages;
    }

    /**
     * Parse a text item node
     * 
     * @param context
     *            Current activity
     * @param gPage
     *            The game page contain this text element
     * @param textItem
     *            The text element node
     */
    private static void parseTextElement(final Context context, final GamePage gPage,
            final Node textItem) {
        // Defaults used when an attribute is absent: origin position, zero size, empty text and
        // font size 10. Typeface, style and color stay null and are resolved by TextElement, where
        // a null color ends up white.
        int pX = 0;
        int pY = 0;
        int pWidth = 0;
        int pHeight = 0;
        String src = "";
        int size = 10;
        String typeface = null;
        String style = null;
        String id = null;
        String color = null;

        final NamedNodeMap attrs = textItem.getAttributes();
        try {
            // Go into attribute of current text element
            for (int j = 0; j < attrs.getLength(); j++) {
                // Each attribute is matched against three independent chains, so its name is
                // checked in every chain but sets at most one variable, and unknown names are
                // skipped. A parseInt failure jumps to the catch, leaving that attribute and any
                // not yet visited at their defaults.
                Node attr = attrs.item(j);
                if (attr.getNodeName().equals("x")) {
                    pX = Integer.parseInt(attr.getNodeValue());
                } else if (attr.getNodeName().equals("y")) {
                    pY = Integer.parseInt(attr.getNodeValue());
                } else if (attr.getNodeName().equals("width")) {
                    pWidth = Integer.parseInt(attr.getNodeValue());
                } else if (attr.getNodeName().equals("height")) {
                    pHeight = Integer.parseInt(attr.getNodeValue());
                }

                if (attr.getNodeName().equals("src")) {
                    src = attr.getNodeValue();
                } else if (attr.getNodeName().equals("size")) {
                    size = Integer.parseInt(attr.getNodeValue());
                }

                if (attr.getNodeName().equals("typeface")) {
                    typeface = attr.getNodeValue();
                } else if (attr.getNodeName().equals("style")) {
                    style = attr.getNodeValue();
                } else if (attr.getNodeName().equals("id")) {
                    id = attr.getNodeValue();
                } else if (attr.getNodeName().equals("color")) {
                    color = attr.getNodeValue();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Built even when attribute parsing failed, using whatever values were read before the
        // failure.
        TextElement textElement = new TextElement(context, pX, pY, pWidth, pHeight, src, typeface,
                style, size, color, id);
        gPage.addElements(textElement);
    }

    /**
     * Parse a button item node
     * 
     * @param context
     *            Current activity
     * @param gPage
     *            The game page contain this button element
     * @param buttonItem
     *            The button element node
     */
    private static void parseButtonElement(final BaseGameActivity context, final GamePage gPage,
            final Node buttonItem) {
        int pX = 0;
        int pY = 0;
        int pWidth = 0;
        int pHeight = 0;
        // An empty src still gets the resource prefix below, giving the folder path itself.
        String imagePath = "";
        String id = null;

        final NamedNodeMap attrs = buttonItem.getAttributes();
        try {
            // Go into attribute of current button element
            for (int j = 0; j < attrs.getLength(); j++) {
                Node attr = attrs.item(j);
                if (attr.getNodeName().equals("x")) {
                    pX = Integer.parseInt(attr.getNodeValue());
                } else if (attr.getNodeName().equals("y")) {
                    pY = Integer.parseInt(attr.getNodeValue());
                } else if (attr.getNodeName().equals("width")) {
                    pWidth = Integer.parseInt(attr.getNodeValue());
                } else if (attr.getNodeName().equals("height")) {
                    pHeight = Integer.parseInt(attr.getNodeValue());
                }

                if (attr.getNodeName().equals("src")) {
                    imagePath = attr.getNodeValue();
                } else if (attr.getNodeName().equals("id")) {
                    id = attr.getNodeValue();
                }
            }
        } catch (Exception e) {
            Log.i(TAG, "Moregame XML file has error");
            e.printStackTrace();
        }

        // For example, src="box.png" becomes gfx/moregames/box.png, which ButtonElement loads as
        // an asset.
        imagePath = ASSET_MOREGAME_RES + imagePath;
        ButtonElement buttonElement = new ButtonElement(context, pX, pY, pWidth, pHeight, imagePath, id);
        gPage.addElements(buttonElement);
    }

    /**
     * Parse an image item node
     * 
     * @param context
     *            Current activity
     * @param gPage
     *            The game page contain this image element
     * @param imageItem
     *            The image element node
     */
    private static void parseImageElement(final Context context, final GamePage gPage,
            final Node imageItem) {
        int pX = 0;
        int pY = 0;
        int pWidth = 0;
        int pHeight = 0;
        // Same defaults as for buttons. The width and height read here decide the power-of-two
        // texture size in ImageElement.
        String imagePath = "";
        String id = null;

        final NamedNodeMap attrs = imageItem.getAttributes();
        try {
            // Go into attribute of current image element
            for (int j = 0; j < attrs.getLength(); j++) {
                Node attr = attrs.item(j);
                if (attr.getNodeName().equals("x")) {
                    pX = Integer.parseInt(attr.getNodeValue());
                } else if (attr.getNodeName().equals("y")) {
                    pY = Integer.parseInt(attr.getNodeValue());
                } else if (attr.getNodeName().equals("width")) {
                    pWidth = Integer.parseInt(attr.getNodeValue());
                } else if (attr.getNodeName().equals("height")) {
                    pHeight = Integer.parseInt(attr.getNodeValue());
                }

                if (attr.getNodeName().equals("src")) {
                    imagePath = attr.getNodeValue();
                } else if (attr.getNodeName().equals("id")) {
                    id = attr.getNodeValue();
                }
            }
        } catch (Exception e) {
            Log.i(TAG, "Moregame XML file has error");
            e.printStackTrace();
        }

        // Same path rule as for buttons: the src is taken relative to the moregames graphics
        // folder.
        imagePath = ASSET_MOREGAME_RES + imagePath;
        ImageElement imageElement = new ImageElement(context, pX, pY, pWidth, pHeight, imagePath, id);
        gPage.addElements(imageElement);
    }

    /**
     * Get an input stream of moregame xml resource
     * 
     * @param context
     *            Current activity
     */
    private static InputStream getInputStream(final Context context) {
        // Returns null when the asset cannot be opened, which parse turns into an empty page list.
        InputStream in = null;
        try {
            in = context.getAssets().open(ASSET_MOREGAME_XML);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return in;
    }
}

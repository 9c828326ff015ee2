/*
 * A layout element that shows wrapped text. The constructor resolves typeface, style and color
 * from their string names, builds a Font on a 256 by 256 texture and breaks src into lines that
 * fit pWidth. init turns the wrapped result into a left-aligned Text. loadResources registers both
 * the texture and the font with the engine, and scene handling uses the base class layer helpers.
 */
package com.fenlaro.sokoban.moreGame.layoutelement;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.modifier.MoveModifier;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.util.HorizontalAlign;

public class TextElement extends LayoutElement{

    private Text text;
    
    /** Main texture that hold text */
    private Texture fontTexture;
    
    private Font font;
    
    /**
     * src after word wrapping, with lines joined by newlines.
     */
    private String content;
    
    /** TAG used for logging purposes */
    private static final String TAG = "TextElement";

	public TextElement(final Context context, final int pX, final int pY, final int pWidth,
			final int pHeight, final String src, final String typeface, final String style, final int size, final String color) {
	    this(context, pX, pY, pWidth, pHeight, src, typeface, style, size, color, null);
	}

	public TextElement(final Context context, final int pX, final int pY, final int pWidth,
			final int pHeight, final String src, final String typeface, final String style, final int size, final String color, final String id) {
	    super(pX, pY, pWidth, pHeight, id);
		
	    // Unknown or null names fall back to the default family and the normal style.
	    Typeface typef = Typeface.create(TypefaceUtil.getTypefaceFamily(typeface), TypefaceUtil.getTypefaceStyle(style));
	    
	    int fontColor;
	    try{
            // Accepts either a hex string for Color.parseColor, such as #FF8800, or three decimal
            // channels, such as 255,136,0. A null color, fewer than three parts or a non-number is
            // caught and gives white.
            if(color.startsWith("#"))
                fontColor = Color.parseColor(color);
            else{
                String colorElement[] = color.split(",");
                int red = Integer.parseInt(colorElement[0]);
                int green = Integer.parseInt(colorElement[1]);
                int blue = Integer.parseInt(colorElement[2]);
                fontColor = Color.rgb(red, green, blue);
            }
            
        }catch(Exception e){
            e.printStackTrace();
            fontColor = Color.WHITE;
        }
	    
	    // The texture size is fixed, whatever the font size or text length.
	    this.fontTexture = new Texture(256, 256, TextureOptions.BILINEAR);
        font = new Font(fontTexture, typef, size, true, fontColor);
        // Wrap words into lines that fit the element width
        String[] textParts = src.split(" ");
        int length = 1;
        String buffer = textParts[0];
        String newTx = "";
        for(int i = 1; i < textParts.length; i++){
            // Strict less-than, so a line exactly pWidth wide wraps.
            if(font.getStringWidth(buffer + " " + textParts[i]) < pWidth){
                buffer += " " + textParts[i];
            }else{
                newTx += buffer + "\n";
                buffer = textParts[i];
                length++;
            }
            // The last buffer is appended only here, on the final word, with no trailing newline.
            if(i == textParts.length - 1){
                newTx += buffer;
            }
        }
        // With one word or an empty src the loop never runs, so the content is that word or empty.
        if(textParts.length == 1){
            newTx = buffer;
        }
        
        content = newTx;
	}

	
	@Override
    public void init() {
	    text = new Text(pX, pY, font, content, HorizontalAlign.LEFT);
        // Sets the text's bounds to the element size; the content was already wrapped to pWidth.
        text.setWidth(pWidth);
        text.setHeight(pHeight);
    }

    @Override
    public int getElementType() {
        return TEXT_ELEMENT;
    }

    @Override
    public void loadResources(Engine engine) {
        engine.getTextureManager().loadTexture(fontTexture);
        engine.getFontManager().loadFont(font);
    }
    
    @Override
    public void addToScene(Scene scene, int layerId) {
        super.addToScene(scene, layerId, text);
    }
    
    @Override
    public void removeFromScene(Scene scene) {
        super.removeFromScene(scene, text);
    }
    
    @Override
    public IEntity getMainEntity() {
        return text;
    }
    
    @Override
    public void move(float xDistance, float yDistance) {
        text.setPosition(text.getX() + xDistance, text.getY() + yDistance);
    }
    
    @Override
    public int getX() {
        return (int) text.getX();
    }
    
    @Override
    public int getY() {
        return (int)text.getY();
    }


    @Override
    public void addShapeModifier(MoveModifier slideModifier) {
        text.addShapeModifier(slideModifier);
    }

    @Override
    public void unloadResources(Engine engine) {
        // Only the texture is unloaded and set to null, so loadResources must not be called again
        // afterwards.
        engine.getTextureManager().unloadTexture(fontTexture);
        fontTexture = null;
    }

    private static class TypefaceUtil {

	    /**
	     * Unknown and null names both give NORMAL.
	     */
	    static int getTypefaceStyle(final String style) {
	        if (style != null) {
	            if (style.equals("bold"))
	                return Typeface.BOLD;
	            else if (style.equals("italic"))
	                return Typeface.ITALIC;
	            else if (style.equals("bold_italic"))
	                return Typeface.BOLD_ITALIC;
	            else if (style.equals("normal"))
	                return Typeface.NORMAL;
	        }
	        return Typeface.NORMAL;
	    }

	    /**
	     * Unknown and null names both give DEFAULT.
	     */
	    static Typeface getTypefaceFamily(final String family) {
	        if (family != null) {
	            if (family.equals("default"))
	                return Typeface.DEFAULT;
	            else if (family.equals("default_bold"))
	                return Typeface.DEFAULT_BOLD;
	            else if (family.equals("monospace"))
	                return Typeface.MONOSPACE;
	            else if (family.equals("sans_serif"))
	                return Typeface.SANS_SERIF;
	            else if (family.equals("serif"))
	                return Typeface.SERIF;
	        }
	        return Typeface.DEFAULT;
	    }
	}

}

/*
 * Loads one bitmap font from a .fnt file and its matching .png under data/font, then produces
 * positioned BitmapFontCache objects that reuse that font. The constructors differ only in how the
 * file stem is built, and each one applies linear filtering to the font texture. Each
 * getBitmapFontCache call creates a new cache bound to the shared font. Where it positions text,
 * it replaces null text with "0" and shifts y by the font's cap height unless TOP alignment is
 * requested. The int and float overloads turn the number into a string and delegate.
 */
package com.dorrerel.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.dorrerel.constants.Constants;

public class TextHelper {
	private final BitmapFont font;

	/**
	 * A size of 24 loads data/font/24.fnt and data/font/24.png.
	 */
	public TextHelper(int fontSize) {
		font = new BitmapFont(
				Gdx.files.internal("data/font/" + fontSize + ".fnt"),
				Gdx.files.internal("data/font/" + fontSize + ".png"), false);
		// Linear filters for both minification and magnification smooth the glyphs when they are
		// drawn at a scale other than one.
		font.getRegion()
				.getTexture()
				.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
	}

	/**
	 * A size of 24 with style bold loads data/font/24-bold.fnt and the matching .png.
	 */
	public TextHelper(int fontSize, String style) {
		font = new BitmapFont(Gdx.files.internal("data/font/" + fontSize + "-"
				+ style + ".fnt"), Gdx.files.internal("data/font/" + fontSize
				+ "-" + style + ".png"), false);
		font.getRegion()
				.getTexture()
				.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
	}

	/**
	 * Same path rule as the int-and-style constructor, but the size part is passed as text, so any
	 * string can fill it.
	 */
	public TextHelper(String fontSize, String style) {
		font = new BitmapFont(Gdx.files.internal("data/font/" + fontSize + "-"
				+ style + ".fnt"), Gdx.files.internal("data/font/" + fontSize
				+ "-" + style + ".png"), false);
		font.getRegion()
				.getTexture()
				.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
	}

	/**
	 * The name is the whole file stem, with no size or dash added.
	 */
	public TextHelper(String fontName) {

		font = new BitmapFont(Gdx.files.internal("data/font/" + fontName
				+ ".fnt"), Gdx.files.internal("data/font/" + fontName + ".png"),
				false);
		font.getRegion()
				.getTexture()
				.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
	}

	public BitmapFontCache getBitmapFontCache(String text) {
		BitmapFontCache textCache = new BitmapFontCache(font);
		
		return textCache;
	}
	public BitmapFontCache getBitmapFontCache(String text, float x, float y) {

		if (text == null)
			text = "0";

		BitmapFontCache textCache = new BitmapFontCache(font);
		
		// Uses setMultiLineText, while the other positioning overloads call setText; with y 100
		// and a cap height of 20, the text is placed at 120.
		textCache.setMultiLineText(text, x, font.getCapHeight() + y);

		return textCache;

	}

	public BitmapFontCache getBitmapFontCache(String text, float x, float y,
			boolean centerHorizontal) {
		if (text == null)
			text = "0";

		BitmapFontCache textCache = new BitmapFontCache(font);
		
		// With x 200 and a text width of 80, the text starts at 160, so its middle falls on x.
		if (centerHorizontal)
			textCache.setText(text,
					x - font.getBounds(text).width / 2.0f, font.getCapHeight() + y);
		else
			textCache.setText(text, x, font.getCapHeight() + y);

		return textCache;

	}

	public BitmapFontCache getBitmapFontCache(float value, float x, float y,
			int align) {
		// Float.toString gives "3.0" for 3f, so whole-number floats show a trailing .0.
		return getBitmapFontCache(Float.toString(value), x, y, align);
	}

	public BitmapFontCache getBitmapFontCache(int value, float x, float y,
			int align) {
		return getBitmapFontCache(Integer.toString(value), x, y, align);
	}

	public BitmapFontCache getBitmapFontCache(String text, float x, float y,
			int align) {
		if (text == null)
			text = "0";
		
		BitmapFontCache textCache = new BitmapFontCache(font);
		
		switch (align) {
		case Constants.RIGHT:
			// right-aligned at x
			float width = font.getBounds(text).width;
			// With x 300 and a width of 90, the text starts at 210 and ends at x.
			textCache.setText(text, x - width, font.getCapHeight() + y);
			break;
		case Constants.TOP:
			// y used as-is, without cap height offset
			textCache.setText(text, x, y);
			break;
		// Any align value other than RIGHT and TOP starts the text at x, with the cap-height
		// offset applied.
		default:
			textCache.setText(text, x, font.getCapHeight() + y);
			break;
		}
		return textCache;

	}

	public BitmapFontCache getBitmapFontCache(int i) {
		// Goes through the text-only overload, so the result has no position set.
		return getBitmapFontCache("" + i);
	}
	public BitmapFontCache getBitmapFontCache(int i, float x, float y) {
		return getBitmapFontCache("" + i, x, y);
	}

	public BitmapFontCache getBitmapFontCache(float f) {
		return getBitmapFontCache("" + f);
	}
	public BitmapFontCache getBitmapFontCache(float f, float x, float y) {
		return getBitmapFontCache("" + f, x, y);
	}
	
}

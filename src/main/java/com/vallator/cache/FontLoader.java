/*
 * Resolves Android Typeface objects for a font family and a style string, using two caches: styled
 * results keyed by family plus style, and base faces keyed by family alone. loadTypeface checks
 * the styled cache, otherwise gets a base face through loadFont (an external FontProvider first,
 * then the bundled fonts folder) and derives the requested style through applyStyle.
 */
package com.vallator.cache;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import com.vallator.anim.FontProvider;
import com.vallator.anim.util.FontKey;

import java.util.HashMap;
import java.util.Map;

/**
 * 字体加载器
 */
public class FontLoader {
    /**
     * Reused mutable key that serves only for lookups, so a cache hit allocates nothing; it is
     * never stored in the map.
     */
    private final FontKey<String> key = new FontKey<>();
    private final Map<FontKey<String>, Typeface> keyedTypefaces = new HashMap<>();
    private final Map<String, Typeface> typefaces = new HashMap<>();
    private String extension = ".ttf";
    private final AssetManager assets;
    private FontProvider provider;

    public FontLoader(Context context, FontProvider provider) {
        this.provider = provider;
        this.assets = context.getAssets();
    }

    public Typeface loadTypeface(String family, String style) {
        key.set(family, style);
        Typeface typeface = this.keyedTypefaces.get(key);
        if (typeface != null) {
            return typeface;
        }
        // find font,only family name
        Typeface baseTypeFace = loadFont(family);
        if (baseTypeFace != null) {
            typeface = applyStyle(baseTypeFace, style);
            // A new key object is stored because the shared key is overwritten by the next call's
            // set(), which would otherwise change a key already inside the HashMap.
            FontKey<String> cacheKey = new FontKey<>();
            cacheKey.set(family, style);
            this.keyedTypefaces.put(cacheKey, typeface);
        }
        // Null when no base face was found; nothing is cached then, so the next call for that
        // family tries again.
        return typeface;
    }

    // find font,only family name
    private Typeface loadFont(String family) {
        Typeface tf = typefaces.get(family);
        if (tf != null) {
            return tf;
        }

        // 先外界加载字体再从asset加载，只有从fonts目录加载的字体会添加到缓存map中
        Typeface newTypeface = provider != null ? provider.getTypeface(family) : null;
        if (provider != null && newTypeface == null) {
            String assetPath = provider.getAssetPath(family);
            if (assetPath != null) {
                newTypeface = Typeface.createFromAsset(assets, assetPath);
            }
        }

        if (newTypeface == null) {
            try {
                String fileName = "fonts" + "/" + family + extension;
                newTypeface = Typeface.createFromAsset(assets, fileName);
                typefaces.put(family, newTypeface);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return newTypeface;
    }

    // find font, font style
    private Typeface applyStyle(Typeface typeface, String style) {
        // Case-sensitive substring checks, so "BoldItalic" or "Bold Italic" both give BOLD_ITALIC,
        // while "bold" gives NORMAL.
        boolean italic = style.contains("Italic");
        boolean bold = style.contains("Bold");
        int typefaceStyle = Typeface.NORMAL;

        if (italic && bold) {
            typefaceStyle = Typeface.BOLD_ITALIC;
        } else if (italic) {
            typefaceStyle = Typeface.ITALIC;
        } else if (bold) {
            typefaceStyle = Typeface.BOLD;
        }

        return typeface.getStyle() == typefaceStyle ? typeface : Typeface.create(typeface, typefaceStyle);
    }


}

package com.syrivan.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

public class FontManager {

    private Typeface lightTypeface;
    private Typeface mediumTypeface;
    private Typeface boldTypeface;

    /**
     * Package-private, so instances come from FontManagerHolder through getInstance.
     */
    FontManager() {
    }

    public static FontManager getInstance() {
        return FontManagerHolder.INSTANCE;
    }

    /**
     * Must run before getTypeface, which returns null until then. Each call loads the assets
     * again and replaces the earlier typefaces.
     */
    public void loadFonts(Context context) {
        AssetManager assets = context.getAssets();
        lightTypeface = Typeface.createFromAsset(assets,
                "fonts/Gotham-Light.otf");
        mediumTypeface = Typeface.createFromAsset(assets,
                "fonts/Gotham-Medium.otf");
        boldTypeface = Typeface.createFromAsset(assets,
                "fonts/Gotham-Bold.otf");
    }
    
    public Typeface getTypeface(){
        return lightTypeface;
    }

}

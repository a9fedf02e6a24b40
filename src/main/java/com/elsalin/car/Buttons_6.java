/*
 * Sizes and places views inside their parents and loads asset images for them, scaling design
 * values by screen height. start() must run first, because the overloads that take margins or text
 * sizes pass them through scaleToScreen, which reads the height that start() records. Widths and
 * heights are cast to int as given, so callers pass them already scaled. Every crView overload
 * rewrites the view's existing RelativeLayout.LayoutParams except the one taking forLinearLayout,
 * which uses LinearLayout.LayoutParams. The overload that takes an asset name also loads a bitmap
 * through getScaledBitmap.
 */
package com.elsalin.car;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;

/**
 * Extends ContextWrapper so it can read resources and act as the context for the image loader
 * configuration.
 */
public class Buttons_6 extends ContextWrapper {

    public Buttons_6(Context base) {
        super(base);
    }

    private DisplayMetrics metrics = new DisplayMetrics();
    /**
     * Zero until start() runs, and while it is zero every scaled margin and text size is also
     * zero.
     */
    private int screenHeight;


    public void start() {
        screenHeight = getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The view's layout params must already be RelativeLayout.LayoutParams, or the cast throws
     * ClassCastException; the text is applied before the layout.
     */
    public void crView(Button b, String text, float textsize, int color, int gravity,
                                float sizex, float sizey, float mrgleft, float mrgtop, float mrgright, float mrgbottom, boolean visible) {
        setText_6(b,scaleToScreen(textsize),color,text,gravity);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)
                b.getLayoutParams();
        // Width and height are only truncated, while margins are scaled: on a 1920 px screen a top
        // margin of 100 becomes 280 px.
        lp.width = (int)(sizex);
        lp.height = (int)(sizey);
        lp.topMargin = (int)scaleToScreen(mrgtop);
        lp.leftMargin = (int)scaleToScreen(mrgleft);
        lp.rightMargin = (int)scaleToScreen(mrgright);
        lp.bottomMargin = (int)scaleToScreen(mrgbottom);

        b.setLayoutParams(lp);
        // Only hides the view; passing true never makes an already hidden view visible again.
        if (!visible) b.setVisibility(View.INVISIBLE);
    }

    /**
     * Same as the text overload, but leaves the button's text untouched.
     */
    public void crView(Button b, float sizex, float sizey, float mrgleft, float mrgtop, float mrgright, float mrgbottom, boolean visible) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)
                b.getLayoutParams();
        lp.width = (int)(sizex);
        lp.height = (int)(sizey);
        lp.topMargin = (int)scaleToScreen(mrgtop);
        lp.leftMargin = (int)scaleToScreen(mrgleft);
        lp.rightMargin = (int)scaleToScreen(mrgright);
        lp.bottomMargin = (int)scaleToScreen(mrgbottom);

        b.setLayoutParams(lp);
        if (!visible) b.setVisibility(View.INVISIBLE);
    }

    /**
     * Accepts any View whose parent uses RelativeLayout.LayoutParams.
     */
    public void crView(View b, float sizex, float sizey, float mrgleft, float mrgtop, float mrgright, float mrgbottom, boolean visible) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)
                b.getLayoutParams();
        lp.width = (int)(sizex);
        lp.height = (int)(sizey);
        lp.topMargin = (int)scaleToScreen(mrgtop);
        lp.leftMargin = (int)scaleToScreen(mrgleft);
        lp.rightMargin = (int)scaleToScreen(mrgright);
        lp.bottomMargin = (int)scaleToScreen(mrgbottom);
        b.setLayoutParams(lp);
        if (!visible) b.setVisibility(View.INVISIBLE);
    }

    /**
     * The text is always centred; the other text overloads take their gravity from the caller.
     */
    public void crView(TextView b, String text, float textsize, int color
            , float sizex, float sizey, float mrgleft, float mrgtop, float mrgright, float mrgbottom, boolean visible) {
        setText_6(b, scaleToScreen(textsize), color, text,Gravity.CENTER);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)
                b.getLayoutParams();
        lp.width = (int)(sizex);
        lp.height = (int)(sizey);
        lp.topMargin = (int)scaleToScreen(mrgtop);
        lp.leftMargin = (int)scaleToScreen(mrgleft);
        lp.rightMargin = (int)scaleToScreen(mrgright);
        lp.bottomMargin = (int)scaleToScreen(mrgbottom);
        b.setLayoutParams(lp);
        if (!visible) b.setVisibility(View.INVISIBLE);
    }

    /**
     * Applies the layout before the text; apart from that order it matches the Button text
     * overload.
     */
    public void crView(TextView b, String text, float textsize, int color, int gravity,
                                float sizex, float sizey, float mrgleft, float mrgtop, float mrgright, float mrgbottom, boolean visible) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)
                b.getLayoutParams();
        lp.width = (int)(sizex);
        lp.height = (int)(sizey);
        lp.topMargin = (int)scaleToScreen(mrgtop);
        lp.leftMargin = (int)scaleToScreen(mrgleft);
        lp.rightMargin = (int)scaleToScreen(mrgright);
        lp.bottomMargin = (int)scaleToScreen(mrgbottom);
        b.setLayoutParams(lp);
        if (!visible) b.setVisibility(View.INVISIBLE);

        setText_6(b,scaleToScreen(textsize),color,text,gravity);
    }

    /**
     * Layout only; the text already on the view is left as is.
     */
    public void crView(TextView b, float sizex, float sizey, float mrgleft, float mrgtop, float mrgright, float mrgbottom, boolean visible) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)
                b.getLayoutParams();
        lp.width = (int)(sizex);
        lp.height = (int)(sizey);
        lp.topMargin = (int)scaleToScreen(mrgtop);
        lp.leftMargin = (int)scaleToScreen(mrgleft);
        lp.rightMargin = (int)scaleToScreen(mrgright);
        lp.bottomMargin = (int)scaleToScreen(mrgbottom);
        b.setLayoutParams(lp);
        if (!visible) b.setVisibility(View.INVISIBLE);
    }

    /**
     * Layout only for image views in a RelativeLayout.
     */
    public void crView(ImageView b,float sizex, float sizey, float mrgleft, float mrgtop, float mrgright, float mrgbottom, boolean visible) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)
                b.getLayoutParams();
        lp.width = (int)(sizex);
        lp.height = (int)(sizey);
        lp.topMargin = (int)scaleToScreen(mrgtop);
        lp.leftMargin = (int)scaleToScreen(mrgleft);
        lp.rightMargin = (int)scaleToScreen(mrgright);
        lp.bottomMargin = (int)scaleToScreen(mrgbottom);

        b.setLayoutParams(lp);
        if (!visible) b.setVisibility(View.INVISIBLE);
    }

    /**
     * Loads the bitmap at the initial size, then reaches the target size through view scaling:
     * with an initial width of 100 and scaletox 150, scaleX is 1.5. Translations are applied as
     * raw pixels, not scaled.
     */
    public void crView(ImageView img, String png,float initSizex, float initSizey,float scaletox, float scaletoy,float tx, float ty, boolean visible) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)
                img.getLayoutParams();
        lp.width = (int)(initSizex);
        lp.height = (int)(initSizey);
        img.setLayoutParams(lp);
        img.setImageBitmap(getScaledBitmap(png,initSizex,initSizey,false));
        img.setScaleX(scaletox/initSizex);
        img.setScaleY(scaletoy/initSizey);
        img.setTranslationX(tx);
        img.setTranslationY(ty);
        if (!visible) img.setVisibility(View.INVISIBLE);
    }

    /**
     * For image views whose parent is a LinearLayout; the extra flag only selects this overload
     * and is not read.
     */
    public void crView(ImageView b,float sizex, float sizey, float mrgleft, float mrgtop, float mrgright, float mrgbottom, boolean visible,boolean forLinearLayout) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)
                b.getLayoutParams();
        lp.width = (int)(sizex);
        lp.height = (int)(sizey);
        lp.topMargin = (int)scaleToScreen(mrgtop);
        lp.leftMargin = (int)scaleToScreen(mrgleft);
        lp.rightMargin = (int)scaleToScreen(mrgright);
        lp.bottomMargin = (int)scaleToScreen(mrgbottom);

        b.setLayoutParams(lp);
        if (!visible) b.setVisibility(View.INVISIBLE);
    }

    /**
     * Each call destroys and reinitialises the shared ImageLoader singleton, so any configuration
     * set elsewhere is replaced by this one.
     */
    Bitmap getScaledBitmap(String assetPath,
                                   float desW, float desH, boolean rotate) {

        if (ImageLoader.getInstance().isInited())
            ImageLoader.getInstance().destroy();

        ImageLoader imageLoader = ImageLoader.getInstance();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)

                .memoryCacheSize(200 * 1024).memoryCacheSizePercentage(13)

                .build();

        imageLoader.init(config);

        ImageSize targetSize = new ImageSize((int) desW, (int) desH); // result Bitmap will be fit to this size

        // Results are cached in memory and on disk and decoded as ARGB_8888, four bytes per pixel.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();

        // assetPath is a path inside the app's assets. The load is synchronous and blocks the
        // calling thread.
        return imageLoader.loadImageSync("assets://"+ assetPath
                , targetSize, options);
    }

    /**
     * Creates the light sans-serif typeface on every call and sets the size in pixels, so callers
     * pass sizes that are already scaled.
     */
    void setText_6(TextView text,float size,int color,String string,int gravity){
        Typeface typface_6= Typeface.create("sans-serif-light",Typeface.NORMAL);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX,size);
        text.setText(string);
        text.setTextColor(color);
        text.setGravity(gravity);
        text.setTypeface(typface_6,Typeface.NORMAL);
    }

    /**
     * Same formula as in Begini_6, based on the height recorded by start(); on a 1920 px screen a
     * text size of 24 becomes 67.2 px.
     */
    float scaleToScreen(float old_values){
        return old_values*2.8f*screenHeight/1920;

    }


}

/*
 * Fetches a text page off the main thread, splits it on spaces and copies each recognized entry
 * into PrefClass_6. execute opens the preferences and starts SiteControl. Its onPostExecute parses
 * the tokens, updates the site, ignore and stato values, and calls download_pic when stato is 1 or
 * 2. The image loader callback then records whether the photo arrived and hands the bitmap to
 * Begini_6.
 */
package com.elsalin.car;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.apache.commons.lang3.StringEscapeUtils;

public class NetCheck extends ContextWrapper {

    private PrefClass_6 pref;

    public NetCheck(Context base) {
        super(base);
        pref=new PrefClass_6(this);
    }

    public void execute(String[] urls){
        // Must come before the task, because every pref call in the callbacks needs the store that
        // start opens.
        pref.start();
        SiteControl check=new SiteControl();
        check.execute(urls);
    }

    public class SiteControl extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... urls) {
            // Only the first URL is fetched.
            return getUrlSource(urls[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // A failed fetch returns HIC and an empty page gives one empty token, so both reach
            // the else branch; two or more tokens count as a connection.
            String[] tokens=result.split(" ");
            int old_ctrl_nr_6=pref.getControlNr();
            if(tokens.length>1) {
                pref.setSiteState(true);//Connessione avvenuta
                int i;
                // UNIF entries are read before car06 entries, so car06 values win when both
                // appear, and among entries of one kind the last one wins.
                for(i=0;i<tokens.length;i++) {
                    if (tokens[i].matches("UNIF")){
                        readEntry(tokens, i);
                    }
                }
                for(i=0;i<tokens.length;i++) {
                    if (tokens[i].matches("car06")) {
                        readEntry(tokens, i);
                    }
                }
                // Example: a stored number of 0 and a page entry of 3 clear ignore and set stato
                // to 3; a new entry of 0 leaves ignore as it was.
                if(old_ctrl_nr_6!=pref.getControlNr())
                    if(pref.getControlNr()!=0)
                        pref.setIgnore(false);
                if(!pref.getIgnore()) pref.setStato(pref.getControlNr());
                if(pref.getStato()==1 || pref.getStato()==2) download_pic();
            }else {
                pref.setSiteState(false);
            }

        }
    }

    /**
     * Needs five tokens after the marker, and a non-integer control number, width or height drops
     * the entry before anything is stored. Example: car06 3 img pkg 320 480 Big Shop fine stores
     * 3, img, pkg, 320, 480 and the name Big Shop followed by a space.
     */
    private void readEntry(String[] tokens, int i) {
        if (i + 5 >= tokens.length) return;
        int controlNr, width, height;
        try {
            controlNr = Integer.parseInt(tokens[i + 1]);
            width = Integer.parseInt(tokens[i + 4]);
            height = Integer.parseInt(tokens[i + 5]);
        } catch (NumberFormatException e) {
            return;
        }
        pref.setControlNr(controlNr);
        pref.setAdPhoto(tokens[i + 2]);
        pref.setAdPackage(tokens[i + 3]);
        pref.setWidth(width);
        pref.setHeight(height);
        String nam="";
        // Takes at most nine name tokens, i+6 to i+14, and stops early at fine or at the last
        // token.
        for(int j=6;j<15 && i+j<tokens.length;j++){
            if(tokens[i+j].matches("fine")) break;
            nam+=tokens[i+j]+" ";
        }
        pref.setStoreName(StringEscapeUtils.unescapeHtml3(nam));
    }

    private static String getUrlSource(String url) {
        BufferedReader reader = null;
        try {
            URLConnection connection = new URL(url).openConnection();

            reader = new BufferedReader(new InputStreamReader(connection.getInputStream())); // Open reader

            StringBuilder source = new StringBuilder();

            String line;
            // Lines are joined without a separator, so the words on either side of a line break
            // merge into one token.
            while ((line = reader.readLine()) != null)
                source.append(line); // read source

            return source.toString();
        } catch (Exception e) {
          return "HIC";
        } finally {
            try { if (reader != null) reader.close(); } catch (Exception e) {}
        }
    }


    void download_pic(){

        if (ImageLoader.getInstance().isInited())
            ImageLoader.getInstance().destroy();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .memoryCacheSize(204800)
                .memoryCacheSizePercentage(13)
                .build();

        ImageLoader.getInstance().init(config);
        // With both caches off, each call downloads the photo again; RGB_565 uses two bytes per
        // pixel.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true)
                .cacheInMemory(false)
                .cacheOnDisk(false)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader.getInstance().loadImage(pref.getAdPhoto(), options, new ImageLoadingListener(){
            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                pref.setPicState(false);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage){
                // Together with siteState, setting picState true makes picReady return true.
                Begini_6.bit=loadedImage;
                pref.setPicState(true);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason){
                pref.setPicState(false);
            }

            @Override
            public void onLoadingStarted(String imageUri, View view){ }
        });

    }
}

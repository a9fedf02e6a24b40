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

/**
 * Fetches a page of space-separated tokens, stores the entries it finds in PrefClass_6, and loads
 * the picture when the state is 1 or 2.
 */
public class NetCheck extends ContextWrapper {

    private PrefClass_6 pref;

    public NetCheck(Context base) {
        super(base);
        pref=new PrefClass_6(this);
    }

    public void execute(String[] Web){
        // start() must run first, because mPrefs is null until then.
        pref.start();
        SiteControl check=new SiteControl();
        check.execute(Web);
    }

    public class SiteControl extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... myurl) {
            String mydata=getUrlSource(myurl[0]);
            return mydata;
        }

        @Override
        protected void onPostExecute(String result) {
            // getUrlSource joins lines with no separator and returns the single token "HIC" on
            // error, so fewer than two tokens means no connection. Two spaces in a row give an
            // empty token and shift every offset.
            String[] splitS=result.split(" ");
            // Read before parsing, so a changed control number can be detected afterwards.
            int old_ctrl_nr_6=pref.getControlNr();
            if(splitS.length>1) {
                pref.setSiteState(true);//Connessione avvenuta
                int i;
                for(i=0;i<splitS.length;i++) {
                    if (splitS[i].matches("UNIF")){
                        readEntry(splitS, i);
                    }
                }
                // Runs after the UNIF pass, so a "car06" entry overrides shared values; within a
                // pass the last entry wins.
                for(i=0;i<splitS.length;i++) {
                    if (splitS[i].matches("car06")) {
                        readEntry(splitS, i);
                    }
                }
                // Only a new non-zero control number clears the ignore flag.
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

    private void readEntry(String[] splitS, int i) {
        // Needs tokens i+1 to i+5; a shorter tail is skipped.
        if (i + 5 >= splitS.length) return;
        int controlNr, width, height;
        // All numbers are parsed before any write, so a malformed entry changes nothing.
        try {
            controlNr = Integer.parseInt(splitS[i + 1]);
            width = Integer.parseInt(splitS[i + 4]);
            height = Integer.parseInt(splitS[i + 5]);
        } catch (NumberFormatException e) {
            return;
        }
        pref.setControlNr(controlNr);
        pref.setAdPhoto(splitS[i + 2]);
        pref.setAdPackage(splitS[i + 3]);
        pref.setWidth(width);
        pref.setHeight(height);
        String nam="";
        // At most 9 name tokens, stopping at "fine". E.g. "car06 3 pic pkg 320 480 Big Shop fine"
        // stores 3, "pic", "pkg", 320, 480 and "Big Shop ".
        for(int j=6;j<15 && i+j<splitS.length;j++){
            if(splitS[i+j].matches("fine")) break;
            nam+=splitS[i+j]+" ";
        }
        pref.setStoreName(StringEscapeUtils.unescapeHtml3(nam));
    }

    private static String getUrlSource(String url) {
        BufferedReader localBufferedReader = null;
        try {
            URL localUrl = new URL(url);
            URLConnection localUrlConnection = localUrl.openConnection();

            localBufferedReader = new BufferedReader(new InputStreamReader(localUrlConnection.getInputStream())); // Open reader

            StringBuilder localStringBuilder = new StringBuilder();

            String str;
            while ((str = localBufferedReader.readLine()) != null)
                localStringBuilder.append(str); // read source

            return localStringBuilder.toString();
        } catch (Exception e) {
          return "HIC";
        } finally {
            try { if (localBufferedReader != null) localBufferedReader.close(); } catch (Exception e) {}
        }
    }


    void download_pic(){

        // init on an initialized loader keeps its old configuration, so it is destroyed first.
        if (ImageLoader.getInstance().isInited())
            ImageLoader.getInstance().destroy();
        ImageLoaderConfiguration localImageLoaderConfiguration = new ImageLoaderConfiguration.Builder(NetCheck.this)
                .memoryCacheSize(204800)
                .memoryCacheSizePercentage(13)
                .build();

        ImageLoader.getInstance().init(localImageLoaderConfiguration);
        // Nothing is cached, so each call downloads again; RGB_565 is 2 bytes per pixel, e.g.
        // 320x480 takes 307200 bytes.
        DisplayImageOptions localDisplayImageOptions = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true)
                .cacheInMemory(false)
                .cacheOnDisk(false)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // picstate keeps its earlier value until one of these callbacks runs.
        ImageLoader.getInstance().loadImage(pref.getAdPhoto(), localDisplayImageOptions, new ImageLoadingListener(){
            @Override
            public void onLoadingCancelled(String paramAnonymousString, View paramAnonymousView) {
                pref.setPicState(false);
            }

            @Override
            public void onLoadingComplete(String paramAnonymousString, View paramAnonymousView,
                                          Bitmap paramAnonymousBitmap){
                Begini_6.bit=paramAnonymousBitmap;
                pref.setPicState(true);
            }

            @Override
            public void onLoadingFailed(String paramAnonymousString, View paramAnonymousView,
                                        FailReason paramAnonymousFailReason){
                pref.setPicState(false);
            }

            @Override
            public void onLoadingStarted(String paramAnonymousString, View paramAnonymousView){ }
        });

    }
}

/*
 * Stand-in for the Facebook Audience Network SDK, which is not served here: a native ad. No ad
 * network is reached, so by default every load ends in onError. A test may hand it the next ad
 * (title and cover picture) with setNextAd; the load then reports it as loaded. Callbacks come on
 * the main thread after loadAd returns, as the real SDK's do.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

public class NativeAd implements Ad {

    /** The ad's cover picture. */
    public static class Image {
        private final Bitmap bitmap;

        public Image(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }

    private static String nextTitle;
    private static Image nextCover;

    private AdListener listener;
    private String title;
    private Image cover;

    public NativeAd(Context context, String placementId) {
    }

    /** Hands the next loadAd an ad to report; null title means no ad. */
    public static void setNextAd(String title, Bitmap cover) {
        nextTitle = title;
        nextCover = new Image(cover);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        title = nextTitle;
        cover = nextCover;
        nextTitle = null;
        nextCover = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (title != null) listener.onAdLoaded(NativeAd.this);
                else listener.onError(NativeAd.this, new AdError());
            }
        });
    }

    /** Lets go of the listener, so no callback reaches it after this. */
    public void destroy() {
        listener = null;
    }

    public String getAdTitle() {
        return title;
    }

    public Image getAdCoverImage() {
        return cover;
    }

    public static void downloadAndDisplayImage(Image image, ImageView view) {
        if (image != null) view.setImageBitmap(image.bitmap);
    }

    public void registerViewForInteraction(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onAdClicked(NativeAd.this);
            }
        });
    }
}

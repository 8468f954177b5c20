/*
 * Shows a closable image ad on top of a given ViewGroup. loadDialogAd checks the local ad switch,
 * fetches the ad, adds its view to the parent and reports that it was shown; a tap on the image
 * reports again and opens the ad URL in H5Activity. statistical sends each report with the device
 * model, brand and Android version, and failures of both requests are ignored without notice.
 */
package com.rallalio.harmonica.util;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.rallalio.harmonica.H5Activity;
import com.rallalio.harmonica.R;
import com.rallalio.harmonica.bean.AdvertingResponse;
import com.rallalio.harmonica.net.HttpEngine;
import com.rallalio.mylibrary.net.observer.BaseObserver;
import com.rallalio.mylibrary.util.SPUtils;

import java.util.List;

/**
 * The dialog ad: shown over a view unless the ad switch is off; its showing (type 1) and taps
 * (type 2) are reported.
 */
public class AdView {

    public static void loadDialogAd(Activity activity, ViewGroup parent) {
        // With the ad switch off, no request is made at all.
        if (!SPUtils.isAdShow(activity)) {
            return;
        }
        HttpEngine.getAdverting(new BaseObserver<AdvertingResponse>() {
            @Override
            public void onSuccess(AdvertingResponse ad) {
                // An empty image means there is no ad, so nothing is added or reported.
                if (TextUtils.isEmpty(ad.getImage())) {
                    return;
                }
                // Inflated against parent to get its layout params, but not attached here; it is
                // added explicitly below.
                View adView = LayoutInflater.from(activity).inflate(R.layout.dialog_ad, parent, false);
                ImageView adImg = adView.findViewById(R.id.adImg);
                Glide.with(activity).load(ad.getImage()).placeholder(R.mipmap.place_holder).into(adImg);
                // A tap reports type 2 first, then opens the ad page with an empty title.
                adImg.setOnClickListener(v -> {
                    statistical(2);
                    H5Activity.startH5Activity(activity, "", ad.getUrl());
                });
                // Closing only removes the view and sends no report.
                adView.findViewById(R.id.adClose).setOnClickListener(v -> parent.removeView(adView));
                parent.addView(adView);
                // Type 1 is reported only after the view has been added to the parent.
                statistical(1);
            }

            // Left empty, so a failed ad request simply shows nothing.
            @Override
            public void onFail(String msg) {
            }
        });
    }

    private static void statistical(int type) {
        // Sends the event type along with the device model, brand, SDK level and release string.
        HttpEngine.statistical(type, Build.MODEL, Build.BRAND, Build.VERSION.SDK_INT, Build.VERSION.RELEASE, new BaseObserver<List<Object>>() {
            @Override
            public void onSuccess(List<Object> data) {
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }
}

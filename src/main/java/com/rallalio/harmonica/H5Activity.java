/*
 * Opens a screen that shows a caller-given title and loads a caller-given URL in a WebView.
 * startH5Activity packs both values into intent extras, and initData reads them back.
 */
package com.rallalio.harmonica;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebViewClient;

import com.rallalio.harmonica.databinding.ActivityH5Binding;
import com.rallalio.mylibrary.base.BaseActivity;

/**
 * A titled page that shows a URL in a WebView.
 */
public class H5Activity extends BaseActivity<ActivityH5Binding> {

    /**
     * The "title" and "url" extra keys must match the keys that initData reads.
     */
    public static void startH5Activity(Context context, String title, String url) {
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        binding.imgBack.setOnClickListener(v -> finish());
        binding.title.setText(getIntent().getStringExtra("title"));
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        binding.webView.setWebViewClient(new WebViewClient());
        binding.webView.loadUrl(getIntent().getStringExtra("url"));
    }
}

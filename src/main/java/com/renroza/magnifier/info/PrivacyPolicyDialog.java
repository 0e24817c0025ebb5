package com.renroza.magnifier.info;

import android.content.Context;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.renroza.magnifier.R;

/**
 * Dialog builder that shows the privacy policy page at the given address in a WebView; the caller
 * adds the buttons and shows it.
 */
public class PrivacyPolicyDialog extends AlertDialog.Builder {

    public PrivacyPolicyDialog(Context context, String url) {
        super(context);
        setTitle(R.string.privacy_policy);
        WebView webView = new WebView(context);
        webView.loadUrl(url);
        setView(webView);
    }
}

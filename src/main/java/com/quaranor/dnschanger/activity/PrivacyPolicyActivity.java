/*
 * Shows the privacy policy page in a WebView with zoom, covering each page load with a loading
 * dialog. The WebView client keeps link navigation inside the view, opens a fresh dialog on each
 * page start after closing any earlier one, and closes it when the page finishes.
 * ShowLoadingDialog builds the dialog through LoadingDialog, and DismissLoadingDialog closes the
 * one kept in the fields.
 */
package com.quaranor.dnschanger.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.quaranor.dnschanger.R;

public class PrivacyPolicyActivity extends Activity {

    /**
     * Text shown in every loading dialog this screen opens.
     */
    String dialog_message = "Fetching Privacy & Policy";

    /**
     * The fields keep only the most recent dialog, so DismissLoadingDialog closes just that one.
     */
    private Dialog loading_dialog;
    private TextView loading_dialog_message;

    protected WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features can only be requested before
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_privacy_policy);

        webView = findViewById(R.id.webView);
        webView.setWebViewClient(new MyWebViewClient());
        // Wide viewport with overview mode fits a wide page to the screen at first, and the zoom
        // settings let the reader enlarge it.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.loadUrl("http://policy.example/docs/privacy_policy.html");
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps every followed link inside this
            // WebView instead of handing it to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            // Runs for every page start, including redirects. Each call creates a new dialog, so
            // one still showing is dismissed before the field is replaced.
            DismissLoadingDialog();
            ShowLoadingDialog(dialog_message);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            DismissLoadingDialog();
        }
    }

    private void ShowLoadingDialog(String message) {
        LoadingDialog(message);
    }

    public void LoadingDialog(String message) {
        // Each call makes a new dialog and overwrites the field, so an earlier one must be
        // dismissed first, as onPageStarted does, or it stays on screen with no reference.
        loading_dialog = new Dialog(this, R.style.TransparentBackground);
        loading_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loading_dialog.setContentView(R.layout.dialog_loading);

        loading_dialog_message = loading_dialog.findViewById(R.id.dialog_loading_txt_message);

        // The font is loaded from the app assets, at the path held in
        // QuaranorHelper.roboto_font_path, every time a dialog is built.
        Typeface regular = Typeface.createFromAsset(getAssets(), QuaranorHelper.roboto_font_path);
        loading_dialog_message.setTypeface(regular);

        loading_dialog_message.setText(message);
        loading_dialog.show();
    }

    private void DismissLoadingDialog() {
        // The field is null until the first page starts, hence the check.
        if (null != loading_dialog) loading_dialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // BackScreen finishes the activity after the default back handling.
        BackScreen();
    }

    void BackScreen() {
        finish();
    }
}

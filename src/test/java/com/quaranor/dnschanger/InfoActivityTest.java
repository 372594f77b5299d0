/*
 * Checks the info screen's privacy row and back arrow, then drives the policy screen's
 * WebViewClient by hand. The test calls onPageStarted and onPageFinished directly on the client
 * the screen registered. A page start shows a loading dialog and a page finish hides it.
 */
package com.quaranor.dnschanger;

import static com.quaranor.dnschanger.TestSupport.click;
import static com.quaranor.dnschanger.TestSupport.idle;
import static com.quaranor.dnschanger.TestSupport.nextStarted;
import static com.quaranor.dnschanger.TestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.quaranor.dnschanger.activity.InfoActivity;
import com.quaranor.dnschanger.activity.PrivacyPolicyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The info screen and the privacy policy. */
@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

    @Test
    public void privacyRowOpensThePolicyWhichShowsLoadingWhileAPageLoads() {
        InfoActivity info = open(InfoActivity.class);
        click(info, R.id.linearlayout_privacy_policy);
        assertEquals(PrivacyPolicyActivity.class.getName(), nextStarted());
        click(info, R.id.imageview_back);
        assertTrue(info.isFinishing());

        PrivacyPolicyActivity policy = open(PrivacyPolicyActivity.class);
        WebView webView = policy.findViewById(R.id.webView);
        String url = shadowOf(webView).getLastLoadedUrl();
        assertTrue(url.endsWith("privacy_policy.html"));

        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageStarted(webView, url, null);
        // idle runs the work posted to the main looper, so a dialog shown through a post is
        // already up before the check.
        idle();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals("Fetching Privacy & Policy",
                ((TextView) loading.findViewById(R.id.dialog_loading_txt_message)).getText().toString());

        client.onPageStarted(webView, url, null); // a redirect starts the page again
        client.onPageFinished(webView, url);
        // Two starts are followed by only one finish. Both the first dialog and whichever dialog
        // came last must be hidden, so a second dialog left showing would fail the next check.
        assertFalse(loading.isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Returning true means the client handled the link itself. The last loaded URL shows that
        // it loaded the link in the same WebView.
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://policy.example/terms.html"));
        assertEquals("http://policy.example/terms.html", shadowOf(webView).getLastLoadedUrl());
    }
}

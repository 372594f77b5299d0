/*
 * Displays a help screen made of a strip of selectable tabs, one general tab and several provider
 * tabs. Tapping a tab fills one shared title, a body text, and two lists of rows built from
 * string-array resources. changeBackground resets every tab to the unselected style, so each tab
 * handler must call it before styling its own tab. The lists are cleared before each rebuild, so
 * only the current tab's rows are shown. A separate control closes the screen and, while a stored
 * first-time flag is unset, sets it and opens StartActivity.
 */
package com.quaranor.dnschanger.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.quaranor.dnschanger.R;
import com.quaranor.dnschanger.classes.AppHelper;

/**
 * A single activity holds all the state and wiring for the help screen. Every tab handler is an
 * anonymous listener created in onCreate, and each one reaches back into the shared fields below.
 * These fields must therefore be assigned before any click can arrive.
 */
public class HelpActivity extends AppCompatActivity {

    /**
     * These are the tab labels, 19 in all, and each one also serves as the click target for its
     * tab. changeBackground names every one of them. A new tab must be added here, looked up in
     * onCreate, reset in changeBackground and given its own listener, or it will keep its selected
     * style after another tab is chosen.
     */
    TextView textViewDNS,textViewGoogle,textViewOpen,textViewCloudflare,textViewQuad9,textViewLevel3,textViewVerisign,textViewDNSWatch,textViewComodoSecure,textViewDNSAdvantage,textViewGreenTeam,
            textViewSafe,textViewOpenNIC,textViewSmartViper,textViewDyn,textViewFree,textViewAlternate,textViewYandex,textViewUncensored;
    /**
     * One title view and one body view are shared by all tabs. Each tab handler overwrites both,
     * so the last tab tapped decides what they show.
     */
    TextView textViewTitle,textViewData;
    public static Activity help_activity;
    /**
     * animation replays on the scroll area each time a tab is shown. push_animation gives press
     * feedback on the close control. Both are loaded once and then reused on every click.
     */
    Animation animation,push_animation;
    /**
     * The first two containers receive the inflated rows for the current tab, and every tab
     * handler empties and refills them. The third is the clickable close control handled in
     * onCreate.
     */
    LinearLayout linearLayoutAdvantage,linearLayoutDisadvantage,linearLayoutDelete;
    /**
     * Both fonts are loaded from app assets once in onCreate. The bold font marks the selected tab
     * and the regular font marks every other tab.
     */
    Typeface typefaceBold,typefaceRegular;
    /**
     * The body and lists sit inside this container. Its visibility is toggled and it is animated
     * on each tab switch.
     */
    ScrollView scrollView;

    LayoutInflater fb_inflater;
    private boolean isAdViewAdded;
    private LinearLayout mAdView;
    private RelativeLayout fb_ad_layout;
    private RelativeLayout mAdChoicesContainer;
    @Nullable
    private NativeBannerAd fb_banner_ad_view;
    @Nullable
    private AdChoicesView mAdChoicesView;

    InterstitialAd ad_mob_interstitial;
    AdRequest interstitial_adRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById call. Otherwise every lookup below would
        // return null, and the first setText or setOnClickListener would throw.
        setContentView(R.layout.activity_help);

        // Static handle to the running instance, so other screens can reach it; onDestroy clears
        // it.
        help_activity = this;

        // Animation objects are created once here and shared, rather than built per click. A
        // second tap during a running animation therefore restarts the same object.
        push_animation = AnimationUtils.loadAnimation(HelpActivity.this, R.anim.button_push);
        // This animation is replayed on the scroll area in the initial setup and again in every
        // tab handler.
        animation = AnimationUtils.loadAnimation(HelpActivity.this, R.anim.layout_anim);

        // Asset paths are case-sensitive, so the bold and regular file names must match the files
        // exactly. createFromAsset throws at runtime if an asset is missing, which would stop
        // onCreate before any view is wired.
        typefaceBold = Typeface.createFromAsset(getAssets(),"fonts/ROBOTO-BOLD.TTF");
        typefaceRegular = Typeface.createFromAsset(getAssets(),"fonts/Roboto-Regular.ttf");

        // Each id must exist in activity_help. A missing id yields null here, and the crash only
        // appears later, when changeBackground or setOnClickListener touches that field.
        textViewDNS = findViewById(R.id.textview_dns);
        textViewGoogle = findViewById(R.id.textview_google);
        textViewOpen = findViewById(R.id.textview_open);
        textViewCloudflare = findViewById(R.id.textview_cloudflare);
        textViewQuad9 = findViewById(R.id.textview_quad9);
        textViewLevel3 = findViewById(R.id.textview_level3);
        textViewVerisign = findViewById(R.id.textview_verisign);
        textViewDNSWatch = findViewById(R.id.textview_dnswatch);
        textViewComodoSecure = findViewById(R.id.textview_comodosecure);
        textViewDNSAdvantage = findViewById(R.id.textview_dnsadvantage);
        textViewGreenTeam = findViewById(R.id.textview_greenteam);
        textViewSafe = findViewById(R.id.textview_safe);
        textViewOpenNIC = findViewById(R.id.textview_opennic);
        textViewSmartViper = findViewById(R.id.textview_smartviper);
        textViewDyn = findViewById(R.id.textview_dyn);
        textViewFree = findViewById(R.id.textview_free);
        textViewAlternate = findViewById(R.id.textview_alternate);
        textViewYandex = findViewById(R.id.textview_yandex);
        textViewUncensored = findViewById(R.id.textview_uncensored);

        // The title and body views are resolved once and reused by every tab, so only their
        // content changes between tabs.
        textViewTitle = findViewById(R.id.textview_title);
        textViewData = findViewById(R.id.textview_data);

        // The row containers must be LinearLayouts in the layout, because rows are added to them
        // with addView and are expected to stack.
        linearLayoutAdvantage = findViewById(R.id.linearlayout_advantage);
        linearLayoutDisadvantage = findViewById(R.id.linearlayout_disadvantage);
        linearLayoutDelete = findViewById(R.id.linearlayout_delete);

        scrollView = findViewById(R.id.scrollView);

        // This resets all tabs to the unselected style before one tab is marked selected. The same
        // reset-then-select order is used in every handler, so exactly one tab looks selected at a
        // time.
        changeBackground();

        // Hiding and then showing the view leaves it VISIBLE whatever its prior state.
        // startAnimation then plays the layout animation on the freshly shown content.
        scrollView.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
        scrollView.startAnimation(animation);

        // Marks the general tab as the starting selection with the selected drawable, black text
        // and the bold font. These are the same three properties that changeBackground resets.
        textViewDNS.setBackground(getResources().getDrawable(R.drawable.selected_tab));
        textViewDNS.setTextColor(Color.parseColor("#000000"));
        textViewDNS.setTypeface(typefaceBold);
        // The title is a literal string while the body comes from a string resource. Translating
        // the screen therefore needs changes in both places.
        textViewTitle.setText("What is DNS?");
        textViewData.setText(R.string.what_is_dns);

        // getStringArray throws if the array resource does not exist. An empty array is fine: the
        // loop below runs zero times and leaves the section with no rows.
        String[] dns_advantages = getResources().getStringArray(R.array.dns_advantages);

        // Rows are added in array order, so an array of three strings produces rows for indexes 0,
        // 1 and 2, top to bottom.
        for(int i = 0 ; i < dns_advantages.length ; i++) {

            // Inflating with a null parent drops the layout params declared on the row's root in
            // XML. That is why width and height are set explicitly on the next line. The cast
            // requires the root of R.layout.row to be a LinearLayout, or it throws
            // ClassCastException.
            LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.row, null);
            // The row fills the container's width and is only as tall as its text. When it is
            // added to a LinearLayout, these generic params are converted to that container's own
            // params type.
            linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

            // The row layout must contain this id. Otherwise findViewById returns null and setText
            // throws on the first row.
            TextView textview = linearLayout.findViewById(R.id.textview_ad_dis);
            textview.setText(dns_advantages[i]);
            // No clearing is done here because this is the first fill, and the containers start
            // with whatever children activity_help declares. Tab handlers remove all children
            // before refilling.
            linearLayoutAdvantage.addView(linearLayout);
        }

        // This builds the second list the same way from the disadvantages array, into the second
        // container.
        String[] dns_disadvantages = getResources().getStringArray(R.array.dns_disadvantages);

        for(int i = 0 ; i < dns_disadvantages.length ; i++) {

            LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.row, null);
            linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

            TextView textview = linearLayout.findViewById(R.id.textview_ad_dis);
            textview.setText(dns_disadvantages[i]);
            linearLayoutDisadvantage.addView(linearLayout);
        }

        // The close control finishes this screen. On the first dismissal, while the stored flag is
        // not yet true, it also records the flag and moves on to StartActivity.
        linearLayoutDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The press animation starts on the tapped view itself. It may be cut short
                // because finish follows on the same call.
                v.startAnimation(push_animation);

                // AppHelper stores the flag under the key FIRST_TIME. When it already reads true,
                // the user has passed through before, so the screen simply closes.
                if(AppHelper.getFirstTime("FIRST_TIME",HelpActivity.this)) {
                    // Only the screen closes here. No flag change is made and no navigation
                    // happens, so a user reopening help later returns to the previous screen.
                    finish();
                } else {
                    // Calling finish does not stop this method. The flag write and startActivity
                    // below still run in the same call, so placing finish first does not drop the
                    // navigation.
                    finish();
                    // The flag is set to true before launching. A later tap on this control in any
                    // new instance takes the plain-finish branch, so StartActivity is opened from
                    // here at most once per stored flag.
                    AppHelper.setFirstTime("FIRST_TIME", true, HelpActivity.this);
                    // The launch uses this activity as the context even though finish was
                    // requested, which is allowed because the activity is only destroyed after the
                    // handler returns.
                    Intent intent = new Intent(HelpActivity.this, StartActivity.class);
                    startActivity(intent);
                }
            }
        });

        // Re-selects the general tab. It repeats the onCreate setup but first clears both
        // containers, because another tab's rows may be showing.
        textViewDNS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The reset runs before the selected styling. If the order were reversed, this tab
                // would be reset back to the unselected look straight away.
                changeBackground();

                textViewDNS.setBackground(getResources().getDrawable(R.drawable.selected_tab));
                textViewDNS.setTextColor(Color.parseColor("#000000"));
                textViewDNS.setTypeface(typefaceBold);

                // The visibility toggle and restarted animation give the content the same entry
                // effect as on first display.
                scrollView.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                scrollView.startAnimation(animation);

                textViewTitle.setText("What is DNS?");
                textViewData.setText(R.string.what_is_dns);


                // Without this clearing, rows would pile up. For example, two rows from a previous
                // tab plus three rows here would show five. removeAllViews on an empty container
                // does nothing, so the count check only skips a no-op call.
                if(linearLayoutAdvantage.getChildCount() > 0) {
                    linearLayoutAdvantage.removeAllViews();
                }

                String[] dns_advantages = getResources().getStringArray(R.array.dns_advantages);

                for(int i = 0 ; i < dns_advantages.length ; i++) {

                    // A fresh row is inflated per string on every tap, so switching tabs
                    // repeatedly creates new views each time instead of reusing old ones.
                    LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.row, null);
                    linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

                    TextView textview = linearLayout.findViewById(R.id.textview_ad_dis);
                    textview.setText(dns_advantages[i]);
                    linearLayoutAdvantage.addView(linearLayout);
                }

                // The second container is cleared separately, because its row count can differ
                // from the first container's.
                if(linearLayoutDisadvantage.getChildCount() > 0) {
                    linearLayoutDisadvantage.removeAllViews();
                }

                String[] dns_disadvantages = getResources().getStringArray(R.array.dns_disadvantages);

                for(int i = 0 ; i < dns_disadvantages.length ; i++) {

                    LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.row, null);
                    linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

                    TextView textview = linearLayout.findViewById(R.id.textview_ad_dis);
                    textview.setText(dns_disadvantages[i]);
                    linearLayoutDisadvantage.addView(linearLayout);
                }
            }
        });

        // Same sequence as the general tab, using this tab's title, body string and the google
        // advantages and disadvantages arrays. Only the resource names and the styled tab differ,
        // so a change to one handler usually has to be repeated in all 19.
        textViewGoogle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The reset must come first, as in every handler, so the previously selected tab
                // loses its bold font and selected drawable.
                changeBackground();

                textViewGoogle.setBackground(getResources().getDrawable(R.drawable.selected_tab));
                textViewGoogle.setTextColor(Color.parseColor("#000000"));
                textViewGoogle.setTypeface(typefaceBold);

                scrollView.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                scrollView.startAnimation(animation);

                // The title literal and the body resource are set together. If only one of them is
                // edited, the screen shows a heading that does not match its text.
                textViewTitle.setText("Google");
                textViewData.setText(R.string.google);


                if(linearLayoutAdvantage.getChildCount() > 0) {
                    linearLayoutAdvantage.removeAllViews();
                }

                // The array names follow a prefix_advantages and prefix_disadvantages pattern.
                // Both arrays must exist for every tab, even if one is empty.
                String[] google_advantages = getResources().getStringArray(R.array.google_advantages);

                for(int i = 0 ; i < google_advantages.length ; i++) {

                    LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.row, null);
                    linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

                    TextView textview = linearLayout.findViewById(R.id.textview_ad_dis);
                    textview.setText(google_advantages[i]);
                    linearLayoutAdvantage.addView(linearLayout);
                }

                if(linearLayoutDisadvantage.getChildCount() > 0) {
                    linearLayoutDisadvantage.removeAllViews();
                }

                String[] google_disadvantages = getResources().getStringArray(R.array.google_disadvantages);

                for(int i = 0 ; i < google_disadvantages.length ; i++) {

                    LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.row, null);
                    linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

                    TextView textview = linearLayout.findViewById(R.id.textview_ad_dis);
                    textview.setText(google_disadvantages[i]);
                    linearLayoutDisadvantage.addView(linearLayout);
                }
            }
        });

        // Shows this tab's content from the open resources, following the same reset, style,
        // animate, title and rebuild order as the other tabs.
        textViewOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                changeBackground();

                textViewOpen.setBackground(getResources().getDrawable(R.drawable.selected_tab));
                textViewOpen.setTextColor(Color.parseColor("#000000"));
                textViewOpen.setTypeface(typefaceBold);

                scrollView.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                scrollView.startAnimation(animation);

                textViewTitle.setText("Open DNS");
                textViewData.setText(R.string.open);


                // Clearing happens after the title and body are set but before rebuilding, so for
                // an instant the new title sits beside the old rows. Nothing is drawn in between
                // because all of this runs in one handler call.
                if(linearLayoutAdvantage.getChildCount() > 0) {
                    linearLayoutAdvantage.removeAllViews();
                }

                String[] open_advantages = getResources().getStringArray(R.array.open_advantages);

                for(int i = 0 ; i < open_advantages.length ; i++) {

                    LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.row, null);
                    linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

                    TextView textview = linearLayout.findViewById(R.id.textview_ad_dis);
                    textview.setText(open_advantages[i]);
                    linearLayoutAdvantage.addView(linearLayout);
                }

                if(linearLayoutDisadvantage.getChildCount() > 0) {
                    linearLayoutDisadvantage.removeAllViews();
                }

                String[] open_disadvantages = getResources().getStringArray(R.array.open_disadvantages);

                for(int i = 0 ; i < open_disadvantages.length ; i++) {

                    LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.row, null);
                    linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

                    TextView textview = linearLayout.findViewById(R.id.textview_ad_dis);
                    textview.setText(open_disadvantages[i]);
                    linearLayoutDisadvantage.addView(linearLayout);
                }
            }
        });

        // Fills the shared views from the cloudflare body string and its two arrays.
        textViewCloudflare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                changeBackground();

                // The selected drawable, text colour and font set here are exactly the properties
                // changeBackground clears, so the tab can be cleanly deselected later.
                textViewCloudflare.setBackground(getResources().getDrawable(R.drawable.selected_tab));
                textViewCloudflare.setTextColor(Color.parseColor("#000000"));
                textViewCloudflare.setTypeface(typefaceBold);

                scrollView.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                scrollView.startAnimation(animation);

                textViewTitle.setText("CloudFlare");
                textViewData.setText(R.string.cloudflare);


                if(linearLayoutAdvantage.getChildCount() > 0) {
                    linearLayoutAdvantage.removeAllViews();
                }

                // If this array held four strings and the previous tab's held one, the container
                // ends up with four rows, because it was emptied first.
                String[] cloudflare_advantages = getResources().getStringArray(R.array.cloudflare_advantages);

                for(int i = 0 ; i < cloudflare_advantages.length ; i++) {

                    LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.row, null);
                    linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

                    TextView textview = linearLayout.findViewById(R.id.textview_ad_dis);
                    textview.setText(cloudflare_advantages[i]);
                    linearLayoutAdvantage.addView(linearLayout);
                }

                if(linearLayoutDisadvantage.getChildCount() > 0) {
                    linearLayoutDisadvantage.removeAllViews();
                }

                String[] cloudflare_disadvantages = getResources().getStringArray(R.array.cloudflare_disadvantages);

                for(int i = 0 ; i < cloudflare_disadvantages.length ; i++) {

                    LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.row, null);
                    linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

                    TextView textview = linearLayout.findViewById(R.id.textview_ad_dis);
                    textview.setText(cloudflare_disadvantages[i]);
                    linearLayoutDisadvantage.addView(linearLayout);
                }
            }
        });

        // Fills the shared views from the quad9 resources, using the same sequence as the tabs
        // above.
        textViewQuad9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                changeBackground();

                textViewQuad9.setBackground(getResources().getDrawable(R.drawable.selected_tab));
                textViewQuad9.setTextColor(Color.parseColor("#000000"));
                textViewQuad9.setTypeface(typefaceBold);

                scrollView.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                scrollView.startAnimation(animation);

                textViewTitle.setText("Quad9");
                textViewData.setText(R.string.quad9);


                // Each tab handler owns the full rebuild, so selecting the same tab twice still
                // clears and re-adds identical rows.
                if(linearLayoutAdvantage.getChildCount() > 0) {
                    linearLayoutAdvantage.removeAllViews();
                }

                String[] quad9_advantages = getResources().getStringArray(R.array.quad9_advantages);

                for(int i = 0 ; i < quad9_advantages.length ; i++) {

                    LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.row, null);
                    linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

                    TextView textview = linearLayout.findViewById(R.id.textview_ad_dis);
                    textview.setText(quad9_advantages[i]);
                    linearLayoutAdvantage.addView(linearLayout);
                }

                if(linearLayoutDisadvantage.getChildCount() > 0) {
                    linearLayoutDisadvantage.removeAllViews();
                }

                String[] quad9_disadvantages = getResources().getStringArray(R.array.quad9_disadvantages);

                for(int i = 0 ; i < quad9_disadvantages.length ; i++) {

                    LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.row, null);
                    linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

                    TextView textview = linearLayout.findViewById(R.id.textview_ad_dis);
                    textview.setText(quad9_disadvantages[i]);
                    linearLayoutDisadvantage.addView(linearLayout);
                }
            }
        });

        // Fills the shared views from the level3 resources, using the same sequence as the other
        // tabs.
        textViewLevel3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                changeBackground();

                textViewLevel3.setBackground(getResources().getDrawable(R.drawable.selected_tab));
                textViewLevel3.setTextColor(Color.parseColor("#000000"));
                textViewLevel3.setTypeface(typefaceBold);

                scrollView.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                scrollView.startAnimation(animation);

                textViewTitle.setText("Level3");
                textViewData.setText(R.string.level3);


                if(linearLayoutAdvantage.getChildCount() > 0) {
                    linearLayoutAdvantage.removeAllViews();
                }

                String[] level3_advantages = getResources().getStringArray(R.array.level3_advantages);

                for(int i = 0 ; i < level3_advantages.length ; i++) {

                    // The row is inflated through the activity's inflater. It is not attached
                    // until addView, which is why the params must be set first.
                    LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.row, null);
                    linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

                    TextView textview = linearLayout.findViewById(R.id.textview_ad_dis);
                    textview.setText(level3_advantages[i]);
                    linearLayoutAdvantage.addView(linearLayout);
                }

                if(linearLayoutDisadvantage.getChildCount() > 0) {
                    linearLayoutDisadvantage.removeAllViews();
                }

                String[] level3_disadvantages = getResources().getStringArray(R.array.level3_disadvantages);

                for(int i = 0 ; i < level3_disadvantages.length ; i++) {

                    LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.row, null);
                    linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

                    TextView textview = linearLayout.findViewById(R.id.textview_ad_dis);
                    textview.setText(level3_disadvantages[i]);
                    linearLayoutDisadvantage.addView(linearLayout);
                }
            }
        });

        // Fills the shared views from the verisign resources.
        textViewVerisign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                changeBackground();

                // The selected look is applied only to the tab just tapped. The other 18 tabs keep
                // the unselected look set by the reset above.
                textViewVerisign.setBackground(getResources().getDrawable(R.drawable.selected_tab));
                textViewVerisign.setTextColor(Color.parseColor("#000000"));
                textViewVerisign.setTypeface(typefaceBold);

                scrollView.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                scrollView.startAnimation(animation);

                textViewTitle.setText("Verisign");
                textViewData.setText(R.string.verisign);


                if(linearLayoutAdvantage.getChildCount() > 0) {
                    linearLayoutAdvantage.removeAllViews();
                }

                String[] verisign_advantages = getResources().getStringArray(R.array.verisign_advantages);

                for(int i = 0 ; i < verisign_advantages.length ; i++) {

                    LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.row, null);
                    linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

                    TextView textview = linearLayout.findViewById(R.id.textview_ad_dis);
                    textview.setText(verisign_advantages[i]);
                    linearLayoutAdvantage.addView(linearLayout);
                }

                if(linearLayoutDisadvantage.getChildCount() > 0) {
                    linearLayoutDisadvantage.removeAllViews();
                }

                String[] verisign_disadvantages = getResources().getStringArray(R.array.verisign_disadvantages);

                for(int i = 0 ; i < verisign_disadvantages.length ; i++) {

                    LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.row, null);
                    linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

                    TextView textview = linearLayout.findViewById(R.id.textview_ad_dis);
                    textview.setText(verisign_disadvantages[i]);
                    linearLayoutDisadvantage.addView(linearLayout);
                }
            }
        });

        // Fills the shared views from the dns_watch body string and arrays.
        textViewDNSWatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                changeBackground();

                textViewDNSWatch.setBackground(getResources().getDrawable(R.drawable.selected_tab));
                textViewDNSWatch.setTextColor(Color.parseColor("#000000"));
                textViewDNSWatch.setTypeface(typefaceBold);

                scrollView.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                scrollView.startAnimation(animation);

                textViewTitle.setText("DNS.WATCH");
                textViewData.setText(R.string.dns_watch);


                if(linearLayoutAdvantage.getChildCount() > 0) {
                    linearLayoutAdvantage.removeAllViews();
                }

                // The local array is read from resources on each tap rather than cached, so
                // resource changes such as a locale switch are picked up on the next tap.
                String[] dns_watch_advantages = getResources().getStringArray(R.array.dns_watch_advantages);

                for(int i = 0 ; i < dns_watch_advantages.length ; i++) {

                    LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.row, null);
                    linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

                    TextView textview = linearLayout.findViewById(R.id.textview_ad_dis);
                    textview.setText(dns_watch_advantages[i]);
                    linearLayoutAdvantage.addView(linearLayout);
                }

                if(linearLayoutDisadvantage.getChildCount() > 0) {
                    linearLayoutDisadvantage.removeAllViews();
                }

                String[] dns_watch_disadvantages = getResources().getStringArray(R.array.dns_watch_disadvantages);

                for(int i = 0 ; i < dns_watch_disadvantages.length ; i++) {

                    LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.row, null);
                    linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

                    TextView textview = linearLayout.findViewById(R.id.textview_ad_dis);
                    textview.setText(dns_watch_disadvantages[i]);
                    linearLayoutDisadvantage.addView(linearLayout);
                }
            }
        });

        // Fills the shared views from the comodo_secure resources.
        textViewComodoSecure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                changeBackground();

                textViewComodoSecure.setBackground(getResources().getDrawable(R.drawable.selected_tab));
                textViewComodoSecure.setTextColor(Color.parseColor("#000000"));
                textViewComodoSecure.setTypeface(typefaceBold);

                scrollView.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                scrollView.startAnimation(animation);

                textViewTitle.setText("Comodo Secure DNS");
                textViewData.setText(R.string.comodo_secure);


                if(linearLayoutAdvantage.getChildCount() > 0) {
                    linearLayoutAdvantage.removeAllViews();
                }

                // The row order follows the order of items in the comodo_secure_advantages array.
                String[] comodo_secure_advantages = getResources().getStringArray(R.array.comodo_secure_advantages);

                for(int i = 0 ; i < comodo_secure_advantages.length ; i++) {

                    LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.row, null);
                    linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

                    TextView textview = linearLayout.findViewById(R.id.textview_ad_dis);
                    textview.setText(comodo_secure_advantages[i]);
                    linearLayoutAdvantage.addView(linearLayout);
                }

                if(linearLayoutDisadvantage.getChildCount() > 0) {
                    linearLayoutDisadvantage.removeAllViews();
                }

                String[] comodo_secure_disadvantages = getResources().getStringArray(R.array.comodo_secure_disadvantages);

                for(int i = 0 ; i < comodo_secure_disadvantages.length ; i++) {

                    LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.row, null);
                    linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

                    TextView textview = linearLayout.findViewById(R.id.textview_ad_dis);
                    textview.setText(comodo_secure_disadvantages[i]);
                    linearLayoutDisadvantage.addView(linearLayout);
                }
            }
        });

        // Fills the shared views from the dns_advantage resources. Its arrays carry a doubled
        // suffix, dns_advantage_advantages and dns_advantage_disadvantages, which is easy to
        // confuse with the general tab's dns_advantages.
        textViewDNSAdvantage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                changeBackground();

                textViewDNSAdvantage.setBackground(getResources().getDrawable(R.drawable.selected_tab));
                textViewDNSAdvantage.setTextColor(Color.parseColor("#000000"));
                textViewDNSAdvantage.setTypeface(typefaceBold);

                scrollView.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                scrollView.startAnimation(animation);

                textViewTitle.setText("DNS Advantage");
                textViewData.setText(R.string.dns_advantage);


                if(linearLayoutAdvantage.getChildCount() > 0) {
                    linearLayoutAdvantage.removeAllViews();
                }

                // This is not the general tab's array. Swapping the two names would show the
                // general list under this tab's title.
                String[] dns_advantage_advantages = getResources().getStringArray(R.array.dns_advantage_advantages);

                for(int i = 0 ; i < dns_advantage_advantages.length ; i++) {

                    LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.row, null);
                    linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

                    TextView textview = linearLayout.findViewById(R.id.textview_ad_dis);
                    textview.setText(dns_advantage_advantages[i]);
                    linearLayoutAdvantage.addView(linearLayout);
                }

                if(linearLayoutDisadvantage.getChildCount() > 0) {
                    linearLayoutDisadvantage.removeAllViews();
                }

                String[] dns_advantage_disadvantages = getResources().getStringArray(R.array.dns_advantage_disadvantages);

                for(int i = 0 ; i < dns_advantage_disadvantages.length ; i++) {

                    LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.row, null);
                    linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

                    TextView textview = linearLayout.findViewById(R.id.textview_ad_dis);
                    textview.setText(dns_advantage_disadvantages[i]);
                    linearLayoutDisadvantage.addView(linearLayout);
                }
            }
        });

        // Fills the shared views from the green_team resources.
        textViewGreenTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                changeBackground();

                textViewGreenTeam.setBackground(getResources().getDrawable(R.drawable.selected_tab));
                textViewGreenTeam.setTextColor(Color.parseColor("#000000"));
                textViewGreenTeam.setTypeface(typefaceBold);

                scrollView.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                scrollView.startAnimation(animation);

                textViewTitle.setText("GreenTeamDNS");
                textViewData.setText(R.string.green_team);


                if(linearLayoutAdvantage.getChildCount() > 0) {
                    linearLayoutAdvantage.removeAllViews();
                }

                String[] green_team_advantages = getResources().getStringArray(R.array.green_team_advantages);

                for(int i = 0 ; i < green_team_advantages.length ; i++) {

                    LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.row, null);
                    linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

                    TextView textview = linearLayout.findViewById(R.id.textview_ad_dis);
                    textview.setText(green_team_advantages[i]);
                    linearLayoutAdvantage.addView(linearLayout);
                }

                // The disadvantages container is cleared independently of the advantages one. If
                // this step were dropped, the old tab's disadvantages would stay under the new
                // tab's title.
                if(linearLayoutDisadvantage.getChildCount() > 0) {
                    linearLayoutDisadvantage.removeAllViews();
                }

                String[] green_team_disadvantages = getResources().getStringArray(R.array.green_team_disadvantages);

                for(int i = 0 ; i < green_team_disadvantages.length ; i++) {

                    LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.row, null);
                    linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

                    TextView textview = linearLayout.findViewById(R.id.textview_ad_dis);
                    textview.setText(green_team_disadvantages[i]);
                    linearLayoutDisadvantage.addView(linearLayout);
                }
            }
        });

        // Fills the shared views from the safe_dns body string and arrays.
        textViewSafe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                changeBackground();

                textViewSafe.setBackground(getResources().getDrawable(R.drawable.selected_tab));
                textViewSafe.setTextColor(Color.parseColor("#000000"));
                textViewSafe.setTypeface(typefaceBold);

                scrollView.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                scrollView.startAnimation(animation);

                textViewTitle.setText("SafeDNS");
                textViewData.setText(R.string.safe_dns);


                if(linearLayoutAdvantage.getChildCount() > 0) {
                    linearLayoutAdvantage.removeAllViews();
                }

                // An empty safe_dns_advantages array leaves the section with no rows rather than
                // failing.
                String[] safe_dns_advantages = getResources().getStringArray(R.array.safe_dns_advantages);

                for(int i = 0 ; i < safe_dns_advantages.length ; i++) {

                    LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.row, null);
                    linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

                    TextView textview = linearLayout.findViewById(R.id.textview_ad_dis);
                    textview.setText(safe_dns_advantages[i]);
                    linearLayoutAdvantage.addView(linearLayout);
                }

                if(linearLayoutDisadvantage.getChildCount() > 0) {
                    linearLayoutDisadvantage.removeAllViews();
                }

                String[] safe_dns_disadvantages = getResources().getStringArray(R.array.safe_dns_disadvantages);

                for(int i = 0 ; i < safe_dns_disadvantages.length ; i++) {

                    LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.row, null);
                    linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

                    TextView textview = linearLayout.findViewById(R.id.textview_ad_dis);
                    textview.setText(safe_dns_disadvantages[i]);
                    linearLayoutDisadvantage.addView(linearLayout);
                }
            }
        });

        // Fills the shared views from the open_nic resources. This differs from the open tab's
        // resources, which use the plain open prefix.
        textViewOpenNIC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                changeBackground();

                textViewOpenNIC.setBackground(getResources().getDrawable(R.drawable.selected_tab));
                textViewOpenNIC.setTextColor(Color.parseColor("#000000"));
                textViewOpenNIC.setTypeface(typefaceBold);

                scrollView.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                scrollView.startAnimation(animation);

                textViewTitle.setText("OpenNIC");
                textViewData.setText(R.string.open_nic);


                if(linearLayoutAdvantage.getChildCount() > 0) {
                    linearLayoutAdvantage.removeAllViews();
                }

                // The open_nic prefix must not be confused with the open arrays used by a
                // different tab.
                String[] open_nic_advantages = getResources().getStringArray(R.array.open_nic_advantages);

                for(int i = 0 ; i < open_nic_advantages.length ; i++) {

                    LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.row, null);
                    linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

                    TextView textview = linearLayout.findViewById(R.id.textview_ad_dis);
                    textview.setText(open_nic_advantages[i]);
                    linearLayoutAdvantage.addView(linearLayout);
                }

                if(linearLayoutDisadvantage.getChildCount() > 0) {
                    linearLayoutDisadvantage.removeAllViews();
                }

                String[] open_nic_disadvantages = getResources().getStringArray(R.array.open_nic_disadvantages);

                for(int i = 0 ; i < open_nic_disadvantages.length ; i++) {

                    LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.row, null);
                    linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

                    TextView textview = linearLayout.findViewById(R.id.textview_ad_dis);
                    textview.setText(open_nic_disadvantages[i]);
                    linearLayoutDisadvantage.addView(linearLayout);
                }
            }
        });

        // Fills the shared views from the smartviper resources.
        textViewSmartViper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                changeBackground();

                textViewSmartViper.setBackground(getResources().getDrawable(R.drawable.selected_tab));
                textViewSmartViper.setTextColor(Color.parseColor("#000000"));
                textViewSmartViper.setTypeface(typefaceBold);

                scrollView.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                scrollView.startAnimation(animation);

                textViewTitle.setText("SmartViper");
                textViewData.setText(R.string.smartviper);


                if(linearLayoutAdvantage.getChildCount() > 0) {
                    linearLayoutAdvantage.removeAllViews();
                }

                String[] smartviper_advantages = getResources().getStringArray(R.array.smartviper_advantages);

                for(int i = 0 ; i < smartviper_advantages.length ; i++) {

                    // Each inflated row is a new view hierarchy, so the text set below affects
                    // only this row.
                    LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.row, null);
                    linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

                    TextView textview = linearLayout.findViewById(R.id.textview_ad_dis);
                    textview.setText(smartviper_advantages[i]);
                    linearLayoutAdvantage.addView(linearLayout);
                }

                if(linearLayoutDisadvantage.getChildCount() > 0) {
                    linearLayoutDisadvantage.removeAllViews();
                }

                String[] smartviper_disadvantages = getResources().getStringArray(R.array.smartviper_disadvantages);

                for(int i = 0 ; i < smartviper_disadvantages.length ; i++) {

                    LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.row, null);
                    linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

                    TextView textview = linearLayout.findViewById(R.id.textview_ad_dis);
                    textview.setText(smartviper_disadvantages[i]);
                    linearLayoutDisadvantage.addView(linearLayout);
                }
            }
        });


        // Fills the shared views from the dyn resources, using the same reset-first order.
        textViewDyn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                changeBackground();

                textViewDyn.setBackground(getResources().getDrawable(R.drawable.selected_tab));
                textViewDyn.setTextColor(Color.parseColor("#000000"));
                textViewDyn.setTypeface(typefaceBold);

                scrollView.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                scrollView.startAnimation(animation);

                textViewTitle.setText("Dyn");
                textViewData.setText(R.string.dyn);


                if(linearLayoutAdvantage.getChildCount() > 0) {
                    linearLayoutAdvantage.removeAllViews();
                }

                // The dyn arrays feed the two containers in the same way as every other tab.
                String[] dyn_advantages = getResources().getStringArray(R.array.dyn_advantages);

                for(int i = 0 ; i < dyn_advantages.length ; i++) {

                    LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.row, null);
                    linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

                    TextView textview = linearLayout.findViewById(R.id.textview_ad_dis);
                    textview.setText(dyn_advantages[i]);
                    linearLayoutAdvantage.addView(linearLayout);
                }

                if(linearLayoutDisadvantage.getChildCount() > 0) {
                    linearLayoutDisadvantage.removeAllViews();
                }

                String[] dyn_disadvantages = getResources().getStringArray(R.array.dyn_disadvantages);

                for(int i = 0 ; i < dyn_disadvantages.length ; i++) {

                    LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.row, null);
                    linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

                    TextView textview = linearLayout.findViewById(R.id.textview_ad_dis);
                    textview.setText(dyn_disadvantages[i]);
                    linearLayoutDisadvantage.addView(linearLayout);
                }
            }
        });

        // Fills the shared views from the free resources.
        textViewFree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                changeBackground();

                textViewFree.setBackground(getResources().getDrawable(R.drawable.selected_tab));
                textViewFree.setTextColor(Color.parseColor("#000000"));
                textViewFree.setTypeface(typefaceBold);

                scrollView.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                scrollView.startAnimation(animation);

                textViewTitle.setText("FreeDNS");
                textViewData.setText(R.string.free);


                if(linearLayoutAdvantage.getChildCount() > 0) {
                    linearLayoutAdvantage.removeAllViews();
                }

                // The free prefix is short and generic, so a resource rename elsewhere could
                // easily collide with it. It must stay paired with R.string.free.
                String[] free_advantages = getResources().getStringArray(R.array.free_advantages);

                for(int i = 0 ; i < free_advantages.length ; i++) {

                    LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.row, null);
                    linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

                    TextView textview = linearLayout.findViewById(R.id.textview_ad_dis);
                    textview.setText(free_advantages[i]);
                    linearLayoutAdvantage.addView(linearLayout);
                }

                if(linearLayoutDisadvantage.getChildCount() > 0) {
                    linearLayoutDisadvantage.removeAllViews();
                }

                String[] free_disadvantages = getResources().getStringArray(R.array.free_disadvantages);

                for(int i = 0 ; i < free_disadvantages.length ; i++) {

                    LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.row, null);
                    linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

                    TextView textview = linearLayout.findViewById(R.id.textview_ad_dis);
                    textview.setText(free_disadvantages[i]);
                    linearLayoutDisadvantage.addView(linearLayout);
                }
            }
        });

        // Fills the shared views from the alternate resources.
        textViewAlternate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                changeBackground();

                textViewAlternate.setBackground(getResources().getDrawable(R.drawable.selected_tab));
                textViewAlternate.setTextColor(Color.parseColor("#000000"));
                textViewAlternate.setTypeface(typefaceBold);

                scrollView.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                scrollView.startAnimation(animation);

                textViewTitle.setText("Alternate DNS");
                textViewData.setText(R.string.alternate);


                if(linearLayoutAdvantage.getChildCount() > 0) {
                    linearLayoutAdvantage.removeAllViews();
                }

                // Rows from the alternate arrays replace whatever the previous tab left, because
                // both containers were just emptied.
                String[] alternate_advantages = getResources().getStringArray(R.array.alternate_advantages);

                for(int i = 0 ; i < alternate_advantages.length ; i++) {

                    LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.row, null);
                    linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

                    TextView textview = linearLayout.findViewById(R.id.textview_ad_dis);
                    textview.setText(alternate_advantages[i]);
                    linearLayoutAdvantage.addView(linearLayout);
                }

                if(linearLayoutDisadvantage.getChildCount() > 0) {
                    linearLayoutDisadvantage.removeAllViews();
                }

                String[] alternate_disadvantages = getResources().getStringArray(R.array.alternate_disadvantages);

                for(int i = 0 ; i < alternate_disadvantages.length ; i++) {

                    LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.row, null);
                    linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

                    TextView textview = linearLayout.findViewById(R.id.textview_ad_dis);
                    textview.setText(alternate_disadvantages[i]);
                    linearLayoutDisadvantage.addView(linearLayout);
                }
            }
        });

        // Fills the shared views from the yandex resources.
        textViewYandex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                changeBackground();

                textViewYandex.setBackground(getResources().getDrawable(R.drawable.selected_tab));
                textViewYandex.setTextColor(Color.parseColor("#000000"));
                textViewYandex.setTypeface(typefaceBold);

                scrollView.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                scrollView.startAnimation(animation);

                textViewTitle.setText("Yandex.DNS");
                textViewData.setText(R.string.yandex);


                if(linearLayoutAdvantage.getChildCount() > 0) {
                    linearLayoutAdvantage.removeAllViews();
                }

                // The loop writes strings verbatim into rows, so any formatting must already be in
                // the array items.
                String[] yandex_advantages = getResources().getStringArray(R.array.yandex_advantages);

                for(int i = 0 ; i < yandex_advantages.length ; i++) {

                    LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.row, null);
                    linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

                    TextView textview = linearLayout.findViewById(R.id.textview_ad_dis);
                    textview.setText(yandex_advantages[i]);
                    linearLayoutAdvantage.addView(linearLayout);
                }

                if(linearLayoutDisadvantage.getChildCount() > 0) {
                    linearLayoutDisadvantage.removeAllViews();
                }

                String[] yandex_disadvantages = getResources().getStringArray(R.array.yandex_disadvantages);

                for(int i = 0 ; i < yandex_disadvantages.length ; i++) {

                    LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.row, null);
                    linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

                    TextView textview = linearLayout.findViewById(R.id.textview_ad_dis);
                    textview.setText(yandex_disadvantages[i]);
                    linearLayoutDisadvantage.addView(linearLayout);
                }
            }
        });

        // Fills the shared views from the uncensored resources. This is the last tab wired in
        // onCreate.
        textViewUncensored.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                changeBackground();

                textViewUncensored.setBackground(getResources().getDrawable(R.drawable.selected_tab));
                textViewUncensored.setTextColor(Color.parseColor("#000000"));
                textViewUncensored.setTypeface(typefaceBold);

                scrollView.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                scrollView.startAnimation(animation);

                textViewTitle.setText("UncensoredDNS");
                textViewData.setText(R.string.uncensored);


                if(linearLayoutAdvantage.getChildCount() > 0) {
                    linearLayoutAdvantage.removeAllViews();
                }

                // As in every handler, a missing array resource throws at this call, and the
                // screen is left with the title and body set but no rows.
                String[] uncensored_advantages = getResources().getStringArray(R.array.uncensored_advantages);

                for(int i = 0 ; i < uncensored_advantages.length ; i++) {

                    LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.row, null);
                    linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

                    TextView textview = linearLayout.findViewById(R.id.textview_ad_dis);
                    textview.setText(uncensored_advantages[i]);
                    linearLayoutAdvantage.addView(linearLayout);
                }

                if(linearLayoutDisadvantage.getChildCount() > 0) {
                    linearLayoutDisadvantage.removeAllViews();
                }

                String[] uncensored_disadvantages = getResources().getStringArray(R.array.uncensored_disadvantages);

                for(int i = 0 ; i < uncensored_disadvantages.length ; i++) {

                    LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.row, null);
                    linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

                    TextView textview = linearLayout.findViewById(R.id.textview_ad_dis);
                    textview.setText(uncensored_disadvantages[i]);
                    linearLayoutDisadvantage.addView(linearLayout);
                }
            }
        });
    }

    /**
     * Puts every tab into the unselected look: no background drawable, a fixed grey-toned text
     * colour and the regular font. It must be called before a handler styles its own tab, and it
     * must list every tab field, or a previously chosen tab stays highlighted.
     */
    private void changeBackground() {

        // Passing null removes the selected_tab drawable entirely, leaving the label with no
        // background of its own.
        textViewDNS.setBackground(null);
        // This unselected colour must match on every tab. The selected colour set by each handler
        // is the only visual difference besides the font and background.
        textViewDNS.setTextColor(Color.parseColor("#807F7F"));
        // The regular font must already be loaded in onCreate. If this ran first, setTypeface
        // would receive null and fall back to the default font.
        textViewDNS.setTypeface(typefaceRegular);
        textViewGoogle.setBackground(null);
        textViewGoogle.setTextColor(Color.parseColor("#807F7F"));
        textViewGoogle.setTypeface(typefaceRegular);
        textViewOpen.setBackground(null);
        textViewOpen.setTextColor(Color.parseColor("#807F7F"));
        textViewOpen.setTypeface(typefaceRegular);
        textViewCloudflare.setBackground(null);
        textViewCloudflare.setTextColor(Color.parseColor("#807F7F"));
        textViewCloudflare.setTypeface(typefaceRegular);
        textViewQuad9.setBackground(null);
        textViewQuad9.setTextColor(Color.parseColor("#807F7F"));
        textViewQuad9.setTypeface(typefaceRegular);
        textViewLevel3.setBackground(null);
        textViewLevel3.setTextColor(Color.parseColor("#807F7F"));
        textViewLevel3.setTypeface(typefaceRegular);
        textViewVerisign.setBackground(null);
        textViewVerisign.setTextColor(Color.parseColor("#807F7F"));
        textViewVerisign.setTypeface(typefaceRegular);
        textViewDNSWatch.setBackground(null);
        textViewDNSWatch.setTextColor(Color.parseColor("#807F7F"));
        textViewDNSWatch.setTypeface(typefaceRegular);
        textViewComodoSecure.setBackground(null);
        textViewComodoSecure.setTextColor(Color.parseColor("#807F7F"));
        textViewComodoSecure.setTypeface(typefaceRegular);
        textViewDNSAdvantage.setBackground(null);
        textViewDNSAdvantage.setTextColor(Color.parseColor("#807F7F"));
        textViewDNSAdvantage.setTypeface(typefaceRegular);
        textViewGreenTeam.setBackground(null);
        textViewGreenTeam.setTextColor(Color.parseColor("#807F7F"));
        textViewGreenTeam.setTypeface(typefaceRegular);
        textViewSafe.setBackground(null);
        textViewSafe.setTextColor(Color.parseColor("#807F7F"));
        textViewSafe.setTypeface(typefaceRegular);
        textViewOpenNIC.setBackground(null);
        textViewOpenNIC.setTextColor(Color.parseColor("#807F7F"));
        textViewOpenNIC.setTypeface(typefaceRegular);
        textViewSmartViper.setBackground(null);
        textViewSmartViper.setTextColor(Color.parseColor("#807F7F"));
        textViewSmartViper.setTypeface(typefaceRegular);
        textViewDyn.setBackground(null);
        textViewDyn.setTextColor(Color.parseColor("#807F7F"));
        textViewDyn.setTypeface(typefaceRegular);
        textViewFree.setBackground(null);
        textViewFree.setTextColor(Color.parseColor("#807F7F"));
        textViewFree.setTypeface(typefaceRegular);
        textViewAlternate.setBackground(null);
        textViewAlternate.setTextColor(Color.parseColor("#807F7F"));
        textViewAlternate.setTypeface(typefaceRegular);
        textViewYandex.setBackground(null);
        textViewYandex.setTextColor(Color.parseColor("#807F7F"));
        textViewYandex.setTypeface(typefaceRegular);
        // This is the last of the 19 resets. A tab added to the strip also needs its three lines
        // here.
        textViewUncensored.setBackground(null);
        textViewUncensored.setTextColor(Color.parseColor("#807F7F"));
        textViewUncensored.setTypeface(typefaceRegular);
    }

    /**
     * Back navigation leaves the screen without reading or setting the first-time flag. Unlike the
     * close control, it never opens StartActivity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // The static handle is cleared only if it still points to this instance. When a newer
        // instance has already replaced it, destroying the old one leaves the newer reference in
        // place.
        if (help_activity == this) help_activity = null;
        // The handle is cleared before the superclass teardown, so code reading help_activity
        // afterwards sees null rather than a destroyed activity.
        super.onDestroy();
    }
}

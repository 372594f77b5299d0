/*
 * A form screen where the user enters a DNS server name with primary and secondary IPv4 addresses,
 * then saves them as a custom entry through DbHelper. Each field is checked again after every
 * edit. The two address fields also carry an input filter that blocks keystrokes which cannot lead
 * to an IPv4 address. Pressing done runs submitForm, which validates the fields, rejects entries
 * that already exist in the default or custom list, and otherwise inserts the entry and closes the
 * screen.
 */
package com.quaranor.dnschanger.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.quaranor.dnschanger.R;
import com.quaranor.dnschanger.database.DbHelper;

import java.util.regex.Pattern;

public class AddNewDnsServerActivity extends AppCompatActivity {
    public static Activity add_dns_activity;
    /**
     * Matches only a complete address, so text the filter lets through part way, such as "8.8.",
     * fails isValidDNS.
     */
    private static final Pattern IP_PATTERN = Patterns.IP_ADDRESS;
    Animation push_animation;
    /**
     * A single filter array is shared by both DNS fields, so a change to the filter affects both.
     */
    InputFilter[] filters;
    TextInputLayout textInputLayoutName, textInputLayoutDnsOne, textInputLayoutDnsTwo;
    EditText editTextDnsName, editTextDnsOne, editTextDnsTwo;
    ImageView imageViewBack;
    RelativeLayout relativeLayoutDone;
    DbHelper dbHelp;
    LayoutInflater fb_inflater;
    NativeAd nativeAd;
    @Nullable
    private AdChoicesView adChoicesView;
    LinearLayout fb_adView, fb_ad_layout, adChoicesContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_dns_server);
        // This static reference lets other code reach the running instance. It holds this Activity
        // until onDestroy clears it.
        add_dns_activity = this;
        push_animation = AnimationUtils.loadAnimation(this, R.anim.button_push);
        textInputLayoutName = findViewById(R.id.input_layout_name);
        textInputLayoutDnsOne = findViewById(R.id.input_layout_dns1);
        textInputLayoutDnsTwo = findViewById(R.id.input_layout_dns2);

        editTextDnsName = findViewById(R.id.editext_dnsname);
        editTextDnsOne = findViewById(R.id.editext_firstdns);
        editTextDnsTwo = findViewById(R.id.edittext_seconddns);

        relativeLayoutDone = findViewById(R.id.relativelayout_done);
        imageViewBack = findViewById(R.id.imageview_back);
        dbHelp = new DbHelper(this);

        // Each watcher knows its field, so validation and error messages update while the user
        // types.
        editTextDnsName.addTextChangedListener(new MyTextWatcher(editTextDnsName));
        editTextDnsOne.addTextChangedListener(new MyTextWatcher(editTextDnsOne));
        editTextDnsTwo.addTextChangedListener(new MyTextWatcher(editTextDnsTwo));

        // Rejects edits that would not leave a partial IPv4 address with octets up to 255
        filters = new InputFilter[]{
                new InputFilter() {
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        // Deletions (end == start) are never checked, so removing characters is
                        // always kept.
                        if (end > start) {
                            String destTxt = dest.toString();
                            // Builds the text as it would read after the edit. For example, dest
                            // "192.168.1" with "0" typed at the end gives "192.168.10".
                            String resultingTxt = destTxt.substring(0, dstart) + source.subSequence(start, end) + destTxt.substring(dend);
                            // Accepts one to four groups of one to three digits, with a trailing
                            // dot allowed, so "10." passes and "10..1" or "1234" does not.
                            if (!resultingTxt.matches("^\\d{1,3}(\\.(\\d{1,3}(\\.(\\d{1,3}(\\.(\\d{1,3})?)?)?)?)?)?")) {
                                // Returning an empty string drops the inserted text and leaves the
                                // field as it was.
                                return "";
                            } else {
                                // String.split removes trailing empty strings, so "192." yields
                                // ["192"]. The regex guarantees every part is one to three digits,
                                // so Integer.valueOf cannot fail. For example, typing "6" after
                                // "25" gives 256, which is rejected.
                                String[] splits = resultingTxt.split("\\.");
                                for (int i = 0; i < splits.length; i++) {
                                    if (Integer.valueOf(splits[i]) > 255) {
                                        return "";
                                    }
                                }
                            }
                        }
                        // Null tells the framework to keep the edit unchanged.
                        return null;
                    }

                }
        };
        editTextDnsOne.setFilters(filters);
        editTextDnsTwo.setFilters(filters);

        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(push_animation);
                onBackPressed();
            }
        });

        relativeLayoutDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(push_animation);
                submitForm();
            }
        });
    }


    /**
     * Any failing check stops the save and leaves its error shown on the field.
     */
    private void submitForm() {
        if (!validateName()) {
            return;
        }
        if (!validateDNS1()) {
            return;
        }
        if (!validateDNS2()) {
            return;
        }
        if (validateName()) {
            if (validateDNS1()) {
                if (validateDNS2()) {
                    // The same name and address pair may not be saved twice, whether it exists
                    // among the built-in servers or among those the user added.
                    if (dbHelp.CheckCustomDetailExist(editTextDnsName.getText().toString(), editTextDnsOne.getText().toString(), editTextDnsTwo.getText().toString())
                            || dbHelp.CheckDefaultDetailExist(editTextDnsName.getText().toString(), editTextDnsOne.getText().toString(), editTextDnsTwo.getText().toString())) {
                        // The default list is checked first, so an entry found in both lists
                        // reports the default-list message.
                        if (dbHelp.CheckDefaultDetailExist(editTextDnsName.getText().toString(), editTextDnsOne.getText().toString(), editTextDnsTwo.getText().toString())) {
                            Toast.makeText(AddNewDnsServerActivity.this, "DNS server is already in default list. Please enter another DNS Server.", Toast.LENGTH_SHORT).show();
                        } else if (dbHelp.CheckCustomDetailExist(editTextDnsName.getText().toString(), editTextDnsOne.getText().toString(), editTextDnsTwo.getText().toString())) {
                            Toast.makeText(AddNewDnsServerActivity.this, "DNS server is already in custom list. Please enter another DNS Server.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // After the insert, onBackPressed closes the screen and returns to the
                        // previous one.
                        dbHelp.insertOrIgnoreCustom(editTextDnsName.getText().toString(), editTextDnsOne.getText().toString(), editTextDnsTwo.getText().toString());
                        onBackPressed();
                    }
                }
            }
        }
    }

    /**
     * Trimming means a name made only of spaces counts as empty.
     */
    private boolean validateName() {
        if (editTextDnsName.getText().toString().trim().isEmpty()) {
            textInputLayoutName.setError("Please enter DNS server name.");
            requestFocus(editTextDnsName);
            return false;
        } else {
            // Disabling the error both clears the message and removes the space it took below the
            // field.
            textInputLayoutName.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Empty text is rejected before the pattern runs. A partial address left by the filter, such
     * as "8.8", fails here.
     */
    private boolean validateDNS1() {
        String strDns1 = editTextDnsOne.getText().toString().trim();
        if (strDns1.isEmpty() || !isValidDNS(strDns1)) {
            textInputLayoutDnsOne.setError("Please enter valid primary DNS.");
            requestFocus(editTextDnsOne);
            return false;
        } else {
            textInputLayoutDnsOne.setErrorEnabled(false);
        }
        return true;
    }

    private boolean validateDNS2() {
        String strDns2 = editTextDnsTwo.getText().toString().trim();
        if (strDns2.isEmpty() || !isValidDNS(strDns2)) {
            textInputLayoutDnsTwo.setError("Please enter valid secondary DNS.");
            requestFocus(editTextDnsTwo);
            return false;
        } else
            textInputLayoutDnsTwo.setErrorEnabled(false);
        return true;
    }

    private static boolean isValidDNS(final String ip) {
        return IP_PATTERN.matcher(ip).matches();
    }

    /**
     * The keyboard is forced visible only when the field actually took focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only if it still points here, so a newer instance that has
        // already replaced it keeps its reference.
        if (add_dns_activity == this) add_dns_activity = null;
        super.onDestroy();
    }

    /**
     * One watcher per field. It dispatches on the watched view's id to the matching validator.
     */
    private class MyTextWatcher implements TextWatcher {
        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable s) {
            // An id not listed here triggers no validation.
            switch (view.getId()) {
                case R.id.editext_dnsname:
                    validateName();
                    break;
                case R.id.editext_firstdns:
                    validateDNS1();
                    break;
                case R.id.edittext_seconddns:
                    validateDNS2();
                    break;
            }
        }
    }
}

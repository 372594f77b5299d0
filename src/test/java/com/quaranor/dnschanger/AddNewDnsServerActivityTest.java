/*
 * Drives the add-server screen in Robolectric. Each test fills the name and two address fields,
 * taps the done control, then checks the outcome in four places: a separate DbHelper on the same
 * application, the latest toast, the TextInputLayout errors, and whether the activity is
 * finishing. The fill and error helpers read and write the one screen opened in setUp, so they
 * only work after it has run.
 */
package com.quaranor.dnschanger;

import static com.quaranor.dnschanger.TestSupport.click;
import static com.quaranor.dnschanger.TestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import com.quaranor.dnschanger.activity.AddNewDnsServerActivity;
import com.quaranor.dnschanger.database.DbHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Adding a custom server. */
@RunWith(RobolectricTestRunner.class)
public class AddNewDnsServerActivityTest {

    private AddNewDnsServerActivity screen;
    private DbHelper db;

    /**
     * Runs before every test. The helper and the screen both sit on the Robolectric application,
     * so rows a test inserts through db are the ones the screen checks against, which
     * serverAlreadyInAListIsRefused relies on.
     */
    @Before
    public void setUp() {
        db = new DbHelper(RuntimeEnvironment.getApplication());
        screen = open(AddNewDnsServerActivity.class);
    }

    @Test
    public void validServerIsSavedAndTheScreenCloses() {
        fill("Home DNS", "10.0.0.53", "10.0.0.54");
        click(screen, R.id.relativelayout_done);

        assertTrue(db.CheckCustomDetailExist("Home DNS", "10.0.0.53", "10.0.0.54"));
        assertTrue(screen.isFinishing());
    }

    /**
     * The three fills reuse one screen, so later taps also check that an error clears once its
     * field is fixed: after a name is given, the name error reads null. "8.8.8" has only three
     * parts, so the primary address is the field rejected there.
     */
    @Test
    public void invalidFieldsShowTheirErrorsAndSaveNothing() {
        fill("", "8.8.8.8", "8.8.4.4");
        click(screen, R.id.relativelayout_done);
        assertEquals("Please enter DNS server name.", error(R.id.input_layout_name));

        fill("Mine", "8.8.8", "8.8.4.4");
        click(screen, R.id.relativelayout_done);
        assertNull(error(R.id.input_layout_name));
        assertEquals("Please enter valid primary DNS.", error(R.id.input_layout_dns1));

        fill("Mine", "8.8.8.8", "");
        click(screen, R.id.relativelayout_done);
        assertEquals("Please enter valid secondary DNS.", error(R.id.input_layout_dns2));

        // After three rejected taps nothing is stored and the screen stays open.
        assertTrue(db.getCustomList().isEmpty());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void serverAlreadyInAListIsRefused() {
        // Seeds one server in the default list and one in the custom list. Entering either triple
        // again must be refused with a toast naming the list that holds it, and the custom list
        // keeps only its seeded row.
        db.insertOrIgnoreDefault("Google", "8.8.8.8", "8.8.4.4");
        db.insertOrIgnoreCustom("Home DNS", "10.0.0.53", "10.0.0.54");

        fill("Google", "8.8.8.8", "8.8.4.4");
        click(screen, R.id.relativelayout_done);
        assertEquals("DNS server is already in default list. Please enter another DNS Server.", ShadowToast.getTextOfLatestToast());

        fill("Home DNS", "10.0.0.53", "10.0.0.54");
        click(screen, R.id.relativelayout_done);
        assertEquals("DNS server is already in custom list. Please enter another DNS Server.", ShadowToast.getTextOfLatestToast());

        assertEquals(1, db.getCustomList().size());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void addressFieldsDropKeystrokesThatCannotBecomeAnAddress() {
        EditText first = screen.findViewById(R.id.editext_firstdns);
        for (char c : "192.168.300a.1".toCharArray()) {
            first.getText().append(c);
        }
        assertEquals("192.168.30.1", first.getText().toString());

        EditText second = screen.findViewById(R.id.edittext_seconddns);
        second.setText("1.2.3.4.5");
        assertEquals("", second.getText().toString());
    }

    /**
     * Sets all three fields at once, replacing earlier text; an empty string clears a field.
     */
    private void fill(String name, String dns1, String dns2) {
        ((EditText) screen.findViewById(R.id.editext_dnsname)).setText(name);
        ((EditText) screen.findViewById(R.id.editext_firstdns)).setText(dns1);
        ((EditText) screen.findViewById(R.id.edittext_seconddns)).setText(dns2);
    }

    /**
     * Returns the layout's error as a String, or null when none is set, so a cleared error can be
     * checked with assertNull.
     */
    private String error(int layoutId) {
        CharSequence error = ((TextInputLayout) screen.findViewById(layoutId)).getError();
        return error == null ? null : error.toString();
    }
}

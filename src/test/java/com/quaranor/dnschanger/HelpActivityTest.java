/*
 * Checks the help screen's tabs and its close control. Each TABS row ties a tab view to the text
 * and the two string arrays it must show. Tapping a tab must copy its label into the title, show
 * the text, and fill the advantage and disadvantage layouts with one row per array item, in order.
 * Closing starts the start screen only the first time, judged by AppHelper's first-time value.
 */
package com.quaranor.dnschanger;

import static com.quaranor.dnschanger.TestSupport.click;
import static com.quaranor.dnschanger.TestSupport.nextStarted;
import static com.quaranor.dnschanger.TestSupport.open;
import static com.quaranor.dnschanger.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaranor.dnschanger.activity.HelpActivity;
import com.quaranor.dnschanger.activity.StartActivity;
import com.quaranor.dnschanger.classes.AppHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The help screen. */
@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    /**
     * Each row is {tab view id, body string, advantages array, disadvantages array}, and the test
     * reads these columns by index 0 to 3. A new tab needs a row here with the columns in that
     * order.
     */
    private static final int[][] TABS = {
            {R.id.textview_dns, R.string.what_is_dns, R.array.dns_advantages, R.array.dns_disadvantages},
            {R.id.textview_google, R.string.google, R.array.google_advantages, R.array.google_disadvantages},
            {R.id.textview_open, R.string.open, R.array.open_advantages, R.array.open_disadvantages},
            {R.id.textview_cloudflare, R.string.cloudflare, R.array.cloudflare_advantages, R.array.cloudflare_disadvantages},
            {R.id.textview_quad9, R.string.quad9, R.array.quad9_advantages, R.array.quad9_disadvantages},
            {R.id.textview_level3, R.string.level3, R.array.level3_advantages, R.array.level3_disadvantages},
            {R.id.textview_verisign, R.string.verisign, R.array.verisign_advantages, R.array.verisign_disadvantages},
            {R.id.textview_dnswatch, R.string.dns_watch, R.array.dns_watch_advantages, R.array.dns_watch_disadvantages},
            {R.id.textview_comodosecure, R.string.comodo_secure, R.array.comodo_secure_advantages, R.array.comodo_secure_disadvantages},
            {R.id.textview_dnsadvantage, R.string.dns_advantage, R.array.dns_advantage_advantages, R.array.dns_advantage_disadvantages},
            {R.id.textview_greenteam, R.string.green_team, R.array.green_team_advantages, R.array.green_team_disadvantages},
            {R.id.textview_safe, R.string.safe_dns, R.array.safe_dns_advantages, R.array.safe_dns_disadvantages},
            {R.id.textview_opennic, R.string.open_nic, R.array.open_nic_advantages, R.array.open_nic_disadvantages},
            {R.id.textview_smartviper, R.string.smartviper, R.array.smartviper_advantages, R.array.smartviper_disadvantages},
            {R.id.textview_dyn, R.string.dyn, R.array.dyn_advantages, R.array.dyn_disadvantages},
            {R.id.textview_free, R.string.free, R.array.free_advantages, R.array.free_disadvantages},
            {R.id.textview_alternate, R.string.alternate, R.array.alternate_advantages, R.array.alternate_disadvantages},
            {R.id.textview_yandex, R.string.yandex, R.array.yandex_advantages, R.array.yandex_disadvantages},
            {R.id.textview_uncensored, R.string.uncensored, R.array.uncensored_advantages, R.array.uncensored_disadvantages},
    };

    /**
     * All tabs are tapped in turn on one screen. Each tab must replace the rows left by the
     * previous one, since any leftover row would break the count check in assertRows.
     */
    @Test
    public void eachTabShowsItsOwnTitleTextAndRows() {
        HelpActivity screen = open(HelpActivity.class);
        Resources res = screen.getResources();
        for (int[] tab : TABS) {
            click(screen, tab[0]);
            // The title is compared with the tab's own text, so it follows whatever label the
            // layout gives the tab.
            assertEquals(text(screen, tab[0]), text(screen, R.id.textview_title));
            assertEquals(res.getString(tab[1]), text(screen, R.id.textview_data));
            assertRows(res.getStringArray(tab[2]), screen.findViewById(R.id.linearlayout_advantage));
            assertRows(res.getStringArray(tab[3]), screen.findViewById(R.id.linearlayout_disadvantage));
        }
    }

    /**
     * After the first close, getFirstTime for AppHelper.FirstTime returns true and the start
     * screen is queued. Closing a second screen queues nothing, and that screen still finishes.
     */
    @Test
    public void closeOpensStartOnlyOnTheFirstRun() {
        HelpActivity first = open(HelpActivity.class);
        click(first, R.id.linearlayout_delete);
        assertTrue(AppHelper.getFirstTime(AppHelper.FirstTime, RuntimeEnvironment.getApplication()));
        assertEquals(StartActivity.class.getName(), nextStarted());
        assertTrue(first.isFinishing());

        HelpActivity later = open(HelpActivity.class);
        click(later, R.id.linearlayout_delete);
        assertNull(nextStarted());
        assertTrue(later.isFinishing());
    }

    /**
     * The row count is checked first, so extra or missing rows fail before the text loop. Each
     * row's text is read from its textview_ad_dis child.
     */
    private static void assertRows(String[] expected, LinearLayout rows) {
        assertEquals(expected.length, rows.getChildCount());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], ((TextView) rows.getChildAt(i).findViewById(R.id.textview_ad_dis)).getText().toString());
        }
    }
}

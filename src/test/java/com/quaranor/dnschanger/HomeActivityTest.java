/*
 * Checks the home screen. Opening it fills the database with the default DNS servers at most once,
 * and each of its three rows starts its own list or scan screen. After each click, nextStarted
 * takes the next recorded start request, so the asserts check the starts in order.
 */
package com.quaranor.dnschanger;

import static com.quaranor.dnschanger.TestSupport.click;
import static com.quaranor.dnschanger.TestSupport.nextStarted;
import static com.quaranor.dnschanger.TestSupport.open;
import static org.junit.Assert.assertEquals;

import com.quaranor.dnschanger.activity.ChangeDnsCustomListActivity;
import com.quaranor.dnschanger.activity.ChangeDnsDefaultListActivity;
import com.quaranor.dnschanger.activity.HomeActivity;
import com.quaranor.dnschanger.activity.MyCurrentDnsScanActivity;
import com.quaranor.dnschanger.database.DbHelper;
import com.quaranor.dnschanger.model.DNSModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The home screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void seedsTheDefaultServersOnceAndOpensEachList() {
        HomeActivity screen = open(HomeActivity.class);
        // A second open must not seed again. If each open added the list, the count below would be
        // 36 instead of 18.
        open(HomeActivity.class);
        List<DNSModel> defaults = new DbHelper(RuntimeEnvironment.getApplication()).getDefaultList();
        assertEquals(18, defaults.size());
        // Index 2 checks the order of the seeded list as well as its content.
        assertEquals("CloudFlare", defaults.get(2).getName());
        assertEquals("1.0.0.1", defaults.get(2).getSecondDns());

        click(screen, R.id.linearlayout_currentscan);
        assertEquals(MyCurrentDnsScanActivity.class.getName(), nextStarted());
        click(screen, R.id.linearlayout_default);
        assertEquals(ChangeDnsDefaultListActivity.class.getName(), nextStarted());
        click(screen, R.id.linearlayout_custom);
        assertEquals(ChangeDnsCustomListActivity.class.getName(), nextStarted());
    }
}

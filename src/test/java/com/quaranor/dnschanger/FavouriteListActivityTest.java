/*
 * Covers the favourites screen. It loads rows in a background task behind a progress dialog, lists
 * them in a RecyclerView, starts the favourite screen on a row tap, and removes a row only after a
 * confirm dialog. An empty-list text shows when no rows remain. Tests open it through load so that
 * the task has finished before any assertion.
 */
package com.quaranor.dnschanger;

import static com.quaranor.dnschanger.TestSupport.answer;
import static com.quaranor.dnschanger.TestSupport.idle;
import static com.quaranor.dnschanger.TestSupport.idleFor;
import static com.quaranor.dnschanger.TestSupport.latestAlert;
import static com.quaranor.dnschanger.TestSupport.nextStarted;
import static com.quaranor.dnschanger.TestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quaranor.dnschanger.activity.ChangeDnsFromFavouriteActivity;
import com.quaranor.dnschanger.activity.FavouriteListActivity;
import com.quaranor.dnschanger.classes.AppHelper;
import com.quaranor.dnschanger.database.DbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.concurrent.Executor;

/** The favourites list. */
@RunWith(RobolectricTestRunner.class)
public class FavouriteListActivityTest {

    @Test
    public void listsFavouritesUnfavouritesAfterConfirmAndOpensOne() {
        DbHelper db = new DbHelper(RuntimeEnvironment.getApplication());
        db.insertOrIgnoreFav("Google", "8.8.8.8", "8.8.4.4");
        db.insertOrIgnoreFav("Quad9", "9.9.9.9", "149.112.112.112");
        // The test expects rows in insertion order, so the second row shows the second insert.
        FavouriteListActivity screen = load();
        RecyclerView list = screen.findViewById(R.id.recyclerview_favourites);
        assertEquals(2, list.getChildCount());
        assertEquals("Quad9", name(list, 1));

        // A row tap sets AppHelper.dnsModel to that row before starting the favourite screen,
        // which reads its server from there.
        list.getChildAt(1).performClick();
        assertEquals(ChangeDnsFromFavouriteActivity.class.getName(), nextStarted());
        assertEquals("9.9.9.9", AppHelper.dnsModel.getFirstDns());

        // The negative answer keeps both rows in the database. The positive answer removes the
        // first row from both the list and the database and leaves the other. Removing the last
        // row brings back the empty text.
        unfavourite(list, 0, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, db.getFavouriteList().size());
        unfavourite(list, 0, DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, list.getChildCount());
        assertEquals("Quad9", name(list, 0));
        assertEquals(View.GONE, screen.findViewById(R.id.textview_empty).getVisibility());

        unfavourite(list, 0, DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, db.getFavouriteList().size());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.textview_empty).getVisibility());
    }

    @Test
    public void noFavouritesShowsTheEmptyText() {
        FavouriteListActivity screen = load();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.textview_empty).getVisibility());
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.recyclerview_favourites)).getChildCount());
    }

    /** Opens the screen and lets the background load finish behind the progress dialog. */
    private static FavouriteListActivity load() {
        // Replaces the task executor so the background work runs inline on the calling thread.
        // idleFor(100) then runs the posted results and closes the progress dialog.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
        FavouriteListActivity screen = open(FavouriteListActivity.class);
        idleFor(100);
        return screen;
    }

    /**
     * Taps the row's delete control and requires a dialog before answering it. It then advances
     * 100 ms so any reload and list update finish before the caller checks.
     */
    private static void unfavourite(RecyclerView list, int row, int button) {
        list.getChildAt(row).findViewById(R.id.linearlayout_delete).performClick();
        idle();
        assertNotNull(latestAlert());
        answer(button);
        idleFor(100);
    }

    /**
     * Reads the name shown by the visible row at that position.
     */
    private static String name(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.textview_dnsname)).getText().toString();
    }
}

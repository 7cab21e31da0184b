/*
 * Robolectric tests that drive the three rating dialogs inside a ReminderActivity host. Each test
 * shows a dialog through the host's fragment manager, presses its buttons and then checks three
 * things: the IS_RATED preference, the data of the next activity the host started, and whether the
 * dialog is still added. The main looper is idled after every show and click, because the fragment
 * transactions and dismissals are queued on it.
 */
package app.dialogs;

import butterknife.internal.Debounce;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.RatingBar;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.storage.FitnessDatabase;

import com.talnotec.fitness.loseweightin30days.R;
import com.talnotec.fitness.loseweightin30days.activity.ReminderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.security.Permission;

/** The rating prompt, the feedback form and the love-app prompt. */
@RunWith(RobolectricTestRunner.class)
public class RatingDialogsTest {
    private ReminderActivity host;
    private FragmentManager fm;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // Debounce holds static click state that lives across tests, so it is reset here so that
        // the first click in each test counts.
        Debounce.reset();
        // Drops any FitnessDatabase singleton left by an earlier test, so the host activity builds
        // its own.
        FitnessDatabase.instance = null;
        host = Robolectric.buildActivity(ReminderActivity.class).setup().get();
        fm = host.getSupportFragmentManager();
        prefs = PreferenceManager.getDefaultSharedPreferences(host);
    }

    /**
     * DialogFragment.show only commits a transaction; until the looper runs it, getView() is still
     * null.
     */
    private <T extends DialogFragment> T show(T dialog, String tag) {
        dialog.show(fm, tag);
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private void click(DialogFragment dialog, int id) {
        dialog.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The shadow hands back and removes the oldest activity intent the host started; with none
     * queued it returns null, and this helper then throws.
     */
    private String nextStartedData() {
        return shadowOf(host).getNextStartedActivity().getDataString();
    }

    @Test
    public void starsChangeFaceAndFiveStarsRateStoresRatedAndOpensStore() {
        PreRatingDialog rating = show(new PreRatingDialog(), "rate");
        RatingBar bar = rating.getView().findViewById(R.id.ratingBar);
        ImageView face = rating.getView().findViewById(R.id.img_rate);
        // Each rating picks a face drawable: 3 gives rate_three, 1 gives rate_unhappy and 5 gives
        // rate_five.
        bar.setRating(3);
        assertEquals(R.drawable.rate_three, shadowOf(face.getDrawable()).getCreatedFromResId());
        bar.setRating(1);
        assertEquals(R.drawable.rate_unhappy, shadowOf(face.getDrawable()).getCreatedFromResId());
        bar.setRating(5);
        assertEquals(R.drawable.rate_five, shadowOf(face.getDrawable()).getCreatedFromResId());
        click(rating, R.id.btn_rate);
        assertTrue(prefs.getBoolean("IS_RATED", false));
        assertEquals("market://details?id=" + host.getPackageName(), nextStartedData());
        assertFalse(rating.isAdded());
    }

    @Test
    public void fewerStarsOpenFeedbackWhoseSubmitClosesItAndCloseCloses() {
        PreRatingDialog rating = show(new PreRatingDialog(), "rate");
        ((RatingBar) rating.getView().findViewById(R.id.ratingBar)).setRating(4);
        click(rating, R.id.btn_rate);
        assertFalse(prefs.getBoolean("IS_RATED", false));
        FeedbackDialog feedback = (FeedbackDialog) fm.findFragmentByTag("rating");
        assertTrue(feedback.isAdded());
        click(feedback, R.id.btnSubmitRate);
        assertFalse(feedback.isAdded());

        PreRatingDialog again = show(new PreRatingDialog(), "rate2");
        click(again, R.id.btn_close);
        assertFalse(again.isAdded());
        // No activity may have been started at any point, whether on the feedback path or on the
        // close path.
        assertEquals(null, shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void loveAppRateStoresRatedAndOpensStoreAndQuitEndsTheApp() {
        LoveAppDialog love = show(new LoveAppDialog(), "LoveApp");
        click(love, R.id.btnRate5);
        assertTrue(prefs.getBoolean("IS_RATED", false));
        assertEquals("market://details?id=" + host.getPackageName(), nextStartedData());

        LoveAppDialog quit = show(new LoveAppDialog(), "LoveApp2");
        SecurityManager before = System.getSecurityManager();
        // Quit calls System.exit. This manager turns that call into an exception that carries the
        // status, so the test JVM keeps running.
        System.setSecurityManager(new SecurityManager() {
            // Allowing every other permission check lets the finally block put the previous
            // manager back.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            quit.getView().findViewById(R.id.btnQuitApp).performClick();
            // Reached only if the click returned without trying to exit.
            fail("Quit did not end the app");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restores the earlier manager so that later tests can exit normally.
            System.setSecurityManager(before);
        }
    }
}

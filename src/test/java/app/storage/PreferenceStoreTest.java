/*
 * Checks under Robolectric that resetting plan progress zeroes days 1 to 30 of the current plan,
 * here plan 2, and leaves a stored day of another plan as it was.
 */
package app.storage;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreTest {

    @Test
    public void resetPlanProgressClearsDays1To30OfTheCurrentPlanOnly() {
        PreferenceStore store = new PreferenceStore(RuntimeEnvironment.getApplication());
        store.setCurrentId(2);
        store.setPlanProgress(2, 1, 4);
        store.setPlanProgress(2, 30, 6);
        // Plan 0 is not current, so its day 5 value of 3 must survive the reset.
        store.setPlanProgress(0, 5, 3);

        store.resetPlanProgress();

        assertEquals(Collections.nCopies(30, 0), store.getPlanProgressList(2));
        assertEquals(3, store.getPlanProgress(0, 5));
    }
}

/*
 * Tests ContentRepository against the bundled content. It checks that the exercise catalogue falls
 * back to English for languages that have no file of their own. It checks that each of the four
 * 30-day plan files has numbered days whose exercise ids lie inside the catalogue, and that every
 * built day resolves to existing video resources. It also checks that an exercise id past the end
 * of the catalogue makes the build fail.
 */
package app.storage;

import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.model.Exercise2;
import app.model.WorkoutPlan;
import app.model.WorkoutProgram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Loader rules the workout jobs rest on: language fallback, plan shape, actionId as catalogue index. */
@RunWith(RobolectricTestRunner.class)
public class ContentRepositoryTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void exercisesFallBackToEnglishForLanguagesWithoutFile() {
        // Both a language-plus-region tag and a bare language tag are expected to load the English
        // catalogue.
        for (String language : new String[]{"fr_FR", "de"}) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("ST_LANGUAGE", language).commit();
            List<Exercise2> exercises = new ContentRepository(context, "key").loadExercises();
            assertEquals(30, exercises.size());
            assertEquals("Jumping Jacks", exercises.get(20).name);
            // index must equal the exercise's position in the list; entry 20 is a timed exercise,
            // since its unit is "s".
            assertEquals(20, exercises.get(20).index);
            assertEquals("s", exercises.get(20).unit);
            assertEquals(3, exercises.get(20).descriptions.size());
        }
    }

    @Test
    public void everyPlanDayIsNumberedAndBuildsFromTheCatalogue() {
        ContentRepository repository = new ContentRepository(context, "key");
        int catalogue = repository.loadExercises().size();
        for (String file : new String[]{"body.json", "abs.json", "leg.json", "butt.json"}) {
            List<WorkoutProgram> days = repository.loadPlans(file);
            assertEquals(30, days.size());
            for (int d = 0; d < 30; d++) {
                WorkoutProgram day = days.get(d);
                assertEquals(String.valueOf(d + 1), day.name);
                // Every fourth day has no exercises. For example, d = 3 is day 4, and (3 + 1) % 4
                // == 0, so its list must be empty; the same holds for days 8 through 28.
                assertEquals((d + 1) % 4 == 0, day.days.isEmpty());
                for (int i = 0; i < day.days.size(); i++) {
                    assertEquals(i, day.days.get(i).dayIndex);
                    // Ids below the catalogue size are the only ones buildPlanDay can look up.
                    assertTrue(day.days.get(i).workoutId < catalogue);
                }
                WorkoutPlan plan = repository.buildPlanDay(day);
                assertEquals(day.days.size(), plan.workouts.size());
                for (int i = 0; i < plan.workouts.size(); i++) {
                    String video = "g" + plan.workouts.get(i).exercise.video;
                    // getIdentifier returns 0 when no raw resource named "g" + video exists.
                    assertNotEquals(0, context.getResources().getIdentifier(video, "raw", context.getPackageName()));
                }
            }
        }
    }

    @Test(expected = IndexOutOfBoundsException.class)
    public void actionIdOutsideTheCatalogueIsRefused() {
        ContentRepository repository = new ContentRepository(context, "key");
        WorkoutProgram program = new WorkoutProgram();
        // The catalogue holds 30 exercises at indices 0 to 29, so an id of 30 is one past the end.
        program.addDay(new WorkoutProgram.ProgramDay(30, 10));
        repository.buildPlanDay(program);
    }
}

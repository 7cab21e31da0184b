package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import b.t.y;

import com.talnotec.fitness.loseweightin30days.model.HistoryWorkoutObject;

import d.d.c.c0.u;
import d.d.c.j;
import d.d.c.p;
import d.d.c.w;

import java.io.EOFException;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

/**
 * Stores history info
 */

public class HistoryEntry implements Parcelable {
    /**
     * History record. It keeps summary numbers plus a JSON snapshot of the workout taken at
     * construction. The snapshot is not refreshed if the workout changes afterwards.
     */
    public int calories;
    public int workoutTime;
    public String json;
    public String startTime;

    public HistoryWorkoutObject workout;

    /**
     * workout must be non-null. Calories, time and start are copied once.
     */
    public HistoryEntry(HistoryWorkoutObject workout) {
        this.workout = workout;
        calories = workout.calories;

        j gson = new j();
        StringWriter buffer = new StringWriter();

        try {
            gson.a(workout, HistoryWorkoutObject.class, gson.a(y.a(buffer)));
        } catch (IOException exception) {
            // Any IOException from writing the JSON is rethrown wrapped.
            throw new p(exception);
        }

        json = buffer.toString();
        workoutTime = workout.getWorkoutTime();
        startTime = String.valueOf(workout.start);
    }

    public HistoryEntry() {
    }

    public HistoryEntry(Parcel in) {
        calories = in.readInt();
        workoutTime = in.readInt();
        json = in.readString();
        startTime = in.readString();

        workout = in.readParcelable(HistoryWorkoutObject.class.getClassLoader());
    }

    public static final Creator<HistoryEntry> CREATOR = new Creator<HistoryEntry>() {
        @Override
        public HistoryEntry createFromParcel(Parcel in) {
            return new HistoryEntry(in);
        }

        @Override
        public HistoryEntry[] newArray(int size) {
            return new HistoryEntry[size];
        }
    };

    /**
     * Rebuilds the workout from json. Returns null when json is null or the document is empty.
     * Trailing content after the object is rejected.
     */
    public HistoryWorkoutObject parseWorkout() {
        j gson = new j();
        Object result = null;
        if (json != null) {
            StringReader reader = new StringReader(json);
            d.d.c.e0.a_2 jsonReader = new d.d.c.e0.a_2(reader);
            jsonReader.c = gson.j;
            // The reader is lenient while parsing. Its previous setting is restored in finally.
            boolean oldLenient = jsonReader.i();
            jsonReader.c = true;
            // success marks that the first token was read. After that, an EOF means a truncated
            // document, not an empty one.
            boolean success = false;
            try {
                jsonReader.s();
                success = true;
                result = gson.a(new d.d.c.d0.a_2(HistoryWorkoutObject.class)).a(jsonReader);
            } catch (EOFException e) {
                // an empty document yields null
                if (success) {
                    throw new w(e);
                }
            } catch (IllegalStateException e) {
                throw new w(e);
            } catch (IOException e) {
                throw new w(e);
            } catch (AssertionError e) {
                throw new AssertionError("AssertionError (GSON 2.8.5): " + e.getMessage(),
                        e);
            } finally {
                jsonReader.c = oldLenient;
            }
            // Only a parsed object is checked for trailing tokens.
            if (result != null) {
                try {
                    if (jsonReader.s() != d.d.c.e0.b_2.END_DOCUMENT) {
                        throw new p("JSON document was not fully consumed.");
                    }
                } catch (d.d.c.e0.d_2 exception) {
                    throw new w(exception);
                } catch (IOException exception) {
                    throw new p(exception);
                }
            }
        }

        Class cls = u.a.get(HistoryWorkoutObject.class);
        if (cls == null) {
            cls = HistoryWorkoutObject.class;
        }

        // cast of null returns null, so an empty or absent json ends here as null.
        return (HistoryWorkoutObject) cls.cast(result);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(calories);
        dest.writeInt(workoutTime);
        dest.writeString(json);
        dest.writeString(startTime);
        // Order calories, time, json, start, workout. This must match the Parcel constructor.
        dest.writeParcelable(workout, flags);
    }
}

/*
 * Snapshot of one finished workout for a history list. The constructor copies calories, workout
 * time and start time out of a HistoryWorkoutObject, and also keeps the whole object as Gson JSON
 * so that parseWorkout can rebuild a separate copy later. Entries pass between Android components
 * as Parcelables, written and read field by field in one fixed order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnotec.fitness.loseweightin30days.model.HistoryWorkoutObject;

import com.google.gson.Gson;

import java.io.StringWriter;

/**
 * Stores history info
 */

public class HistoryEntry implements Parcelable {
    public int calories;
    public int workoutTime;
    public String json;
    public String startTime;

    public HistoryWorkoutObject workout;

    /**
     * Reads the workout at once, so a null argument fails here; startTime holds the String.valueOf
     * text of the workout's start field.
     */
    public HistoryEntry(HistoryWorkoutObject workout) {
        this.workout = workout;
        calories = workout.calories;

        StringWriter buffer = new StringWriter();

        new Gson().toJson(workout, HistoryWorkoutObject.class, buffer);

        json = buffer.toString();
        workoutTime = workout.getWorkoutTime();
        startTime = String.valueOf(workout.start);
    }

    public HistoryEntry() {
    }

    /**
     * Must read in exactly the order writeToParcel writes: calories, workoutTime, json, startTime,
     * then workout.
     */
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
     * Builds a new object from the stored JSON on each call rather than returning the workout
     * field.
     */
    public HistoryWorkoutObject parseWorkout() {
        return new Gson().fromJson(json, HistoryWorkoutObject.class);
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
        dest.writeParcelable(workout, flags);
    }
}

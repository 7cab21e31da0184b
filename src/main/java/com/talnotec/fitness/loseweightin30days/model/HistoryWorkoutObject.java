/*
 * Describes one workout by its type, plan, start and end, calories, day, plan name and exercise
 * list, so it can be passed as a Parcel, and totals the time spent on its exercises. The Parcel
 * constructor reads the fields in the same order writeToParcel writes them, with the exercises
 * last through Exercise.CREATOR.
 */
package com.talnotec.fitness.loseweightin30days.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class HistoryWorkoutObject implements Parcelable {
    public int type = 1;
    public int plan = 0;
    public long start = 0, end = 0;
    public int calories = 0, day = 0;
    public String namePlan;
    public List<Exercise> exercises = new ArrayList<>();

    public HistoryWorkoutObject() {
    }

    public HistoryWorkoutObject(Parcel in) {
        type = in.readInt();
        plan = in.readInt();
        start = in.readLong();
        end = in.readLong();
        calories = in.readInt();
        day = in.readInt();
        namePlan = in.readString();
        exercises = in.createTypedArrayList(Exercise.CREATOR);
    }

    public static final Creator<HistoryWorkoutObject> CREATOR = new Creator<HistoryWorkoutObject>() {
        @Override
        public HistoryWorkoutObject createFromParcel(Parcel in) {
            return new HistoryWorkoutObject(in);
        }

        @Override
        public HistoryWorkoutObject[] newArray(int size) {
            return new HistoryWorkoutObject[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(type);
        parcel.writeInt(plan);
        parcel.writeLong(start);
        parcel.writeLong(end);
        parcel.writeInt(calories);
        parcel.writeInt(day);
        parcel.writeString(namePlan);
        parcel.writeTypedList(exercises);
    }

    /**
     * Sums end minus start minus pause for each exercise, or a fixed 20 when the pause is at least
     * that span, then divides the total by 1000 with integer division. Example: 0 to 5000 with
     * pause 1000 adds 4000, and a span of 2000 with pause 3000 adds 20, so 4020 / 1000 = 4.
     */
    public int getWorkoutTime() {
        long duration = 0;
        for (int i = 0; i < exercises.size(); i++) {
            Exercise e = exercises.get(i);
            if (e.pause < e.end - e.start) {
                duration += e.end - e.start - e.pause;
            } else duration += 20;
        }
        return (int) duration / 1000;
    }
}

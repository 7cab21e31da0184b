/*
 * Holds the start, end and pause values of one exercise and lets it travel in a Parcel.
 * writeToParcel and the Parcel constructor both use the order pause, start, end, and that order
 * must stay the same in both or the fields swap on read.
 */
package com.talnotec.fitness.loseweightin30days.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Exercise implements Parcelable {
    public long start, end;
    public long pause;

    public Exercise() {
    }

    public Exercise(long start, long end, long pause) {
        this.pause = pause;
        this.start = start;
        this.end = end;
    }

    public Exercise(Parcel in) {
        pause = in.readLong();
        start = in.readLong();
        end = in.readLong();
    }

    /**
     * Used by createTypedArrayList in HistoryWorkoutObject to rebuild each exercise in its list.
     */
    public static final Creator<Exercise> CREATOR = new Creator<Exercise>() {
        @Override
        public Exercise createFromParcel(Parcel in) {
            return new Exercise(in);
        }

        @Override
        public Exercise[] newArray(int size) {
            return new Exercise[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(pause);
        parcel.writeLong(start);
        parcel.writeLong(end);
    }
}

/*
 * Multi-day program made of a name, a level and an ordered list of ProgramDay entries, each
 * stamped with a running index by addDay. dayCounter travels in the parcel with the other fields,
 * so a restored program keeps numbering after its last day. ProgramDay holds one day's workout id,
 * duration, index and completion flag.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores workout program
 */

public class WorkoutProgram implements Parcelable {
    public int dayCounter;

    public List<ProgramDay> days;
    public String name;
    public int level;

    /**
     * Uses the counter and then increments it: on a new program the first call sets dayIndex 0 and
     * the second sets 1, overwriting whatever index the day already had.
     */
    public void addDay(ProgramDay day) {
        day.dayIndex = dayCounter++;
        days.add(day);
    }

    public WorkoutProgram() {
        days = new ArrayList<>();
        name = "";
        dayCounter = 0;
        level = 0;
    }

    /**
     * The read order days, name, dayCounter, level must match writeToParcel exactly.
     */
    public WorkoutProgram(Parcel in) {
        days = in.createTypedArrayList(ProgramDay.CREATOR);
        name = in.readString();
        dayCounter = in.readInt();
        level = in.readInt();
    }

    public static final Creator<WorkoutProgram> CREATOR = new Creator<WorkoutProgram>() {
        @Override
        public WorkoutProgram createFromParcel(Parcel in) {
            return new WorkoutProgram(in);
        }

        @Override
        public WorkoutProgram[] newArray(int size) {
            return new WorkoutProgram[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(days);
        dest.writeString(name);
        dest.writeInt(dayCounter);
        dest.writeInt(level);
    }

    public static class ProgramDay implements Parcelable {
        public int workoutId;
        public int duration;
        public int dayIndex;
        public boolean completed = false;

        public ProgramDay() {

        }

        /**
         * dayIndex stays 0 until addDay sets it.
         */
        public ProgramDay(int workoutId, int duration) {
            this.workoutId = workoutId;
            this.duration = duration;
        }

        /**
         * The boolean travels as a byte written as 1 or 0; any nonzero byte reads back as true.
         */
        public ProgramDay(Parcel in) {
            workoutId = in.readInt();
            duration = in.readInt();
            dayIndex = in.readInt();
            completed = in.readByte() != 0;
        }

        public static final Creator<ProgramDay> CREATOR = new Creator<ProgramDay>() {
            @Override
            public ProgramDay createFromParcel(Parcel in) {
                return new ProgramDay(in);
            }

            @Override
            public ProgramDay[] newArray(int size) {
                return new ProgramDay[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(workoutId);
            dest.writeInt(duration);
            dest.writeInt(dayIndex);
            dest.writeByte((byte) (completed ? 1 : 0));
        }
    }
}

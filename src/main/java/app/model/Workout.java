/*
 * Pairs an Exercise2 with an amount and makes the pair Parcelable, nesting the exercise through
 * Exercise2's own Parcelable code.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Workout implements Parcelable {
    public int amount;
    public Exercise2 exercise;

    public Workout() {
        
    }

    public Workout(int amount, Exercise2 exercise) {
        this.amount = amount;
        this.exercise = exercise;
    }

    /**
     * Exercise2's class loader lets readParcelable find that type's creator; the reads follow
     * writeToParcel's order, amount first and then exercise.
     */
    public Workout(Parcel in) {
        amount = in.readInt();
        exercise = in.readParcelable(Exercise2.class.getClassLoader());
    }

    public static final Creator<Workout> CREATOR = new Creator<Workout>() {
        @Override
        public Workout createFromParcel(Parcel in) {
            return new Workout(in);
        }

        @Override
        public Workout[] newArray(int size) {
            return new Workout[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(amount);
        dest.writeParcelable(exercise, flags);
    }
}

/*
 * Named list of Workout entries, parcelled as the name and then a typed list; the default
 * constructor gives an empty name and an empty list.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class WorkoutPlan implements Parcelable {
    public String name;
    public List<Workout> workouts;

    public WorkoutPlan() {
        name = "";
        workouts = new ArrayList<>();
    }

    public WorkoutPlan(Parcel in) {
        name = in.readString();
        // Workout.CREATOR must be passed here because writeTypedList stores only each element's
        // own fields, without its class name.
        workouts = in.createTypedArrayList(Workout.CREATOR);
    }

    public static final Creator<WorkoutPlan> CREATOR = new Creator<WorkoutPlan>() {
        @Override
        public WorkoutPlan createFromParcel(Parcel in) {
            return new WorkoutPlan(in);
        }

        @Override
        public WorkoutPlan[] newArray(int size) {
            return new WorkoutPlan[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeTypedList(workouts);
    }
}

/*
 * Titled group of SectionItem entries, parcelled as the title and then a typed list; the defaults
 * are an empty title and an empty list.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class WorkoutSection implements Parcelable {
    public String title;
    public List<SectionItem> items;

    public WorkoutSection() {
        items = new ArrayList<>();
        title = "";
    }

    public WorkoutSection(Parcel in) {
        title = in.readString();
        // SectionItem.CREATOR must be given because writeTypedList stores no class names, only
        // each item's own fields.
        items = in.createTypedArrayList(SectionItem.CREATOR);
    }

    public static final Creator<WorkoutSection> CREATOR = new Creator<WorkoutSection>() {
        @Override
        public WorkoutSection createFromParcel(Parcel in) {
            return new WorkoutSection(in);
        }

        @Override
        public WorkoutSection[] newArray(int size) {
            return new WorkoutSection[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeTypedList(items);
    }
}

/*
 * Titled list of step strings, parcelled as title then steps; the no-argument constructor starts
 * with an empty title and an empty list so neither is null.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SectionItem implements Parcelable {
    public String title;
    public List<String> steps;

    public SectionItem() {
        steps = new ArrayList<>();
        title = "";
    }

    /**
     * Must mirror writeToParcel: the title first, then the string list.
     */
    public SectionItem(Parcel in) {
        title = in.readString();
        steps = in.createStringArrayList();
    }

    public static final Creator<SectionItem> CREATOR = new Creator<SectionItem>() {
        @Override
        public SectionItem createFromParcel(Parcel in) {
            return new SectionItem(in);
        }

        @Override
        public SectionItem[] newArray(int size) {
            return new SectionItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeStringList(steps);
    }
}

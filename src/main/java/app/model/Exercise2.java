package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One exercise of the catalogue, as ContentRepository.loadExercises fills it: name, video (raw
 * resource "g" + video), unit (containing "s" for a timed exercise), time (milliseconds per
 * repetition), index (position in the catalogue), level (1 to 3; 3 is locked behind premium) and
 * descriptions. reducible is not in the catalogue file and stays 0 unless set.
 */
public class Exercise2 implements Parcelable {
    public String name;
    public String video;
    public String unit;
    public int time;
    public int index;
    public List<String> descriptions;
    public int level;
    public int reducible;

    public Exercise2() {
        name = "";
        video = "";
        unit = "";
        descriptions = new ArrayList<>();
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public Exercise2(Parcel in) {
        name = in.readString();
        video = in.readString();
        unit = in.readString();
        time = in.readInt();
        index = in.readInt();
        descriptions = in.createStringArrayList();
        level = in.readInt();
        reducible = in.readInt();
    }

    public static final Creator<Exercise2> CREATOR = new Creator<Exercise2>() {
        @Override
        public Exercise2 createFromParcel(Parcel in) {
            return new Exercise2(in);
        }

        @Override
        public Exercise2[] newArray(int size) {
            return new Exercise2[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(video);
        dest.writeString(unit);
        dest.writeInt(time);
        dest.writeInt(index);
        dest.writeStringList(descriptions);
        dest.writeInt(level);
        dest.writeInt(reducible);
    }
}

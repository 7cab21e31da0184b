/*
 * Parcelable record of an id, a title and a body, written and read in that order; the empty
 * constructor leaves both strings null and id at 0.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Tip implements Parcelable {
    public int id;
    public String title;
    public String body;

    public Tip() {

    }

    /**
     * The field order here must stay in step with writeToParcel, or values land in the wrong
     * fields.
     */
    public Tip(Parcel in) {
        id = in.readInt();
        title = in.readString();
        body = in.readString();
    }

    public static final Creator<Tip> CREATOR = new Creator<Tip>() {
        @Override
        public Tip createFromParcel(Parcel in) {
            return new Tip(in);
        }

        @Override
        public Tip[] newArray(int size) {
            return new Tip[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(body);
    }
}

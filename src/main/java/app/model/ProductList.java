/*
 * Numbered list of item strings that can be parcelled or copied, with id 0 and an empty list as
 * defaults.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ProductList implements Parcelable {
    public int id;
    public List<String> items;

    public ProductList() {
        items = new ArrayList<>();
        id = 0;
    }

    /**
     * Reads id and then items, the same order writeToParcel writes them.
     */
    public ProductList(Parcel in) {
        id = in.readInt();
        items = in.createStringArrayList();
    }

    public static final Creator<ProductList> CREATOR = new Creator<ProductList>() {
        @Override
        public ProductList createFromParcel(Parcel in) {
            return new ProductList(in);
        }

        @Override
        public ProductList[] newArray(int size) {
            return new ProductList[size];
        }
    };

    /**
     * Copies the items into a fresh ArrayList, so adding to or removing from either list leaves
     * the other unchanged; the strings themselves are shared, and a null source fails here.
     */
    public ProductList(ProductList newList) {
        this.id = newList.id;
        this.items = new ArrayList<>();
        this.items.addAll(newList.items);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeStringList(items);
    }
}

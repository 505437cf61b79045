/*
 * Describes one tile of an asymmetric grid by its column span, row span and position, and can be
 * sent through an Android Parcel. createRandomList builds runs of square tiles, where roughly one
 * in five spans 2x2. Parcelling writes and reads the three ints in one fixed order, so the two
 * methods must change together.
 */
package com.mingle.twine.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.felipecsl.asymmetricgridview.AsymmetricItem;

import java.util.ArrayList;
import java.util.Locale;

public class FacebookPhotoAsymmetric implements AsymmetricItem {
    /**
     * Android calls this to rebuild items from a Parcel via the Parcel constructor, and to
     * allocate arrays of them.
     */
    public static final Parcelable.Creator<FacebookPhotoAsymmetric> CREATOR =
            new Parcelable.Creator<FacebookPhotoAsymmetric>() {
                @Override
                public FacebookPhotoAsymmetric createFromParcel(Parcel in) {
                    return new FacebookPhotoAsymmetric(in);
                }

                @Override
                public FacebookPhotoAsymmetric[] newArray(int size) {
                    return new FacebookPhotoAsymmetric[size];
                }
            };

    private int columnSpan;
    private int position;
    private int rowSpan;

    public FacebookPhotoAsymmetric() {
        // The default tile is 1x1 at position 0.
        this(1, 1, 0);
    }

    public FacebookPhotoAsymmetric(int columnSpan, int rowSpan, int position) {
        this.columnSpan = columnSpan;
        this.rowSpan = rowSpan;
        this.position = position;
    }

    public FacebookPhotoAsymmetric(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Positions run from initialPosition to initialPosition + size - 1, and a size of 0 or less
     * gives an empty list. Example: size 3 with initialPosition 10 gives positions 10, 11 and 12.
     */
    public static ArrayList<FacebookPhotoAsymmetric> createRandomList(int size, int initialPosition) {
        double rnd;
        int span;
        ArrayList<FacebookPhotoAsymmetric> items = new ArrayList<FacebookPhotoAsymmetric>();
        for (int i = 0; i < size; i++) {
            rnd = Math.random();
            // Math.random() is in [0, 1), so values below 0.2 make a 2x2 tile and the rest make
            // 1x1 tiles; rows and columns always share the span.
            span = rnd < .2f ? 2 : 1;
            items.add(new FacebookPhotoAsymmetric(span, span, initialPosition + i));
        }
        return items;
    }

    /**
     * The read order is columnSpan, rowSpan, position, which matches writeToParcel. Swapping
     * either side would mix up the spans.
     */
    private void readFromParcel(Parcel in) {
        columnSpan = in.readInt();
        rowSpan = in.readInt();
        position = in.readInt();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public int getColumnSpan() {
        return columnSpan;
    }

    @Override
    public int getRowSpan() {
        return rowSpan;
    }

    @Override
    public String toString() {
        // The output is position then rows x columns, for example "4: 2x2".
        return String.format(Locale.US, "%s: %sx%s", position, rowSpan, columnSpan);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(columnSpan);
        dest.writeInt(rowSpan);
        dest.writeInt(position);
    }
}

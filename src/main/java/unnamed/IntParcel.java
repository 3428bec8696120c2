/*
 * Wraps one int so it can cross a Parcel. writeToParcel writes it as a boxed value, and the Parcel
 * constructor, reached through CREATOR, reads it back.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

public class IntParcel extends BaseParcelable {
    public int value;

    public IntParcel(Parcel in) {
        // readValue returns the Integer that writeValue wrote. The unboxing cast relies on that
        // pairing, and a null or a value of another type read here throws.
        this.value = (Integer) in.readValue(Drawable.class.getClassLoader());
    }

    public IntParcel(int value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getValue() {
        return value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(value);
    }

    public static final Parcelable.Creator<IntParcel> CREATOR = new Parcelable.Creator<IntParcel>() {

        @Override
        public IntParcel createFromParcel(Parcel in) {
            return new IntParcel(in);
        }

        @Override
        public IntParcel[] newArray(int size) {
            return new IntParcel[size];
        }

    };
}

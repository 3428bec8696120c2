/*
 * Abstract Parcelable base that adds no members; concrete subclasses still implement Parcelable.
 */
package unnamed;

import android.os.Parcelable;

public abstract class BaseParcelable implements Parcelable {
}

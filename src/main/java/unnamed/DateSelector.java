package unnamed;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.datepicker.CalendarConstraints;

/**
 * The selection a date picker edits, and the input view that edits it.
 */
public interface DateSelector<S> extends Parcelable {
    /**
     * savedState is null on first creation; the listener hears each change to the selection.
     */
    View createInputView(LayoutInflater inflater, ViewGroup container, Bundle savedState,
                         CalendarConstraints constraints, SelectionListener<S> listener);
}

/*
 * Hosts a date selector inside a fragment. newInstance packs the theme, selector and calendar
 * constraints into the arguments, and onCreate restores them from saved state or from those
 * arguments. onCreateView inflates the selector's input view under that theme and forwards each
 * selection to the registered listeners.
 */
package unnamed;

import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class MaterialDatePickerFragment<S> extends PickerFragment<S> {
    public com.google.android.material.datepicker.CalendarConstraints calendarConstraints;
    public DateSelector<S> dateSelector;
    public int themeResId;

    public static <T> MaterialDatePickerFragment<T> newInstance(DateSelector<T> dateSelector, int themeResId, com.google.android.material.datepicker.CalendarConstraints calendarConstraints) {
        MaterialDatePickerFragment<T> materialDatePickerFragment = new MaterialDatePickerFragment<>();
        Bundle bundle = new Bundle();
        // These three key strings must match the ones in onSaveInstanceState and onCreate. A
        // mismatch leaves the fields at their defaults, which is 0 for the theme.
        bundle.putInt("THEME_RES_ID_KEY", themeResId);
        bundle.putParcelable("DATE_SELECTOR_KEY", dateSelector);
        bundle.putParcelable("CALENDAR_CONSTRAINTS_KEY", calendarConstraints);
        materialDatePickerFragment.setArguments(bundle);
        return materialDatePickerFragment;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putInt("THEME_RES_ID_KEY", this.themeResId);
        bundle.putParcelable("DATE_SELECTOR_KEY", this.dateSelector);
        bundle.putParcelable("CALENDAR_CONSTRAINTS_KEY", this.calendarConstraints);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Saved state takes priority over arguments, so a fragment recreated after a configuration
        // change gets the values written by onSaveInstanceState.
        if (bundle == null) {
            bundle = getArguments();
        }
        this.themeResId = bundle.getInt("THEME_RES_ID_KEY");
        this.dateSelector = bundle.getParcelable("DATE_SELECTOR_KEY");
        this.calendarConstraints = bundle.getParcelable("CALENDAR_CONSTRAINTS_KEY");
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Wrapping the context with themeResId makes every view inflated through this inflater use
        // that theme.
        LayoutInflater cloneInContext = layoutInflater.cloneInContext(new ContextThemeWrapper(getContext(), this.themeResId));
        SelectionListener<S> selectionListener = new SelectionListener<S>() {
            @Override
            public void onSelectionChanged(S returnValue) {
                // The inherited list is read at each change, so listeners added after the view is
                // built still receive later selections.
                for (SelectionListener<S> listener : MaterialDatePickerFragment.this.selectionListeners) {
                    listener.onSelectionChanged(returnValue);
                }
            }
        };
        // dateSelector is set in onCreate, which the fragment lifecycle runs before onCreateView.
        return this.dateSelector.createInputView(cloneInContext, viewGroup, bundle, this.calendarConstraints, selectionListener);
    }
}

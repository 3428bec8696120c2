package unnamed;

import androidx.fragment.app.Fragment;

import java.util.LinkedHashSet;

/**
 * A fragment that edits a selection and tells its listeners of each change.
 */
public abstract class PickerFragment<S> extends Fragment {
    /**
     * Each listener is held once and told in the order it was added.
     */
    public final LinkedHashSet<SelectionListener<S>> selectionListeners = new LinkedHashSet<>();
}

/*
 * Callback that receives the new selection, of type S, each time it changes.
 */
package unnamed;

public interface SelectionListener<S> {
    void onSelectionChanged(S selection);
}

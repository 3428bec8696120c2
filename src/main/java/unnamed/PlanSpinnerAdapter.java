package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brisania.R;

import java.util.ArrayList;

/**
 * Shows each PlanItem as its label beside its icon, in the row's custome_txt. The three
 * trailing values of the constructor are accepted and not used.
 */
public class PlanSpinnerAdapter extends ArrayAdapter<PlanItem> {

    public PlanSpinnerAdapter(Context context, int textViewId, ArrayList<PlanItem> items, int first, int second, int third) {
        // The row layout is fixed, so textViewId must name a TextView inside plan_spinner_row.
        super(context, R.layout.plan_spinner_row, textViewId, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bind(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bind(super.getDropDownView(position, convertView, parent), position);
    }

    /**
     * Used for both the closed spinner and its drop-down rows. It replaces the text the superclass
     * set and adds the icon.
     */
    public final View bind(View row, int position) {
        TextView label = row.findViewById(R.id.custome_txt);
        label.setText(getItem(position).getName());
        label.setCompoundDrawablesWithIntrinsicBounds(getItem(position).iconRes, 0, 0, 0);
        return row;
    }
}

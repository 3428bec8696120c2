/*
 * Lists six account labels in a plain list. A tap hands the matching drawer menu item to
 * CustomMain's navigation handler, so each action runs through the same code as the drawer. labels
 * and drawerItems are parallel arrays, and the tapped position indexes both.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.brisania.R;
import com.brisania.activity.CustomMain;

/**
 * The settings tab: the account items of the drawer, each doing what its drawer item does.
 */
public class SettingsFragment extends Fragment {

    /**
     * Must match drawerItems entry for entry; a label added without its menu id would index past
     * the end of that array when tapped.
     */
    public static final String[] labels = {AppConstants.CHANGE_PASSWORD_LABEL, AppConstants.NOTIFICATIONS_LABEL,
            AppConstants.CONTACT_US_LABEL, AppConstants.ABOUT_US_LABEL, AppConstants.FEEDBACK_LABEL,
            AppConstants.LOGOUT_LABEL};
    public static final int[] drawerItems = {R.id.nav_change_password, R.id.nav_notification, R.id.nav_contact_us,
            R.id.nav_about_us, R.id.nav_share_feedback, R.id.nav_logout};

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        ListView list = view.findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, labels));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
                // Expects the host activity to be CustomMain; any other host fails this cast.
                CustomMain main = (CustomMain) getActivity();
                // Position 5, for example, looks up nav_logout and runs the drawer's logout
                // action.
                main.onNavigationItemSelected(main.navigationView.getMenu().findItem(drawerItems[position]));
            }
        });
        return view;
    }
}

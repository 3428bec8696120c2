/*
 * Sends the plan request as soon as the view is created, built from the number, operator and
 * circle in its arguments, and fills the list when the reply arrives. Subclasses override only
 * planUrl to point the same request and parsing at another service. The parsed lines go into the
 * static PlanHolder list, which each reply clears. The latest reply from any plan fragment
 * therefore replaces what the others stored.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brisania.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The recharge plans of an operator for a number, from the plan service whose URLs the start-up
 * configuration stored. R-Offer and DTH plans come the same way from their own URL.
 */
public class SimplePlansFragment extends Fragment implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = SimplePlansFragment.class.getSimpleName();
    public SessionPrefs session;
    public ListView planList;
    public TextView statusText;

    public static SimplePlansFragment newInstance() {
        return new SimplePlansFragment();
    }

    /** The plan service URL of this kind of plan. */
    public String planUrl() {
        return session.getSimpleUrl();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_plans, container, false);
        // Must be set before planUrl runs below, because planUrl reads this session.
        session = new SessionPrefs(getContext().getApplicationContext());
        planList = view.findViewById(R.id.list);
        statusText = view.findViewById(R.id.plan_status);
        Map<String, String> params = new HashMap<>();
        for (String key : new String[]{AppConstants.MPLAN_NO_KEY, AppConstants.MPLAN_OP_KEY, AppConstants.MPLAN_CIRCLE_KEY}) {
            // getArguments must not be null; keys missing from it are left out of the body rather
            // than sent empty.
            if (getArguments().getString(key) != null) {
                params.put(key, getArguments().getString(key));
            }
        }
        // This fragment is both the success and the error listener, and the reply can arrive after
        // the view has gone.
        NetworkClient.getInstance(getContext()).getQueue().add(new SessionStringRequest(session, planUrl(), params, this, this));
        return view;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            statusText.setText(json.getString("status"));
            PlanHolder.sharedPlanList.clear();
            // The shared list is cleared before this check, so a non-SUCCESS reply shows its
            // status text above an empty list.
            if (json.getString("statuscode").equals("SUCCESS")) {
                JSONArray records = json.getJSONArray("records");
                for (int i = 0; i < records.length(); i++) {
                    // A record with rs 199 and desc Unlimited becomes the rupee prefix, 199, two
                    // spaces, then Unlimited.
                    PlanHolder.sharedPlanList.add(AppConstants.RUPEE_PREFIX + records.getJSONObject(i).getString("rs")
                            + "  " + records.getJSONObject(i).getString("desc"));
                }
            }
            // Skipped when the fragment is no longer attached, since the adapter needs a context.
            if (getContext() != null) {
                planList.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, PlanHolder.sharedPlanList));
            }
        } catch (Exception e) {
            // Any parse or view error is logged under the tag and swallowed, and the list view is
            // not updated.
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(e);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        statusText.setText(R.string.server);
    }
}

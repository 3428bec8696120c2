/*
 * Lists the payments the session's selected user made today. It adds a session request straight to
 * the shared request queue and parses the raw reply itself. The status string goes to the status
 * text and each record becomes one row. Parse failures are logged to the crash logger, and network
 * failures show the server error string.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The FOS report's TODAY page: the payments that the selected user made today.
 */
public class FosTodayFragment extends Fragment implements Response.Listener<String>, Response.ErrorListener {

    /**
     * Names this class in the crash-log breadcrumb written before a parse exception is recorded.
     */
    public static final String TAG = FosTodayFragment.class.getSimpleName();
    public ListView paymentList;
    public TextView statusText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_plans, container, false);
        SessionPrefs session = new SessionPrefs(getContext().getApplicationContext());
        paymentList = view.findViewById(R.id.list);
        statusText = view.findViewById(R.id.plan_status);
        Map<String, String> params = new HashMap<>();
        params.put(session.getApiParam(), session.getApiToken());
        params.put(session.getUsernameParam(), session.getSelectUsername());
        params.put(session.getFormatParam(), session.getJsonFileParam());
        // This fragment is both the success listener and the error listener of the request.
        NetworkClient.getInstance(getContext()).getQueue().add(new SessionStringRequest(session,
                session.getDomain() + session.getV5() + session.getUserToday(), params, this, this));
        return view;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // A missing status key throws here and falls to the catch before any row is built.
            statusText.setText(json.getString("status"));
            List<String> lines = new ArrayList<>();
            // optJSONArray gives null when records is absent or not an array; the loop's null
            // check then leaves the list empty.
            JSONArray records = json.optJSONArray("records");
            for (int i = 0; records != null && i < records.length(); i++) {
                JSONObject payment = records.getJSONObject(i);
                // Each row is time, operator, number, then the rupee prefix and amount; a record
                // missing any of these keys throws, and then no adapter is set.
                lines.add(payment.getString("time") + "  " + payment.getString("operator") + " " + payment.getString("number")
                        + "  " + AppConstants.RUPEE_PREFIX + payment.getString("amount"));
            }
            // Skips the adapter when the fragment is no longer attached to a context.
            if (getContext() != null) {
                paymentList.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, lines));
            }
        } catch (Exception e) {
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(e);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Shown for any request failure, timeouts included.
        statusText.setText(R.string.server);
    }
}

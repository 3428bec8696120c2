/*
 * Shows the FOS report's outstanding page. On creation it posts a one-year outstanding query for
 * the session's selected user. When the reply comes with code OUT, it lists DownlineStore.members
 * with each amount. A row tap opens the details screen with that row's index and the same two
 * dates, so the details match the list.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brisania.R;
import com.brisania.activity.FosOutDetailsActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The FOS report's OUT page: what the selected user's members owe for the past year; a tap
 * opens that member's details.
 */
public class FosOutFragment extends Fragment implements ResponseListener, AdapterView.OnItemClickListener {

    public SessionPrefs session;
    public ListView memberList;
    public TextView statusText;
    /**
     * Set once in onCreateView and reused by onItemClick, so the details cover the same window
     * that was queried.
     */
    public String fromDate, toDate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_plans, container, false);
        session = new SessionPrefs(getContext().getApplicationContext());
        memberList = view.findViewById(R.id.list);
        memberList.setOnItemClickListener(this);
        statusText = view.findViewById(R.id.plan_status);
        // toDate is today and fromDate is the same day one year earlier, both in
        // AppConstants.DATE_FORMAT_YMD; Calendar.add turns a leap-day start into the 28th of
        // February.
        SimpleDateFormat format = new SimpleDateFormat(AppConstants.DATE_FORMAT_YMD);
        Calendar calendar = Calendar.getInstance();
        toDate = format.format(calendar.getTime());
        calendar.add(Calendar.YEAR, -1);
        fromDate = format.format(calendar.getTime());
        Map<String, String> params = new HashMap<>();
        params.put(session.getApiParam(), session.getApiToken());
        // The user picked in the home tab's FOS chooser, which stored it in the session.
        params.put(session.getUsernameParam(), session.getSelectUsername());
        params.put(session.getDateOneParam(), fromDate);
        params.put(session.getDateTwoParam(), toDate);
        params.put(session.getFormatParam(), session.getJsonFileParam());
        // The reply comes back through onResult.
        ApiRequester.getInstance(getContext()).post(this, session.getDomain() + session.getV5() + session.getUserOutstandFos(), params);
        return view;
    }

    @Override
    public void onResult(String code, String message) {
        // The message is shown for every code, not only OUT.
        statusText.setText(message);
        // The fragment may be detached by the time the reply arrives, and no adapter can be built
        // without a context.
        if (code.equals("OUT") && getContext() != null) {
            List<String> rows = new ArrayList<>();
            for (MemberInfo member : DownlineStore.members) {
                // Each row is the name, two spaces, the rupee prefix and the outstanding amount.
                rows.add(member.getName() + "  " + AppConstants.RUPEE_PREFIX + member.getOutstanding());
            }
            memberList.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, rows));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getContext(), FosOutDetailsActivity.class);
        // P is the row index, which is also the member's index in DownlineStore.members because
        // the rows were built in that order.
        intent.putExtra("P", position);
        intent.putExtra(session.getDateOneParam(), fromDate);
        intent.putExtra(session.getDateTwoParam(), toDate);
        startActivity(intent);
    }
}

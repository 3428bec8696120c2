/*
 * Adapts a list of MemberInfo for a sticky-header list, grouping rows under a header for each
 * name's first character. Each row shows the name and the amount with the rupee prefix. A tap
 * starts OutDetailsActivity with the row's position and both report dates. The header id is the
 * character code itself, so members whose names share a first character need to sit next to each
 * other for one header to cover them.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brisania.R;
import com.brisania.activity.OutDetailsActivity;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * The members of the outstanding report under a header for each first letter; a tap opens that
 * member's details for the same dates.
 */
public class OutListAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    public Context context;
    public List<MemberInfo> members;
    public String fromDate, toDate;

    public OutListAdapter(Context context, List<MemberInfo> members, String fromDate, String toDate) {
        this.context = context;
        this.members = members;
        this.fromDate = fromDate;
        this.toDate = toDate;
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public MemberInfo getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot, not the member, when the list
        // changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, and the text and click listener are replaced every time, so a
        // reused row never keeps another member's data.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_member_row, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.name)).setText(getItem(position).getName());
        ((TextView) convertView.findViewById(R.id.amount)).setText(AppConstants.RUPEE_PREFIX + getItem(position).getOutstanding());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SessionPrefs supplies the extra keys for the two dates, so the details screen
                // reads them under the same names.
                SessionPrefs session = new SessionPrefs(context.getApplicationContext());
                Intent intent = new Intent(context, OutDetailsActivity.class);
                // The member itself is not sent; only its position in this list travels, under the
                // key P.
                intent.putExtra("P", position);
                intent.putExtra(session.getDateOneParam(), fromDate);
                intent.putExtra(session.getDateTwoParam(), toDate);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_header, parent, false);
        }
        ((TextView) convertView).setText(String.valueOf(getItem(position).getName().charAt(0)));
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // A char widens to long, so a name starting with A gets header id 65; an empty name makes
        // charAt throw.
        return getItem(position).getName().charAt(0);
    }
}

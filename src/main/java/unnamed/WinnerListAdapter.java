/*
 * Supplies rows and sticky section headers for a list of WinnerItem: each row shows the name and
 * the prize, and each header shows the period. Header ids come from the hash of the period string,
 * so rows with equal periods map to one header id. The list is shown in the order it is given, and
 * the adapter never sorts it.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brisania.R;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * The contest winners under a header for each contest period.
 */
public class WinnerListAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    public Context context;
    public List<WinnerItem> winners;

    public WinnerListAdapter(Context context, List<WinnerItem> winners) {
        this.context = context;
        this.winners = winners;
    }

    @Override
    public int getCount() {
        return winners.size();
    }

    @Override
    public WinnerItem getItem(int position) {
        return winners.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id follows the slot and not the winner if the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and only its two text fields are rewritten below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_member_row, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.name)).setText(getItem(position).name);
        ((TextView) convertView.findViewById(R.id.amount)).setText(getItem(position).prize);
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // The list_header layout must have a TextView as its root, because the view is cast and
        // filled directly.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_header, parent, false);
        }
        ((TextView) convertView).setText(getItem(position).period);
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Equal period strings give equal ids; for example, two winners with period "Q1" get the
        // same id and so the same header.
        return getItem(position).period.hashCode();
    }
}

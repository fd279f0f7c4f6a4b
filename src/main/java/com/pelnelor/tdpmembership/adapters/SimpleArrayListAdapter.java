/*
 * A spinner-style ArrayAdapter that shows each string of its own values list in the tv_spinner_row
 * TextView of the given layout. getCount and getItem read values rather than the list held by
 * ArrayAdapter. So setValues changes what is shown, but only once the caller signals a data
 * change.
 */
package com.pelnelor.tdpmembership.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pelnelor.tdpmembership.R;

import java.util.List;

public class SimpleArrayListAdapter extends ArrayAdapter {
    private Context context;
    private int resourceId;
    private LayoutInflater layoutInflater;
    private List<String> values;

    public SimpleArrayListAdapter(Context context, int resourceId, List<String> values) {
        super(context, resourceId, values);
        this.context = context;
        this.resourceId = resourceId;
        this.layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.values = values;
    }

    /**
     * Does not notify observers; call notifyDataSetChanged afterwards for the list to redraw.
     */
    public void setValues(List<String> values) {
        this.values = values;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
        if (values == null)
            return 0;
        return values.size();
    }

    @Override
    public String getItem(int position) {
        return values.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            ViewHolder holder;
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                // Inflating against the parent without attaching it keeps the layout params
                // defined in the row layout.
                convertView = layoutInflater.inflate(resourceId, parent, false);
                holder = new ViewHolder();
                holder.textView = (TextView) convertView.findViewById(R.id.tv_spinner_row);
                convertView.setTag(holder);
            }
            holder.textView.setText(getItem(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    static class ViewHolder {
        TextView textView;
    }
}

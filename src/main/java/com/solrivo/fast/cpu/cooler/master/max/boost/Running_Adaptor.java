/*
 * Binds the shared static MainActivity.runningList to a list view. It reads the list on every call
 * rather than keeping a copy, so the count, items and rows follow whatever the list holds at that
 * moment. Rows are inflated once and then recycled, and each bind rewrites the icon, label, size
 * and check state so no stale values show.
 */
package com.solrivo.fast.cpu.cooler.master.max.boost;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Shows MainActivity.runningList, one row per app with its icon, label, size and check mark.
 */
public class Running_Adaptor extends BaseAdapter {
    private LayoutInflater inflater;

    public Running_Adaptor(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return MainActivity.runningList.size();
    }

    @Override
    public Object getItem(int position) {
        return MainActivity.runningList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when entries are removed from the shared list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when no recycled row is offered; parent is passed for layout
            // params without attaching.
            convertView = inflater.inflate(R.layout.running_item, parent, false);
        }
        // The size comes from RunningItem.getS in KB and is formatted by Utills.formatSize, so
        // 3072 reads 3 MB.
        RunningItem item = MainActivity.runningList.get(position);
        ((ImageView) convertView.findViewById(R.id.itemIcon)).setImageDrawable(item.getIcon());
        ((TextView) convertView.findViewById(R.id.itemLabel)).setText(item.getLabel());
        ((TextView) convertView.findViewById(R.id.itemSize)).setText(Utills.formatSize(item.getS()));
        ((CheckBox) convertView.findViewById(R.id.itemChk)).setChecked(item.isChk());
        return convertView;
    }
}

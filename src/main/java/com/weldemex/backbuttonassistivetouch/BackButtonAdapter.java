/*
 * Feeds a list view with one row per drawable id in the given list, each row showing that image.
 * Rows are recycled: a new row gets a NavigationHolder that keeps its three image views in the
 * row's tag, and a reused row gets that holder back from the tag. Only the item image is set for
 * each position.
 */
package com.weldemex.backbuttonassistivetouch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.weldemex.backbuttonassistivetouch.until.NavigationHolder;

import java.util.ArrayList;

public class BackButtonAdapter extends BaseAdapter {
    Context mContext;
    LayoutInflater mInflater;
    ArrayList<Integer> listNavigation;
    NavigationHolder holder;

    public BackButtonAdapter(Context context, ArrayList<Integer> listItem) {
        this.mContext = context;
        this.listNavigation = listItem;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return listNavigation.size();
    }

    @Override
    public Object getItem(int i) {
        return listNavigation.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so a row is known only by its position, which is what the
        // dialog's click handler uses.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = mInflater.inflate(R.layout.backbutton_item, null);
            holder = new NavigationHolder();
            holder.imgItem = view.findViewById(R.id.backNaviItem);
            holder.imgBGItem = view.findViewById(R.id.backBGItem);
            holder.imgCircleItem = view.findViewById(R.id.backCircleItem);
            view.setTag(holder);
        } else {
            holder = (NavigationHolder) view.getTag();
        }
        holder.imgItem.setImageResource(listNavigation.get(i));
        return view;
    }
}

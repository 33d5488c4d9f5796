/*
 * Feeds installed icon packs, passed in as a map keyed by name, into a RecyclerView list. The
 * constructor copies the map's keys and values into two lists in the same pass, so index i in each
 * list refers to the same pack. Row order is whatever order the HashMap iterates in. Each bound
 * row gets a listener that passes the tapped pack on to the listener given at construction.
 */
package com.quanobex.dailydo.settings.iconpack;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quanobex.dailydo.BaseActivity;
import com.quanobex.dailydo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class IconPackAdapter extends RecyclerView.Adapter<IconPackViewHolder> {

    ArrayList<String> mTitles = new ArrayList<>();
    ArrayList<IconPackManager.IconPack> mIconPacks = new ArrayList<>();
    private final LayoutInflater mInflater;
    private final IconPackListener mListener;

    public IconPackAdapter(BaseActivity activity, HashMap<String, IconPackManager.IconPack> iconPacks, IconPackListener listener) {
        mListener = listener;
        mInflater = activity.getLayoutInflater();
        Iterator<Map.Entry<String, IconPackManager.IconPack>> it = iconPacks.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, IconPackManager.IconPack> entry = it.next();
            mTitles.add(entry.getKey());
            mIconPacks.add(entry.getValue());
        }
    }

    @Override
    public IconPackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new IconPackViewHolder(mInflater.inflate(R.layout.adapter_icon_pack, parent, false));
    }

    @Override
    public void onBindViewHolder(IconPackViewHolder holder, int position) {
        holder.onBind(mIconPacks.get(position), new IconPackListener() {
            @Override
            public void onClick(IconPackManager.IconPack mIconPack) {
                mListener.onClick(mIconPack);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Equals the pack count, since both lists grow together; an empty map yields no rows.
        return mTitles.size();
    }
}

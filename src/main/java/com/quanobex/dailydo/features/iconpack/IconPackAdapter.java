/*
 * Lists icon packs in a RecyclerView, one row per entry of the map given to the constructor. The
 * constructor copies the keys and values into two parallel lists in the map's iteration order, so
 * one index names the same pack in both, and rows appear in HashMap order, unsorted. Rows are
 * inflated from item_icon_pack and filled by IconPackViewHolder, whose picks are forwarded to the
 * listener.
 */
package com.quanobex.dailydo.features.iconpack;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quanobex.dailydo.BaseActivity;
import com.quanobex.dailydo.R;
import com.quanobex.iconpack.IconPack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class IconPackAdapter extends RecyclerView.Adapter {

    /**
     * titles and packs always have the same length; the item count is read from titles while
     * binding reads packs at the same index.
     */
    ArrayList<String> titles = new ArrayList<>();
    ArrayList<IconPack> packs = new ArrayList<>();
    private final IconPackListener listener;
    private final LayoutInflater inflater;

    public IconPackAdapter(BaseActivity context, HashMap<String, IconPack> recognizedPacks, IconPackListener listener) {
        this.listener = listener;
        inflater = context.getLayoutInflater();
        for (Map.Entry<String, IconPack> entry : recognizedPacks.entrySet()) {
            titles.add(entry.getKey());
            packs.add(entry.getValue());
        }
    }

    public IconPackViewHolder createHolder(ViewGroup parent, int viewType) {
        return new IconPackViewHolder(inflater.inflate(R.layout.item_icon_pack, parent, false));
    }

    public void bindHolder(IconPackViewHolder holder, int position) {
        // Each bind wraps the adapter's listener in a new one that passes the picked pack through
        // unchanged.
        holder.bind(packs.get(position), new IconPackListener() {
            @Override
            public void onPackPicked(IconPack iconPack) {
                listener.onPackPicked(iconPack);
            }
        });
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns an IconPackViewHolder.
        bindHolder((IconPackViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}

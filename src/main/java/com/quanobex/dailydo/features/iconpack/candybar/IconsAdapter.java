/*
 * Shows a list of Icon entries, each row with its drawable loaded from the supplied Resources and
 * its title shown. A tap calls the listener with the icon's previous title, which is the title it
 * had before its last setTitle call. For icons prepared by IconsBaseFragment, that previous title
 * is the unformatted name. The constructor can keep a copy of the list and sets up image display
 * options.
 */
package com.quanobex.dailydo.features.iconpack.candybar;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.quanobex.dailydo.R;
import com.quanobex.dailydo.features.iconpack.candybar.utils.ImageConfig;

import java.util.ArrayList;
import java.util.List;

public class IconsAdapter extends RecyclerView.Adapter {

    /**
     * Kept by reference, so later changes the owner makes to the list show up in the item count
     * and later binds.
     */
    private final List<Icon> icons;
    private final Context context;
    private final DisplayImageOptions.Builder imageOptions;
    private final Resources resources;
    private final boolean showTitles;
    private final AdapterListener listener;
    private List<Icon> copiedIcons;

    public IconsAdapter(Context context, List<Icon> icons, boolean copyIcons, Resources resources, AdapterListener listener) {
        this.listener = listener;
        this.context = context;
        this.icons = icons;
        this.showTitles = true;
        // A shallow copy: it holds the same Icon objects in their order at construction time.
        if (copyIcons) {
            copiedIcons = new ArrayList<>();
            copiedIcons.addAll(this.icons);
        }

        // Starts from ImageConfig's defaults, then resets the view before each load, caches in
        // memory only and fades in over 700 ms.
        imageOptions = ImageConfig.createDisplayOptions();
        imageOptions.resetViewBeforeLoading(true);
        imageOptions.cacheInMemory(true);
        imageOptions.cacheOnDisk(false);
        imageOptions.displayer(new FadeInBitmapDisplayer(700));

        this.resources = resources;
    }


    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_icon, parent, false);
        return new ViewHolder(v);
    }

    public void bindHolder(ViewHolder holder, int position) {
        holder.bind(position, icons.get(position));

    }

    @Override
    public int getItemCount() {
        return icons.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Receives the title of the tapped icon.
     */
    interface AdapterListener {
        void onIconClicked(String title);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView iconView;
        private final TextView titleView;
        private final LinearLayout container;
        /**
         * The icon from the latest bind, read when clicked so a recycled holder reports what it
         * currently shows.
         */
        private Icon icon;

        ViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.icon);
            titleView = (TextView) itemView.findViewById(R.id.title);
            container = (LinearLayout) itemView.findViewById(R.id.container);
        }

        public void bind(int position, Icon icon) {
            this.icon = icon;
            if (showTitles) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(icon.getTitle());
            } else {
                titleView.setVisibility(View.GONE);
            }

            // Ids are resolved against the Resources passed to the constructor, not the context's
            // own, so those Resources must belong to the package the ids come from.
            iconView.setImageDrawable(resources.getDrawable(icon.getResId(), context.getTheme()));
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // previousTitle is null if the icon was never renamed, so the listener can
                    // receive null.
                    String title = ViewHolder.this.icon.getPreviousTitle();
                    listener.onIconClicked(title);
                }
            });
        }
    }
}

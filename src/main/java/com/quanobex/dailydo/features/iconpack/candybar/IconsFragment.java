/*
 * Shows one category of icon-pack icons as a grid and hands the picked icon back to its host.
 * newInstance stores a category index in the arguments, and the icons come from the Listener's
 * getIcons() list at that index. Whichever of onCreate and setListener finds both a listener and
 * an empty list reads that category. onActivityCreated builds the grid and an adapter over that
 * same list object, so icons added later appear after notifyDataSetChanged. The host must be a
 * ChangeIconActivity, which supplies the icon pack and receives the result.
 */
package com.quanobex.dailydo.features.iconpack.candybar;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanobex.dailydo.App;
import com.quanobex.dailydo.R;
import com.quanobex.dailydo.settings2.ChangeIconActivity;
import com.quanobex.iconpack.IconPack;

import java.util.ArrayList;
import java.util.List;

public class IconsFragment extends Fragment {

    /**
     * Handed to the adapter built in onActivityCreated. It is null until onCreate runs, then empty
     * until filled.
     */
    private List<Icon> icons;
    private RecyclerView recyclerView;
    private Listener listener;

    /**
     * The cast throws ClassCastException if the fragment is hosted by any other activity.
     */
    private ChangeIconActivity getChangeIconActivity() {
        return (ChangeIconActivity) getActivity();
    }

    public static IconsFragment newInstance(int index) {
        IconsFragment fragment = new IconsFragment();
        Bundle args = new Bundle();
        // The key must match the one read back in onCreate(Bundle).
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_icon_content, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.fragment_icons_grid);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.icons = new ArrayList<>();

        int index = getArguments().getInt("index");
        // The listener is a plain field and is not saved in the arguments. A page restored with
        // the screen has none yet: it gets its icons when setListener is called. The index must be
        // within the range of getIcons().
        if( listener != null ) {
            // Replaces the empty list with the category's children list, before any adapter holds
            // it.
            this.icons = listener.getIcons().get(index).getChildren();
        }
    }

    /**
     * The order against onCreate decides who fills the grid. If this runs before onCreate, icons
     * is still null, so only the field is stored and onCreate does the reading. If it runs after,
     * the check below fills the list the adapter already holds.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
        // A restored page, created without a listener, fills its grid now.
        if (icons != null && icons.isEmpty()) {
            icons.addAll(listener.getIcons().get(getArguments().getInt("index")).getChildren());
            // The adapter exists only once onActivityCreated has run. Before that, the new items
            // are simply already in the list when the adapter is built.
            if (recyclerView != null && recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The column count comes from a resource integer, so it can differ by configuration.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), getActivity().getResources().getInteger(R.integer.icons_fragment_column_count)));

        // These are the resources of the pack named by the host's icon package; they are used to
        // resolve each icon's drawable.
        IconPack iconPack = ((App) getChangeIconActivity().getApplication()).getIconPackManager().getIconPack(getChangeIconActivity().getIconPackage());

        IconsAdapter adapter = new IconsAdapter(getChangeIconActivity(), icons, false, iconPack.getResources(), new IconsAdapter.AdapterListener() {
            @Override
            public void onIconClicked(String resId) {
                final ChangeIconActivity activity = getChangeIconActivity();
                Intent intent = new Intent();
                // The caller reads the choice from the "id" extra. The activity finishes right
                // after, so one tap ends the picker.
                intent.putExtra("id", resId);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        });

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    /**
     * Implemented by the owner of the full category list. Each entry's children are one page's
     * icons.
     */
    public interface Listener {
        List<Icon> getIcons();
    }
}

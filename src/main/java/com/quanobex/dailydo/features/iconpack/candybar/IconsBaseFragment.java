/*
 * Shows the categories of the chosen icon pack as tabs over a ViewPager. Creating the view zooms
 * in the tab strip; when the animation ends it fades in a shadow and calls loadIcons. That
 * background task parses the categories for ChangeIconActivity's package, reformats each
 * category's child titles, sorts them, and on success gives the list to a PagerIconsAdapter.
 * loadTabIcons then gives each tab a custom view and title. Every page is an IconsFragment that
 * reads the shared list through a listener set in both getItem and instantiateItem.
 */
package com.quanobex.dailydo.features.iconpack.candybar;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.quanobex.dailydo.R;
import com.quanobex.dailydo.features.iconpack.candybar.utils.AlphanumComparator;
import com.quanobex.dailydo.features.iconpack.candybar.utils.Animator;
import com.quanobex.dailydo.settings2.ChangeIconActivity;

import java.util.Collections;
import java.util.List;

import timber.log.Timber;

public class IconsBaseFragment extends Fragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ProgressBar progressBar;
    /**
     * Set only while a load runs; onPostExecute clears it and onDestroy cancels it.
     */
    private AsyncTask<Void, Void, Boolean> loadTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_icons_base, container, false);
        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);

        startEntryAnimation();

        // Keeps two pages on each side of the current one alive, so nearby tabs are not rebuilt on
        // each swipe.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting a tab moves the pager to the page at the same position.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onDestroy() {
        // A cancelled AsyncTask runs onCancelled instead of onPostExecute, so a destroyed
        // fragment's views are not touched by a late result.
        if (loadTask != null) loadTask.cancel(true);
        super.onDestroy();
    }

    private void loadIcons() {
        loadTask = new AsyncTask<Void, Void, Boolean>() {

            // Written in doInBackground and read in onPostExecute, which AsyncTask runs after the
            // background step finishes.
            public List<Icon> resultIcons;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected Boolean doInBackground(Void... voids) {
                // Cancellation is checked only here; an interrupt during the sleep below throws
                // InterruptedException, which the catch turns into false.
                if (!isCancelled()) {
                    try {
                        Thread.sleep(1);
                        // The host must be a ChangeIconActivity; any other host, or a detached
                        // fragment, throws, and the catch reports failure through the toast.
                        List<Icon> icons = IconsHelper.parseCategories(getActivity(), ((ChangeIconActivity) getActivity()).getIconPackage());
                        int count = 0;
                        for (int i = 0; i < icons.size(); i++) {
                            List<Icon> children = icons.get(i).getChildren();
                            count += children.size();
                            for (Icon icon :
                                    children) {
                                boolean wide = getActivity().getResources().getBoolean(R.bool.remove_icon_title_tags);
                                // setTitle keeps the unformatted name as previousTitle, which
                                // IconsAdapter later reports on tap.
                                icon.setTitle(IconsHelper.formatTitle(getActivity(), wide, icon.getTitle()));
                            }
                            // Sorting runs after every child title is formatted, so the order
                            // follows the titles the user sees.
                            Collections.sort(children, new AlphanumComparator() {
                                @Override
                                public int compare(Object o1, Object o2) {
                                    return super.compare(((Icon) o1).getTitle(), ((Icon) o2).getTitle());
                                }
                            });
                            // The list was sorted in place, so this hands back the same list
                            // object.
                            icons.get(i).setChildren(children);
                        }
                        resultIcons = icons;
                        return true;
                    } catch (Exception e) {
                        // Any failure is logged at debug level and turned into false, which shows
                        // the load-failed toast.
                        Timber.d(Log.getStackTraceString(e));
                        return false;
                    }
                }
                return false;
            }

            @Override
            protected void onPostExecute(Boolean res) {
                super.onPostExecute(res);
                // The spinner is hidden whether or not the load worked.
                progressBar.setVisibility(View.GONE);
                if (res) {
                    // The options menu is turned on only after a successful load.
                    setHasOptionsMenu(true);
                    PagerIconsAdapter adapter = new PagerIconsAdapter(getChildFragmentManager(), resultIcons);
                    viewPager.setAdapter(adapter);
                    loadTabIcons();
                } else {
                    Toast.makeText(getActivity(), R.string.toast_icons_load_failed, Toast.LENGTH_LONG).show();
                }
                // Cleared so onDestroy does not try to cancel a task that has already finished.
                loadTask = null;
            }
        }.execute();
    }

    private void loadTabIcons() {
        // The background step only publishes each page index; the tab changes happen on the UI
        // thread in onProgressUpdate.
        new AsyncTask<Void, Integer, Void>() {

            PagerIconsAdapter adapter;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Read on the UI thread before the background step, after onPostExecute has
                // already set the adapter.
                adapter = (PagerIconsAdapter) viewPager.getAdapter();
            }

            @Override
            protected Void doInBackground(Void... voids) {
                if (!isCancelled()) {
                    try {
                        Thread.sleep(1);
                        // Publishes indices 0 to count minus 1; with three categories it sends 0,
                        // 1 and 2.
                        for (int i = 0; i < adapter.getCount(); i++) {
                            publishProgress(i);
                        }
                    } catch (Exception e) {
                    }
                }
                return null;
            }

            @Override
            protected void onProgressUpdate(Integer... values) {

                super.onProgressUpdate(values);
                int i = values[0];

                // Guards against a destroyed view or a tab count that differs from the adapter's,
                // so an index past the tabs is skipped.
                if (tabLayout == null) return;
                if (i < 0 || i >= tabLayout.getTabCount()) return;

                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null && i < adapter.getCount()) {
                    tab.setCustomView(R.layout.fragment_icons_base_tab);
                    tab.setText(adapter.getPageTitle(i));
                }
            }
        }.execute();
    }

    private void startEntryAnimation() {
        Animation zoomIn = AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in);
        zoomIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A fragment detached before the animation ends starts no load.
                if (getActivity() != null) {
                    Animator.fadeView(getActivity().findViewById(R.id.tabs_shadow), View.VISIBLE);
                    loadIcons();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // The load waits for this animation, since loadIcons is only called from onAnimationEnd.
        tabLayout.startAnimation(zoomIn);
        tabLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Provides one page per category and saves page state when pages leave the screen.
     */
    private class PagerIconsAdapter extends FragmentStatePagerAdapter {

        private final List<Icon> icons;

        PagerIconsAdapter(FragmentManager fm, List<Icon> icons) {
            super(fm);
            this.icons = icons;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets its position and a listener that returns the whole category list, not
            // just its own category.
            IconsFragment iconsFragment = IconsFragment.newInstance(position);
            iconsFragment.setListener(new IconsFragment.Listener() {
                @Override
                public List<Icon> getIcons() {
                    return icons;
                }
            });
            return iconsFragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A page restored with the screen is not made by getItem: it gets its listener here.
            IconsFragment iconsFragment = (IconsFragment) super.instantiateItem(container, position);
            iconsFragment.setListener(new IconsFragment.Listener() {
                @Override
                public List<Icon> getIcons() {
                    return icons;
                }
            });
            return iconsFragment;
        }

        @Override
        public int getCount() {
            return icons.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Each tab is titled with its category's title.
            return icons.get(position).getTitle();
        }
    }
}

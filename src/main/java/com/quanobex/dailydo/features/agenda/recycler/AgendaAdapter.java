package com.quanobex.dailydo.features.agenda.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.quanobex.dailydo.App;
import com.quanobex.dailydo.R;
import com.quanobex.dailydo.exceptions.ExceptionHandler;
import com.quanobex.dailydo.features.agenda.AgendaCheckedTasksMap;
import com.quanobex.dailydo.features.agenda.recycler.holders.AgendaViewHolder;
import com.quanobex.dailydo.features.agenda.recycler.holders.BaseViewHolder;
import com.quanobex.dailydo.features.agenda.recycler.holders.DayTitleViewHolder;
import com.quanobex.dailydo.features.agenda.recycler.holders.DefaultLauncherViewHolder;
import com.quanobex.dailydo.features.agenda.recycler.holders.EmptyDayViewHolder;
import com.quanobex.dailydo.features.agenda.recycler.holders.FooterViewHolder;
import com.quanobex.dailydo.features.agenda.recycler.holders.MiniTitleViewHolder;
import com.quanobex.dailydo.features.agenda.recycler.holders.NewVersionViewHolder;
import com.quanobex.dailydo.features.agenda.recycler.holders.TitleViewHolder;
import com.quanobex.dailydo.features.agenda.recycler.holders.TodoViewHolder;
import com.quanobex.dailydo.features.todoist.models.TodoistItem;
import com.quanobex.dailydo.launcher.MainActivity;
import com.quanobex.dailydo.utils.PermissionProvider;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

public class AgendaAdapter extends RecyclerView.Adapter {
    /**
     * Ids of tasks ticked in the list; its size is the count reported to the listener, and its
     * keys as strings are what getCheckedIds returns.
     */
    private AgendaCheckedTasksMap checkedTasks = new AgendaCheckedTasksMap();
    private ArrayList<AgendaAdapterItem> items;
    private final LauncherAdapterListener listener;
    /**
     * Boxed ids added by notifyTaskStarted; created lazily, so null means no task has been marked
     * syncing yet.
     */
    private HashSet<Object> syncingIds;
    /**
     * Replaced on each setItems; bindHolder asks it whether fine location is granted to decide
     * whether event rows show directions.
     */
    private PermissionProvider permissions;
    private final App app;
    /**
     * Held weakly so the adapter does not keep the activity reachable; createHolder inflates
     * layouts from it.
     */
    private final WeakReference<MainActivity> activityRef;
    /**
     * Manage the behavior of the viewholders
     */
    private TodoViewHolder.TodoViewHolderListener todoListener = new TodoViewHolder.TodoViewHolderListener() {
        @Override
        public void onItemChecked(long taskId, boolean checked) {
            if (checkedTasks == null)
                checkedTasks = new AgendaCheckedTasksMap();

            // Records the state first so getCheckedCount already includes this toggle when the
            // listener is told.
            checkedTasks.setChecked(taskId, checked);
            listener.onCheckedCountChanged(getCheckedCount());

            // Each toggle also logs an analytics event carrying the new checked state as text.
            Answers.getInstance().logCustom(new CustomEvent("Task Checked").putCustomAttribute("checked", String.valueOf(checked)));
        }

        @Override
        public boolean isChecked(long id) {
            return checkedTasks == null ? false : checkedTasks.isChecked(id);
        }

        @Override
        public boolean isSyncing(long todoistId) {
            // The long is boxed to Long here so it can match the Long ids stored by
            // notifyTaskStarted.
            if (syncingIds != null)
                return syncingIds.contains(todoistId);
            else
                return false;
        }
    };

    /**
     * The list is kept as given, not copied, so removals made by notifyTasksDone also change the
     * caller's list.
     */
    public AgendaAdapter(MainActivity activity, ArrayList<AgendaAdapterItem> items, LauncherAdapterListener listener) {
        this.app = App.get(activity);
        this.activityRef = new WeakReference<>(activity);
        this.permissions = new PermissionProvider(this.app);
        this.listener = listener;
        this.items = items;

        // Stable ids let RecyclerView match rows across notifyDataSetChanged; getItemId derives
        // them per type.
        setHasStableIds(true);
    }

    /**
     * Get an item from the current data set
     *
     * @param position the position of the item on the list
     * @return the item at the specified index
     */
    public AgendaAdapterItem getItem(int position) {
        // Returns null only when there is no list; an out-of-range position still throws from
        // ArrayList.get.
        if (items == null) {
            return null;
        }

        return items.get(position);
    }

    /**
     * Creates a viewholder depending on the type
     */
    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        // Inflating from the activity gives the layouts its theme.
        LayoutInflater inflater = LayoutInflater.from(activityRef.get());
        // The cases are item type codes, since getItemViewType returns the item's type unchanged;
        // any code not listed, including 128, gets a footer holder.
        switch (viewType) {
            case 1:
                holder = new DayTitleViewHolder(inflater.inflate(R.layout.item_agenda_day_title, parent, false));
                break;
            case 8:
                holder = new AgendaViewHolder(inflater.inflate(R.layout.item_agenda_event, parent, false));
                break;
            case 2:
                holder = new TitleViewHolder(inflater.inflate(R.layout.item_agenda_title, parent, false));
                break;
            case 3:
                holder = new MiniTitleViewHolder(inflater.inflate(R.layout.item_agenda_mini_title, parent, false));
                break;

            case 32:
                holder = new DefaultLauncherViewHolder(inflater.inflate(R.layout.item_agenda_default_launcher, parent, false));
                break;

            case 64:
                holder = new NewVersionViewHolder(inflater.inflate(R.layout.item_agenda_new_version, parent, false));
                break;

            case 4:
                holder = new TodoViewHolder(inflater.inflate(R.layout.item_agenda_todo, parent, false), todoListener);
                break;

            case 16:
                holder = new EmptyDayViewHolder(inflater.inflate(R.layout.item_agenda_empty_day, parent, false));
                break;
            default:
                holder = new FooterViewHolder(inflater.inflate(R.layout.item_agenda_footer, parent, false));
                break;
        }

        return holder;
    }

    /**
     * Forget a task reference
     */
    public void notifyTaskCompleted(long id) {
        // The id is boxed to Long, matching the keys that notifyTaskStarted and the map hold.
        if (checkedTasks.containsKey(id))
            checkedTasks.remove(id);

        // Dropping the id from both sets clears the checked mark and the syncing highlight; the
        // count is re-reported even if neither set held it, and no item change is notified here.
        if (syncingIds != null && syncingIds.contains(id))
            syncingIds.remove(id);

        listener.onCheckedCountChanged(getCheckedCount());
    }

    /**
     * Called when holder is set as recycled
     */
    public void recycleHolder(BaseViewHolder holder) {
        // Runs the base recycled hook before the holder releases its own state.
        super.onViewRecycled(holder);
        holder.recycle();
    }

    /**
     * Binds the following holder, using the item at the following position
     */
    public void bindHolder(BaseViewHolder holder, int position) {
        // Checked on every bind, so event rows follow whatever the current PermissionProvider
        // reports.
        if(holder instanceof AgendaViewHolder)
            ((AgendaViewHolder) holder).setDirectionsShown(permissions.isFineLocationGranted());
        holder.setListener(listener);
        holder.bind(getItem(position));
    }

    /**
     * Highlight a task
     */
    public void notifyTaskStarted(Long id) {
        if (syncingIds == null)
            syncingIds = new HashSet<>();

        if (!syncingIds.contains(id))
            syncingIds.add(id);

        for (int i = 0; i < items.size(); i++) {
            AgendaAdapterItem item = items.get(i);
            if (item.isType(4) && item.getTodoistItem().getId() == id) {
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Set the items for the recycler
     */
    public void setItems(ArrayList<AgendaAdapterItem> arrayList) {
        // A fresh PermissionProvider comes with each new list, and the whole list is then redrawn
        // because no finer change information is known.
        permissions = new PermissionProvider(app);
        items = arrayList;
        notifyDataSetChanged();
    }

    public void notifyTasksDone(String[] taskIds) {
        ArrayList<String> ids = new ArrayList<>(Arrays.asList(taskIds));
        AgendaAdapterItem lastItem = null;

        try {

            // Matches are collected first and removed afterwards so the scan over items is not
            // shifted by removals.
            ArrayList<AgendaAdapterItem> itemsToRemove = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                lastItem = items.get(i);

                if (lastItem.isType(4)) {
                    TodoistItem todo = lastItem.getTodoistItem();

                    if (ids.contains(String.valueOf(todo.getId()))) {
                        // Checked entries are dropped here without calling onCheckedCountChanged.
                        if (checkedTasks != null && checkedTasks.containsKey(todo.getId()))
                            checkedTasks.remove(todo.getId());

                        itemsToRemove.add(lastItem);
                    }
                }
            }

            for (int a = 0; a < itemsToRemove.size(); a++) {
                int index = items.indexOf(itemsToRemove.get(a));

                items.remove(index);
                notifyItemRemoved(index);
                // The listener is told once per removed row, not once per call.
                listener.onItemsRemoved();
            }

            items.indexOf(lastItem);
        } catch (Exception e) {
            // Failures are reported and swallowed; rows removed before the failure stay removed.
            ExceptionHandler.report(e);
        }
    }

    public String[] getCheckedIds() {
        return checkedTasks.getKeysAsStrings();
    }

    public int getCheckedCount() {
        return checkedTasks.size();
    }

    public String getSectionTitle(int position) {
        // Passes the live list, so the title follows the rows currently shown.
        return AgendaFastScrollTitleResolver.resolveTitle(items, position);
    }

    public void clearChecked() {
        // Clears the map in place, then rebinds every row so checkboxes reset.
        this.checkedTasks.clear();
        this.listener.onCheckedCountChanged(getCheckedCount());
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public long getItemId(int i) {
        // Each type draws its id from its own data: event instance id, task id, title text hash,
        // empty-day time, or a fixed negative constant; a type missing from the switch throws.
        AgendaAdapterItem item = items.get(i);
        switch (item.getType()) {
            case 8:
                return item.getInstance().id;
            case 4:
                return item.getTodoistItem().getId();
            case 1:
                // Negated to keep day title ids away from positive task ids; day index 0 gives 0.
                return -(item.getDayIndex());
            case 2:
            case 3:
                return item.getText().hashCode();
            case 16:
                // The local date-time is resolved in the default time zone, giving milliseconds
                // since the epoch.
                return item.getDateTime().toDateTime().getMillis();


            case 64:
                return -999999;
            case 32:
                return -99999;
            case 128:
                return -9999;

        }

        throw new RuntimeException("Item is not on switch list");
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the raw item type, which is the code createHolder switches on.
        return getItem(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        recycleHolder((BaseViewHolder) holder);
    }


    /**
     * A listener to handle events from the adapter
     */
    public static interface LauncherAdapterListener {
        public void onCheckedCountChanged(int count);
        public void onSetTouching(boolean touching);
        public void onItemsRemoved();
        boolean isCapitalized();
        void onLoadMore();
        int getCurrentDayIndex();
    }

}

package com.quanobex.dailydo.features.agenda;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.quanobex.dailydo.R;
import com.quanobex.dailydo.exceptions.ExceptionHandler;
import com.quanobex.dailydo.features.agenda.holders.AgendaViewHolder;
import com.quanobex.dailydo.features.agenda.holders.BaseViewHolder;
import com.quanobex.dailydo.features.agenda.holders.ContactViewHolder;
import com.quanobex.dailydo.features.agenda.holders.DayTitleViewHolder;
import com.quanobex.dailydo.features.agenda.holders.DefaultLauncherViewHolder;
import com.quanobex.dailydo.features.agenda.holders.EmptyDayViewHolder;
import com.quanobex.dailydo.features.agenda.holders.FooterViewHolder;
import com.quanobex.dailydo.features.agenda.holders.MiniTitleViewHolder;
import com.quanobex.dailydo.features.agenda.holders.NewVersionViewHolder;
import com.quanobex.dailydo.features.agenda.holders.TitleViewHolder;
import com.quanobex.dailydo.features.agenda.holders.TodoViewHolder;
import com.quanobex.dailydo.features.todoist.models.TodoistItem;
import com.quanobex.dailydo.launcher.MainActivity;
import com.quanobex.dailydo.utils.PermissionProvider;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import static com.quanobex.dailydo.features.agenda.AgendaAdapterItem.ITEM_TYPE_CALENDAR_ITEM;
import static com.quanobex.dailydo.features.agenda.AgendaAdapterItem.ITEM_TYPE_CHANGELOG;
import static com.quanobex.dailydo.features.agenda.AgendaAdapterItem.ITEM_TYPE_CONTACT;
import static com.quanobex.dailydo.features.agenda.AgendaAdapterItem.ITEM_TYPE_DEFAULT_LAUNCHER;
import static com.quanobex.dailydo.features.agenda.AgendaAdapterItem.ITEM_TYPE_EMPTY_TODAY;
import static com.quanobex.dailydo.features.agenda.AgendaAdapterItem.ITEM_TYPE_FOOTER;
import static com.quanobex.dailydo.features.agenda.AgendaAdapterItem.ITEM_TYPE_MINI_TITLE;
import static com.quanobex.dailydo.features.agenda.AgendaAdapterItem.ITEM_TYPE_TITLE;
import static com.quanobex.dailydo.features.agenda.AgendaAdapterItem.ITEM_TYPE_TITLE_DAY;
import static com.quanobex.dailydo.features.agenda.AgendaAdapterItem.ITEM_TYPE_TODO_ITEM;

public class AgendaAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Callbacks to the hosting screen. onUpdateMainScreen receives the checked-task count after it
     * changes, and onItemRemoved fires once for each row that onTasksCompleted removes.
     */
    public interface LauncherAdapterListener {
        void onUpdateMainScreen(int checkedTasksSize);
        boolean isCapitalized();
        void onSetTouching(boolean touching);
        void onItemRemoved();

    }

    private final LauncherAdapterListener mAdapterListener;
    /**
     * A weak reference, so the adapter does not keep the activity alive. get() can return null
     * once the activity has been collected, and setItems checks for this.
     */
    private final WeakReference<MainActivity> mLauncherActivity;
    private ArrayList<AgendaAdapterItem> mItems;
    /**
     * Rebuilt on each setItems while the activity can still be reached, and queried on every
     * calendar-row bind.
     */
    private PermissionProvider mPermissionProvider;
    /**
     * Tasks the user has ticked, keyed by task id. Its size is the number passed to
     * onUpdateMainScreen.
     */
    private AgendaCheckedTasksMap mCheckedTasks = new AgendaCheckedTasksMap();
    /**
     * Ids marked by onCheckingTask, held as boxed Long values. The set is created on first use, so
     * every reader checks it for null.
     */
    private HashSet<Object> mCheckingTasks;


    public AgendaAdapter(MainActivity mainActivity, ArrayList<AgendaAdapterItem> items, LauncherAdapterListener adapterListener) {
        mLauncherActivity = new WeakReference<>(mainActivity);
        mPermissionProvider = new PermissionProvider(mainActivity);
        mAdapterListener = adapterListener;
        mItems = items;
        // Stable ids let RecyclerView match rows across notifyDataSetChanged and removals, so
        // getItemId must return the same id for the same item every time.
        setHasStableIds(true);

    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewType();
    }

    /**
     * The inflater comes from the activity, so layouts inflate with its theme. Footer and any
     * unlisted type, such as alarm or missed call, both fall through to the footer layout, so
     * every type still gets a holder.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup p, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(mLauncherActivity.get());
        BaseViewHolder holder;

        switch (viewType) {
            case ITEM_TYPE_TITLE:
                holder = new TitleViewHolder(layoutInflater.inflate(R.layout.adapter_item_title, p, false));
                break;
            case ITEM_TYPE_CALENDAR_ITEM:
                holder = new AgendaViewHolder(layoutInflater.inflate(R.layout.adapter_item_event, p, false));
                break;
            case ITEM_TYPE_TODO_ITEM:
                holder = new TodoViewHolder(layoutInflater.inflate(R.layout.adapter_item_todo, p, false), mTodoTodoViewHolderListener);
                break;
            case ITEM_TYPE_MINI_TITLE:
                holder = new MiniTitleViewHolder(layoutInflater.inflate(R.layout.adapter_item_minititle, p, false));
                break;
            case ITEM_TYPE_TITLE_DAY:
                holder = new DayTitleViewHolder(layoutInflater.inflate(R.layout.adapter_item_title_day, p, false));
                break;
            case ITEM_TYPE_CONTACT:
                holder = new ContactViewHolder(layoutInflater.inflate(R.layout.adapter_item_contact, p, false));
                break;
            case ITEM_TYPE_EMPTY_TODAY:
                holder = new EmptyDayViewHolder(layoutInflater.inflate(R.layout.adapter_empty_day, p, false));
                break;
            case ITEM_TYPE_DEFAULT_LAUNCHER:
                holder = new DefaultLauncherViewHolder(layoutInflater.inflate(R.layout.adapter_item_default_launcher, p, false));
                break;
            case ITEM_TYPE_CHANGELOG:
                holder = new NewVersionViewHolder(layoutInflater.inflate(R.layout.adapter_item_new_version, p, false));
                break;
            case ITEM_TYPE_FOOTER:
            default:
                holder = new FooterViewHolder(layoutInflater.inflate(R.layout.adapter_footer, p, false));
                break;


        }

        return holder;
    }

    /**
     * Calendar rows receive the location-permission state before onBind. Every holder then gets
     * the screen listener and its item; a recycled holder is given both again.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

        BaseViewHolder baseViewHolder = holder;

        if (baseViewHolder instanceof AgendaViewHolder) {
            ((AgendaViewHolder) baseViewHolder).onBindPermission(mPermissionProvider.hasLocationPermissions());
        }

        baseViewHolder.onBindListener(mAdapterListener);
        baseViewHolder.onBind(getItem(position));

    }

    /**
     * Passes the recycle event on so that the holder can reset its own state.
     */
    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);
        holder.onViewRecycled();
    }

    @Override
    public long getItemId(int position) {

        long id;

        AgendaAdapterItem item = mItems.get(position);

        switch (item.getViewType()){
            case ITEM_TYPE_TODO_ITEM:
                id = item.getTodoItem().getId();
                break;
            case ITEM_TYPE_CALENDAR_ITEM:
                id = item.getEventInstance().id;
                break;
            case ITEM_TYPE_TITLE:
                id = item.getTitle().hashCode();
                break;
            case ITEM_TYPE_EMPTY_TODAY:
                // An empty-day row is identified by its day as milliseconds, converted in the
                // default time zone.
                id = item.getDayTimestamp().toDateTime().getMillis();
                break;
            case ITEM_TYPE_TITLE_DAY:
                id = item.getTitle().hashCode();
                break;
            case ITEM_TYPE_CONTACT:
                id = item.getContact().id;
                break;
            case ITEM_TYPE_MINI_TITLE:
                id = item.getTitle().hashCode();
                break;
            case ITEM_TYPE_DEFAULT_LAUNCHER:
                // There is only one of each of these rows, so a fixed negative id is enough; -1
                // covers the footer and any other type.
                id = -2;
                break;
            case ITEM_TYPE_CHANGELOG:
                id = -3;
                break;
            default:
                id = -1;
        }
        return id;
    }

    public AgendaAdapterItem getItem(int position) {
        // Returns null when no list has been set. getItemCount then reports 0, so RecyclerView
        // asks for no positions.
        return mItems == null ? null : mItems.get(position);
    }

    @Override
    public int getItemCount() {
        return mItems != null ? mItems.size() : 0;
    }

    public void setItems(ArrayList<AgendaAdapterItem> items) {

        if (mLauncherActivity.get() != null) {
            // The provider is rebuilt only while the activity is reachable; otherwise the previous
            // provider is kept.
            mPermissionProvider = new PermissionProvider(mLauncherActivity.get());
        }
        mItems = items;

        // A full refresh that rebinds every row. With stable ids, RecyclerView can still keep the
        // rows that match.
        notifyDataSetChanged();

    }

    public String getTitleForItem(int position) {
        // The resolver walks back from the position to the nearest title row.
        return AgendaFastScrollTitleResolver.getTitleForPosition(mItems, position);
    }

    private TodoViewHolder.TodoViewHolderListener mTodoTodoViewHolderListener = new TodoViewHolder.TodoViewHolderListener() {

        @Override
        public void setTaskChecked(long id, boolean checked) {

            // The map is recreated if it is null, so ticking a task always records it.
            if(mCheckedTasks == null){
                mCheckedTasks = new AgendaCheckedTasksMap();
            }

            mCheckedTasks.setTaskChecked(id, checked);
            mAdapterListener.onUpdateMainScreen(getCheckedTasksSize());
            // Sends an Answers custom event that records whether the task was checked or
            // unchecked.
            Answers.getInstance().logCustom(new CustomEvent("Task Checked")
                    .putCustomAttribute("checked", String.valueOf(checked)));
        }

        @Override
        public boolean isTaskChecked(long id) {

            boolean isTaskChecked = false;

            if(mCheckedTasks != null){
                isTaskChecked = mCheckedTasks.isTaskChecked(id);
            }
            return isTaskChecked;
        }

        @Override
        public boolean isSyncingTask(long id){

            boolean isSyncing = false;

            // A null set means no task has been marked as syncing yet.
            if(mCheckingTasks != null){
                isSyncing = mCheckingTasks.contains(id);
            }

            return isSyncing;
        }


    };

    /**
     * Returns the ticked task ids as strings, which is the form onTasksCompleted compares against.
     */
    public String[] getCheckedTasks() {
        return mCheckedTasks.getCheckedTasks();
    }

    public void onTasksCompleted(String[] taskIds) {

        // Ids are compared as decimal strings, so the text must equal String.valueOf of the task
        // id.
        ArrayList<String> tasksArrayList = new ArrayList<>(Arrays.asList(taskIds));

        try {

            AgendaAdapterItem toRemoveItem;

            ArrayList<AgendaAdapterItem> toRemoveArray = new ArrayList<>();

            for (int i = 0; i < mItems.size(); i++) {
                toRemoveItem = mItems.get(i);

                if (toRemoveItem.isType(ITEM_TYPE_TODO_ITEM)) {
                    TodoistItem todo = toRemoveItem.getTodoItem();
                    if(tasksArrayList.contains(String.valueOf(todo.getId()))){
                        if (mCheckedTasks != null && mCheckedTasks.containsKey(todo.getId())) {
                            mCheckedTasks.remove(todo.getId());
                        }
                        toRemoveArray.add(toRemoveItem);
                    }
                }
            }

            for(int i = 0; i < toRemoveArray.size(); i++){
                // The index is looked up again each time, because each earlier removal shifts the
                // later rows up by one.
                int pos = mItems.indexOf(toRemoveArray.get(i));
                mItems.remove(pos);
                notifyItemRemoved(pos);
                mAdapterListener.onItemRemoved();
            }
        } catch (Exception e) {
            ExceptionHandler.onCatch(e);
        }

    }

    public synchronized void onTaskCompleted(long taskId) {

        AgendaAdapterItem toRemove;
        for (int i = 0; i < mItems.size(); i++) {
            toRemove = mItems.get(i);
            if (toRemove.isType(ITEM_TYPE_TODO_ITEM)) {
                TodoistItem todo = toRemove.getTodoItem();
                if (todo.getId() == taskId) {
                    if (mCheckedTasks != null && mCheckedTasks.containsKey(todo.getId())) {
                        mCheckedTasks.remove(todo.getId());
                        if (mCheckingTasks != null) {
                            mCheckingTasks.remove(todo.getId());
                        }
                    }
                    // Returning right after the removal keeps the loop from continuing over the
                    // shifted indexes.
                    mItems.remove(i);
                    notifyItemRemoved(i);
                    return;
                }
            }
        }
    }

    /**
     * Clears both the checked mark and the syncing mark for a task without touching the list, then
     * reports the new checked count.
     */
    public void onRemoveTaskFromMap(long taskId) {
        if(mCheckedTasks.containsKey(taskId)){
            mCheckedTasks.remove(taskId);
        }

        if(mCheckingTasks != null && mCheckingTasks.contains(taskId)){
            mCheckingTasks.remove(taskId);
        }
        mAdapterListener.onUpdateMainScreen(getCheckedTasksSize());
    }

    public int getCheckedTasksSize() {
        return mCheckedTasks.size();
    }

    public void onClearCheckedTasks() {
        mCheckedTasks.clear();
        mAdapterListener.onUpdateMainScreen(getCheckedTasksSize());
        notifyDataSetChanged();
    }

    /**
     * Marks a task as syncing and rebinds only that task's row, so its holder sees isSyncingTask
     * as true. A task that is not in the list is marked, but nothing is redrawn.
     */
    public void onCheckingTask(Long taskId) {

        if(mCheckingTasks == null){
            mCheckingTasks = new HashSet<>();
        }

        if(!mCheckingTasks.contains(taskId)){
            mCheckingTasks.add(taskId);
        }

        AgendaAdapterItem toRemove;
        for (int i = 0; i < mItems.size(); i++) {
            toRemove = mItems.get(i);
            if (toRemove.isType(ITEM_TYPE_TODO_ITEM)) {
                TodoistItem todo = toRemove.getTodoItem();
                if (todo.getId() == taskId) {
                    notifyItemChanged(i);
                    return;
                }
            }
        }
    }
}

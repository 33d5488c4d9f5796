/*
 * Search card with a text field, a voice button and a menu button, inflated and bound through
 * ButterKnife in every constructor. setup must be called with the activity before the menu button
 * is used, because the menu popup takes the activity from a weak reference that setup fills.
 * Visibility is driven from outside through updateState. It combines drawer, agenda, drag and page
 * state with the search preference and the Show or Hide request stored by setUserRequestState, and
 * plays the reveal animation to match.
 */
package com.quanobex.dailydo.views;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quanobex.dailydo.R;
import com.quanobex.dailydo.animations.GoogleSearchReveal;
import com.quanobex.dailydo.launcher.MainActivity;
import com.quanobex.dailydo.settings.LauncherSettings;
import com.quanobex.dailydo.utils.IntentHelper;
import com.quanobex.dailydo.utils.launcher.MainMenuPopupHelper;

import java.lang.ref.WeakReference;

import timber.log.Timber;

public class GoogleSearchView extends CardView {

    @BindView(R.id.field)
    TextView mSearch;

    @BindView(R.id.voice)
    View mVoice;

    @BindView(R.id.menu)
    ImageView mMenu;

    private boolean searchEnabled;

    /**
     * The user's show or hide request. updateState consults it only when the search preference is
     * off, and setup resets it to Hide.
     */
    private UserStateRequest userRequest = UserStateRequest.Hide;

    public enum UserStateRequest {
        Show,
        Hide
    }

    public GoogleSearchView(Context context) {
        super(context);
        initViews();
    }

    public GoogleSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public GoogleSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Weak, so the view does not keep the activity alive; get() may return null once the activity
     * is gone.
     */
    private WeakReference<MainActivity> activityRef;

    private GoogleSearchReveal reveal;

    /**
     * Trims surrounding whitespace before passing the query to IntentHelper, with this view as the
     * second argument.
     */
    private void searchFor(String query) {
        query = query.trim();
        IntentHelper.search(getContext(), this, query);
    }


    private void showReveal() {
        reveal.reveal(this);
    }

    private void hideReveal() {
        reveal.unreveal(this);
    }


    /**
     * The layout must be inflated into this card before ButterKnife.bind, because binding looks up
     * the child ids and throws if one is absent. The reveal animation is created here too, so it
     * exists after any constructor.
     */
    public void initViews() {
        inflate(getContext(), R.layout.view_google_search, this);
        ButterKnife.bind(this);
        reveal = new GoogleSearchReveal();
    }

    /**
     * Resets the user request to Hide and clears focus. It then sets the card's visibility from
     * the search preference and the voice button's from the voice preference.
     */
    public void setup(MainActivity activity) {
        searchEnabled = LauncherSettings.Search.isSearchEnabled();
        userRequest = UserStateRequest.Hide;

        this.activityRef = new WeakReference<MainActivity>(activity);
        resetFocus();
        setVisibility(LauncherSettings.Search.isSearchEnabled() ? VISIBLE : GONE);
        mVoice.setVisibility(LauncherSettings.Search.isVoiceEnabled() ? VISIBLE : GONE);
    }

    /**
     * While dragging, everything else is ignored. The view is made visible only when the user
     * preference is on, and it is never hidden here otherwise. The user's Show or Hide request is
     * honoured only when the preference is off and every condition allows showing.
     */
    public void updateState(boolean drawerCollapsed, boolean agendaCollapsed, boolean appDragging, boolean homePageSettled) {
        Timber.i("Updating Google Search State");
        boolean userPreference = LauncherSettings.Search.isSearchEnabled();

        if (appDragging) {
            setVisibility(GONE);
            hideReveal();
        } else {
            if (userPreference) setVisibility(VISIBLE);

            if (!drawerCollapsed || !agendaCollapsed || !homePageSettled) {
                hideReveal();
            } else if (userPreference) {
                showReveal();
            } else {
                switch (userRequest) {
                    case Hide:
                        hideReveal();
                        break;
                    case Show:
                        showReveal();
                        break;
                }
            }
        }
    }

    public void resetFocus() {
        clearFocus();
    }

    public View getEditText() {
        return mSearch;
    }

    public View getMenuView() {
        return mMenu;
    }

    @OnClick(R.id.icon)
    public void onIconClicked() {
        onSearchClicked();
    }

    @OnClick(R.id.menu)
    public void onMenuClicked() {
        MainMenuPopupHelper.show(activityRef.get(), mMenu);
    }

    /**
     * Tapping the field, or the icon through onIconClicked, searches with the field's current
     * text. The field is then emptied and deselected.
     */
    @OnClick(R.id.field)
    public void onSearchClicked() {
        searchFor(mSearch.getText().toString());
        mSearch.setText("");
        mSearch.setSelected(false);
    }

    @OnClick(R.id.voice)
    public void onVoiceClicked() {
        IntentHelper.openVoiceAssistant(getContext());
    }

    public void setUserRequestState(UserStateRequest state) {
        userRequest = state;
    }

}

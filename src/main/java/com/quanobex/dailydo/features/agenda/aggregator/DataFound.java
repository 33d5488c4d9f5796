/*
 * Records which kinds of data a run found, as flags that the on...Found methods can only set to
 * true. isNothingFound checks only missed calls, tasks and events, so the alarm flag does not
 * affect its result.
 */
package com.quanobex.dailydo.features.agenda.aggregator;

public class DataFound {
    private boolean mMissedCalls;
    private boolean mTodos;
    private boolean mEvents;
    private boolean mAlarm;

    public boolean isNothingFound() {
        return !mMissedCalls && !mTodos && !mEvents;
    }

    public void onMissedCallsFound() {
        this.mMissedCalls = true;
    }

    public void onAlarmFound() {
        this.mAlarm = true;
    }

    public void onTodosFound() {
        this.mTodos =  true;
    }

    public void onEventsFound() {
        this.mEvents = true;
    }
}

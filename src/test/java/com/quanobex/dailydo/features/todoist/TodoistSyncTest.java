package com.quanobex.dailydo.features.todoist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.pixplicity.easyprefs.library.Prefs;
import com.quanobex.dailydo.R;
import com.quanobex.dailydo.features.agenda.aggregator.TodosAggregator;
import com.quanobex.dailydo.features.todoist.api.TodoistAPI;
import com.quanobex.dailydo.features.todoist.api.TodoistAccessToken;
import com.quanobex.dailydo.features.todoist.models.TodoistItem;
import com.quanobex.dailydo.utils.IntentHelper;
import com.quanobex.standin.todoist.TodoistServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Interval;
import org.joda.time.format.DateTimeFormat;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import retrofit2.Response;

/**
 * Sign-in, sync, complete with undo and sign-out against the Todoist stand-in server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class TodoistSyncTest {

    private TodoistServer server;
    /**
     * One-element arrays so that the anonymous listeners in sync() can set them.
     */
    private final boolean[] syncEnded = new boolean[1];
    private final boolean[] syncFailed = new boolean[1];
    private DateTime tomorrow;

    @Before
    public void setUp() throws Exception {
        server = new TodoistServer();
        server.start();
        server.addProject(1, "Inbox", 4);
        server.addProject(2, "Work", 11);
        server.setUser(7, "ada@example.com", "Ada");
        // Tomorrow at 10:00 UTC. The due string is printed with Locale.US so that day and month
        // names stay in English whatever the default locale is.
        tomorrow = DateTime.now(DateTimeZone.UTC).plusDays(1).withTime(10, 0, 0, 0);
        String due = DateTimeFormat.forPattern("EEE dd MMM yyyy HH:mm:ss Z").withLocale(Locale.US).print(tomorrow);
        // Items 101 and 103 are due at the same time tomorrow, and 103 repeats every day; item 102
        // has no due date.
        server.addItem(101, 1, "Buy milk", due, "tomorrow 10am");
        server.addItem(102, 2, "Send report", null, null);
        server.addItem(103, 2, "Water plants", due, "every day 10am");
        Prefs.putString(TodoistAPI.BASE_URL_KEY, server.getBaseUrl());
        // The syncer keeps its cache in static fields: start each test signed out
        TodoistSyncer.onLogoutTodoist();
        // Projects are reset too, so a project lookup can only succeed after this test's own sync.
        TodoistSyncer.onResetProjects();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void signInWithCodeStoresTokenAndSyncsTasksIntoAgenda() {
        // setup() runs the redirect screen with a freshly issued code and the state returned by
        // authorize().
        final ActivityController<TodoistRedirectActivity> redirect =
                Robolectric.buildActivity(TodoistRedirectActivity.class, redirectIntent()).setup();

        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Prefs.getString("todoist_json", null) != null;
            }
        });
        // Coming back to the screen does not exchange the single-use code again
        redirect.pause().resume();
        // 50 rounds of about 10 ms give any work started by the resume time to finish before the
        // title is checked.
        for (int i = 0; i < 50; i++) {
            sleepAndIdle();
        }
        TextView title = (TextView) redirect.get().findViewById(R.id.title);
        assertEquals(redirect.get().getString(R.string.todoist_success_title), title.getText().toString());
        assertNotNull(TodoistPref.getToken());
        assertEquals("ada@example.com", TodoistSyncer.getUser().getEmail());
        // The agenda sorts the synced tasks by their due time
        TodosAggregator agenda = new TodosAggregator();
        // A two-hour window around 10:00 UTC tomorrow holds both dated tasks; 102 has no due date
        // and shows only among undated tasks.
        agenda.loadItems(new Interval(tomorrow.minusHours(1), tomorrow.plusHours(1)));
        ArrayList<TodoistItem> dueTomorrow = agenda.getTodayTasks();
        assertEquals(2, dueTomorrow.size());
        assertEquals("Buy milk", dueTomorrow.get(0).getContent());
        assertFalse(dueTomorrow.get(0).isRepeating());
        assertTrue(dueTomorrow.get(1).isRepeating());
        assertEquals("Send report", agenda.getUndatedTasks().get(0).getContent());
        // The undated task belongs to project 2, which setUp named Work.
        assertEquals("Work", TodoistSyncer.getProject(agenda.getUndatedTasks().get(0).getProjectId()).getName());
    }

    @Test
    public void leavingRedirectScreenBeforeSyncEndsStillSignsIn() throws Exception {
        ActivityController<TodoistRedirectActivity> redirect;
        // The server answers nothing while the test holds it
        synchronized (server) {
            // Building the redirect screen sends the token request, whose answer is held back
            // while this block keeps the monitor.
            redirect = Robolectric.buildActivity(TodoistRedirectActivity.class, redirectIntent()).setup();
        }
        // Returns once an answer is queued on the main looper, without delivering it.
        waitForAnswer();
        synchronized (server) {
            // The token arrives and the sync starts; the screen is left before the sync's answer
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull(TodoistPref.getToken());
            // The activity is destroyed after the sync request has gone out but before its answer
            // arrives.
            redirect.pause().stop().destroy();
        }

        // The sync answer is only released once the monitor is let go, and the stored result still
        // appears even though the screen is gone.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Prefs.getString("todoist_json", null) != null;
            }
        });
        assertNotNull(TodoistPref.getToken());
    }

    @Test
    public void redirectWithoutTheSentStateOrWithCodeNotIssuedIsRefused() {
        final boolean[] refused = new boolean[1];
        // authorize() yields the real state. The first URI pairs an issued code with a wrong state
        // and is refused synchronously, which is why it is checked without waiting.
        String state = authorize();
        TodoistAuthorizer.authorizeFromUri(Uri.parse("dailydo://todoist/?code=" + server.issueCode() + "&state=forged"),
                new TodoistAuthListenerAdapter() {
                    @Override
                    public void onUriInvalid() {
                        refused[0] = true;
                    }
                });
        assertTrue(refused[0]);

        refused[0] = false;
        // The right state with a code the server never issued gets an HTTP 400, which arrives
        // asynchronously through onUnsuccessful.
        TodoistAuthorizer.authorizeFromUri(Uri.parse("dailydo://todoist/?code=made-up&state=" + state), new TodoistAuthListenerAdapter() {
            @Override
            public void onUnsuccessful(Response<TodoistAccessToken> response) {
                refused[0] = response.code() == 400;
            }
        });
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return refused[0];
            }
        });
        // Neither refusal may leave a token behind.
        assertNull(TodoistPref.getToken());
    }

    @Test
    public void completingCheckedTaskSendsItemCloseAndUndoSendsItemUncomplete() {
        signIn();
        sync();
        final boolean[] done = new boolean[1];
        // Checks task 101 through a TaskChecker from newInstance and waits for onAllTasksDone.
        TaskChecker.newInstance(new String[]{"101"}).onCheckTasks(null, listener(done));
        waitFor(flag(done));
        assertTrue(server.isChecked(101));
        // Removed from the agenda's list until the next sync
        assertEquals(2, TodoistSyncer.getAllItems().size());

        done[0] = false;
        // The undo uses a new TaskChecker built directly from the same id.
        TaskChecker undo = new TaskChecker(new String[]{"101"});
        undo.onUndoCheckTasks(null, listener(done));
        waitFor(flag(done));
        assertFalse(server.isChecked(101));
        assertFalse(undo.isAnyTaskFailed());
        // The server received exactly two commands, a close followed by an uncomplete.
        assertEquals(Arrays.asList("item_close", "item_uncomplete"), server.getCommandTypes());

        sync();
        // The next sync brings task 101 back, so all three items are present again.
        assertEquals(3, TodoistSyncer.getAllItems().size());
    }

    @Test
    public void refusedCompletionAndUndoAreReportedAsFailed() {
        // The server does not know the token revoked, so both the completion and its undo are
        // expected to report a failure.
        TodoistPref.setToken("revoked");
        final boolean[] done = new boolean[1];
        TaskChecker checker = TaskChecker.newInstance(new String[]{"101"});
        checker.onCheckTasks(null, listener(done));
        waitFor(flag(done));
        assertTrue(checker.isAnyTaskFailed());

        done[0] = false;
        TaskChecker undo = new TaskChecker(new String[]{"101"});
        undo.onUndoCheckTasks(null, listener(done));
        waitFor(flag(done));
        assertTrue(undo.isAnyTaskFailed());
    }

    @Test
    public void syncRequestedDuringSyncRunsOnceItEnds() throws Exception {
        signIn();
        // The idle delivers anything still pending from sign-in before the sync flag is cleared.
        shadowOf(Looper.getMainLooper()).idle();
        syncEnded[0] = false;
        TodoistSyncer.OnSyncDoneListener listener = new TodoistSyncer.OnSyncDoneListener() {
            @Override
            public void onSyncDone() {
                syncEnded[0] = true;
            }

            @Override
            public void onFailure(Throwable t) {
            }
        };
        // Starts the first sync; both calls pass the same listener.
        TodoistSyncer.onSync(listener);
        // Asked again while the first sync runs: only remembered
        TodoistSyncer.onSync(listener);
        // The first answer is on its way: a task added now comes only with the follow-up sync
        waitForAnswer();
        // Added after the first answer is already queued, so only the follow-up sync can return
        // task 104.
        server.addItem(104, 1, "Call mum", null, null);

        waitFor(flag(syncEnded));
        // Four items means the remembered second sync ran and its result is what getAllItems holds
        // once the listener signals.
        assertEquals(4, TodoistSyncer.getAllItems().size());
    }

    @Test
    public void syncWithUnknownTokenGets403AndSignsOut() {
        TodoistPref.setToken("revoked");
        // A cached result with one item shows that the 403 discards cached tasks as well as the
        // token.
        Prefs.putString("todoist_json", "{\"items\":[{\"id\":5,\"content\":\"Old\"}]}");

        sync();

        // The 403 is not reported through onFailure; the syncer signs out instead, clearing the
        // token and the items.
        assertFalse(syncFailed[0]);
        assertNull(TodoistPref.getToken());
        assertTrue(TodoistSyncer.getAllItems().isEmpty());
    }

    @Test
    public void failedSyncStillShowsCachedTasks() {
        TodoistPref.setToken("cached-token");
        Prefs.putString("todoist_json", "{\"items\":[{\"id\":5,\"content\":\"Cached task\",\"project_id\":1}],"
                + "\"projects\":[{\"id\":1,\"name\":\"Inbox\",\"color\":4}],\"user\":{\"email\":\"ada@example.com\"}}");
        // Nothing listens on port 1: the sync fails to connect
        Prefs.putString(TodoistAPI.BASE_URL_KEY, "http://127.0.0.1:1/");

        sync();

        assertTrue(syncFailed[0]);
        assertEquals("cached-token", TodoistPref.getToken());
        assertEquals("Cached task", TodoistSyncer.getAllItems().get(0).getContent());
    }

    /**
     * Starts the sign-in as the app does and returns the state that the sign-in page is sent.
     */
    private static String authorize() {
        // The app opens the sign-in page by starting an activity; its intent is taken from the
        // queue and the state is read from its URI.
        IntentHelper.Todoist.authorizeTodoist(RuntimeEnvironment.getApplication());
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData().getQueryParameter("state");
    }

    /**
     * Each call issues a new code and starts a new authorization, so every redirect carries a
     * fresh code and state.
     */
    private Intent redirectIntent() {
        return new Intent(Intent.ACTION_VIEW,
                Uri.parse("dailydo://todoist/?code=" + server.issueCode() + "&state=" + authorize()));
    }

    /**
     * Stores the token from onAuthorized as the app would, then waits until it is stored.
     */
    private void signIn() {
        TodoistAuthorizer.authorizeFromUri(Uri.parse("dailydo://todoist/?code=" + server.issueCode() + "&state=" + authorize()),
                new TodoistAuthListenerAdapter() {
                    @Override
                    public void onAuthorized(TodoistAccessToken token) {
                        TodoistPref.setToken(token.getAccessToken());
                    }
                });
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TodoistPref.getToken() != null;
            }
        });
    }

    /**
     * Both flags are cleared first so that values from an earlier sync cannot end the wait.
     * onFailure sets both, so the wait ends on failure too.
     */
    private void sync() {
        syncEnded[0] = false;
        syncFailed[0] = false;
        TodoistSyncer.onSync(new TodoistSyncer.OnSyncDoneListener() {
            @Override
            public void onSyncDone() {
                syncEnded[0] = true;
            }

            @Override
            public void onFailure(Throwable t) {
                syncFailed[0] = true;
                syncEnded[0] = true;
            }
        });
        waitFor(flag(syncEnded));
    }

    /**
     * Only onAllTasksDone sets the flag, so waits end when the whole batch is finished, not after
     * the first task.
     */
    private static TaskChecker.Listener listener(final boolean[] done) {
        return new TaskChecker.Listener() {
            @Override
            public void onTaskCompleted(long id) {
            }

            @Override
            public void onTaskStarted(Long id) {
            }

            @Override
            public void onAllTasksDone(String[] ids) {
                done[0] = true;
            }
        };
    }

    private static Callable<Boolean> flag(final boolean[] flag) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return flag[0];
            }
        };
    }

    /**
     * Runs the main looper (where Retrofit delivers its callbacks) until the condition holds.
     */
    private static void waitFor(Callable<Boolean> condition) {
        try {
            // Polls up to 500 rounds of about 10 ms, roughly 5 s. The AssertionError from
            // assertTrue is an Error and passes through the catch; only exceptions from call() are
            // wrapped.
            for (int i = 0; i < 500 && !condition.call(); i++) {
                sleepAndIdle();
            }
            assertTrue("timed out", condition.call());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Waits, without running them, until an answer of the server is queued on the main looper.
     */
    private static void waitForAnswer() throws InterruptedException {
        // The loop ends when the main looper has a pending message, or after about 5 s with no
        // error, in which case the caller's later checks fail instead.
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10);
        }
    }

    /**
     * Sleeps 10 ms and then runs everything queued on the main looper; an interruption becomes an
     * AssertionError so that callers need no throws clause.
     */
    private static void sleepAndIdle() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Every callback is a no-op, so each test overrides only the callbacks it checks.
     */
    private static class TodoistAuthListenerAdapter implements TodoistAuthListener {
        @Override
        public void onUriInvalid() {
        }

        @Override
        public void onFailure(Throwable t) {
        }

        @Override
        public void onTodoistError(String message) {
        }

        @Override
        public void onUnsuccessful(Response<TodoistAccessToken> response) {
        }

        @Override
        public void onAccessTokenNull(Response<TodoistAccessToken> response) {
        }

        @Override
        public void onAuthorized(TodoistAccessToken token) {
        }
    }
}

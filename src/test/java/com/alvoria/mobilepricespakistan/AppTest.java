package com.alvoria.mobilepricespakistan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.alvoria.mobilepricespakistan.datastructures.AllData;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import catalogue.CatalogueServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app's pages under Robolectric against the catalogue server, as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** The last page opened, to drive its lifecycle further. */
    static ActivityController<? extends Activity> controller;

    @BeforeClass
    public static void startServer() throws Exception {
        CatalogueServer.start();
    }

    @Before
    public void freshApp() {
        // A new process starts with no shared data loaded.
        staticData.ad = new AllData();
        staticData.selectedIds.clear();
        staticData.selectedOptions.clear();
        CatalogueServer.failWith = 0;
    }

    /** Runs the main looper, where the app's HTTP callbacks arrive, until done holds. */
    static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
        }
    }

    /** Waits until the page's progress dialog is gone. */
    static void waitForLoad() throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
    }

    /** Launches the app as the launcher does and waits for the front page's data. */
    static FrontPage launch() throws Exception {
        Context c = context();
        Intent intent = c.getPackageManager().getLaunchIntentForPackage(c.getPackageName());
        FrontPage page = (FrontPage) open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        waitForLoad();
        return page;
    }

    /** Creates the page and lets it draw its first frame (and menu) before its data arrives. */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        CatalogueServer.hold();
        try {
            controller = Robolectric.buildActivity(type, intent).setup();
            T page = type.cast(controller.get());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return page;
        } finally {
            CatalogueServer.answer();
        }
    }

    /** Opens the page that from started last, as Android would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    static android.app.Application context() {
        return RuntimeEnvironment.getApplication();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Binds item position of the list and taps the view that carries its click. */
    static RecyclerView.ViewHolder tap(RecyclerView list, int position, int viewId) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        holder.itemView.findViewById(viewId).performClick();
        return holder;
    }
}

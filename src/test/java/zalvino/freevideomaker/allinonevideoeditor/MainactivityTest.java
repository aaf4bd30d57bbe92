/*
 * Drives the launcher activity under Robolectric and checks what each of its buttons starts. Each
 * test starts Mainactivity through the manifest's launch intent, clicks a view and reads the
 * intent that was started. Back presses are checked through the close-app dialog. One test turns
 * on activity resolution, so links that nothing can open must leave the screen up.
 */
package zalvino.freevideomaker.allinonevideoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.lifecycle.Lifecycle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Robolectric supplies the Android framework on the JVM, so activities, dialogs and intents run
 * without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class MainactivityTest {
    /**
     * The package is used both to find the launch intent and to build the store links the tests
     * expect.
     */
    private static final String PACKAGE = "zalvino.freevideomaker.allinonevideoeditor";

    /** Starts the launcher activity that the manifest names, as a device would. */
    private static Mainactivity launch() throws ClassNotFoundException {
        // If the manifest declares no launcher this is null, and the next line throws.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(PACKAGE);
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume, so its views exist and are
        // shown. The cast fails if the launcher is not Mainactivity.
        return (Mainactivity) Robolectric.buildActivity(launcher, intent).setup().get();
    }

    private static Intent tap(Mainactivity activity, int id) {
        activity.findViewById(id).performClick();
        // Taking the next started intent also removes it from the queue, so each tap sees only its
        // own start. It gives null when nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void launchShowsTheFourButtonsWithTheirArt() throws Exception {
        Mainactivity activity = launch();
        // The check compares the class name as a string.
        assertEquals("androidx.appcompat.app.AppCompatDelegateImpl", activity.getDelegate().getClass().getName());
        int[][] buttons = {
            {R.id.iv_share, R.drawable.iv_share}, {R.id.iv_reta, R.drawable.iv_reta},
            {R.id.iv_privecy, R.drawable.iv_privecy}, {R.id.start, R.drawable.start}};
        for (int[] button : buttons) {
            ImageView view = activity.findViewById(button[0]);
            assertTrue(view.isShown());
            // The shadow records which resource each drawable was loaded from, so this checks the
            // image and not just that one is present.
            assertEquals(button[1], shadowOf(view.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void shareOpensAChooserAroundThePlainTextStoreLink() throws Exception {
        Intent chooser = tap(launch(), R.id.iv_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("choose one", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The send intent is nested inside the chooser as its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertFalse(send.getStringExtra(Intent.EXTRA_SUBJECT).isEmpty());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
                .contains("https://play.google.com/store/apps/details?id=" + PACKAGE + "\n"));
    }

    @Test
    public void rateViewsTheAppInTheStore() throws Exception {
        Intent view = tap(launch(), R.id.iv_reta);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("market://details?id=" + PACKAGE, view.getDataString());
    }

    /** On a device where nothing handles the links, tapping rate or privacy leaves the screen up. */
    @Test
    public void rateAndPrivacyWithNoAppToOpenThemKeepTheScreen() throws Exception {
        Mainactivity activity = launch();
        // With checking on, starting an intent that no activity resolves throws in Robolectric.
        // The null results and the unfinished activity therefore require the taps to start nothing
        // and let no exception escape.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertEquals(null, tap(activity, R.id.iv_reta));
        assertEquals(null, tap(activity, R.id.iv_privecy));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void privacyViewsThePolicy() throws Exception {
        Intent view = tap(launch(), R.id.iv_privecy);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://privacy-policy.example/next_editor_privacy_policy", view.getDataString());
    }

    @Test
    public void startOpensStartActivity() throws Exception {
        Intent intent = tap(launch(), R.id.start);
        assertEquals(StartActivity.class.getName(), intent.getComponent().getClassName());
        // The intent from the tap is reused, so StartActivity gets whatever extras the tap put on
        // it.
        ActivityController<StartActivity> started = Robolectric.buildActivity(StartActivity.class, intent).setup();
        assertEquals(Lifecycle.State.RESUMED, started.get().getLifecycle().getCurrentState());
    }

    /** Presses back and returns the close-app dialog it shows, checking what it says. */
    private static Dialog back(Mainactivity activity) {
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Reading closeAppDialog directly works because the test shares the activity's package. It
        // must be the dialog just shown.
        assertSame(activity.closeAppDialog, dialog);
        // The window must fill the screen's width.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, dialog.getWindow().getAttributes().width);
        assertEquals(activity.getString(R.string.sure_close_app),
                ((TextView) dialog.findViewById(R.id.tv_dialog_text)).getText().toString());
        assertEquals(activity.getString(R.string.cancel),
                ((TextView) dialog.findViewById(R.id.bt_cancel)).getText().toString());
        assertEquals(activity.getString(R.string.close),
                ((TextView) dialog.findViewById(R.id.bt_yes)).getText().toString());
        // No ad views are added to the container during the test.
        assertEquals(0, ((FrameLayout) dialog.findViewById(R.id.native_ad_container)).getChildCount());
        return dialog;
    }

    @Test
    public void backAsksBeforeClosing() throws Exception {
        Mainactivity activity = launch();
        // Cancel must close the dialog and leave the activity running.
        Dialog cancelled = back(activity);
        cancelled.findViewById(R.id.bt_cancel).performClick();
        assertFalse(cancelled.isShowing());
        assertFalse(activity.isFinishing());

        Dialog closed = back(activity);
        // A second back press builds a new dialog rather than reshowing the first one.
        assertNotSame(cancelled, closed);
        // Only the close button finishes the activity.
        closed.findViewById(R.id.bt_yes).performClick();
        assertFalse(closed.isShowing());
        assertTrue(activity.isFinishing());
    }
}

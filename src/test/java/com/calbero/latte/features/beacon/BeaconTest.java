/*
 * Exercises MainActivity's Nearby tab without Bluetooth hardware: range() hands made-up beacons
 * straight to the BeaconManager's range notifiers for the region the screen is ranging. For near
 * beacons the screen looks up articles on the local article server and adds them to a
 * BeaconArticleAdapter, newest first and without repeats, and the test follows this with
 * TestSupport.waitFor. The library's static manager and distance calculator are reset before each
 * test. One activity and its controller are kept per test so that pausing and resuming can be
 * driven. The second test walks the location-permission and Bluetooth dialogs.
 */
package com.calbero.latte.features.beacon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.calbero.latte.R;
import com.calbero.latte.TestSupport;
import com.calbero.latte.binding.ArticleItemBaseBinding;
import com.calbero.latte.features.MainActivity;
import com.calbero.latte.features.beacon.articles.BeaconArticleAdapter;
import com.calbero.latte.features.infodisplay.model.InfoArticlePoJo;
import com.calbero.latte.features.web.WebActivity;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;
import org.altbeacon.beacon.distance.CurveFittedDistanceCalculator;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Nearby: beacons handed to the beacon library's range notifiers list their articles. */
@RunWith(RobolectricTestRunner.class)
public class BeaconTest {

    /**
     * Post 406's excerpt, checked both on the article that is opened and on its card after the
     * list is redrawn.
     */
    private static final String EXCERPT_406 = "Small radio tags let an app show offers for the shelf a shopper is standing at.";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Created lazily by openNearby; the controller is kept so the test can pause and resume the
     * same activity.
     */
    private MainActivity activity;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        // The library's manager is a singleton holding the previous test's application.
        Field manager = BeaconManager.class.getDeclaredField("sInstance");
        manager.setAccessible(true);
        // Cleared before any getInstanceForApplication call in this test, so the next call builds
        // a manager on this test's application.
        manager.set(null, null);
        // Declares Bluetooth LE support on the shadow package manager.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        // As the library's scanner does: distance from signal strength (rssi -55 is near, -80 far).
        Beacon.setDistanceCalculator(new CurveFittedDistanceCalculator(0.42093, 6.9476, 0.54992));
    }

    @Test
    public void beaconsInRangeListTheirArticlesOnceNewestFirst() {
        // Location is granted and Bluetooth is on before the tab opens, so no dialog interrupts it
        // and ranging starts when the screen shows.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        RecyclerView list = openNearby();
        BeaconManager manager = BeaconManager.getInstanceForApplication(app);

        // Beacon 1/1 at rssi -55 is near and triggers a lookup; 3/1 at -80 is far and is skipped,
        // so only 1/1's two articles arrive.
        range(beacon(1, 1, -55), beacon(3, 1, -80));
        TestSupport.waitFor("articles of beacon 1/1", () -> list.getAdapter().getItemCount() == 2);
        // A bound consumer shows the screen resumed ranging once the lookup finished.
        assertTrue("ranging again after the lookup", manager.isAnyConsumerBound());
        // Newest first: 202 sits above 201.
        assertEquals(Arrays.asList("202", "201"), shown(list));
        ArticleItemBaseBinding top = DataBindingUtil.getBinding(list.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("Street Murals Return to the Old Market", top.title.getText().toString());
        // The empty-list text is hidden once rows exist.
        assertEquals(View.GONE, activity.findViewById(R.id.empty_text).getVisibility());
        // Only a far beacon: no lookup, and ranging goes on.
        range(beacon(3, 1, -80));
        assertTrue("ranging again without a lookup", manager.isAnyConsumerBound());

        // New articles at the top of the list need no button back to the top.
        View button = activity.findViewById(R.id.button_new_articles);
        // 1/1 adds nothing, since its articles are already listed; 2/1 at -60 adds two, taking the
        // count from 2 to 4, placed on top.
        range(beacon(1, 1, -55), beacon(2, 1, -60));
        TestSupport.waitFor("articles of beacon 2/1", () -> list.getAdapter().getItemCount() == 4);
        assertEquals(Arrays.asList("305", "418", "202", "201"), shown(list));
        // The list was still at the top, so the back-to-top button stays hidden.
        assertEquals(View.GONE, button.getVisibility());

        // New articles while the list is scrolled down offer the button back to the top.
        list.scrollToPosition(3);
        // Idling applies the scroll before the next range, so the screen sees the list scrolled
        // away from the top.
        ShadowLooper.idleMainLooper();
        // 2/2 at -50 adds one article, taking the count from 4 to 5.
        range(beacon(2, 2, -50));
        TestSupport.waitFor("article of beacon 2/2", () -> list.getAdapter().getItemCount() == 5);
        assertEquals(View.VISIBLE, button.getVisibility());
        // The click returns to the top and hides the button again.
        button.performClick();
        assertEquals(View.GONE, button.getVisibility());

        // Lets the scroll to the top lay out, so position 0 has a view holder to click.
        ShadowLooper.idleMainLooper();
        // The top row is 406, the article from beacon 2/2.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), article.getComponent().getClassName());
        InfoArticlePoJo opened = (InfoArticlePoJo) article.getSerializableExtra("post_object");
        assertEquals("406", opened.post_id);
        assertEquals(EXCERPT_406, opened.post_excerpt);
        // The card keeps its excerpt when the list is drawn again; 3/1's article has no picture.
        range(beacon(3, 1, -50));
        // The count goes from 5 to 6 with 433 on top, which pushes 406 down to position 1 and
        // rebinds its card.
        TestSupport.waitFor("article of beacon 3/1", () -> list.getAdapter().getItemCount() == 6);
        ShadowLooper.idleMainLooper();
        ArticleItemBaseBinding card = DataBindingUtil.getBinding(list.findViewHolderForAdapterPosition(1).itemView);
        assertEquals(EXCERPT_406, card.subtitle.getText().toString());
        assertEquals("433", shown(list).get(0));

        // Paused while a lookup is under way: its answer leaves ranging off until the screen resumes.
        range(beacon(3, 1, -50));
        // The pause comes right after the range, while the lookup for 3/1 is still in flight.
        controller.pause();
        // No state can be polled here, so the test waits one second of wall-clock time for the
        // answer to arrive while the screen is paused.
        long answered = System.currentTimeMillis() + 1000;
        TestSupport.waitFor("the answer's time", () -> System.currentTimeMillis() > answered);
        assertFalse(manager.isAnyConsumerBound());
        controller.resume();
        // Resuming binds the screen to the manager again.
        assertTrue(manager.isAnyConsumerBound());
    }

    @Test
    public void locationAndBluetoothDialogs() {
        // This test grants nothing beforehand, so opening the tab brings up the location rationale
        // first.
        openNearby();
        // The positive button leads to the permission request that answerPermission then answers.
        assertDialog("This app needs location access").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        answerPermission(PackageManager.PERMISSION_DENIED);
        assertDialog("Functionality limited");

        // Bluetooth is off: granting location starts ranging and asks for Bluetooth.
        AHBottomNavigation navigation = activity.findViewById(R.id.bottomNavigation);
        // Switching to tab 0 and back reopens Nearby, which asks for location again after the
        // earlier denial.
        navigation.getViewAtPosition(0).performClick();
        ShadowLooper.idleMainLooper();
        openNearby();
        assertDialog("This app needs location access").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Granted in the shadow application before the answer arrives, so any later permission
        // check also passes.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        answerPermission(PackageManager.PERMISSION_GRANTED);
        // Clears intents started so far, so the next one read is the one from the Bluetooth
        // dialog.
        shadowOf(activity).clearNextStartedActivities();
        assertDialog("Bluetooth not enabled").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    private RecyclerView openNearby() {
        // Built once per test; later calls reuse the same activity and only switch tabs.
        if (activity == null) {
            controller = Robolectric.buildActivity(MainActivity.class).setup();
            activity = controller.get();
        }
        AHBottomNavigation navigation = activity.findViewById(R.id.bottomNavigation);
        // The Nearby screen's view appears only after its fragment transaction runs, so the helper
        // polls for the list.
        navigation.getViewAtPosition(1).performClick();
        TestSupport.waitFor("the nearby screen", () -> activity.findViewById(R.id.beaconList) != null);
        return activity.findViewById(R.id.beaconList);
    }

    private AlertDialog assertDialog(String title) {
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(title, ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        return dialog;
    }

    private void answerPermission(int result) {
        ShadowLooper.idleMainLooper();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, request.requestedPermissions[0]);
        // Robolectric never answers a permission request itself, so the result is fed back through
        // the activity's callback with the recorded request code.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {result});
        ShadowLooper.idleMainLooper();
    }

    /** What the library does with a scan's result: hands it to the notifiers of the ranged region. */
    private void range(Beacon... beacons) {
        BeaconManager manager = BeaconManager.getInstanceForApplication(app);
        // Uses the first region the screen is ranging; if nothing is being ranged, next() throws.
        Region region = manager.getRangedRegions().iterator().next();
        for (RangeNotifier notifier : manager.getRangingNotifiers()) {
            // Every notifier gets the same list and runs synchronously on the test thread, like
            // one scan result delivered by the library.
            notifier.didRangeBeaconsInRegion(Arrays.asList(beacons), region);
        }
    }

    private static Beacon beacon(int major, int minor, int rssi) {
        // All beacons share one id1; major and minor go into id2 and id3, and the distance comes
        // from tx power -59 and the given rssi through the calculator set in setUp.
        return new Beacon.Builder().setId1("2f234454-cf6d-4a0f-adf2-f4911ba9ffa6")
                .setId2(String.valueOf(major)).setId3(String.valueOf(minor)).setTxPower(-59).setRssi(rssi).build();
    }

    /** The post ids of the list's rows, top first. */
    private static List<String> shown(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // The cast needs the list's adapter to be a BeaconArticleAdapter.
            ids.add(((BeaconArticleAdapter) list.getAdapter()).getArticle(i).post_id);
        }
        return ids;
    }
}

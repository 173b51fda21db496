/*
 * Runs MainActivity under Robolectric and drives it the way a user would, by tapping the floating
 * menu's buttons, the gallery's items and the exit dialog's buttons, then checks the picture
 * shown, dialogs, started intents, the system wallpaper, toasts and the banner's lifecycle. Every
 * tap through the tap helpers must show exactly one interstitial and start exactly one new load,
 * and it runs the main looper so that the next tap finds an ad ready. Tests that start the
 * background task wait on its progress dialog with awaitTask before they check its result.
 */
package elsavo.chhatpujawallpaper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.LayerDrawable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private FloatingActionMenu menu;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so the views and ads are in
        // place before any test runs.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        menu = activity.findViewById(R.id.menu);
    }

    /** Taps the view, and checks that the tap showed the loaded interstitial and loaded the next. */
    private void tap(View view) {
        int shows = activity.iad.shows;
        int loads = activity.iad.loads;
        view.performClick();
        // InterstitialAd.loadAd marks the ad loaded only in a task it posts to the main looper,
        // and show() counts only a loaded ad; running those tasks here keeps the next tap's show
        // from being skipped.
        shadowOf(getMainLooper()).runToEndOfTasks();
        assertEquals(shows + 1, activity.iad.shows);
        assertEquals(loads + 1, activity.iad.loads);
    }

    /** Taps the menu's button with the menu open. */
    private void tap(int id) {
        menu.open(false);
        // The looper runs before the check so that the menu's open state has settled.
        shadowOf(getMainLooper()).runToEndOfTasks();
        assertTrue(menu.isOpened());
        tap(activity.findViewById(id));
    }

    /** MyTask sleeps on a real background thread: idle the main looper until its dialog has gone. */
    private void awaitTask(Dialog wait) throws InterruptedException {
        // At most 100 rounds of 20 ms, about two seconds, before the check below fails; each idle
        // lets the task's result posted to the main thread close the dialog.
        for (int i = 0; i < 100 && wait.isShowing(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertFalse(wait.isShowing());
    }

    private static int resourceOf(ImageView imageView) {
        // Tests compare the resource id that a drawable was built from rather than its pixels.
        return shadowOf(imageView.getDrawable()).getCreatedFromResId();
    }

    private int iconOf(int id) {
        LayerDrawable background = (LayerDrawable) activity.findViewById(id).getBackground();
        // The button icon is the top layer of the background, at index getNumberOfLayers() - 1.
        return shadowOf(background.getDrawable(background.getNumberOfLayers() - 1)).getCreatedFromResId();
    }

    @Test
    public void openShowsFrame2ButtonsAndAds() {
        assertEquals(R.drawable.frame_2, resourceOf(activity.imageView));
        assertEquals(R.mipmap.icon_item, iconOf(R.id.fab_items));
        assertEquals(R.mipmap.icon_setwallpaper, iconOf(R.id.fab_setwalpaper));
        assertEquals(R.mipmap.icon_share, iconOf(R.id.fab_share_app));
        assertEquals(R.mipmap.more_app, iconOf(R.id.fab_more));
        assertEquals(activity.getString(R.string.interstitial_full_screen), activity.iad.adUnitId);

        AdView banner = activity.findViewById(R.id.adView);
        // AdView keeps the request of its last loadAd and the name of its last lifecycle call, so
        // these checks show that the activity forwards its own lifecycle to the banner.
        assertNotNull(banner.request);
        controller.pause();
        assertEquals("paused", banner.state);
        controller.resume();
        assertEquals("resumed", banner.state);
        // pause sets "paused" first, so "destroyed" here proves that destroy ran after it.
        controller.pause().stop().destroy();
        assertEquals("destroyed", banner.state);
    }

    @Test
    public void itemsShowsGalleryOfTheNineWallpapers() throws InterruptedException {
        // Gallery order: position i must draw wallpapers[i]; ImageAdapter's array has to keep this
        // order.
        int[] wallpapers = {R.drawable.frame_1, R.drawable.frame_2, R.drawable.frame_3, R.drawable.frame_4,
                R.drawable.frame_6, R.drawable.frame_7, R.drawable.frame_8, R.drawable.frame_9, R.drawable.frame_12};
        assertEquals(wallpapers.length, activity.gallery.getAdapter().getCount());
        for (int i = 0; i < wallpapers.length; i++) {
            assertEquals(wallpapers[i], resourceOf((ImageView) activity.adapter.getView(i, null, activity.gallery)));
        }

        tap(R.id.fab_items);
        assertEquals(View.VISIBLE, activity.gallery.getVisibility());
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        assertEquals("Wait a Moment...", shadowOf((ProgressDialog) wait).getMessage().toString());
        assertFalse(menu.isOpened());
        awaitTask(wait);
        // After the task ends, imageView is the layout's last child and so is drawn above the
        // others.
        assertSame(activity.imageView, activity.relativeLayout.getChildAt(activity.relativeLayout.getChildCount() - 1));
    }

    @Test
    public void galleryTapsActOnlyAfterItems() {
        // performItemClick returns false when no item click listener is set, so before Items has
        // been tapped the gallery ignores taps and the picture stays frame_2.
        assertFalse(activity.gallery.performItemClick(null, 4, 4));
        assertEquals(R.drawable.frame_2, resourceOf(activity.imageView));
    }

    @Test
    public void pickShowsThatWallpaperAndHidesGallery() throws InterruptedException {
        // Position 0 has a branch of its own in onItemClick.
        for (int position : new int[] {4, 0}) {
            tap(R.id.fab_items);
            awaitTask(ShadowDialog.getLatestDialog());
            // A pick counts a show, but no load is asserted, so the plain counter check replaces
            // tap here.
            int shows = activity.iad.shows;
            activity.gallery.performItemClick(null, position, position);
            assertEquals(shows + 1, activity.iad.shows);
            assertEquals(resourceOf((ImageView) activity.adapter.getView(position, null, activity.gallery)),
                    resourceOf(activity.imageView));
            assertEquals(View.GONE, activity.gallery.getVisibility());
            // The pick starts the task again, and the next round must not begin while its dialog
            // is still up.
            awaitTask(ShadowDialog.getLatestDialog());
        }
        // Position 0 is picked last, so frame_1 stays on screen.
        assertEquals(R.drawable.frame_1, resourceOf(activity.imageView));
    }

    @Test
    public void setWallpaperSetsThePictureShown() {
        tap(R.id.fab_setwalpaper);
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // The wallpaper set has the layout's width and height.
        assertEquals(activity.relativeLayout.getWidth(), wallpaper.getWidth());
        assertEquals(activity.relativeLayout.getHeight(), wallpaper.getHeight());
        assertEquals("Image is set As Wallpaper", ShadowToast.getTextOfLatestToast());
        assertFalse(menu.isOpened());
    }

    @Test
    public void shareSendsTheStoreLink() {
        tap(R.id.fab_share_app);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        // Only the end of the text is checked, so any words before the link are allowed.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=elsavo.chhatpujawallpaper"));
    }

    @Test
    public void moreOpensTheDeveloperPage() {
        tap(R.id.fab_more);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Developer", view.getDataString());
    }

    private AlertDialog pressBack() {
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void backAsksBeforeExitAndYesFinishes() {
        AlertDialog dialog = pressBack();
        assertEquals("Do you want to Exit ?", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        assertEquals("All change will be lost", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The dialog stays up after its own back press, so Yes or No is the only way out.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        // Yes also goes through tap, so the exit itself shows an interstitial and loads the next
        // one.
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitDialogNoKeepsTheApp() {
        AlertDialog dialog = pressBack();
        tap(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }
}

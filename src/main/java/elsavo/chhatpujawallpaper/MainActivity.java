/*
 * Shows a chosen wallpaper image inside a layout and offers a floating action menu to pick another
 * image from a horizontal gallery, set the on-screen layout as the device wallpaper, share a text
 * message or open a store page. onCreate loads a banner and an interstitial ad, binds the four
 * menu buttons to onClick and fills the gallery. Each menu action and each exit-dialog button
 * shows the interstitial and then requests the next one. Picking items reveals the gallery and
 * runs MyTask, which attaches the gallery click handler that swaps the image and hides the gallery
 * again.
 */
package elsavo.chhatpujawallpaper;

import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * One request object is reused for every interstitial load, while the banner gets its own new
     * request in onCreate.
     */
    AdRequest adReq = new AdRequest.Builder().build();
    private AdView mAdView;

    private FloatingActionButton fab_items;
    private FloatingActionButton fab_more_app;
    private FloatingActionButton fab_share;
    private FloatingActionButton fab_set_wallpaper;
    private FloatingActionMenu menu;
    Gallery gallery;
    ImageView imageView;
    RelativeLayout relativeLayout;
    String resp;

    ImageAdapter adapter;
    Bitmap bitmap;

    /**
     * The order matters, because onCreate assigns index 0 to items, 1 to set wallpaper, 2 to share
     * and 3 to more apps.
     */
    private Integer[] fab_icons = {
            R.mipmap.icon_item,
            R.mipmap.icon_setwallpaper,
            R.mipmap.icon_share,
            R.mipmap.more_app
    };

    /**
     * Indexed by the gallery position in the click handler, so position 0 shows frame_1 and
     * position 4 shows frame_6; the nine entries cover positions 0 to 8.
     */
    private int wallpapers[] = {
            R.drawable.frame_1,
            R.drawable.frame_2,
            R.drawable.frame_3,
            R.drawable.frame_4,

            R.drawable.frame_6,
            R.drawable.frame_7,
            R.drawable.frame_8,
            R.drawable.frame_9,
            R.drawable.frame_12

    };

    /**
     * A single interstitial is shared by all menu actions and both exit-dialog buttons.
     */
    InterstitialAd iad ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.content_main);

        mAdView = findViewById(R.id.adView);
        mAdView.loadAd(new AdRequest.Builder().build());

        iad = new InterstitialAd(getApplicationContext());
        iad.setAdUnitId(getString(R.string.interstitial_full_screen));
        // The first load happens here so an ad can be ready by the first button tap.
        iad.loadAd(adReq);

        menu = findViewById(R.id.menu);
        fab_items = findViewById(R.id.fab_items);
        fab_set_wallpaper = findViewById(R.id.fab_setwalpaper);
        fab_more_app = findViewById(R.id.fab_more);
        fab_share = findViewById(R.id.fab_share_app);


        fab_items.setImageResource(fab_icons[0]);
        fab_set_wallpaper.setImageResource(fab_icons[1]);
        fab_share.setImageResource(fab_icons[2]);
        fab_more_app.setImageResource(fab_icons[3]);

        fab_items.setOnClickListener(this);
        fab_set_wallpaper.setOnClickListener(this);
        fab_more_app.setOnClickListener(this);
        fab_share.setOnClickListener(this);

        gallery = findViewById(R.id.gallery);
        adapter = new ImageAdapter(getApplicationContext());
        gallery.setAdapter(adapter);
        gallery.setSpacing(20);

        imageView = findViewById(R.id.imageView);
        // The starting image, shown until a gallery item is picked.
        imageView.setImageResource(R.drawable.frame_2);

        relativeLayout = findViewById(R.id.relativelayout);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked button; these are the four buttons registered in
        // onCreate.
        switch (v.getId()){

            case R.id.fab_items:
                // Every branch shows the interstitial and then loads the next one with the shared
                // request.
                iad.show();
                iad.loadAd(adReq);
                gallery.setVisibility(View.VISIBLE);
                // MyTask is what installs the gallery item click handler, so tapping a gallery
                // item changes nothing until this task has run once.
                new MyTask().execute();
                menu.close(true);

                break;

            case R.id.fab_setwalpaper:

                iad.show();
                iad.loadAd(adReq);
                // With the drawing cache enabled, getDrawingCache returns a bitmap of the layout
                // as currently drawn, including the chosen image.
                relativeLayout.setDrawingCacheEnabled(true);

                bitmap=relativeLayout.getDrawingCache();

                WallpaperManager manager = WallpaperManager.getInstance(this);

                try{
                    // An exception from either clear or setBitmap is caught, so its stack trace is
                    // printed and the failure toast is shown instead.
                    manager.clear();
                    manager.setBitmap(bitmap);
                    Toast.makeText(getApplicationContext(),"Image is set As Wallpaper",Toast.LENGTH_LONG).show();
                }
                catch (Exception ex){
                    ex.printStackTrace();
                    Toast.makeText(getApplicationContext(),"Image could not be set As Wallpaper",Toast.LENGTH_LONG).show();
                }
                // Turns the cache back off so the layout is not cached on later draws.
                relativeLayout.setDrawingCacheEnabled(false);
                menu.close(true);
                break;

            case R.id.fab_share_app:
                iad.show();
                iad.loadAd(adReq);
                // ACTION_SEND with a text/plain type lets the system offer any app that accepts
                // shared text.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out Chhat WallPaper app at: https://play.google.com/store/apps/details?id=elsavo.chhatpujawallpaper");
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                menu.close(true);
                break;

            case R.id.fab_more:
                iad.show();
                iad.loadAd(adReq);
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
                startActivity(i);
                menu.close(true);
                break;
        }
    }

    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        // The ad is paused before super.onPause, while onResume calls super first and then resumes
        // the ad.
        super.onPause();
    }

    /** Called when returning to the activity */
    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    /** Called before the activity is destroyed */
    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {

        // Replaces the default back behaviour, so the activity finishes only after the user
        // confirms in this dialog.
        AlertDialog.Builder  alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setTitle("Do you want to Exit ?");
        alertDialogBuilder
                .setMessage("All change will be lost")
                .setCancelable(false)
                .setPositiveButton("Yes",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        iad.show();
                        iad.loadAd(adReq);
                        MainActivity.this.finish();
                    }
                })
                .setNegativeButton("No",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        iad.show();
                        iad.loadAd(adReq);
                        dialog.cancel();
                    }
                });

        alertDialogBuilder.create().show();
    }

    private class MyTask extends AsyncTask<String,String,String>{

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {

            // Shown on the UI thread before the background work starts, and dismissed in
            // onPostExecute.
            progressDialog = ProgressDialog.show(MainActivity.this,"","Wait a Moment...");

            //launch progressDialog
        }

        @Override
        protected String doInBackground(String... strings) {
            // publishProgress makes onProgressUpdate run on the UI thread, which is where the
            // gallery listener is set, and the half-second sleep keeps the progress dialog
            // visible.
            publishProgress("Sleeping...");
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
                // resp is only assigned on an exception; otherwise the task returns whatever value
                // resp already holds.
                resp = e.getMessage();
            } catch (Exception e) {
                e.printStackTrace();
                resp = e.getMessage();
            }

            return resp;
        }

        @Override
        protected void onPostExecute(String result) {

            // Removing and re-adding the image view moves it to the end of the layout's children,
            // so it is drawn on top of its siblings.
            relativeLayout.removeView(imageView);
            relativeLayout.addView(imageView);

            //hide progress dialog
            progressDialog.dismiss();
        }

        @Override
        protected void onProgressUpdate(String... text) {

            // Each run of the task replaces the gallery's listener with a new one.
            gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Each pick starts another MyTask, which shows the progress dialog again and
                    // raises the image view once the pause ends.
                    new MyTask().execute();
                    iad.show();
                    iad.loadAd(adReq);
                    // Both branches set wallpapers[position] and hide the gallery, so position 0
                    // loads wallpapers[0] just as the else branch would.
                    if(position==0){
                        imageView.setImageResource(wallpapers[0]);
                        gallery.setVisibility(View.GONE);

                    }

                    else{
                        imageView.setImageResource(wallpapers[position]);
                        gallery.setVisibility(View.GONE);
                    }

                }
            });

        }
    }
}

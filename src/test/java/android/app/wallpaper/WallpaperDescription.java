package android.app.wallpaper;

/**
 * Not part of the app: Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class,
 * which the SDK 35 jar lacks, so WallpaperManager.getInstance fails without it. An empty class of
 * that name on the test class path lets the host run.
 */
public class WallpaperDescription {
}

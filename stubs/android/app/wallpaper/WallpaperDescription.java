/*
 * Stand-in for a class that Android 16 adds. Robolectric 4.18.1's WallpaperManager shadow names it,
 * and the Android 15 classes it runs on lack it, so WallpaperManager cannot load without this
 * empty class. A device's own class always takes its place.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}

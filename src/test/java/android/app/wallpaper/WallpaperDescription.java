package android.app.wallpaper;

/**
 * Test host only: Robolectric 4.18.1's ShadowWallpaperManager names this API 36 class, which the
 * sdk 35 android-all jar lacks, so WallpaperManager could not load under Robolectric without it.
 */
public final class WallpaperDescription {
}

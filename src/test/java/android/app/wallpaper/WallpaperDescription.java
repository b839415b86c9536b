package android.app.wallpaper;

/**
 * Test-only stand-in: Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class in its
 * method signatures, and the SDK 35 android-all jar lacks it, so WallpaperManager fails to load in
 * tests. Nothing in the app uses it.
 */
public final class WallpaperDescription {
}

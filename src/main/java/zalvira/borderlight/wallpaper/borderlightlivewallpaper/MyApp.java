/*
 * Application subclass whose startup only runs the platform's default onCreate.
 */
package zalvira.borderlight.wallpaper.borderlightlivewallpaper;

import android.app.Application;

public class MyApp extends Application{



    @Override
    public void onCreate() {
        super.onCreate();
    }
}

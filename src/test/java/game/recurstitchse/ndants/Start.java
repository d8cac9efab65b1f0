/*
 * Builds and starts the app's launcher activity under Robolectric, as a device launch would. It
 * finds the class name through the package manager and loads it by reflection, then idles the main
 * looper so posted startup work runs. Finally it prints the resulting view tree.
 */
package game.recurstitchse.ndants;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start, not a test: opens the launcher activity as a device does and prints its screen. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).getComponent().getClassName();
        Activity activity = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        print(activity.getWindow().getDecorView());
    }

    /**
     * Walks the tree depth first. WebView is tested first because it is itself a ViewGroup, so its
     * address is printed and its children are skipped. Buttons are TextViews, so their labels
     * print too, but only while the view is shown.
     */
    private static void print(View view) {
        if (view instanceof WebView) {
            System.out.println("web view: " + shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

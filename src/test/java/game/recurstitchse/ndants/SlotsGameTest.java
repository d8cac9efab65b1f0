/*
 * Robolectric tests that drive the menu and slots screens by clicking views and advancing the main
 * looper, then check what they show and save. The saved score is read from default shared
 * preferences under "score". The web side takes its address from the remoteconfig.bookofdead
 * system property, which is cleared after every test.
 */
package game.recurstitchse.ndants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;

import game.recurstitchse.ndants.imageViewSlot.SlotsViewSlot;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SlotsGameTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Resolved from the package manager, so the menu test also checks that the manifest's launcher
     * entry is MenuActivity.
     */
    private final Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());

    /**
     * The score is committed synchronously before the activity is built, so its startup already
     * reads it. Idling then runs whatever the launch posted to the main looper before the caller
     * looks at views.
     */
    private MenuActivity menu(int savedScore) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("score", savedScore).commit();
        MenuActivity activity = Robolectric.buildActivity(MenuActivity.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private GameSlotsActivity slots() {
        return Robolectric.buildActivity(GameSlotsActivity.class).setup().get();
    }

    /**
     * findViewsWithText matches any view whose text contains the given text, ignoring case, and
     * this takes the first match in tree order. If nothing matches, get(0) throws
     * IndexOutOfBoundsException, so a renamed button fails the test here.
     */
    private static View control(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Without this, a value set by one test would still be fetched by later tests instead of the
     * defaults.
     */
    @After
    public void forgetFetchedValue() {
        System.clearProperty("remoteconfig.bookofdead");
    }

    @Test
    public void menuWebSideLoadsTheFetchedAddressWithTheIds() {
        System.setProperty("remoteconfig.bookofdead", "http://localhost/page");
        // The web view is expected as the first child of the activity's content frame.
        WebView web = (WebView) ((ViewGroup) menu(0).findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, web.getLayoutParams().height);
        // The loaded address gets adid and clickid query parameters appended, both the literal
        // text "null" in this run.
        assertEquals("http://localhost/page?adid=null&clickid=null", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void adIdLookupHandsTheClientExceptionToOnException() throws Exception {
        // Completes with whichever callback fires first. The get below waits on the background
        // thread for up to ten seconds.
        CompletableFuture<Object> result = new CompletableFuture<>();
        SimpleAdId.getAdInfo(context, new SimpleAdId.SimpleAdListener() {
            @Override
            public void onSuccess(SimpleAdId.AdIdInfo adInfo) {
                result.complete(adInfo);
            }

            @Override
            public void onException(Exception e) {
                result.complete(e);
            }
        });
        assertTrue(result.get(10, TimeUnit.SECONDS) instanceof GooglePlayServicesNotAvailableException);
    }

    @Test
    public void menuShowsTheSavedScoreAndPlayOpensTheSlotsScreen() throws Exception {
        assertEquals(MenuActivity.class.getName(), launcher.getComponent().getClassName());
        MenuActivity menu = menu(7);
        // 0 is ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE.
        assertEquals(0, menu.getRequestedOrientation());
        assertEquals("7", text(menu, R.id.moneyTextView));
        control(menu, "Play").performClick();
        Intent play = shadowOf(menu).getNextStartedActivity();
        GameSlotsActivity activity = Robolectric.buildActivity(GameSlotsActivity.class, play).setup().get();
        for (int i = 1; i <= 15; i++) {
            // Reel ids are found by reflection on R.id: i = 1 gives "image", i = 2 gives "image2",
            // up to "image15".
            SlotsViewSlot reel = activity.findViewById(R.id.class.getField(i == 1 ? "image" : "image" + i).getInt(null));
            assertTrue(reel.isShown());
            assertNotNull(((ImageView) reel.findViewById(R.id.currentImage)).getDrawable());
        }
        assertTrue(activity.findViewById(R.id.buttonSpin).isShown());
        assertEquals("1", text(activity, R.id.betTextView));
        // The money view carries the score of 7 saved before the menu opened.
        assertEquals("7", text(activity, R.id.moneyTextView));
    }

    @Test
    public void spinAddsTheToastedAmountToTheScoreAndSavesIt() {
        GameSlotsActivity activity = slots();
        View spin = activity.findViewById(R.id.buttonSpin);
        spin.performClick();
        assertFalse(spin.isEnabled());
        // The button stays disabled while the reels spin. Advancing the clock 30 seconds lets the
        // spin finish and re-enable it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(spin.isEnabled());
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast.startsWith("+"));
        int score = PreferenceManager.getDefaultSharedPreferences(activity).getInt("score", -1);
        // Robolectric gives each test fresh preferences, so with no earlier score the saved total
        // equals the win: a toast of "+40" means a score of 40.
        assertEquals(Integer.parseInt(toast.substring(1)), score);
        assertEquals(String.valueOf(score), text(activity, R.id.moneyTextView));
    }

    @Test
    public void reelStopsOnTheSymbolItWasGivenEverySpin() {
        SlotsViewSlot reel = slots().findViewById(R.id.image);
        // Two different symbols in a row check that a second spin also stops where it was told,
        // not only the first.
        for (int symbol : new int[] {3, 6}) {
            reel.setValueRandom(symbol, 2);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertEquals(symbol, reel.getValue());
            assertEquals(symbol, reel.findViewById(R.id.nextImage).getTag());
        }
    }

    @Test
    public void betStaysWithinOneAndAThousand() {
        GameSlotsActivity activity = slots();
        // At the minimum of 1, "-" leaves the bet unchanged.
        control(activity, "-").performClick();
        assertEquals("1", text(activity, R.id.betTextView));
        // 1005 presses would pass 1000 if the bet were not capped there.
        for (int i = 0; i < 1005; i++) {
            control(activity, "+").performClick();
        }
        assertEquals("1000", text(activity, R.id.betTextView));
        control(activity, "-").performClick();
        assertEquals("999", text(activity, R.id.betTextView));
    }

    @Test
    public void homeClosesAndShareOpensAChooserOfPlainText() {
        GameSlotsActivity activity = slots();
        control(activity, "Share").performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent message = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", message.getType());
        assertTrue(message.getStringExtra(Intent.EXTRA_TEXT).contains("game.recurstitchse.ndants"));
        control(activity, "Home").performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bothScreensHideTheSystemBarsOnFocus() {
        // The mask compares only these three flags, so other visibility bits set on the decor view
        // don't matter.
        int hidden = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        for (Activity screen : new Activity[] {menu(0), slots()}) {
            screen.onWindowFocusChanged(true);
            assertEquals(hidden, screen.getWindow().getDecorView().getSystemUiVisibility() & hidden);
        }
    }
}

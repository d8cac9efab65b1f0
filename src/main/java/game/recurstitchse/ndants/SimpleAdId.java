/*
 * Fetches the device's advertising ID on a new background thread and hands the result, or any
 * exception the lookup throws, to the caller's listener through the executor's post.
 */
package game.recurstitchse.ndants;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public class SimpleAdId {
    public interface SimpleAdListener {
        void onSuccess(AdIdInfo adInfo);

        void onException(Exception e);
    }

    public static class AdIdInfo {
        private final String adId;

        AdIdInfo(String adId) {
            this.adId = adId;
        }

        public String getAdId() {
            return adId;
        }
    }

    public static void getAdInfo(final Context context, final SimpleAdListener listener) {
        final IExecutor executor = new CurrentThreadExecutor();
        // The lookup runs off the caller's thread because the Play services client blocks while it
        // fetches the ID. A failure such as missing Play services goes to onException instead of
        // onSuccess.
        new Thread(() -> {
            try {
                AdIdInfo adInfo = new AdIdInfo(AdvertisingIdClient.getAdvertisingIdInfo(context).getId());
                executor.post(() -> listener.onSuccess(adInfo));
            } catch (Exception e) {
                executor.post(() -> listener.onException(e));
            }
        }).start();
    }
}

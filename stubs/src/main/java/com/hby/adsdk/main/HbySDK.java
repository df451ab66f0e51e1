/*
 * Stand-in for the hby ad SDK's HbySDK (an outside ad network SDK, not served, that fetches ads from
 * its servers). Plain stand-in that lets the project's code run: it shows no ad. Setting up succeeds,
 * and every splash request is answered on the main thread with onAdError ("no ad"), so the app goes
 * on without an ad. Only the members the app calls.
 */
package com.hby.adsdk.main;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.hby.adsdk.extra.AdFinish;
import com.hby.adsdk.listener.InitListener;
import com.hby.adsdk.listener.SplashListener;

public class HbySDK {

    private HbySDK() {
    }

    public static void initAdConfig(HbySdkConfiguration configuration) {
    }

    public static void init(Context context, String appId, final InitListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess();
            }
        });
    }

    public AdFinish loadSplashAd(final SplashListener listener) {
        Runnable noAd = new Runnable() {
            @Override
            public void run() {
                listener.onAdError(new ErrorMessage("no ad"));
            }
        };
        Handler main = new Handler(Looper.getMainLooper());
        main.post(noAd);
        return new AdFinish(main, noAd);
    }

    public static class AdBuilder {

        public AdBuilder(Activity activity) {
        }

        public AdBuilder setSlotId(String slotId) {
            return this;
        }

        public AdBuilder setAdContainer(ViewGroup container) {
            return this;
        }

        public AdBuilder setTimeout(int timeoutMillis) {
            return this;
        }

        public HbySDK build() {
            return new HbySDK();
        }
    }
}

// Stand-in for the Pangle ad SDK, which is not rebuilt here: just enough for the project to run.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

/**
 * A download ad shown as a solid orange view of the slot's size. It reports its show once its
 * view is on screen, a click, and its time over three seconds later. The view carries the ad as
 * its tag, and the ad keeps its listeners, so a run can also report a skip or download progress.
 */
public class TTSplashAd {
    public AdInteractionListener listener;
    public TTAppDownloadListener downloadListener;
    private final View view;
    private final Handler handler = new Handler(Looper.getMainLooper());

    TTSplashAd(Context context, AdSlot slot) {
        view = new View(context);
        view.setBackgroundColor(Color.rgb(255, 152, 0));
        view.setLayoutParams(new ViewGroup.LayoutParams(slot.width, slot.height));
        view.setTag(this);
        view.setOnClickListener(v -> listener.onAdClicked(v, getInteractionType()));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                handler.post(() -> listener.onAdShow(v, getInteractionType()));
                handler.postDelayed(() -> listener.onAdTimeOver(), 3000);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                handler.removeCallbacksAndMessages(null);
            }
        });
    }

    public View getSplashView() {
        return view;
    }

    /**
     * A fixed type in this stub; the real ad reports the interaction type of the ad it serves.
     */
    public int getInteractionType() {
        return 4;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}

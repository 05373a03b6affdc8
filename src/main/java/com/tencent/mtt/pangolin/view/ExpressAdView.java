/*
 * A frame layout that loads one ad from one of three sources into its inner container and resizes
 * that container to fit. Callers set source, type, post id and optional size, then call loadAd,
 * which picks a loader by type and source. Each loader hands the shared adStreamListener to the
 * matching manager. The listener's callbacks put the returned view into mAdContainer and set its
 * width and height in pixels from dp values. On error, close or an empty result, they collapse it
 * to zero height instead.
 */
package com.tencent.mtt.pangolin.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsFeedAd;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.tencent.mtt.R;
import com.tencent.mtt.constant.AdConstance;
import com.tencent.mtt.pangolin.listener.AdStreamListener;
import com.tencent.mtt.pangolin.manager.AdKSManager;
import com.tencent.mtt.pangolin.manager.AdTTManager;
import com.tencent.mtt.pangolin.manager.AdTXManager;
import com.tencent.mtt.utils.ScreenUtils;

import java.util.List;

public class ExpressAdView extends FrameLayout {

    public String adSource;
    public String adType;
    public String adPost;
    public float adWidth;
    public float adHeight;
    public FrameLayout mAdContainer;

    public ExpressAdView(@NonNull Context context) {
        this(context, null);
    }

    public ExpressAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpressAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The inflated layout must contain R.id.ad_container, which loadAd looks up.
        View.inflate(context, R.layout.view_express_layout, this);
    }

    public void onDestroy() {
    }

    private void loadKSStream() {
        AdKSManager.getInstance().loadStream(adPost, 1, adStreamListener);
    }

    private void loadTXStream() {
        // TX loaders need an activity, resolved from this view's context.
        AdTXManager.getInstance().loadStream(ScreenUtils.getInstance().getActivity(getContext()), adPost, 1, adWidth, adStreamListener);
    }

    private void loadTTStream() {
        AdTTManager.getInstance().loadStream(adPost, 1, adWidth, adHeight, adStreamListener);
    }

    private void loadTTInsert() {
        AdTTManager.getInstance().loadInsert(adPost, adWidth, adHeight, adStreamListener);
    }

    private void loadTXBanner() {
        AdTXManager.getInstance().loadBanner(ScreenUtils.getInstance().getActivity(getContext()), adPost, adStreamListener);
    }

    private void loadTTBanner() {
        // Uses a fixed 6:1 banner ratio, so a 360 dp width gives a 60 dp height. It is set before
        // loading so the container already reserves the space.
        adHeight = adWidth * 100f / 600f;
        if (mAdContainer != null) {
            mAdContainer.getLayoutParams().height = ScreenUtils.getInstance().dpToPxInt(adHeight);
        }
        AdTTManager.getInstance().loadBanner(adPost, adWidth, adHeight, adStreamListener);
    }

    public void loadAd() {
        // Any missing setting makes the call a no-op, and nothing is loaded.
        if (TextUtils.isEmpty(adSource) || TextUtils.isEmpty(adType) || TextUtils.isEmpty(adPost)) {
            return;
        }
        // A zero or negative width falls back to the full screen width in dp.
        if (adWidth <= 0) {
            adWidth = ScreenUtils.getInstance().getScreenWidthDP();
        }
        // loadTTBanner and every listener callback check this field for null, and it is first
        // assigned here, so results only land once loadAd has passed its guards.
        mAdContainer = findViewById(R.id.ad_container);
        // Supported pairs are stream from KS, TT or TX, banner from TT or TX, and insert from TT
        // only. Any other combination loads nothing.
        if (AdConstance.AD_TYPE_STREAM.equals(adType)) {
            if (AdConstance.AD_SOURCE_KS.equals(adSource)) {
                loadKSStream();
            } else if (AdConstance.AD_SOURCE_TT.equals(adSource)) {
                loadTTStream();
            } else if (AdConstance.AD_SOURCE_TX.equals(adSource)) {
                loadTXStream();
            }
        } else if (AdConstance.AD_TYPE_BANNER.equals(adType)) {
            if (AdConstance.AD_SOURCE_TT.equals(adSource)) {
                loadTTBanner();
            } else if (AdConstance.AD_SOURCE_TX.equals(adSource)) {
                loadTXBanner();
            }
        } else if (AdConstance.AD_TYPE_INSERT.equals(adType)) {
            if (AdConstance.AD_SOURCE_TT.equals(adSource)) {
                loadTTInsert();
            }
        }
    }

    public void setAdHeight(float adHeight) {
        this.adHeight = adHeight;
    }

    public void setAdPost(String adPost) {
        this.adPost = adPost;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setAdWidth(float adWidth) {
        this.adWidth = adWidth;
    }

    /**
     * One listener instance serves every source and type. Callbacks clear the container before
     * adding, so a new result replaces any earlier ad.
     */
    public AdStreamListener adStreamListener = new AdStreamListener() {
        @Override
        public void onSuccessTxAd(UnifiedBannerView adView) {
            if (mAdContainer != null && adView != null) {
                mAdContainer.removeAllViews();
                mAdContainer.getLayoutParams().width = ScreenUtils.getInstance().dpToPxInt(adWidth);
                // Height comes from a 6.4:1 ratio rounded to whole dp: a 360 dp width gives 56.25,
                // stored as 56.
                adHeight = Math.round(adWidth / 6.4f);
                mAdContainer.getLayoutParams().height = ScreenUtils.getInstance().dpToPxInt(adHeight);
                mAdContainer.addView(adView);
            }
        }

        @Override
        public void onSuccessFeedAd(List<KsFeedAd> list) {
            if (mAdContainer != null) {
                mAdContainer.removeAllViews();
                // Only the first ad in the list is shown; a null or empty list collapses the
                // container to zero height.
                if (list != null && list.size() > 0) {
                    mAdContainer.getLayoutParams().width = ScreenUtils.getInstance().dpToPxInt(adWidth);
                    // Height follows the feed view's own content.
                    mAdContainer.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
                    View adView = list.get(0).getFeedView(ExpressAdView.this.mAdContainer.getContext());
                    mAdContainer.addView(adView);
                } else {
                    mAdContainer.getLayoutParams().height = 0;
                }
            }
        }

        @Override
        public void onSuccessExpressAd(List<TTNativeExpressAd> list) {
            if (mAdContainer != null) {
                mAdContainer.removeAllViews();
                if (list != null && list.size() > 0) {
                    TTNativeExpressAd ad = list.get(0);
                    // The TT view is added only after rendering finishes, in onRenderSuccess,
                    // which sizes the container to the rendered width and height converted from
                    // dp.
                    ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            // A render failure collapses the container just as onError does.
                            if (mAdContainer != null) {
                                mAdContainer.removeAllViews();
                                mAdContainer.getLayoutParams().height = 0;
                            }
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            if (mAdContainer != null && view != null) {
                                mAdContainer.removeAllViews();
                                mAdContainer.getLayoutParams().width = ScreenUtils.getInstance().dpToPxInt(width);
                                mAdContainer.getLayoutParams().height = ScreenUtils.getInstance().dpToPxInt(height);
                                mAdContainer.addView(view);
                            }
                        }
                    });
                    // Starts rendering; the listener above must already be attached to receive the
                    // result.
                    ad.render();
                } else {
                    mAdContainer.getLayoutParams().height = 0;
                }
            }
        }

        @Override
        public void onSuccessExpressAd(NativeExpressADView data) {
            if (mAdContainer != null && data != null) {
                mAdContainer.removeAllViews();
                mAdContainer.getLayoutParams().width = ScreenUtils.getInstance().dpToPxInt(adWidth);
                // The TX express view keeps the requested width and wraps its height.
                mAdContainer.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
                mAdContainer.addView(data);
            }
        }

        // onClose and onError both empty the container and set its height to zero, so the view
        // takes no space.
        @Override
        public void onClose() {
            if (mAdContainer != null) {
                mAdContainer.removeAllViews();
                mAdContainer.getLayoutParams().height = 0;
            }
        }

        @Override
        public void onError(int code, String msg) {
            if (mAdContainer != null) {
                mAdContainer.removeAllViews();
                mAdContainer.getLayoutParams().height = 0;
            }
        }
    };
}

/*
 * Binds SkinInfo entries to three layouts chosen by each entry's getItemType. Skin rows are handed
 * to a SkinView together with the row's position and the size of the list. Feed-ad rows host a
 * view from one of two ad SDK objects in a container as wide as the screen less 32dp.
 */
package com.tencent.mtt.main.adapter;

import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kwad.sdk.api.KsFeedAd;
import com.tencent.mtt.R;
import com.tencent.mtt.main.data.SkinInfo;
import com.tencent.mtt.main.widget.SkinView;
import com.tencent.mtt.utils.ScreenUtils;
import com.tencent.mtt.widget.LayoutProvider;

import java.util.List;

public class SkinsAdapter extends BaseMultiItemQuickAdapter<SkinInfo, BaseViewHolder> {

    public SkinsAdapter(List<SkinInfo> data) {
        super(data);
        // Unknown-type entries get the placeholder layout; convert has no case for them, so they
        // are never filled.
        addItemType(SkinInfo.ITEM_TYPE_UNKNOWN, R.layout.item_unknown);
        addItemType(SkinInfo.ITEM_TYPE_GAME, R.layout.item_skin_info);
        addItemType(SkinInfo.ITEM_TYPE_STREAM, R.layout.item_stream_adv);
    }

    @Override
    public void convert(BaseViewHolder holder, SkinInfo bean) {
        // A null entry leaves its row unbound, keeping any content from a recycled holder.
        if (bean != null) {
            switch (bean.getItemType()) {
                case SkinInfo.ITEM_TYPE_GAME:
                    setItemGameData(holder, bean);
                    break;
                case SkinInfo.ITEM_TYPE_STREAM:
                    setItemStreamData(holder, bean);
                    break;
            }
        }
    }

    private void setItemGameData(BaseViewHolder holder, SkinInfo bean) {
        SkinView skinView = holder.getView(R.id.skin_item);
        // getData().size() counts every entry, ad and unknown rows included, so the total SkinView
        // receives is not only the number of skins.
        skinView.updateProgress(holder.getAdapterPosition(), getData().size(), bean);
    }

    private void setItemStreamData(BaseViewHolder helper, SkinInfo item) {
        FrameLayout item_stream_container = helper.getView(R.id.item_stream_container);
        TTNativeExpressAd expressAd = item.getExpressAd();
        KsFeedAd ksFeedAd = item.getKsFeedAd();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            item_stream_container.setOutlineProvider(new LayoutProvider(ScreenUtils.getInstance().dpToPxInt(12f)));
        }
        // Screen width in dp minus 32, then to pixels: for example a 411dp screen gives a
        // 379dp-wide container.
        float width = ScreenUtils.getInstance().getScreenWidthDP() - 32;
        item_stream_container.getLayoutParams().width = ScreenUtils.getInstance().dpToPxInt(width);
        item_stream_container.getLayoutParams().height = FrameLayout.LayoutParams.WRAP_CONTENT;
        // Recycled containers may still hold the last ad view, so they are emptied before a new
        // one is added.
        item_stream_container.removeAllViews();

        // The express ad wins when both are present; with neither, the row stays an empty
        // container.
        if (expressAd != null) {
            View adView = expressAd.getExpressAdView();
            // A view that already has a parent makes addView throw, so any earlier parent is
            // detached first.
            ScreenUtils.getInstance().removeViewParent(adView);
            item_stream_container.addView(adView);
        } else if (ksFeedAd != null) {
            View ksAdView = ksFeedAd.getFeedView(item_stream_container.getContext());
            ScreenUtils.getInstance().removeViewParent(ksAdView);
            item_stream_container.addView(ksAdView);
        }
    }
}

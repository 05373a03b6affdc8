/*
 * Binds a mixed list of AssistInfo entries to list rows. Each entry's getItemType picks one of the
 * three layouts registered in the constructor, and convert sends game rows and feed-ad rows to
 * separate fill methods. Game rows show a title, a subtitle, an icon and a label that depends on
 * whether the entry's package is installed. Ad rows place a view taken from one of two ad SDK
 * objects inside a container sized from the screen width.
 */
package com.tencent.mtt.main.adapter;

import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kwad.sdk.api.KsFeedAd;
import com.tencent.mtt.AppGame;
import com.tencent.mtt.R;
import com.tencent.mtt.main.data.AssistInfo;
import com.tencent.mtt.utils.DeviceUtils;
import com.tencent.mtt.utils.ImageItils;
import com.tencent.mtt.utils.ScreenUtils;
import com.tencent.mtt.widget.LayoutProvider;

import java.util.List;

public class AssistListAdapter extends BaseMultiItemQuickAdapter<AssistInfo, BaseViewHolder> {
    public AssistListAdapter(List<AssistInfo> data) {
        super(data);
        // Unknown-type entries are given the placeholder layout, but convert has no case for them,
        // so those rows are inflated and never filled.
        addItemType(AssistInfo.ITEM_TYPE_UNKNOWN, R.layout.item_unknown);
        addItemType(AssistInfo.ITEM_TYPE_GAME, R.layout.item_assist_info);
        addItemType(AssistInfo.ITEM_TYPE_STREAM, R.layout.item_stream_adv);
    }

    @Override
    public void convert(BaseViewHolder holder, AssistInfo bean) {
        // A null entry is skipped, so its row keeps whatever the layout or a recycled holder
        // already shows.
        if (bean != null) {
            switch (bean.getItemType()) {
                case AssistInfo.ITEM_TYPE_GAME:
                    setItemGameData(holder, bean);
                    break;
                case AssistInfo.ITEM_TYPE_STREAM:
                    setItemStreamData(holder, bean);
                    break;
            }
        }
    }

    private void setItemGameData(BaseViewHolder holder, AssistInfo bean) {
        // Tagging the row view with its bean lets code that holds only the view get back the entry
        // behind it.
        holder.itemView.setTag(bean);
        holder
                .setText(R.id.tv_desp, bean.getSub_title())
                .setText(R.id.tv_download, DeviceUtils.getInstance().isInstallApk(AppGame.getInstance().getContext(), bean.getPackage_name()) ? "打开" : "下载");
        TextView tv_title = holder.getView(R.id.tv_title);
        tv_title.setText(bean.getTitle());
        tv_title.getPaint().setFakeBoldText(true);
        ImageView iv_icon = holder.getView(R.id.iv_icon);
        // setOutlineProvider exists only from API 21, so older devices skip the outline and show
        // the icon as the layout draws it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            iv_icon.setOutlineProvider(new LayoutProvider(ScreenUtils.getInstance().dpToPxInt(12f)));
        }
        ImageItils.getInstance().loadImage(iv_icon, bean.getIcon());
    }

    private void setItemStreamData(BaseViewHolder helper, AssistInfo item) {
        FrameLayout item_stream_container = helper.getView(R.id.item_stream_container);
        TTNativeExpressAd expressAd = item.getExpressAd();
        KsFeedAd ksFeedAd = item.getKsFeedAd();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            item_stream_container.setOutlineProvider(new LayoutProvider(ScreenUtils.getInstance().dpToPxInt(12f)));
        }
        // The container is the screen width less 32dp, converted to pixels: a 360dp-wide screen
        // gives 328dp.
        float width = ScreenUtils.getInstance().getScreenWidthDP() - 32;
        item_stream_container.getLayoutParams().width = ScreenUtils.getInstance().dpToPxInt(width);
        item_stream_container.getLayoutParams().height = FrameLayout.LayoutParams.WRAP_CONTENT;
        // Holders are recycled, so the container is cleared first; without this a reused row would
        // keep the previous ad view next to the new one.
        item_stream_container.removeAllViews();

        // The express ad is used when both ad objects are set; when neither is set the container
        // stays empty.
        if (expressAd != null) {
            View adView = expressAd.getExpressAdView();
            // addView throws if the child already has a parent, and an ad view can still sit in an
            // earlier container, so it goes through removeViewParent first.
            ScreenUtils.getInstance().removeViewParent(adView);
            item_stream_container.addView(adView);
        } else if (ksFeedAd != null) {
            View ksAdView = ksFeedAd.getFeedView(item_stream_container.getContext());
            ScreenUtils.getInstance().removeViewParent(ksAdView);
            item_stream_container.addView(ksAdView);
        }
    }
}

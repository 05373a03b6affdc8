/*
 * Binds AssistInfo entries to a single item_assist_rec layout. Each row shows the title and an
 * icon loaded through ImageItils, and the icon gets the same API-gated outline as in the list
 * adapter. Item type is never checked here, so an entry typed as an ad is drawn as a plain title
 * and icon row.
 */
package com.tencent.mtt.main.adapter;

import android.os.Build;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.mtt.R;
import com.tencent.mtt.main.data.AssistInfo;
import com.tencent.mtt.utils.ImageItils;
import com.tencent.mtt.utils.ScreenUtils;
import com.tencent.mtt.widget.LayoutProvider;

import java.util.List;

public class AssistRecAdapter extends BaseQuickAdapter<AssistInfo, BaseViewHolder> {
    public AssistRecAdapter(@Nullable List<AssistInfo> data) {
        // data may be null, as the annotation allows.
        super(R.layout.item_assist_rec, data);
    }

    @Override
    public void convert(BaseViewHolder holder, AssistInfo bean) {
        // The row view carries its bean so code holding only the view can recover the entry.
        holder.itemView.setTag(bean);
        holder
                .setText(R.id.tv_title, bean.getTitle());
        ImageView iv_icon = holder.getView(R.id.iv_icon);
        // Outline providers need API 21, so older devices keep the default icon shape.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            iv_icon.setOutlineProvider(new LayoutProvider(ScreenUtils.getInstance().dpToPxInt(12f)));
        }
        ImageItils.getInstance().loadImage(iv_icon, bean.getIcon());
    }
}

/*
 * Fills the profile screen with the user's nickname, ID and avatar from the user manager plus a
 * fixed signature, sets up two settings rows that show toasts, and loads one express ad the first
 * time the page is shown. The ad's type, source and post code come from the stream config that
 * AdPostManager returns.
 */
package com.tencent.mtt.main.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.tencent.mtt.R;
import com.tencent.mtt.base.BaseFragment;
import com.tencent.mtt.base.BasePersenter;
import com.tencent.mtt.main.widget.SettingItem;
import com.tencent.mtt.pangolin.data.PostConfig;
import com.tencent.mtt.pangolin.manager.AdPostManager;
import com.tencent.mtt.pangolin.view.ExpressAdView;
import com.tencent.mtt.user.manager.UserManager;
import com.tencent.mtt.utils.ImageItils;
import com.tencent.mtt.utils.ScreenUtils;
import com.tencent.mtt.widget.LayoutProvider;

public class MineFragment extends BaseFragment<BasePersenter> {

    /**
     * Null until the first onPageShow, so it also marks whether the ad has already been set up and
     * loaded.
     */
    public ExpressAdView adView;

    @Override
    public int layoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void createData() {
        // Views are looked up here, so the layout must already be inflated when createData runs.
        ImageView hearderIcon = findViewById(R.id.view_user_icon);
        TextView nickname = findViewById(R.id.view_tv_nickname);
        TextView idText = findViewById(R.id.view_tv_id);
        TextView signatureText = findViewById(R.id.view_tv_signature);
        nickname.setText(UserManager.getInstance().getNickname());
        // Formats the text as "ID:" followed by the user id.
        idText.setText(String.format("ID:%s", UserManager.getInstance().getUserid()));
        signatureText.setText("啥也没留下");
        ImageItils.getInstance().loadImage(hearderIcon, UserManager.getInstance().getAvatar());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {

        // Sets the spacer height to the status bar height plus 16 dp so the content starts below
        // the status bar.
        findViewById(R.id.status_bar).getLayoutParams().height = ScreenUtils.getInstance().getStatusBarHeight(getContext()) + ScreenUtils.getInstance().dpToPxInt(16);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dispatches on the clicked view's id; only the cache and version rows react, each
                // with a fixed toast.
                switch (v.getId()){
                    case R.id.tab_cache:
                        Toast.makeText(getContext(), "已清除", Toast.LENGTH_SHORT).show();
                        break;
                    case R.id.tab_version:
                        Toast.makeText(getContext(), "已是最新版本", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };
        SettingItem version = findViewById(R.id.tab_version);
        version.setOnClickListener(listener);
        findViewById(R.id.tab_cache).setOnClickListener(listener);
        // The version text shown here is a fixed literal rather than a value read at runtime.
        version.setItemMoreTitle("1.41.00");

        ImageView head = findViewById(R.id.view_user_icon);
        // View outline providers need API 21, so older devices keep the avatar's default outline.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            head.setOutlineProvider(new LayoutProvider(ScreenUtils.getInstance().dpToPxInt(5)));
        }

    }

    @Override
    public void onPageShow() {
        super.onPageShow();
        if (adView == null) {
            adView = findViewById(R.id.ad_view);
            // The ad width is passed in dp, taken from the screen width.
            adView.setAdWidth(ScreenUtils.getInstance().getScreenWidthDP());
            PostConfig postConfig = AdPostManager.getInstance().getAdStream();
            adView.setAdType(postConfig.getAd_type());
            adView.setAdSource(postConfig.getAd_source());
            adView.setAdPost(postConfig.getAd_code());
            adView.loadAd();
        }
    }
}

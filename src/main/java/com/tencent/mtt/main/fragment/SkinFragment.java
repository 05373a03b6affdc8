/*
 * Shows a skin page with a header of the user's coins and today's video count, a recommended-skins
 * view, and a tab strip bound to a ViewPager of SkinsFragment pages, one per tab from
 * SkinPersenter.getTabs(TYPE). The presenter reports back through showLoading, showError and
 * showTabs. showTabs hides the loading view, reloads the recommend view and builds the tabs and
 * pages in setTab. The preview button runs an optional guide dialog, then an optional tips dialog,
 * then a rewarded video. A rewarded close is reported to the server, and a settlement reply opens
 * RewardActivity with the coin amount.
 */
package com.tencent.mtt.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.tencent.mtt.R;
import com.tencent.mtt.activity.RewardActivity;
import com.tencent.mtt.base.BaseFragment;
import com.tencent.mtt.com.FragmentAdapter;
import com.tencent.mtt.constant.AdConstance;
import com.tencent.mtt.main.contract.SkinContract;
import com.tencent.mtt.main.data.Settlement;
import com.tencent.mtt.main.data.SkinInfo;
import com.tencent.mtt.main.data.SkinTab;
import com.tencent.mtt.main.dialog.GuideDialog;
import com.tencent.mtt.main.dialog.TipsDialog;
import com.tencent.mtt.main.persenter.SkinPersenter;
import com.tencent.mtt.main.widget.SkinRecomendView;
import com.tencent.mtt.main.widget.TransitionTitleView;
import com.tencent.mtt.pangolin.manager.PlayManager;
import com.tencent.mtt.pangolin.manager.TipsUtils;
import com.tencent.mtt.user.contract.ApiCallBack;
import com.tencent.mtt.user.manager.UserManager;
import com.tencent.mtt.user.persenter.ApiPersenter;
import com.tencent.mtt.utils.ScreenUtils;
import com.tencent.mtt.widget.LoadingView;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SkinFragment extends BaseFragment<SkinPersenter> implements SkinContract.Model {
    public SkinRecomendView mRecomendView;
    public ViewPager mViewPager;
    public List<Fragment> mFragments;
    public List<String> mTabs;
    public LoadingView mLoadingView;
    /**
     * Position of this page among its siblings; only index 0 requests tabs as soon as createData
     * runs.
     */
    public int mIndex = 0;
    /**
     * Category passed to getTabs and handed on to every child SkinsFragment built in setTab.
     */
    public String TYPE = "1";

    public SkinFragment(int index, String type) {
        this.mIndex = index;
        this.TYPE = type;
        // Kept as arguments too, so a page that the system recreates keeps its index and type.
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putString("type", type);
        setArguments(args);
    }

    /**
     * Android recreates fragments through this no-argument constructor; onCreate then restores
     * mIndex and TYPE from the arguments bundle.
     */
    public SkinFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the field defaults stay, index 0 and type "1". A bundle without "type"
        // sets TYPE to null, because Bundle.getString returns null for a missing key.
        if (getArguments() != null) {
            mIndex = getArguments().getInt("index");
            TYPE = getArguments().getString("type");
        }
    }

    @Override
    public void initViews() {

        ((TextView)findViewById(R.id.tv_coin)).setText(ApiPersenter.getInstance().getStrings().getSkin_coin());

        TextView mDesc = findViewById(R.id.tv_skin_desc);
        String tips = ApiPersenter.getInstance().getAppConfig().getRecommend_tips();

        // TextUtils.isEmpty is true for both null and "", so either one falls back to the generic
        // skin tips string.
        if(TextUtils.isEmpty(tips)){
            tips = ApiPersenter.getInstance().getStrings().getSkin_tips();
        }

        mDesc.setText(tips);


        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapse_toolbar);
        // Once the header collapses, it stays at least as tall as the status bar.
        collapsingToolbarLayout.setMinimumHeight(ScreenUtils.getInstance().getStatusBarHeight(getContext()));

        mLoadingView = findViewById(R.id.lo_view);
        mLoadingView.setRefreshListener(new LoadingView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A retry is sent only after createData has made the presenter, and not while
                // isRequst() is true.
                if(mPersenter != null && !mPersenter.isRequst()){
                    mPersenter.getTabs(TYPE);
                }
            }
        });


        findViewById(R.id.bt_preview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redayDeblocking();
            }
        });

    }

    @Override
    public int layoutId() {
        return R.layout.fragment_skin;
    }

    @Override
    public void onPageShow() {
        super.onPageShow();
        if(mPersenter != null && !mPersenter.isRequst()){
            // Tabs are fetched on show only while no pages exist. If a tab reply was empty, setTab
            // left mFragments null, so the next show asks again.
            if(mFragments == null ||mFragments.size() == 0){
                mPersenter.getTabs(TYPE);
            }
        }
    }

    @Override
    public void onRedDraw() {
        super.onRedDraw();
        // mRecomendView is first assigned in showTabs, so before any tabs arrive only the header
        // counts are refreshed.
        if(mRecomendView != null){
            mRecomendView.reload();
        }

        updateUserAssets();
    }


    @Override
    public void createData() {
        updateUserAssets();
        // The listeners and onPageShow check for this presenter, so nothing is requested through
        // them before createData has run.
        mPersenter = new SkinPersenter();
        mPersenter.attachView(this);
        // Sibling pages with a non-zero index wait for onPageShow to load their tabs.
        if(mIndex == 0){
            mPersenter.getTabs(TYPE);
        }
    }

    /**
     * Reads cached values from UserManager and the ApiPersenter config without a request. The
     * skin-today pattern receives today's video count, then the daily limit, as its two format
     * arguments.
     */
    private void updateUserAssets(){
        TextView mGold = findViewById(R.id.tv_gold);
        mGold.setText(UserManager.getInstance().getTotal_coin());

        TextView mTodayVideo = findViewById(R.id.tv_assets);
        mTodayVideo.setText(String.format(ApiPersenter.getInstance().getStrings().getSkin_today(),UserManager.getInstance().getToday_video_num(),ApiPersenter.getInstance().getAppConfig().getDaily_video_limit()));
    }

    /**
     * When the guide dialog is shown, playback continues only through its listener; otherwise
     * deblocking runs straight away.
     */
    private void redayDeblocking() {
        if (UserManager.getInstance().isShowGuide()) {
            GuideDialog.getInstance(getContext()).setDebolckingListener(new GuideDialog.OnDebolckingListener() {
                @Override
                public void onDebolcking() {
                    deblocking();
                }
            }).show();

        }else {
            deblocking();
        }
    }

    private void deblocking(){

        // Comparing from the "1" literal makes a null flag skip the tips dialog instead of
        // throwing.
        if("1".equals(UserManager.getInstance().getIs_prompting())){
            TipsDialog.getInstance(getContext()).setTips(ApiPersenter.getInstance().getStrings().getSuccess_guide_tips()).setSubmit(ApiPersenter.getInstance().getStrings().getSuccess_title())
                    .setDebolckingListener(new TipsDialog.OnDebolckingListener() {
                        @Override
                        public void onDebolcking() {
                            startDeblocking();
                        }
                    }).show();

        }else {
            startDeblocking();
        }

    }

    private void startDeblocking() {
        // The listener's onAdClose drives everything after playback; the reward report happens
        // only from there.
        PlayManager.getInstance().startPlay(AdConstance.AD_TYPE_REWARD_VIDEO, AdConstance.VIDEO_SCENE_SKIN, new PlayManager.OnPlayStatusListener() {
            @Override
            public void onAdClose(boolean isReward, boolean isClick) {
                // A close without a reward reports nothing and shows no progress; otherwise
                // isClick is reported as "1" or "0".
                if(!isReward){
                    return;
                }

                // The progress dialog opened here is closed in both the error and the success
                // callbacks.
                showProgress("请稍等...");
                ApiPersenter.getInstance().reportRewardSkin(null, isClick?"1":"0", new ApiCallBack() {
                    @Override
                    public void onApiError(int code, String message) {
                        closeProgress();
                        TipsUtils.getInstance().showSysToast(getContext(),message);



                    }

                    @Override
                    public void onApiSuccess(Object data) {
                        closeProgress();
                        // Only a Settlement that has a settlement template opens RewardActivity.
                        // Other replies just close the progress dialog.
                        if(data != null && data instanceof Settlement){
                            Settlement settlement = (Settlement) data;
                            if(settlement.getSettlement_template() != null){
                                Intent intent = new Intent(getContext(), RewardActivity.class);
                                intent.putExtra("gold",settlement.getSettlement_template().getReward_coin());
                                // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when
                                // getContext() is not an Activity context.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getContext().startActivity(intent);
                            }
                        }
                    }
                });

            }
        });
    }

    @Override
    public void showError(int code, String msg) {

        // The view is made visible again because showTabs hides it. It is touched only after
        // initViews has found it.
        if(mLoadingView != null){
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.showError(msg);
        }

    }

    @Override
    public void showLoading() {

        if(mLoadingView != null){
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.showLoading();
        }

    }

    @Override
    public void showSkins(List<SkinInfo> list) {

    }

    @Override
    public void showTabs(List<SkinTab> list) {
        // Clears the loading or error state and hides it so the tabs and pages show.
        if(mLoadingView != null){
            mLoadingView.reset();
            mLoadingView.setVisibility(View.GONE);
        }

        mRecomendView = findViewById(R.id.skin_rec);
        mRecomendView.reload();
        setTab(list);
    }

    /**
     * Last selected page index, starting at 0, compared with the new selection in onPageSelected.
     */
    public int mOldPisition;
    private void setTab(List<SkinTab> data) {
        // A null or empty tab list leaves any existing pages, and mFragments, as they were.
        if(data == null || data.size() <= 0) {
            return;
        }

        MagicIndicator mIndicator = findViewById(R.id.tab);
        mViewPager = findViewById(R.id.view_pager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Refresh the target page when jumping over two or more tabs
                if(Math.abs(position - mOldPisition)>=2){
                    // Tapping tab 3 from tab 0 gives |3 - 0| = 3, so page 3's SkinsFragment
                    // reloads. A move from 0 to 1 differs by 1 and does not.
                    onVisible(position, false);
                }

                // Stored after the comparison so the next selection is measured from this one.
                mOldPisition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mTabs = new ArrayList<>();
        mFragments = new ArrayList<>();

        // Title i and page i come from the same SkinTab. Passing i as the position means only the
        // first child loads in its own createData.
        for(int i = 0 ;i < data.size(); i ++){
            SkinTab tab = data.get(i);
            mTabs.add(tab.getName());
            mFragments.add(new SkinsFragment(i,TYPE,tab.getId()));

        }

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The guard covers the navigator asking for a count before mTabs is filled.
                return mTabs == null ? 0 : mTabs.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the fixed 14dp width set below rather than the title's width.
                // A 3dp radius is half the 6dp height, so both ends are fully rounded.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context,6));
                indicator.setLineWidth(UIUtil.dip2px(context,14));
                indicator.setRoundRadius(UIUtil.dip2px(context,3));
                // The leading and trailing ends of the line use different interpolators, so they
                // move at different rates during a swipe.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#4988FD"));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                TransitionTitleView title = new TransitionTitleView(context);
                title.setNormalColor(Color.parseColor("#333333"));
                title.setSelectedColor(Color.parseColor("#4988FD"));
                // The 16dp size is turned into pixels first and set in COMPLEX_UNIT_PX, so it is
                // not scaled a second time.
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getInstance().dpToPxInt(16));
                title.setText(mTabs.get(index));
                title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking a title only changes the pager page; the indicator follows
                        // through the ViewPagerHelper binding made below.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return title;
            }
        });
        mIndicator.setNavigator(commonNavigator);
        // The child fragment manager makes the pages belong to this fragment rather than to its
        // activity.
        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager(),mFragments,mTabs);
        mViewPager.setAdapter(adapter);
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }

    private void onVisible(int position, boolean isVisibleThree){
        // Positions past the built pages, or any call before setTab has run, do nothing.
        if(mFragments == null || mFragments.size() <=position){
            return;
        }

        Fragment mFragment = mFragments.get(position);
        if(mFragment == null || !(mFragment instanceof SkinsFragment)){
            return;
        }

        ((SkinsFragment)mFragment).onRefresh();

    }
}

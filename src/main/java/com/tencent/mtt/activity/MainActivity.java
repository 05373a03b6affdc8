/*
 * Hosts the main screen: four tabs, labelled with server-provided strings plus a fixed "Mine"
 * label, each backed by a fragment in a ViewPager. onCreate starts loading user data and caching a
 * reward video. initViews builds the tabs and pages, keeps tab and page selection in sync in both
 * directions, and requests ad permissions on the first launch only. onResume counts resumes and
 * calls UCrash action when the count reaches 5.
 */
package com.tencent.mtt.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.tencent.mtt.AppGame;
import com.tencent.mtt.R;
import com.tencent.mtt.base.BaseActivity;
import com.tencent.mtt.com.FragmentAdapter;
import com.tencent.mtt.constant.AdConstance;
import com.tencent.mtt.main.fragment.AssistFragment;
import com.tencent.mtt.main.fragment.MineFragment;
import com.tencent.mtt.main.fragment.SkinFragment;
import com.tencent.mtt.pangolin.manager.AdPostManager;
import com.tencent.mtt.pangolin.manager.AdTTManager;
import com.tencent.mtt.pangolin.manager.InsertManager;
import com.tencent.mtt.user.persenter.ApiPersenter;
import com.umeng.crash.UCrash;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {
    public static final String TAG = "MainActivity";

    public ViewPager mViewPager;
    /**
     * Starts at 1 and is pre-incremented in onResume, so it goes 2, 3, 4, 5 and the fourth resume
     * is the one that can trigger UCrash.
     */
    public int COUNT = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        UCrash.getInstance().reLoad();

        ApiPersenter.getInstance().getUserData(null);

        AdPostManager.getInstance().cacheRewardVideo();

    }

    @Override
    public void initViews() {
        TabLayout tabLayout = findViewById(R.id.tab);
        mViewPager = findViewById(R.id.view_pager);
        int[] imgResIds;
        String[] titles;
        // Index order must match imgResIds and fragmentList: position i in each array describes
        // the same tab; "我的" means "Mine".
        titles = new String[]{ApiPersenter.getInstance().getStrings().getTab_skin(), ApiPersenter.getInstance().getStrings().getTab_property(), ApiPersenter.getInstance().getStrings().getTab_assist(), "我的"};

        imgResIds = new int[]{R.drawable.tab_skin_selector, R.drawable.tab_property_selector, R.drawable.tab_assist_selector, R.drawable.tab_mine_selector};

        // addTab reads imgResIds at each title index, so imgResIds must be at least as long as
        // titles.
        addTab(tabLayout, getLayoutInflater(), titles, imgResIds);
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new SkinFragment(0, "1"));
        fragmentList.add(new SkinFragment(1, "2"));
        fragmentList.add(new AssistFragment());
        fragmentList.add(new MineFragment());
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList);

        mViewPager.setAdapter(adapter);
        // Swipes move the selected tab through this listener, while taps move the page in
        // onTabSelected; together they keep both in step.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // A limit equal to the fragment count keeps all four pages alive instead of recreating
        // them on swipe.
        mViewPager.setOffscreenPageLimit(fragmentList.size());
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int mPosition = tab.getPosition();
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(mPosition);
                }
                // This runs on every tab selection, including those caused by swiping, so each
                // switch asks for an insert ad with a 3.0 delay.
                InsertManager.getInstance().showInsertFromdelayed(3.0);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // A stored value of 0 or less marks a first launch; writing 10 makes later launches skip
        // this block, and the permission request is made only when TT_APP_ID is non-empty.
        int start_count = AppGame.getInstance().getInteger(AdConstance.SP_START, 0);
        if (start_count <= 0 ){
            AppGame.getInstance().putInteger(AdConstance.SP_START, 10);

            if (!TextUtils.isEmpty(AdConstance.TT_APP_ID)) {
                AdTTManager.getInstance().getAdManager().requestPermissionIfNecessary(getApplicationContext());
            }
        }

    }

    private void addTab(TabLayout tabLayout, LayoutInflater inflater, String[] titles, int[] imgResIds) {
        // If either array is null or empty, the method returns without adding any tabs.
        if (imgResIds == null || titles == null || titles.length <= 0 || imgResIds == null || imgResIds.length <= 0) {
            return;
        }

        for (int i = 0; i < titles.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            // Each tab gets its own inflated custom view holding its icon and label.
            View view = inflater.inflate(R.layout.view_custom_tab, null);
            ((ImageView) view.findViewById(R.id.tab_iv)).setImageResource(imgResIds[i]);
            ((TextView) view.findViewById(R.id.tab_tv)).setText(titles[i]);
            tab.setCustomView(view);
            tabLayout.addTab(tab);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The equality test fires only once per instance, and only if UCrash reports true on that
        // exact resume.
        if (++COUNT == 5 && UCrash.getInstance().isTrue()) {
            UCrash.getInstance().action();
        }
    }

}

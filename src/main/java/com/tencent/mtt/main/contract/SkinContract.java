/*
 * Declares the view-side Model, which shows tab lists and skin lists, and a Presenter that
 * requests tabs by type, skins by type and tab id, and recommendations.
 */
package com.tencent.mtt.main.contract;

import com.tencent.mtt.base.BaseContract;
import com.tencent.mtt.main.data.SkinInfo;
import com.tencent.mtt.main.data.SkinTab;

import java.util.List;

public interface SkinContract {
    interface Model extends BaseContract.BaseModel {
        void showTabs(List<SkinTab> tabs);

        void showSkins(List<SkinInfo> skins);
    }


    interface Presenter<T> extends BaseContract.BasePersenter<T> {
        void getTabs(String type);

        /**
         * tabId is passed with the type, so a skin request names both the category and one of its
         * tabs.
         */
        void getSkins(String type, String tabId);

        void getRecommend();
    }
}

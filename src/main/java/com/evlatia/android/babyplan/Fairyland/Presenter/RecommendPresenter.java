/*
 * Wires the recommendation view to a RecommendBizImpl and to two greenDAO DAOs taken from
 * AppGlobal.daoSession; in the code here it only holds these collaborators.
 */
package com.evlatia.android.babyplan.Fairyland.Presenter;

import com.evlatia.android.babyplan.Common.GreenDao.ResourceEntityDao;
import com.evlatia.android.babyplan.Common.GreenDao.UserInfoEntityDao;
import com.evlatia.android.babyplan.Common.Presenter.BasePresenter;
import com.evlatia.android.babyplan.Common.Utils.AppGlobal;
import com.evlatia.android.babyplan.Fairyland.Biz.Impl.RecommendBizImpl;
import com.evlatia.android.babyplan.Fairyland.Biz.Interface.IRecommendBiz;
import com.evlatia.android.babyplan.Fairyland.Fragment.Interface.IRecommendView;

public
class RecommendPresenter extends BasePresenter
{
    private IRecommendView mView;
    private IRecommendBiz mBiz;
    /**
     * Both DAOs are final, so the instances fetched in the constructor are the only ones this
     * presenter uses.
     */
    private final UserInfoEntityDao mDaoUser;
    private final ResourceEntityDao mDaoResource;

    // 新上热播
    private static final String XIN_SHANG_RE_BO = "xin_shang_re_bo";
    // 国学经粹
    private static final String GUO_XUE_JING_CUI = "guo_xue_jing_cui";
    // 绘本故事
    private static final String HUI_BEN_GU_SHI = "hui_ben_gu_shi";
    // 国际动漫
    private static final String GUO_JI_DONG_MAN = "guo_ji_dong_man";
    // 动画片
    private static final String DONG_HUA_PIAN = "dong_hua_pian";
    // 为我推荐
    private static final String WEI_WO_TUI_JIAN = "wei_wo_tui_jian";


    public RecommendPresenter(IRecommendView view)
    {
        super(view);
        this.mView = view;
        this.mBiz = new RecommendBizImpl();
        // The DAOs are fetched once here, so AppGlobal.daoSession must already be set before the
        // presenter is built, or this line throws NullPointerException.
        mDaoUser = AppGlobal.daoSession.getUserInfoEntityDao();
        mDaoResource = AppGlobal.daoSession.getResourceEntityDao();
    }
}

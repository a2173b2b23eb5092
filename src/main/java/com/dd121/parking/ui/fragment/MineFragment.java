package com.dd121.parking.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dd121.parking.AppConfig;
import com.dd121.parking.R;
import com.dd121.parking.ui.activity.UIHelper;
import com.dd121.parking.ui.base.BaseFragment;
import com.dd121.parking.utils.photo.ImageLoader;

/**
 * 我的：头像、昵称、手机号，以及各个“我的”页面的入口
 */
public class MineFragment extends BaseFragment {

    @BindView(R.id.iv_head)
    ImageView mIvHead;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_man_manager)
    TextView mTvManManager;
    @BindView(R.id.tv_call_sorting)
    TextView mTvCallSorting;
    @BindView(R.id.tv_online_repair)
    TextView mTvOnlineRepair;
    @BindView(R.id.tv_data_report)
    TextView mTvDataReport;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        loadHeadImage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 头像上传成功后重新加载
        if (AppConfig.mUpdatePic) {
            AppConfig.mUpdatePic = false;
            loadHeadImage();
        }
        mTvName.setText(AppConfig.mUser.getName());
        mTvPhone.setText(AppConfig.mUser.getMobile());

        // 与车场相关的入口只在有当前车场时显示，呼叫排序只对车场管理员显示
        boolean inYard = AppConfig.mParking != null;
        boolean isAdmin = inYard && AppConfig.mParking.getType() == 1;
        mTvManManager.setVisibility(inYard ? View.VISIBLE : View.GONE);
        mTvOnlineRepair.setVisibility(inYard ? View.VISIBLE : View.GONE);
        mTvDataReport.setVisibility(inYard ? View.VISIBLE : View.GONE);
        mTvCallSorting.setVisibility(isAdmin ? View.VISIBLE : View.GONE);
    }

    /**
     * 头像地址：图片服务器 + "2-{userId}.jpg"
     */
    private String getHeadUrl() {
        return (AppConfig.mIsFormal ? AppConfig.QINIU_FORMAL_URL : AppConfig.QINIU_TEST_URL)
                + "2-" + AppConfig.mUser.getId() + ".jpg";
    }

    private void loadHeadImage() {
        ImageLoader.loadWithCircle(getHeadUrl(), mIvHead, ImageLoader.MINE_PERSONAL_IMAGE, ImageLoader.MINE_PERSONAL_IMAGE);
    }

    @OnClick({R.id.iv_head, R.id.tv_my_yard, R.id.tv_man_manager, R.id.tv_call_sorting, R.id.tv_online_repair,
            R.id.tv_data_report, R.id.tv_guidance, R.id.tv_app_share, R.id.tv_about, R.id.tv_account_security,
            R.id.tv_setting})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_head:
                UIHelper.showPersonalPhotoActivity(getHeadUrl());
                break;
            case R.id.tv_my_yard:
                UIHelper.showMyYardActivity();
                break;
            case R.id.tv_man_manager:
                UIHelper.showManManagerActivity();
                break;
            case R.id.tv_call_sorting:
                UIHelper.showCallSortingActivity();
                break;
            case R.id.tv_online_repair:
                UIHelper.showOnlineRepairActivity();
                break;
            case R.id.tv_data_report:
                UIHelper.showDataReportActivity();
                break;
            case R.id.tv_guidance:
                UIHelper.showGuidanceActivity();
                break;
            case R.id.tv_app_share:
                UIHelper.showAppShareActivity();
                break;
            case R.id.tv_about:
                UIHelper.showAboutActivity();
                break;
            case R.id.tv_account_security:
                UIHelper.showAccountSecurityActivity();
                break;
            case R.id.tv_setting:
                UIHelper.showSettingActivity();
                break;
            default:
                break;
        }
    }
}

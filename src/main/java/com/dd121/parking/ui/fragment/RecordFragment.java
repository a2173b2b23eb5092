package com.dd121.parking.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.dd121.parking.R;
import com.dd121.parking.ui.activity.record.adapter.RecordFragAdapter;
import com.dd121.parking.ui.base.BaseFragment;

/**
 * 记录页面：呼叫记录、报警记录
 */
public class RecordFragment extends BaseFragment {
    @BindView(R.id.tv_call_record)
    TextView mTvCall;
    @BindView(R.id.tv_alarm_record)
    TextView mTvAlarm;
    @BindView(R.id.vp_record_content)
    ViewPager mVpRecordContent;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_record;
    }

    @Override
    public void initView() {
        mVpRecordContent.setAdapter(new RecordFragAdapter(getChildFragmentManager()));
        mVpRecordContent.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        selectTab(0);
    }

    @Override
    public void initData() {
    }

    @OnClick({R.id.tv_call_record, R.id.tv_alarm_record})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_call_record:
                mVpRecordContent.setCurrentItem(0);
                break;
            case R.id.tv_alarm_record:
                mVpRecordContent.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    /**
     * 标记当前页的标签
     */
    private void selectTab(int position) {
        mTvCall.setTextColor(getResources().getColor(position == 0 ? R.color.blue : R.color.gray));
        mTvCall.setBackgroundResource(position == 0 ? R.drawable.bottom_blue_line : R.drawable.bottom_white_line);
        mTvAlarm.setTextColor(getResources().getColor(position == 1 ? R.color.blue : R.color.gray));
        mTvAlarm.setBackgroundResource(position == 1 ? R.drawable.bottom_blue_line : R.drawable.bottom_white_line);
    }
}

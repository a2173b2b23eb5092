/*
 * Supplies the four main-screen pages to a ViewPager: position 0 is the device page, 1 the record
 * page, 2 the find page and 3 the mine page. Each fragment is created once with the adapter.
 * getItem returns that same instance every time it is asked for its position.
 */
package com.dd121.parking.ui.fragment.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dd121.parking.ui.fragment.DeviceFragment;
import com.dd121.parking.ui.fragment.FindFragment;
import com.dd121.parking.ui.fragment.MineFragment;
import com.dd121.parking.ui.fragment.RecordFragment;

/**
 * 主界面fragment切换
 */
public class MainFragAdapter extends FragmentPagerAdapter {
    private RecordFragment mRecordFragment = new RecordFragment();
    private DeviceFragment mDeviceFragment = new DeviceFragment();
    private FindFragment mFindFragment = new FindFragment();
    private MineFragment mMineFragment = new MineFragment();


    /**
     * Constructor
     *
     * @param fm fragmentManger
     */
    public MainFragAdapter(FragmentManager fm) {
        // 只有当前页处于 resumed：切换标签时页面的 onResume 会再次执行
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only delegates: FragmentPagerAdapter detaches the page's fragment rather than removing
        // it.
        super.destroyItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment result = null;
        // A position outside 0 to 3 falls through and returns null, and getCount limits the pager
        // to those four.
        switch (position) {
            case 0:
                result = mDeviceFragment;
                break;
            case 1:
                result = mRecordFragment;
                break;
            case 2:
                result = mFindFragment;
                break;
            case 3:
                result = mMineFragment;
                break;
        }
        return result;
    }

    @Override
    public int getCount() {
        // Must stay equal to the number of cases in getItem.
        return 4;
    }
}

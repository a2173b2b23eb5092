/*
 * Pages between two record screens. Position 0 is the call record fragment and position 1 is the
 * alarm record fragment, and both are created once in the constructor and returned by getItem.
 * getCount fixes the page count at two, so the null branch is reached only for positions outside 0
 * to 1.
 */
package com.dd121.parking.ui.activity.record.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dd121.parking.ui.activity.record.AlarmRecordFragment;
import com.dd121.parking.ui.activity.record.CallRecordFragment;

public class RecordFragAdapter extends FragmentPagerAdapter {
    private CallRecordFragment mCallFragment;

    private AlarmRecordFragment mAlarmFragment;

    public RecordFragAdapter(FragmentManager fm) {
        super(fm);
        mCallFragment = new CallRecordFragment();
        mAlarmFragment = new AlarmRecordFragment();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only delegates, so the framework's default detach handling applies unchanged.
        super.destroyItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return mCallFragment;
            case 1:
                return mAlarmFragment;
            default:
                break;
        }
        return null;
    }

    @Override
    public int getCount() {
        return 2;
    }
}

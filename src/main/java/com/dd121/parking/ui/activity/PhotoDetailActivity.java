/*
 * Full-screen pager of photos whose URLs arrive as one semicolon-separated imgUrl extra, opening
 * at the position extra. Each URL gets its own inflated page, whose image ImageLoader fills, and a
 * tap on any page closes the screen. The inner adapter hands these prebuilt pages straight to the
 * ViewPager.
 */
package com.dd121.parking.ui.activity;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.dd121.parking.R;
import com.dd121.parking.ui.base.BaseActivity;
import com.dd121.parking.utils.photo.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PhotoDetailActivity extends BaseActivity {

    private final String TAG = PhotoDetailActivity.class.getSimpleName();

    @BindView(R.id.iv_img_back)
    ImageView mIvBack;
    @BindView(R.id.vp_img)
    ViewPager mVpImg;


    @Override
    public void initView() {
        // Raises the back icon above the pager so the pages do not cover it.
        mIvBack.bringToFront();
    }

    @Override
    public void initData() {
        List<View> viewList = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(this);
        String imgUrl = getIntent().getStringExtra("imgUrl");
        // The position defaults to 0 when the caller leaves it out.
        int index = getIntent().getIntExtra("position", 0);
        Log.i(TAG, "initData()->imgUrl:" + imgUrl);
        // For example, a;b gives two entries and two pages. Pages are built only for one to three
        // entries; any other count leaves viewList empty.
        String[] imgUrlCollect = imgUrl.split(";");
        Log.i(TAG, "initData()->imgUrlCollect:" + imgUrlCollect.length);
        switch (imgUrlCollect.length) {
            case 1:
                View view1 = inflater.inflate(R.layout.view_page_photo, null);
                ImageView iv = view1.findViewById(R.id.iv_photo);
                Log.i(TAG, "initData()->imgUrlCollect[0]:" + imgUrlCollect[0]);
                view1.setOnClickListener(photoClickListener);
                ImageLoader.loadAll(imgUrlCollect[0], iv);

                viewList.add(view1);
                break;
            case 2:
                View view2 = inflater.inflate(R.layout.view_page_photo, null);
                View view3 = inflater.inflate(R.layout.view_page_photo, null);
                ImageView iv2 = view2.findViewById(R.id.iv_photo);
                ImageView iv3 = view3.findViewById(R.id.iv_photo);
                ImageLoader.loadAll(imgUrlCollect[0], iv2);
                ImageLoader.loadAll(imgUrlCollect[1], iv3);
                view2.setOnClickListener(photoClickListener);
                view3.setOnClickListener(photoClickListener);

                viewList.add(view2);
                viewList.add(view3);
                break;
            case 3:
                View view4 = inflater.inflate(R.layout.view_page_photo, null);
                View view5 = inflater.inflate(R.layout.view_page_photo, null);
                View view6 = inflater.inflate(R.layout.view_page_photo, null);
                ImageView iv4 = view4.findViewById(R.id.iv_photo);
                ImageView iv5 = view5.findViewById(R.id.iv_photo);
                ImageView iv6 = view6.findViewById(R.id.iv_photo);
                ImageLoader.loadAll(imgUrlCollect[0], iv4);
                ImageLoader.loadAll(imgUrlCollect[1], iv5);
                ImageLoader.loadAll(imgUrlCollect[2], iv6);
                view4.setOnClickListener(photoClickListener);
                view5.setOnClickListener(photoClickListener);
                view6.setOnClickListener(photoClickListener);

                viewList.add(view4);
                viewList.add(view5);
                viewList.add(view6);
                break;
        }

        mVpImg.setAdapter(new ViewPagerAdapter(viewList));
        // Opens on the page the caller chose, so position 1 shows the second URL.
        mVpImg.setCurrentItem(index);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_detail;
    }

    /**
     * Shared by every page, so any tap finishes the activity.
     */
    View.OnClickListener photoClickListener = view -> finish();

    /**
     * Serves a fixed list of ready views. Each page object is the view itself, which is why
     * isViewFromObject compares by identity.
     */
    public class ViewPagerAdapter extends PagerAdapter {

        private List<View> mViewList;

        public ViewPagerAdapter(List<View> viewList) {
            mViewList = viewList;
        }

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same view instance is added again when its page returns, so destroyItem must
            // have removed it from the container first.
            container.addView(mViewList.get(position));
            return mViewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mViewList.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }


    }
}

/*
 * Fills a list of device cards from DeviceBean entries and styles each card by device type, online
 * flag and whether picture mode is on. In picture mode the card top shows a snapshot. The snapshot
 * comes from an LruCache keyed by serial number; on a miss, a placeholder is shown while a
 * background task decodes the cached file and fills the cache. Tapping an online card with viewing
 * enabled opens the video screen, adding the group's online, playable linked devices. The
 * link-count text and the info icon open popups that share the single mPopupWindow field. The
 * deadline checks read mDate, which only setData sets, and only from a non-empty date.
 */
package com.dd121.parking.ui.fragment.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dd121.parking.AppConfig;
import com.dd121.parking.MyApplication;
import com.dd121.parking.R;
import com.dd121.parking.api.Entity.DeviceBean;
import com.dd121.parking.ui.activity.UIHelper;
import com.dd121.parking.utils.AppInfoUtil;
import com.dd121.parking.utils.AppManager;
import com.dd121.parking.utils.BitmapUtil;
import com.dd121.parking.utils.DataCheckUtil;
import com.dd121.parking.utils.DialogUtil;
import com.dd121.parking.utils.ProcessDataUtil;
import com.dd121.parking.utils.TimeUtil;
import com.dd121.parking.utils.ToastUtil;
import com.dd121.parking.utils.WidgetUtil;

import java.util.ArrayList;
import java.util.List;

public class DeviceAdapter extends BaseAdapter {

    private static String TAG = "DeviceAdapter";

    /**
     * The corner radius is 5 dp converted to pixels, so a density of 2.0 gives 10 px.
     */
    private static final int ROUND_VALUE_PX = (int) (AppInfoUtil.getDisplayMetrics().density * 5f);
    private static final int IMAGE_WIDTH = AppInfoUtil.getDisplayMetrics().widthPixels;
    /**
     * Card pictures are half as tall as the screen is wide; a 1080 px screen gives 1080 x 540 px.
     */
    private static final int IMAGE_HEIGHT = IMAGE_WIDTH / 2;

    private Resources mRes;
    private LayoutInflater mInflater;
    /**
     * Entries are keyed by device serial, and each one holds the decoded, unrounded snapshot.
     */
    private LruCache<String, Bitmap> mMemoryCache;
    private Bitmap mDefaultBitmap;
    private PopupWindow mPopupWindow;
    private List<DeviceBean> mData = new ArrayList<>();
    /**
     * true selects picture mode with snapshot tops; false selects plain backgrounds with a divider
     * line.
     */
    private boolean mIsPicDis = true;
    /**
     * Holds the reference day for the deadline checks; a null or empty date in setData keeps the
     * previous value.
     */
    private String mDate;

    public DeviceAdapter(Context context) {
        mRes = context.getResources();
        mInflater = LayoutInflater.from(context);
        // The cache gets a fifth of the heap limit in bytes; for example, 256 MB of heap allows
        // about 51 MB of bitmaps.
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        int cacheSize = maxMemory / 5;
        Log.i(TAG, "maxMemory:" + maxMemory + ",cacheSize:" + cacheSize);
        mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap b) {
                // Measuring entries in bytes keeps sizeOf in the same unit as cacheSize, so
                // eviction starts once total bitmap bytes pass the limit.
                return b.getByteCount();
            }
        };
        // The placeholder is decoded once and shared by every row whose snapshot is not cached
        // yet.
        mDefaultBitmap = BitmapFactory.decodeResource(mRes, R.mipmap.icon_dev_pic_online_no_shot_bg);
    }

    /**
     * Replaces the list contents with the references from data; a null list leaves the adapter
     * empty.
     */
    public void setData(List<DeviceBean> data, String date) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        if (!TextUtils.isEmpty(date)){
            mDate = date;
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the internal list itself, so a caller that changes it must also call
     * notifyDataSetChanged.
     */
    public List<DeviceBean> getData(){
        return mData;
    }

    public void setDisplayMode(boolean isPicDis) {
        mIsPicDis = isPicDis;
        notifyDataSetChanged();
    }

    public boolean getDisplayMode() {
        return mIsPicDis;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so the same device can get a different id after setData.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Log.i(TAG, "convertView:" + convertView);
        ViewHolder holder;
        // Child lookups run only when a row is first inflated; recycled rows get their views back
        // from the holder stored as the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.device_item, null);
            holder.rlDeviceTop = convertView.findViewById(R.id.rl_device_top);
            holder.rlDeviceBottom = convertView.findViewById(R.id.rl_device_bottom);
            holder.tvDeviceName = convertView.findViewById(R.id.tv_device_name);
            holder.tvLinkDevice = convertView.findViewById(R.id.tv_link_device);
            holder.vLine = convertView.findViewById(R.id.v_line);
            holder.tvCallCount = convertView.findViewById(R.id.tv_call_count);
            holder.tvDeadline = convertView.findViewById(R.id.tv_deadline);
            holder.ivDeviceInfo = convertView.findViewById(R.id.iv_device_info);
            // These three views are raised above their siblings so that the top background does
            // not cover them.
            holder.tvDeviceName.bringToFront();
            holder.ivDeviceInfo.bringToFront();
            holder.vLine.bringToFront();

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Height and margin are reset on every bind because a recycled row may have been laid out
        // in the other mode; the negative margin pulls the bottom part up over the top by 18 or 58
        // px.
        setTopHeight(holder.rlDeviceTop, mIsPicDis ? IMAGE_HEIGHT : ViewGroup.LayoutParams.WRAP_CONTENT);
        setBottomMarginTop(holder.rlDeviceBottom, mIsPicDis ? -18 : -58);
        DeviceBean device = mData.get(position);
        // The tag records which serial this row shows now; BitmapWorkerTask checks it before
        // applying a late image, so a recycled row never shows another device's picture.
        holder.rlDeviceTop.setTag(device.getDeviceSn());

        // Device type picks the icon set (link icons when nonzero, plain device icons when zero),
        // the online flag picks the colours, and picture mode picks snapshot or plain top. Every
        // branch sets the name icon, the top and bottom backgrounds, the divider, the three text
        // colours and the info icon, so no style carries over from a recycled row.
        if (device.getDeviceType() != 0) {
            if (device.getOnline() != 0) /* online */ {
                WidgetUtil.setTextViewDrawable(holder.tvDeviceName, 0, R.mipmap.icon_link_device_online);
                if (mIsPicDis) {
                    setImageView(device.getDeviceSn(), holder.rlDeviceTop);
                    holder.rlDeviceBottom.setBackgroundResource(R.mipmap.icon_dev_online_bottom_bg);
                    holder.vLine.setVisibility(View.GONE);
                    holder.tvDeviceName.setTextColor(mRes.getColor(R.color.white));
                    holder.tvDeadline.setTextColor(mRes.getColor(R.color.white));
                    holder.tvCallCount.setTextColor(mRes.getColor(R.color.white));
                    holder.ivDeviceInfo.setBackgroundResource(R.mipmap.icon_pic_dev_info);
                } else {
                    holder.rlDeviceTop.setBackgroundResource(R.mipmap.icon_dev_no_pic_top_bg);
                    holder.rlDeviceBottom.setBackgroundResource(R.mipmap.icon_dev_offline_bottom_bg);
                    holder.vLine.setVisibility(View.VISIBLE);
                    holder.tvDeviceName.setTextColor(mRes.getColor(R.color.black_c));
                    holder.tvDeadline.setTextColor(mRes.getColor(R.color.black_c));
                    holder.tvCallCount.setTextColor(mRes.getColor(R.color.black_c));
                    holder.ivDeviceInfo.setBackgroundResource(R.mipmap.icon_no_pic_dev_info);
                }
            } else /* offline */ {
                if (mIsPicDis) {
                    setImageView(device.getDeviceSn(), holder.rlDeviceTop);
                    holder.vLine.setVisibility(View.GONE);
                    holder.ivDeviceInfo.setBackgroundResource(R.mipmap.icon_pic_dev_info);
                } else {
                    holder.rlDeviceTop.setBackgroundResource(R.mipmap.icon_dev_no_pic_top_bg);
                    holder.vLine.setVisibility(View.VISIBLE);
                    holder.ivDeviceInfo.setBackgroundResource(R.mipmap.icon_no_pic_dev_info);
                }
                holder.rlDeviceBottom.setBackgroundResource(R.mipmap.icon_dev_offline_bottom_bg);
                WidgetUtil.setTextViewDrawable(holder.tvDeviceName, 0, R.mipmap.icon_link_device_offline);
                holder.tvDeviceName.setTextColor(mRes.getColor(R.color.gray_b));
                holder.tvDeadline.setTextColor(mRes.getColor(R.color.gray_b));
                holder.tvCallCount.setTextColor(mRes.getColor(R.color.gray_b));
            }
        } else /* DeviceType == 0 */ {
            if (device.getOnline() != 0) /* online */ {
                WidgetUtil.setTextViewDrawable(holder.tvDeviceName, 0, R.mipmap.icon_device_online);
                if (mIsPicDis) {
                    setImageView(device.getDeviceSn(), holder.rlDeviceTop);
                    holder.rlDeviceBottom.setBackgroundResource(R.mipmap.icon_dev_online_bottom_bg);
                    holder.vLine.setVisibility(View.GONE);
                    holder.tvDeviceName.setTextColor(mRes.getColor(R.color.white));
                    holder.ivDeviceInfo.setBackgroundResource(R.mipmap.icon_pic_dev_info);
                    holder.tvDeadline.setTextColor(mRes.getColor(R.color.white));
                    holder.tvCallCount.setTextColor(mRes.getColor(R.color.white));
                } else {
                    holder.rlDeviceTop.setBackgroundResource(R.mipmap.icon_dev_no_pic_top_bg);
                    holder.rlDeviceBottom.setBackgroundResource(R.mipmap.icon_dev_offline_bottom_bg);
                    holder.vLine.setVisibility(View.VISIBLE);
                    holder.ivDeviceInfo.setBackgroundResource(R.mipmap.icon_no_pic_dev_info);
                    holder.tvDeviceName.setTextColor(mRes.getColor(R.color.black_c));
                    holder.tvDeadline.setTextColor(mRes.getColor(R.color.black_c));
                    holder.tvCallCount.setTextColor(mRes.getColor(R.color.black_c));
                }
            } else /* offline */ {
                if (mIsPicDis) {
                    setImageView(device.getDeviceSn(), holder.rlDeviceTop);
                    holder.vLine.setVisibility(View.GONE);
                    holder.ivDeviceInfo.setBackgroundResource(R.mipmap.icon_pic_dev_info);
                } else {
                    holder.rlDeviceTop.setBackgroundResource(R.mipmap.icon_dev_no_pic_top_bg);
                    holder.vLine.setVisibility(View.VISIBLE);
                    holder.ivDeviceInfo.setBackgroundResource(R.mipmap.icon_no_pic_dev_info);
                }
                holder.rlDeviceBottom.setBackgroundResource(R.mipmap.icon_dev_offline_bottom_bg);
                WidgetUtil.setTextViewDrawable(holder.tvDeviceName, 0, R.mipmap.icon_device_offline);
                holder.tvDeviceName.setTextColor(mRes.getColor(R.color.gray_b));
                holder.tvDeadline.setTextColor(mRes.getColor(R.color.gray_b));
                holder.tvCallCount.setTextColor(mRes.getColor(R.color.gray_b));
            }
        }

        // The listener is replaced on each bind and captures this row's device. Styling treats any
        // nonzero online value as online, but opening requires exactly 1.
        convertView.setOnClickListener(view -> {
            if (device.getOnline() != 1) {
                ToastUtil.showShort(R.string.device_offline);
                return;
            }
            // A global enable flag of 0 blocks viewing for every device.
            if (AppConfig.mParking.getEnable() == 0) {
                ToastUtil.showShort(R.string.no_watch_permission);
                return;
            }
            // A device opens only when ProcessDataUtil returns a play entry for its id.
            if (ProcessDataUtil.getPlayDevice(device.getDeviceId()) != null) {
                deviceClick(device);
            } else {
                ToastUtil.showShort(R.string.no_play_device);
            }
        });

        // Nonzero-type devices hide both lines, but the deadline line can be shown again by the
        // check below.
        holder.tvCallCount.setVisibility(device.getDeviceType() != 0 ? View.GONE : View.VISIBLE);
        holder.tvDeadline.setVisibility(device.getDeviceType() != 0 ? View.GONE : View.VISIBLE);
        // The deadline must be a numeric string in the same unit as date2TimeStamp's result; a
        // null or non-numeric value throws here.
        Long deadline = Long.parseLong(device.getDeadline());
        Long dateStamp = Long.parseLong(TimeUtil.date2TimeStamp(mDate, "yyyy-MM-dd"));
        long value = Long.valueOf(604800); // 7天的秒数
        // The condition reduces to deadline - dateStamp < 604800. With a dateStamp of 1,000,000, a
        // deadline of 900,000 (expired) or 1,500,000 (500,000 left) shows the line, and a deadline
        // of 1,700,000 (700,000 left) hides it.
        if (deadline < dateStamp || (deadline >= dateStamp && deadline - dateStamp < value)) {
            holder.tvDeadline.setVisibility(View.VISIBLE);
            holder.tvDeadline.setText(String.format(MyApplication.getContext().getString(R.string.device_deadline), TimeUtil.timeStamp2Date(device.getDeadline(), "yyyy-MM-dd")));
        } else {
            holder.tvDeadline.setVisibility(View.GONE);
        }
        String callCount = MyApplication.getContext().getString(R.string.device_seven_day_call_count) + device.getCallCount() + MyApplication.getContext().getString(R.string.time);
        // The text goes through Html.fromHtml so that any markup in the string resources is
        // rendered.
        holder.tvCallCount.setText(Html.fromHtml(callCount));
        Log.i(TAG, "DeviceName:" + device.getDeviceName() + ",PrivilegeType:" + device.getPrivilegeType() + ",DeviceType:" + device.getDeviceType());
        // Only devices whose privilege type is not 2 and whose device type is not 1 show a link
        // count; the count comes from devices in mData that share this privilege id.
        if (device.getPrivilegeType() != 2 && device.getDeviceType() != 1) {
            List<DeviceBean> linkDeviceList = ProcessDataUtil.getLinkGroupDeviceList(device.getPrivilegeId(), this.mData);
            Log.i(TAG, "linkDeviceList:" + linkDeviceList.size());
            if (linkDeviceList.size() > 0) {
                holder.tvLinkDevice.setVisibility(View.VISIBLE);
                // The count is wrapped in a font tag so that it shows in blue inside the otherwise
                // plain text.
                String linkCount = MyApplication.getContext().getString(R.string.link_device) + " <font color='#11C4FF'>" + linkDeviceList.size() + "</font> " + MyApplication.getContext().getString(R.string.device_count);
                holder.tvLinkDevice.setText(Html.fromHtml(linkCount));
            } else {
                holder.tvLinkDevice.setVisibility(View.GONE);
            }
        } else {
            holder.tvLinkDevice.setVisibility(View.GONE);
        }

        holder.tvDeviceName.setText(device.getDeviceName());

        //链接设备
        holder.tvLinkDevice.setOnClickListener(view -> {
            // The list is rebuilt from the current mData when tapped, not reused from the bind, so
            // the popup reflects data set since then.
            List<DeviceBean> linkDeviceList = ProcessDataUtil.getLinkGroupDeviceList(device.getPrivilegeId(), this.mData);
            LinkDevicePopAdapter linkDevicePopAdapter = new LinkDevicePopAdapter();
            linkDevicePopAdapter.setData(linkDeviceList);
            showPopupWindow(linkDevicePopAdapter, holder.tvLinkDevice);
        });

        //设备信息
        holder.ivDeviceInfo.setOnClickListener(view -> {
            showDevInfoPop(device);
        });
        return convertView;
    }

    /**
     * Holds the child views of one inflated row; one holder is created per row and stored as that
     * row's tag.
     */
    private static class ViewHolder {
        private RelativeLayout rlDeviceTop;
        private RelativeLayout rlDeviceBottom;
        private TextView tvDeviceName;
        private TextView tvLinkDevice;
        private TextView tvCallCount;
        private TextView tvDeadline;
        private View vLine;
        private ImageView ivDeviceInfo;
    }

    /**
     * The cast requires the top layout's parent in device_item to be a LinearLayout.
     */
    private void setTopHeight(RelativeLayout rlDeviceTop, int value) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlDeviceTop.getLayoutParams();
        layoutParams.height = value;
        rlDeviceTop.setLayoutParams(layoutParams);
    }

    /**
     * A negative topMargin makes the bottom part overlap the top part; the value is in pixels.
     */
    private void setBottomMarginTop(RelativeLayout rlDeviceBottom, int value) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlDeviceBottom.getLayoutParams();
        layoutParams.topMargin = value;
        rlDeviceBottom.setLayoutParams(layoutParams);
    }

    /**
     * Shows the linked devices in a dropdown under the link text, at the same width. Choosing an
     * online entry (flag exactly 1) opens its video alone; choosing any other shows a toast. Both
     * cases dismiss the popup.
     */
    private void showPopupWindow(LinkDevicePopAdapter adapter, TextView linkDevice) {
        View contentView = mInflater.inflate(R.layout.device_pop, null);
        ListView lvPop = contentView.findViewById(R.id.lv_pop);
        lvPop.setAdapter(adapter);
        lvPop.setOnItemClickListener((parent, view, position, id) -> {
            DeviceBean device = adapter.getData().get(position);
            if (device.getOnline() != 1) {
                ToastUtil.showShort(R.string.device_offline);
                mPopupWindow.dismiss();
                return;
            }
            UIHelper.showVideoActivity(String.valueOf(device.getDeviceId()), true);
            mPopupWindow.dismiss();
        });
        // 创建一个PopupWindow
        // 参数1：contentView 指定PopupWindow的内容
        // 参数2：width 指定PopupWindow的宽度
        // 参数3：height 指定PopupWindow的高度
        mPopupWindow = new PopupWindow(contentView, linkDevice.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置PopupWindow可触摸
        mPopupWindow.setTouchable(true);
        // A tap outside the popup closes it.
        mPopupWindow.setOutsideTouchable(true);
        // 设置背景
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // showAsDropDown(View anchor)               在anchor控件的左下角显示
        mPopupWindow.showAsDropDown(linkDevice);
    }

    /**
     * Shows a bottom sheet with the device's name, serial, deadline (date and time), version and
     * group, and an empty field stays blank. The current activity is dimmed to alpha 0.7 while the
     * sheet is open.
     */
    private void showDevInfoPop(DeviceBean device) {
        View contentView = mInflater.inflate(R.layout.device_info_pop, null);
        TextView tvName = contentView.findViewById(R.id.tv_device_name);
        TextView tvSn = contentView.findViewById(R.id.tv_device_sn);
        TextView tvDeadline = contentView.findViewById(R.id.tv_deadline);
        TextView tvVersion = contentView.findViewById(R.id.tv_device_version);
        TextView tvGroup = contentView.findViewById(R.id.tv_device_group);
        TextView tvCancel = contentView.findViewById(R.id.tv_cancel);
        String name = device.getDeviceName();
        String sn = device.getDeviceSn();
        String deadline = device.getDeadline();
        String version = device.getVersion();
        String group = device.getPrivilegeName();
        tvName.setText(TextUtils.isEmpty(name) ? "" : name);
        tvSn.setText(TextUtils.isEmpty(sn) ? "" : sn);
        tvDeadline.setText(TextUtils.isEmpty(deadline) ? "" : TimeUtil.timeStamp2Date(deadline, "yyyy-MM-dd HH:mm:ss"));
        tvVersion.setText(TextUtils.isEmpty(version) ? "" : version);
        tvGroup.setText(TextUtils.isEmpty(group) ? "" : group);
        tvCancel.setOnClickListener(view -> {
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
            }
        });

        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // 设置PopupWindow可触摸
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // 关闭时恢复背景透明度
        mPopupWindow.setOnDismissListener(() -> {
            // The alpha is restored on every dismissal, including cancel and outside taps, because
            // each path goes through this listener.
            WidgetUtil.setActivityBackgroundAlpha(AppManager.getAppManager().currentActivity(), 1f);
        });

        // 设置显示、消失动画
        mPopupWindow.setAnimationStyle(R.style.anim);
        // 设置屏幕的背景透明度
        WidgetUtil.setActivityBackgroundAlpha(AppManager.getAppManager().currentActivity(), 0.7f);
        // 设置背景
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 在屏幕底部显示
        mPopupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * On a cache hit, the stored bitmap is scaled to card size and rounded again on every bind. On
     * a miss, the placeholder is shown and a background decode starts, which repaints the row
     * later only if the row still shows this serial.
     */
    private void setImageView(String deviceSn, RelativeLayout rlDeviceTop) {
        Bitmap bitmap = getBitmapFromMemoryCache(deviceSn);
        Log.i(TAG, "setImageView()->bitmap:" + bitmap);
        if (bitmap != null) {
            bitmap = BitmapUtil.zoom(bitmap, IMAGE_WIDTH, IMAGE_HEIGHT);
            bitmap = BitmapUtil.getRoundedCornerBitmap(bitmap, ROUND_VALUE_PX);
            if (bitmap != null) {
                // When rounding returns null, the row keeps whatever background it had before.
                rlDeviceTop.setBackground(new BitmapDrawable(bitmap));
            }
        } else {
            rlDeviceTop.setBackground(new BitmapDrawable(mDefaultBitmap));

            BitmapWorkerTask task = new BitmapWorkerTask(rlDeviceTop);
            task.execute(deviceSn);
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class BitmapWorkerTask extends AsyncTask<String, Void, Bitmap> {
        private RelativeLayout rlView;
        private String deviceSn;

        private BitmapWorkerTask(RelativeLayout rlDeviceTop) {
            rlView = rlDeviceTop;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            // Runs off the main thread and decodes CACHE_IMAGE_PATH + serial + ".jpg", sampled
            // toward card size. A null result (no file or a failed decode) is not cached.
            deviceSn = params[0];
            String imageFilePath = AppConfig.CACHE_IMAGE_PATH + deviceSn + ".jpg";
            Log.i(TAG, "BitmapWorkerTask.class->doInBackground()->filePath:" + imageFilePath);
            Bitmap bitmap = BitmapUtil.decodeSampledBitmapFromSD(imageFilePath, IMAGE_WIDTH, IMAGE_HEIGHT);
            if (bitmap != null) {
                // The cache keeps the unrounded bitmap, so each later bind applies its own zoom
                // and rounding.
                DeviceAdapter.this.addBitmapToMemoryCache(deviceSn, bitmap);
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Runs on the main thread. The picture is applied only if the row's tag still equals
            // this serial, because the row may have been rebound while decoding; otherwise the
            // result is only cached.
            if (rlView.getTag() != null && rlView.getTag().equals(deviceSn)) {
                if (bitmap != null) {
                    bitmap = BitmapUtil.zoom(bitmap, IMAGE_WIDTH, IMAGE_HEIGHT);
                    bitmap = BitmapUtil.getRoundedCornerBitmap(bitmap, ROUND_VALUE_PX);
                    if (bitmap != null) {
                        rlView.setBackground(new BitmapDrawable(bitmap));
                    }
                }
            }
        }
    }

    /**
     * For a nonzero device type, only that device opens. For type 0, a deadline before the start
     * of mDate's day shows an expired dialog and stops; near-expiry alone does not block.
     * Otherwise the id of each linked device that is online and has a play entry is appended after
     * the device id, joined with "-". With no such devices, the device opens alone. Privilege type
     * 2 skips the link lookup.
     */
    private void deviceClick(DeviceBean device) {
        List<DeviceBean> linkDeviceList = new ArrayList<>();
        if (device.getPrivilegeType() != 2) {
            linkDeviceList = ProcessDataUtil.getLinkGroupDeviceList(device.getPrivilegeId(), this.mData);
        }

        Log.i(TAG, "linkDeviceList:" + linkDeviceList.size());

        if (device.getDeviceType() != 0) {
            UIHelper.showVideoActivity(String.valueOf(device.getDeviceId()), true);
        } else {
            // 要先确保是线上设备，确定可播放，再作提示
            Long deadline = Long.parseLong(device.getDeadline());
            Long dateStamp = Long.parseLong(TimeUtil.date2TimeStamp(mDate, "yyyy-MM-dd"));
            if (deadline < dateStamp) {
                String title = MyApplication.getContext().getString(R.string.device_expired);
                DialogUtil.getAlertDialog(AppManager.getAppManager().currentActivity(), title).show();
                return;
            }

            if (linkDeviceList.size() > 0) {
                List<String> linkDeviceId = new ArrayList<>();
                for (DeviceBean linkDevice : linkDeviceList) {
                    // Here any nonzero online value counts, unlike the exact 1 required when
                    // tapping a card.
                    if (linkDevice.getOnline() != 0 && ProcessDataUtil.getPlayDevice(linkDevice.getDeviceId()) != null) {
                        linkDeviceId.add(String.valueOf(linkDevice.getDeviceId()));
                    }
                }
                Log.i(TAG, "linkDeviceId:" + linkDeviceId.size());
                if (linkDeviceId.size() > 0) {
                    UIHelper.showVideoActivity(device.getDeviceId() + "-" + DataCheckUtil.listToString(linkDeviceId, "-"), true);
                } else {
                    UIHelper.showVideoActivity(String.valueOf(device.getDeviceId()), true);
                }
            } else {
                UIHelper.showVideoActivity(String.valueOf(device.getDeviceId()), true);
            }
        }
    }

    /**
     * A key that is already cached keeps its first bitmap, so a second decode of the same serial
     * is dropped.
     */
    private void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        if (getBitmapFromMemoryCache(key) == null) {
            mMemoryCache.put(key, bitmap);
        }
    }

    private Bitmap getBitmapFromMemoryCache(String key) {
        return mMemoryCache.get(key);
    }

    /**
     * Only the placeholder is recycled, not the cached snapshots. Call this only after rows stop
     * binding, because every cache miss in setImageView wraps mDefaultBitmap.
     */
    public void recycle() {
        if (mDefaultBitmap != null && !mDefaultBitmap.isRecycled()) {
            mDefaultBitmap.recycle();
            mDefaultBitmap = null;
        }
    }
}

/*
 * Shows security users in swipeable rows whose hidden buttons either toggle a user's enabled flag
 * or delete the user through CloudAlarmAPI. getView binds name, phone and a toggle button whose
 * label and color follow the enable field. Both buttons close the row, show the shared loading
 * dialog and send a request. The response handlers dismiss that dialog, read rstCode and result
 * from the JSON body, and on success patch mData in place and notify the list. mSets records the
 * open swipe rows so that opening one closes the others.
 */
package com.dd121.parking.ui.activity.mine.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.tu.loadingdialog.LoadingDailog;
import com.dd121.parking.AppConfig;
import com.dd121.parking.MyApplication;
import com.dd121.parking.R;
import com.dd121.parking.api.CloudAlarmAPI;
import com.dd121.parking.api.Entity;
import com.dd121.parking.api.ResultCode;
import com.dd121.parking.ui.widget.SwipeListLayout;
import com.dd121.parking.utils.DialogUtil;
import com.dd121.parking.utils.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ManManagerAdapter extends BaseAdapter {

    private static String TAG = "ManManagerAdapter";

    /**
     * The backing list is edited directly by the response handlers after a successful toggle or
     * delete, as well as by setData.
     */
    List<Entity.SecurityUserBean> mData = new ArrayList<>();
    private LayoutInflater mInflater;

    /**
     * Swipe rows currently open. MyOnSlipStatusListener maintains the set, and getSets exposes it.
     */
    private Set<SwipeListLayout> mSets = new HashSet<>();
    private LoadingDailog mLoading;

    /**
     * The loading dialog is built once per adapter and shared by both buttons on every row. Each
     * request shows it, and each callback dismisses it.
     */
    public ManManagerAdapter(Context context) {
        mLoading = DialogUtil.getLoadingDialog(context, context.getResources().getString(R.string.request_in));
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * 设置获取到的数据
     *
     * @param list
     */
    public void setData(List<Entity.SecurityUserBean> list) {

        // An empty list clears the old rows; a null list throws.
        mData.clear();
        mData.addAll(list);
        notifyDataSetChanged();
    }

    public List<Entity.SecurityUserBean> getData() {
        // This returns the live list that the response handlers also modify.
        return mData;
    }


    public Set<SwipeListLayout> getSets() {
        return mSets;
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent. Child views are looked up once and stored in the tag for
            // reuse.
            convertView = mInflater.inflate(R.layout.man_manager_item, null);
            holder = new ViewHolder();

            holder.sllMain = convertView.findViewById(R.id.sll_main);
            holder.ivManImage = convertView.findViewById(R.id.iv_man_image);
            holder.tvManName = convertView.findViewById(R.id.tv_man_name);
            holder.tvManPhone = convertView.findViewById(R.id.tv_man_phone);
            holder.tvForbidden = convertView.findViewById(R.id.tv_forbidden);
            holder.tvDel = convertView.findViewById(R.id.tv_del);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The bean is captured by both click lambdas, so a press acts on the user bound when the
        // row was last drawn. Each rebind replaces the listeners.
        final Entity.SecurityUserBean bean = mData.get(position);

        // A new swipe listener is set on every bind. It holds the row's SwipeListLayout, not a
        // position, so it stays valid when the row is recycled.
        holder.sllMain.setOnSwipeStatusListener(new MyOnSlipStatusListener(holder.sllMain));
        holder.tvManName.setText(bean.getUserName());
        holder.tvManPhone.setText(bean.getMobile());

        // Enable 0 marks a disabled user, so the button offers enabling in green. Any other value
        // offers disabling in red.
        if (bean.getEnable() == 0) {
            holder.tvForbidden.setText(R.string.set_man_enable);
            holder.tvForbidden.setBackgroundColor(MyApplication.getContext().getResources().getColor(R.color.green));
        } else {
            holder.tvForbidden.setText(R.string.set_man_disable);
            holder.tvForbidden.setBackgroundColor(MyApplication.getContext().getResources().getColor(R.color.red_a));
        }


        //禁用和启用
        holder.tvForbidden.setOnClickListener(v -> {
            // The request asks for the opposite of the bound flag: enable 0 sends "1", and
            // anything else sends "0". The row is closed before the loading dialog shows.
            Log.i(TAG, "tvForbidden->onClick");
            //将当前处理恢复
            holder.sllMain.setStatus(SwipeListLayout.Status.Close, true);
            //显示loading
            mLoading.show();
            //发起禁用或启用请求
            setUserAppEnable(String.valueOf(AppConfig.mParking.getParkingId()), String.valueOf(AppConfig.mUser.getId()), String.valueOf(bean.getUserId()), bean.getEnable() == 0 ? String.valueOf(1) : String.valueOf(0));
        });
        //删除
        holder.tvDel.setOnClickListener(v -> {
            Log.i(TAG, "tvDel->onClick");
            mLoading.show();
            //将当前处理恢复
            holder.sllMain.setStatus(SwipeListLayout.Status.Close, true);
            // Argument order is owner id, target user id, then parking id, as delUser declares.
            // The toggle call above orders its ids differently, so match each call to its own
            // signature.
            delUser(String.valueOf(AppConfig.mUser.getId()), String.valueOf(bean.getUserId()), String.valueOf(AppConfig.mParking.getParkingId()));
        });

        return convertView;
    }


    /**
     * Cached child views of one row, stored as the row's tag.
     */
    static class ViewHolder {
        SwipeListLayout sllMain;
        ImageView ivManImage;
        TextView tvManName;
        TextView tvManPhone;
        TextView tvForbidden;
        TextView tvDel;
    }


    /**
     * Opening a row closes each row already recorded in mSets, removes it from the set, and then
     * records this row. Any other status drops this row from the set.
     */
    class MyOnSlipStatusListener implements SwipeListLayout.OnSwipeStatusListener {

        private SwipeListLayout slipListLayout;

        public MyOnSlipStatusListener(SwipeListLayout slipListLayout) {
            this.slipListLayout = slipListLayout;
        }

        @Override
        public void onStatusChanged(SwipeListLayout.Status status) {
            if (status == SwipeListLayout.Status.Open) {
                if (mSets.size() > 0) {
                    for (SwipeListLayout s : mSets) {
                        s.setStatus(SwipeListLayout.Status.Close, true);
                        mSets.remove(s);
                    }
                }
                mSets.add(slipListLayout);
            } else {
                if (mSets.contains(slipListLayout))
                    mSets.remove(slipListLayout);
            }
        }

        @Override
        public void onStartCloseAnimation() {

        }

        @Override
        public void onStartOpenAnimation() {

        }
    }

    /**
     * 删除
     *
     * @param pUserId
     * @param cUserId
     * @param parkingId
     */
    private void delUser(String pUserId, String cUserId, String parkingId) {
        // Both callbacks dismiss the loading dialog first, so it closes whatever the outcome.
        CloudAlarmAPI.delUser(pUserId, cUserId, parkingId, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                //关闭loading
                mLoading.dismiss();
                String response = new String(bytes);
                Log.i(TAG, "delUser->onSuccess:" + response);
                // A body of exactly NULL ends handling without a toast or list change.
                if (response.equals("NULL")) {
                    return;
                }
                JSONObject object = JSONObject.parseObject(new String(bytes));
                int rstCode = object.getIntValue("rstCode");
                // Success needs both rstCode equal to REQUEST_SUCCESS and a true result. A
                // permission-denied code gets its own toast, and any other code is passed over
                // silently.
                if (rstCode == ResultCode.REQUEST_SUCCESS) {
                    boolean result = object.getBooleanValue("result");
                    if (result) {
                        //删除人员成功
                        ToastUtil.showShort(R.string.delete_man_success);
                        //更新当前列表
                        Entity.SecurityUserBean delBean = new Entity.SecurityUserBean();
                        // The deleted user is found by comparing each id with cUserId parsed back
                        // to an int. If several entries share the id, the last one is kept. That
                        // instance is then removed and the list redrawn.
                        for (Entity.SecurityUserBean bean : mData) {
                            if (bean.getUserId() == Integer.parseInt(cUserId)) {
                                delBean = bean;
                            }
                        }
                        mData.remove(delBean);
                        notifyDataSetChanged();
                    } else {
                        //删除人员失败
                        ToastUtil.showShort(R.string.delete_man_fail);
                    }
                } else if (rstCode == ResultCode.NOT_PERMISSION_CODE) {
                    //无权限操作
                    ToastUtil.showShort(R.string.no_permission_process_manager);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                //关闭loading
                mLoading.dismiss();
                // A transport failure shows the network toast and leaves mData untouched.
                ToastUtil.showShort(R.string.unavailable_network);
            }
        });
    }


    /**
     * 禁用启用用户
     *
     * @param parkingId
     * @param pUserId
     * @param cUserId
     * @param enable
     */
    private void setUserAppEnable(String parkingId, String pUserId, String cUserId, String enable) {
        // This mirrors delUser: dismiss the dialog, skip a NULL body, then check rstCode and
        // result.
        CloudAlarmAPI.setUserAppEnable(parkingId, pUserId, cUserId, enable, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                //关闭loading
                mLoading.dismiss();
                String response = new String(bytes);
                Log.i(TAG, "setUserAppEnable->onSuccess:" + response);
                if (response.equals("NULL")) {
                    return;
                }
                JSONObject object = JSONObject.parseObject(new String(bytes));
                int rstCode = object.getIntValue("rstCode");
                if (rstCode == ResultCode.REQUEST_SUCCESS) {
                    boolean result = object.getBooleanValue("result");
                    if (result) {
                        //禁用启用成功
                        ToastUtil.showShort(enable.equals(String.valueOf(0)) ? R.string.set_man_disable_success : R.string.set_man_enable_success);
                        // Every entry with the matching id gets the new flag, so the redraw flips
                        // its button. For example, sending "0" for user 7 sets that bean's enable
                        // to 0, and the button then offers enabling in green.
                        for (Entity.SecurityUserBean bean : mData) {
                            if (bean.getUserId() == Integer.parseInt(cUserId)) bean.setEnable(Integer.parseInt(enable));
                        }
                        notifyDataSetChanged();

                    } else {
                        //禁用启用失败
                        ToastUtil.showShort(enable.equals(String.valueOf(0)) ? R.string.set_man_disable_fail : R.string.set_man_enable_fail);
                    }
                } else if (rstCode == ResultCode.NOT_PERMISSION_CODE) {
                    //无权限操作
                    ToastUtil.showShort(R.string.no_permission_process_manager);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                //关闭loading
                mLoading.dismiss();
                // On failure the flag is not changed, so the button keeps its old label.
                ToastUtil.showShort(R.string.unavailable_network);
            }
        });
    }

}

/*
 * Manages the member list of the current parking lot: it pages members from the cloud API 15 at a
 * time into a list view with pull-to-refresh and load-more. It also adds a member by a phone
 * number that is typed in or picked from the device contacts. initData installs the refresh
 * listeners and calls autoRefresh, which sends the first request at offset 0; each load-more
 * raises mLoadIndex by 15 and its response appends to mData, while the response to offset 0
 * replaces the list. mNoMoreData and mLoadIndex are shared between the listeners and the
 * asynchronous callbacks. Picking a contact goes through a permission check, an ACTION_PICK
 * activity with request code 0 and a contacts query that fills the phone field.
 */
package com.dd121.parking.ui.activity.mine;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.android.tu.loadingdialog.LoadingDailog;
import com.dd121.parking.AppConfig;
import com.dd121.parking.MyApplication;
import com.dd121.parking.R;
import com.dd121.parking.api.CloudAlarmAPI;
import com.dd121.parking.api.Entity;
import com.dd121.parking.api.ResultCode;
import com.dd121.parking.ui.activity.mine.adapter.ManManagerAdapter;
import com.dd121.parking.ui.base.BaseActivity;
import com.dd121.parking.ui.widget.SwipeListLayout;
import com.dd121.parking.utils.DataCheckUtil;
import com.dd121.parking.utils.DialogUtil;
import com.dd121.parking.utils.MPermissionUtils;
import com.dd121.parking.utils.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class ManManagerActivity extends BaseActivity {

    private static String TAG = "ManManagerActivity";

    @BindView(R.id.tb_title)
    Toolbar mTbTitle;
    @BindView(R.id.iv_contacts)
    ImageView mIvContacts;
    @BindView(R.id.ll_add_man)
    LinearLayout mLlAddMan;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.srl_man_manager)
    SmartRefreshLayout mSrlManManager;
    @BindView(R.id.view_no_data)
    View mEmptyDataView;
    @BindView(R.id.tv_no_data_tip)
    TextView mTvNoDataTip;
    @BindView(R.id.lv_man)
    ListView mLvMan;
    /**
     * Progress dialog created in initData and shown only around the add request; both addUser
     * callbacks dismiss it.
     */
    private LoadingDailog mLoading;

    /**
     * True when the last page was shorter than 15, so no further pages exist;
     * it is passed directly to setLoadmoreFinished.
     */
    private boolean mNoMoreData;
    ManManagerAdapter mAdapter;

    /**
     * Members gathered over all loaded pages, leaving out the signed-in user; the adapter receives
     * this same list after each successful page.
     */
    private List<Entity.SecurityUserBean> mData = new ArrayList<>();
    /**
     * Offset of the latest page request, stepped by 15 (0, 15, 30, ...); reset to 0 on refresh and
     * stepped back by 15 when the newest load-more request fails.
     */
    private int mLoadIndex = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manager_man;
    }

    @Override
    public void initView() {
        setSupportActionBar(mTbTitle);
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setHomeAsUpIndicator(R.mipmap.arrow_left);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("");
        }

        /**园区用户权限控制**/
        if (AppConfig.mParking != null && AppConfig.mParking.getType() != 1) {
            mIvContacts.setVisibility(View.GONE);
            mLlAddMan.setVisibility(View.GONE);
        }

    }

    @Override
    public void initData() {
        mAdapter = new ManManagerAdapter(this);
        mLvMan.setAdapter(mAdapter);
        mLvMan.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // When the user starts dragging the list, the swipe rows held in the adapter's set
                // are closed with animation, so no row stays open while scrolling.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL && mAdapter.getSets().size() > 0) {
                    for (SwipeListLayout s : mAdapter.getSets()) {
                        s.setStatus(SwipeListLayout.Status.Close, true);
                        mAdapter.getSets().remove(s);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // Runs after the adapter is set, because autoRefresh leads to getUserList, whose callback
        // writes to mAdapter; mLoading is created afterwards and is only needed by the add button.
        refreshAndLoad();
        mLoading = DialogUtil.getLoadingDialog(this, getString(R.string.adding));
    }

    @OnClick({R.id.btn_add_man, R.id.iv_contacts})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_contacts:
                // From API 23 on, the permission is checked at run time. If it is missing, a
                // dialog explains why and its confirm button starts the request; if it is granted,
                // the picker opens directly with request code 0, which onActivityResult matches.
                // Below 23 the MPermissionUtils path is taken directly.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (MyApplication.getContext().checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                        new AlertDialog.Builder(this).setTitle("权限申请").setMessage("通过联系人添加成员需要【读取通讯录】权限").setNegativeButton("取消", null).setPositiveButton("授权", (dialog, which) -> requestPermission()).show();
                    } else {
                        final Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                        startActivityForResult(intent, 0);
                    }
                } else {
                    requestPermission();
                }
                break;
            case R.id.btn_add_man:
                // Validation order: an empty number and a number rejected by isMobile each show
                // their own message and send nothing; only a valid number shows the loading dialog
                // and calls addUser with type 2.
                String phone = mEtPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showShort(R.string.empty_phone);
                } else if (!DataCheckUtil.isMobile(phone)) {
                    ToastUtil.showShort(R.string.error_phone);
                } else {
                    mLoading.show();
                    addUser(String.valueOf(AppConfig.mUser.getId()), String.valueOf(AppConfig.mParking.getParkingId()), phone, String.valueOf(2));
                }
                break;
        }

    }

    //请求读取通讯录权限
    private void requestPermission() {
        // Request code 100 identifies this permission request to MPermissionUtils; on grant, the
        // same contact picker as in OnClick opens with request code 0.
        MPermissionUtils.requestPermissionsResult(this, 100, new String[]{Manifest.permission.READ_CONTACTS}, new MPermissionUtils.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                final Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, 0);
            }

            @Override
            public void onPermissionDenied() {
                MPermissionUtils.showTipsDialog(ManManagerActivity.this, 5);
            }
        });
    }

    private void refreshAndLoad() {
        mSrlManManager.setRefreshHeader(new ClassicsHeader(MyApplication.getContext()).setPrimaryColor(getResources().getColor(R.color.main_bg_color)));
        mSrlManManager.setRefreshFooter(new ClassicsFooter(MyApplication.getContext()).setPrimaryColor(getResources().getColor(R.color.main_bg_color)));
        // Refresh resets paging before the request so the response to offset 0 clears mData;
        // finishRefresh runs at once rather than when the response arrives.
        mSrlManManager.setOnRefreshListener(refreshlayout -> {
            mLoadIndex = 0;
            mNoMoreData = false;
            getUserList(mLoadIndex);
            refreshlayout.setLoadmoreFinished(false);
            refreshlayout.finishRefresh();
        });
        // finishLoadmore runs before the request returns, so setLoadmoreFinished sees the flag
        // from the previous page; the response of the last page ends load more itself, and a
        // failed request moves the offset back.
        mSrlManManager.setOnLoadmoreListener(refreshlayout -> {
            mLoadIndex += 15;
            getUserList(mLoadIndex);
            refreshlayout.setLoadmoreFinished(mNoMoreData);
            refreshlayout.finishLoadmore();
        });
        // Fires the refresh listener once at start, which loads the first page.
        mSrlManManager.autoRefresh();
    }

    /**
     * 获取成员列表
     *
     * @param offset
     */
    private void getUserList(int offset) {
        CloudAlarmAPI.getUserList(String.valueOf(AppConfig.mParking.getParkingId()), String.valueOf(offset), String.valueOf(15), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                String json = new String(bytes);
                Log.i(TAG, "getUserList()->onSuccess:" + json);
                // A body that is exactly the text NULL is skipped, with no change to the list or
                // the empty view.
                if (json.equals("NULL")) {
                    return;
                }
                JSONObject obj = JSONObject.parseObject(new String(bytes));
                int rstCode = obj.getIntValue("rstCode");
                if (rstCode == ResultCode.REQUEST_SUCCESS) {
                    List<Entity.SecurityUserBean> securityUserBeans = JSONObject.parseArray(obj.getString("securityUsers"), Entity.SecurityUserBean.class);
                    Log.i(TAG, "getUserList()->offset:" + offset + ",securityUsers:" + securityUserBeans.size());
                    // The page-size check counts rows before the signed-in user is filtered out,
                    // so a page of 15 that includes that user adds 14 rows but still counts as
                    // full. A page of 7 at offset 30 sets mNoMoreData and disables load-more at
                    // once.
                    if (securityUserBeans.size() < 15) {
                        //没有更多数据了
                        mNoMoreData = true;
                        mSrlManManager.setLoadmoreFinished(true);
                    }
                    // Only the first page replaces the list; later offsets append to it.
                    if (mData.size() > 0 && offset == 0) {
                        mData.clear();
                    }
                    Log.i(TAG, "getUserList()->mData:" + mData.size());
                    //如果是当前用户，不显示出来
                    for (Entity.SecurityUserBean bean : securityUserBeans) {
                        if (bean.getUserId() != AppConfig.mUser.getId()) {
                            mData.add(bean);
                        }
                    }
                    mAdapter.setData(mData);
                    mEmptyDataView.setVisibility(View.GONE);
                } else if (rstCode == ResultCode.EMPTY_DATA) {
                    //第一次加载失败的时候
                    if (mLoadIndex == 0) {
                        // For the empty-data code, the list is cleared and the empty view shown
                        // only when mLoadIndex is 0; the test reads the current index, not this
                        // response's offset, and any other code is ignored.
                        mData.clear();
                        mAdapter.setData(mData);
                        mEmptyDataView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                // When the newest load-more request fails, the offset steps back: index 30 goes to
                // 15, so the next load-more asks for 30 again. A failure at offset 0, or of an
                // older request, leaves the index alone.
                if (offset > 0 && offset == mLoadIndex) {
                    mLoadIndex -= 15;
                }
                ToastUtil.showShort(R.string.unavailable_network);
            }
        });
    }

    /**
     * 添加用户
     *
     * @param adminId
     * @param parkingId
     * @param phone
     * @param type
     */
    private void addUser(String adminId, String parkingId, String phone, String type) {
        CloudAlarmAPI.addUser(adminId, parkingId, phone, type, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                // Dismissed before parsing, so every response, including the NULL body and
                // unhandled result codes, closes the dialog.
                mLoading.dismiss();
                String json = new String(bytes);
                Log.i(TAG, "addUser->onSuccess:" + json);
                if (json.equals("NULL")) {
                    return;
                }
                JSONObject obj = JSONObject.parseObject(new String(bytes));
                int rstCode = obj.getIntValue("rstCode");
                switch (rstCode) {
                    case ResultCode.REQUEST_SUCCESS:
                        // With REQUEST_SUCCESS, the result flag still decides: true means the
                        // member was added, false shows the failure message.
                        boolean result = obj.getBooleanValue("result");
                        if (result) {
                            ToastUtil.showShort(R.string.add_man_success);
                            // The activity closes after a successful add; result codes other than
                            // these two are ignored without a message.
                            finish();
                        } else {
                            ToastUtil.showShort(R.string.add_man_fail);
                        }
                        break;
                    // This code means the number has no account; it is reported with its own
                    // message.
                    case ResultCode.UNREGISTER_USER:
                        ToastUtil.showShort(R.string.add_no_register_phone);
                        break;
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                mLoading.dismiss();
                ToastUtil.showShort(R.string.unavailable_network);
            }
        });
    }

    /**
     * 获取通讯录上面联系人号码
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String phoneNumber = null;
        // Request code 0 is the contact picker; the result code is not checked, and a null intent
        // ends handling here.
        if (requestCode == 0) {
            if (null == data) {
                return;
            } else {
                String[] contact = getPhoneContacts(data.getData());
                // contact[1] is the first phone number found; null means the contact has no number.
                if (contact != null && contact.length > 0 && contact[1] != null) {
                    phoneNumber = contact[1];
                    // Every non-digit is removed, so "138 0013 8000" becomes "13800138000" before
                    // it goes into the field; the cursor is then placed at the end of the text.
                    phoneNumber = phoneNumber.replaceAll("[^0-9]", "");
                    mEtPhone.setText(phoneNumber);
                    mEtPhone.setSelection(mEtPhone.getText().length());
                } else {
                    ToastUtil.showShort(R.string.contact_no_phone);
                }
            }
        }

    }

    /**
     * Returns {display name, first phone number}, or null when the contact query yields no cursor;
     * the number slot stays null when the contact has no phone row.
     */
    private String[] getPhoneContacts(Uri uri) {
        String[] contact = new String[2];
        ContentResolver resolver = getContentResolver();
        // 取得电话本中开始一项的光标
        Cursor cursor = resolver.query(uri, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            // 取得联系人姓名
            int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
            contact[0] = cursor.getString(nameFieldColumnIndex);
            // 取得联系人电话号码
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));

            // Filters the phone table by the id taken from the picked row; "data1" is the column
            // holding the number there, and only the first matching row is read.
            Cursor phone = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);
            if (phone != null) {
                if (phone.moveToFirst()) {
                    contact[1] = phone.getString(phone.getColumnIndex("data1"));
                }
                phone.close();
            }
            // Both cursors are closed before returning.
            cursor.close();
        } else {
            return null;
        }
        return contact;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes the activity.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}

/*
 * Central navigation helpers: each static method builds an explicit Intent for one screen,
 * attaches the extras that screen reads, and starts it. Every method except gotoAppDetailIntent
 * starts the activity from the shared mContext rather than from the caller. Those methods
 * therefore add FLAG_ACTIVITY_NEW_TASK, which Android requires when startActivity is called on a
 * context that is not an Activity. Extra keys are plain string literals, so renaming one here must
 * be matched in the receiving activity, which gets null or its own default for a key it cannot
 * find.
 */
package com.dd121.parking.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.dd121.parking.MyApplication;
import com.dd121.parking.api.Entity;
import com.dd121.parking.ui.MainActivity;
import com.dd121.parking.ui.activity.account.ForgetPasswordActivity;
import com.dd121.parking.ui.activity.account.LoginActivity;
import com.dd121.parking.ui.activity.account.ServiceActivity;
import com.dd121.parking.ui.activity.device.AddDeviceActivity;
import com.dd121.parking.ui.activity.device.SearchDeviceActivity;
import com.dd121.parking.ui.activity.device.VideoActivity;
import com.dd121.parking.ui.activity.find.NotifyListActivity;
import com.dd121.parking.ui.activity.mine.AboutActivity;
import com.dd121.parking.ui.activity.mine.AccountCancelActivity;
import com.dd121.parking.ui.activity.mine.AccountSecurityActivity;
import com.dd121.parking.ui.activity.mine.AddRepairActivity;
import com.dd121.parking.ui.activity.mine.AdviceActivity;
import com.dd121.parking.ui.activity.mine.AppShareActivity;
import com.dd121.parking.ui.activity.mine.CallManSortActivity;
import com.dd121.parking.ui.activity.mine.CallSortingActivity;
import com.dd121.parking.ui.activity.mine.DataReportActivity;
import com.dd121.parking.ui.activity.mine.GuidanceActivity;
import com.dd121.parking.ui.activity.mine.ManManagerActivity;
import com.dd121.parking.ui.activity.mine.MyYardActivity;
import com.dd121.parking.ui.activity.mine.OnlineRepairActivity;
import com.dd121.parking.ui.activity.mine.PersonalPhotoActivity;
import com.dd121.parking.ui.activity.mine.RepairRecordDetailActivity;
import com.dd121.parking.ui.activity.mine.SelectTpOrDvActivity;
import com.dd121.parking.ui.activity.mine.SettingActivity;
import com.dd121.parking.ui.activity.mine.UpdateInfoActivity;
import com.dd121.parking.ui.activity.record.BulletRecordDetailActivity;
import com.dd121.parking.ui.activity.record.CallRecordDetailActivity;
import com.zbar.lib.CaptureActivity;

/**
 * ui辅助类
 */
public class UIHelper {

    /**
     * Read once, when the class is first loaded, from MyApplication.getContext(); every launcher
     * except gotoAppDetailIntent uses this value, so it must already be non-null by then or those
     * launchers fail with a NullPointerException.
     */
    private static Context mContext = MyApplication.getContext();

    /**
     * 显示登录页面，携带设备ID
     */
    public static void showLoadActivity(String deviceId) {
        // Opens the same screen as showLoginActivity() but also passes the device id under
        // "DEVICE_ID", the same key showMainActivity(String) uses for MainActivity.
        Intent intent = new Intent(mContext, LoginActivity.class);
        // Needed because the launch goes through mContext instead of a caller Activity; starting
        // an activity from a non-Activity context without this flag throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("DEVICE_ID", deviceId);
        mContext.startActivity(intent);
    }

    /**
     * 跳转到app详情
     */
    public static void gotoAppDetailIntent(Activity activity) {
        // Opens the system app-details settings page for this package, addressed by a
        // "package:<packageName>" URI.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + activity.getPackageName());
        intent.setData(uri);
        // Started from the given Activity with request code 100, so the result comes back to that
        // Activity's onActivityResult, where 100 identifies it.
        activity.startActivityForResult(intent, 100);
    }

    /**
     * 显示相片详情页面
     */
    public static void showPhotoDetailActivity(String imgUrl, int position) {
        // Uses the same "imgUrl" key as showPersonalPhotoActivity; "position" is an int, so a
        // receiver that reads it with getIntExtra gets its default when it is missing.
        Intent intent = new Intent(mContext, PhotoDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("imgUrl", imgUrl);
        intent.putExtra("position", position);
        mContext.startActivity(intent);
    }

    /**
     * 显示个人相片页面
     */
    public static void showPersonalPhotoActivity(String imgUrl) {
        Intent intent = new Intent(mContext, PersonalPhotoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("imgUrl", imgUrl);
        mContext.startActivity(intent);
    }

    /**
     * 显示登录页面
     */
    public static void showLoginActivity() {
        Intent intent = new Intent(mContext, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * 显示登录页面
     */
    public static void showLoginActivity(String time) {
        // The only difference from the no-argument overload is the "time" extra; when that
        // overload is used, LoginActivity finds no "time" and reads null.
        Intent intent = new Intent(mContext, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("time", time);
        mContext.startActivity(intent);
    }

    /**
     * 显示忘记密码页面
     */
    public static void showForgetPasswordActivity() {
        Intent intent = new Intent(mContext, ForgetPasswordActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * 显示服务 注册页面
     */
    public static void showServiceActivity(int type) {
        // The int is passed through unchanged under "type"; ServiceActivity decides what each
        // value shows.
        Intent intent = new Intent(mContext, ServiceActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("type", type);
        mContext.startActivity(intent);
    }

    /**
     * 显示主页面
     */
    public static void showMainActivity() {
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * 显示主页面
     */
    public static void showMainActivity(String deviceId) {
        // Same as showMainActivity() plus "DEVICE_ID"; MainActivity reads null for that key when
        // the no-argument overload is used.
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("DEVICE_ID", deviceId);
        mContext.startActivity(intent);
    }

    /**
     * 显示webview页面
     */
    public static void showWebViewActivity(int type, String url) {
        // The keys match WebViewActivity.initData: DISPLAY_TYPE 1 gives the yard-settings title,
        // and any other value (missing means 0) leaves the title to the page. A null or empty url
        // loads nothing.
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("DISPLAY_TYPE", type);
        intent.putExtra("DISPLAY_URL", url);
        mContext.startActivity(intent);
    }

    /**
     * 显示CallRecordDetailActivity页面
     */
    public static void showCallRecordDetailActivity(Entity.CallRecordBean entity) {
        // The bean goes into the Intent whole; the putExtra overload this compiles against only
        // accepts Serializable or Parcelable values.
        Intent intent = new Intent(mContext, CallRecordDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("entity", entity);
        mContext.startActivity(intent);
    }

    /**
     * 显示 公告详情页面
     */
    public static void showNotifyListDetailActivity(Entity.BulletBean entity) {
        Intent intent = new Intent(mContext, BulletRecordDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("entity", entity);
        mContext.startActivity(intent);
    }

    /**
     * 显示 公告详情页面(公告列表)
     */
    public static void showBulletRecordDetailActivity(Entity.BulletBean entity) {
        // Alias for showNotifyListDetailActivity; both names open BulletRecordDetailActivity with
        // the bean under "entity".
        showNotifyListDetailActivity(entity);
    }

    /**
     * 显示RepairRecordDetailActivity页面
     */
    public static void showRepairRecordDetailActivity(Entity.RepairRecordBean entity) {
        Intent intent = new Intent(mContext, RepairRecordDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("entity", entity);
        mContext.startActivity(intent);
    }

    /**
     * 显示添加设备页面
     */
    public static void showAddDeviceActivity(int mode) {
        // Sends only "mode"; the two-argument overload also sends "codeContent", which reads as
        // null here.
        Intent intent = new Intent(mContext, AddDeviceActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("mode", mode);
        mContext.startActivity(intent);
    }

    /**
     * 显示搜索添加设备页面
     */
    public static void showSearchDeviceActivity() {
        Intent intent = new Intent(mContext, SearchDeviceActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * 显示添加设备页面
     */
    public static void showAddDeviceActivity(int mode, String codeContent) {
        Intent intent = new Intent(mContext, AddDeviceActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("mode", mode);
        intent.putExtra("codeContent", codeContent);
        mContext.startActivity(intent);
    }

    /**
     * 显示视频页面
     */
    public static void showVideoActivity(String deviceId, boolean isActive) {
        // Both values are always sent, so VideoActivity never falls back to a default for
        // "isActive" when it is launched from here.
        Intent intent = new Intent(mContext, VideoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("isActive", isActive);
        mContext.startActivity(intent);
    }

    /**
     * 二维码扫描
     */
    public static void showCaptureActivity() {
        // Uses startActivity rather than startActivityForResult, so no scan result comes back to
        // the caller through this call.
        Intent intent = new Intent(mContext, CaptureActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * 显示我的小区页面
     */
    public static void showMyYardActivity() {
        Intent intent = new Intent(mContext, MyYardActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * 家庭成员管理
     */
    public static void showManManagerActivity() {
        Intent intent = new Intent(mContext, ManManagerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * 呼叫排序页面
     */
    public static void showCallSortingActivity() {
        Intent intent = new Intent(mContext, CallSortingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * 呼叫排序页面
     */
    public static void showCallManSortActivity(Entity.Group entity) {
        // entity must be non-null. Only its id and name go into the Intent, under "groupId" and
        // "groupName", not the Group object itself.
        Intent intent = new Intent(mContext, CallManSortActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("groupId", entity.getId());
        intent.putExtra("groupName", entity.getName());
        mContext.startActivity(intent);
    }

    /**
     * 在线报修页面
     */
    public static void showOnlineRepairActivity() {
        Intent intent = new Intent(mContext, OnlineRepairActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * 数据报表
     */
    public static void showDataReportActivity() {
        Intent intent = new Intent(mContext, DataReportActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * 使用指南
     */
    public static void showGuidanceActivity() {
        Intent intent = new Intent(mContext, GuidanceActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * 关于我 们
     */
    public static void showAboutActivity() {
        Intent intent = new Intent(mContext, AboutActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * 设置页面
     */
    public static void showSettingActivity() {
        Intent intent = new Intent(mContext, SettingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * 修改昵称或登录密码
     */
    public static void showUpdateInfoActivity(int type) {
        // The int "type" is passed through unchanged; UpdateInfoActivity decides which field each
        // value edits.
        Intent intent = new Intent(mContext, UpdateInfoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("type", type);
        mContext.startActivity(intent);
    }

    /**
     * 意见建议
     */
    public static void showAdviceActivity() {
        Intent intent = new Intent(mContext, AdviceActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * 添加 报修
     */
    public static void showAddRepairActivity() {
        // One of three ways to open AddRepairActivity: with no extra, with a String "type", or
        // with a DeviceBean under "entity".
        Intent intent = new Intent(mContext, AddRepairActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * 添加 报修
     */
    public static void showAddRepairActivity(String type) {
        Intent intent = new Intent(mContext, AddRepairActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Unlike the int "type" sent by showServiceActivity, showUpdateInfoActivity and
        // showSelectTpOrDvActivity, this "type" is a String; reading it with getIntExtra returns
        // the default.
        intent.putExtra("type", type);
        mContext.startActivity(intent);
    }

    /**
     * 添加 报修
     */
    public static void showAddRepairActivity(Entity.DeviceBean entity) {
        Intent intent = new Intent(mContext, AddRepairActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Like the other bean launchers, this relies on DeviceBean being Serializable or
        // Parcelable so putExtra accepts it.
        intent.putExtra("entity", entity);
        mContext.startActivity(intent);
    }

    /**
     * TP或者DV
     */
    public static void showSelectTpOrDvActivity(int type) {
        Intent intent = new Intent(mContext, SelectTpOrDvActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The int type is forwarded as-is under "type", the same key and kind that
        // showUpdateInfoActivity uses.
        intent.putExtra("type", type);
        mContext.startActivity(intent);
    }

    /**
     * APP转发
     */
    public static void showAppShareActivity() {
        Intent intent = new Intent(mContext, AppShareActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * 安全中心
     */
    public static void showAccountSecurityActivity() {
        Intent intent = new Intent(mContext, AccountSecurityActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * 注销账号
     */
    public static void showAccountCancelActivity() {
        Intent intent = new Intent(mContext, AccountCancelActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * 公告列表
     */
    public static void showNotifyListActivity() {
        // Opens the list screen with no extras; its entries lead to detail pages through
        // showNotifyListDetailActivity or showBulletRecordDetailActivity.
        Intent intent = new Intent(mContext, NotifyListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

}

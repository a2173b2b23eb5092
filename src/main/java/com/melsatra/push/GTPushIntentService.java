/*
 * Receives callbacks from the igexin push SDK and forwards them into the app. Pass-through
 * payloads go to DongPushMsgManager.pushMessageChange, and notification arrivals and clicks go to
 * pushNotifyMessage. A new client id is saved in the "dong_push" preferences and published in
 * DongPushMsgManager.mGeTuiInfoPush for getPushInfoList. Tag-setting and feedback command results,
 * the pid and online-state callbacks are only logged.
 */
package com.melsatra.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.melsatra.dongsdk.PushInfo;
import com.melsatra.jnisdk.InfoPush;
import com.melsatra.util.LogUtils;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;

/**
 * 继承 GTIntentService 接收来自个推的消息, 所有消息在线程中回调, 如果注册了该服务, 则务必要在 AndroidManifest中声明,
 * 否则无法接受消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执 <br>
 */
public class GTPushIntentService extends GTIntentService {

    public GTPushIntentService() {

    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        LogUtils.d("GTPushIntentService.clazz--->>>onReceiveServicePid -> " + pid);
    }

    /**
     * Acknowledges the message to the push service with action id 90001 before handling it, then
     * passes the decoded payload on; a null payload is only logged.
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();   //透传消息
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        // 第三方回执调用接口
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        LogUtils.e("GTPushIntentService.clazz--->>>call sendFeedbackMessage = " + (result ? "success" : "failed"));

        LogUtils.e("GTPushIntentService.clazz--->>>onReceiveMessageData -> " + "appid = " + appid + "\ntaskid = " + taskid
                + "\nmessageid = " + messageid + "\npkg = " + pkg
                + "\ncid = " + cid);

        LogUtils.e("GTPushIntentService.clazz--->>>call payload = " + payload);

        if (payload == null) {
            LogUtils.e("GTPushIntentService.clazz--->>>onReceiveMessageData ->receiver payload = null");
        } else {
            LogUtils.e("GTPushIntentService.clazz--->>>receiver payload != null  ");

            // Decoded with the platform default charset; text that does not keep the bar-separated
            // layout falls to pushMessageChange's raw-string path.
            String data = new String(payload);

            LogUtils.e("GTPushIntentService.clazz--->>>receiver payload = " + data);

            DongPushMsgManager.pushMessageChange(context, data);

        }

        LogUtils.d("----------------------------------------------------------------------------------------------");
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        LogUtils.e("GTPushIntentService.clazz--->>>onReceiveClientId->" + "clientid = " + clientid);

        // Same preference file and key that getPushInfoList reads, so the saved id serves as the
        // fallback when the static field is unset.
        SharedPreferences spf = context.getSharedPreferences("dong_push", Context.MODE_PRIVATE);
        String getuiCid = spf.getString("getui_cid", "");
        // The stored cid is published in mGeTuiInfoPush while no clientid or the same one comes;
        // a new clientid replaces it.
        if (TextUtils.isEmpty(clientid) || getuiCid.equals(clientid)) {
            // Example: with "abc" saved, a clientid of "abc" or empty keeps "abc", while "xyz"
            // publishes "xyz" and overwrites the saved value. With nothing saved and an empty
            // clientid, the field still becomes non-null with an empty token, which
            // getPushInfoList then includes.
            DongPushMsgManager.mGeTuiInfoPush = new InfoPush(0, 4, PushInfo.getLanguageType(), getuiCid);
        } else {
            DongPushMsgManager.mGeTuiInfoPush = new InfoPush(0, 4, PushInfo.getLanguageType(), clientid);

            SharedPreferences.Editor editor = spf.edit();
            editor.putString("getui_cid", clientid);
            // apply writes asynchronously; the static field set above is already current for
            // readers in this process.
            editor.apply();
        }

    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        LogUtils.e("GTPushIntentService.clazz--->>>onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        LogUtils.e("GTPushIntentService.clazz--->>>onReceiveCommandResult -> " + cmdMessage);

        // Only actions 10009 and 10006 are handled; each cast relies on the SDK passing the
        // matching subclass for that action, and any other action is ignored after logging.
        int action = cmdMessage.getAction();

        // 10009 设置标签回执, 10006 第三方回执
        if (action == 10009) {
            setTagResult((SetTagCmdMessage) cmdMessage);
        } else if (action == 10006) {
            feedbackResult((FeedbackCmdMessage) cmdMessage);
        }
    }

    // 通知消息到达(通知栏)
    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotification) {
        // Arrival and click both forward the same title and content, and hand over the service
        // itself rather than the passed context.
        if (context == null) {
            return;
        }
        DongPushMsgManager.pushNotifyMessage(GTPushIntentService.this, gtNotification.getTitle(), gtNotification.getContent());
    }

    // 通知消息点击回调
    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotification) {
        if (context == null) {
            return;
        }
        DongPushMsgManager.pushNotifyMessage(GTPushIntentService.this, gtNotification.getTitle(), gtNotification.getContent());
    }

    /**
     * Maps the result code to a message used only in the log line. Codes not listed keep the
     * initial text, which is identical to the 20005 case. A null or non-numeric code makes
     * Integer.valueOf throw NumberFormatException out of this callback.
     */
    private void setTagResult(SetTagCmdMessage setTagCmdMsg) {
        String sn = setTagCmdMsg.getSn();
        String code = setTagCmdMsg.getCode();

        String text = "\u8bbe\u7f6e\u6807\u7b7e\u5931\u8d25, \u672a\u77e5\u5f02\u5e38";
        switch (Integer.valueOf(code)) {
            case 0:
                text = "\u8bbe\u7f6e\u6807\u7b7e\u6210\u529f";
                break;

            case 20001:
                text = "\u8bbe\u7f6e\u6807\u7b7e\u5931\u8d25, tag\u6570\u91cf\u8fc7\u5927, \u6700\u5927\u4e0d\u80fd\u8d85\u8fc7200\u4e2a";
                break;

            case 20002:
                text = "\u8bbe\u7f6e\u6807\u7b7e\u5931\u8d25, \u9891\u7387\u8fc7\u5feb, \u4e24\u6b21\u95f4\u9694\u5e94\u5927\u4e8e1s\u4e14\u4e00\u5929\u53ea\u80fd\u6210\u529f\u8c03\u7528\u4e00\u6b21";
                break;

            case 20003:
                text = "\u8bbe\u7f6e\u6807\u7b7e\u5931\u8d25, \u6807\u7b7e\u91cd\u590d";
                break;

            case 20004:
                text = "\u8bbe\u7f6e\u6807\u7b7e\u5931\u8d25, \u670d\u52a1\u672a\u521d\u59cb\u5316\u6210\u529f";
                break;

            case 20005:
                text = "\u8bbe\u7f6e\u6807\u7b7e\u5931\u8d25, \u672a\u77e5\u5f02\u5e38";
                break;

            case 20006:
                text = "\u8bbe\u7f6e\u6807\u7b7e\u5931\u8d25, tag \u4e3a\u7a7a";
                break;

            case 20008:
                text = "\u8fd8\u672a\u767b\u9646\u6210\u529f";
                break;

            case 20009:
                text = "\u8be5\u5e94\u7528\u5df2\u7ecf\u5728\u9ed1\u540d\u5355\u4e2d,\u8bf7\u8054\u7cfb\u552e\u540e\u652f\u6301!";
                break;

            case 20010:
                text = "\u5df2\u5b58 tag \u8d85\u8fc7\u9650\u5236";
                break;

            default:
                break;
        }

        LogUtils.e("GTIntentService", "GTPushIntentService.clazz--->>>setTagResult result sn = " + sn + ", code = "
                + code + ", text = " + text);
    }

    /**
     * Gathers the feedback receipt fields into a single log line; nothing is stored or forwarded.
     */
    private void feedbackResult(FeedbackCmdMessage feedbackCmdMsg) {
        String appid = feedbackCmdMsg.getAppid();
        String taskid = feedbackCmdMsg.getTaskId();
        String actionid = feedbackCmdMsg.getActionId();
        String result = feedbackCmdMsg.getResult();
        long timestamp = feedbackCmdMsg.getTimeStamp();
        String cid = feedbackCmdMsg.getClientId();
        LogUtils.e("GTPushIntentService.clazz--->>>onReceiveCommandResult -> appid = " + appid + "\ntaskid = " + taskid + "\nactionid = "
                + actionid + "\nresult = " + result + "\ncid = " + cid + "\ntimestamp = " + timestamp);
    }

}

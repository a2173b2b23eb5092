/*
 * Receives Getui SDK callbacks in a service. Transparent messages are acknowledged with a feedback
 * receipt, and their payload text is passed to DongPushMsgManager.pushMessageChangeOnline. A
 * client id becomes DongPushMsgManager.mGeTuiInfoPush and is saved under "getui_cid", with the
 * saved id used when the callback brings an empty one. Notification arrivals and clicks both go to
 * ProcessPushMsgProxy's title and content overload, while command results, the service pid and the
 * online state are only logged.
 */
package com.melvirex.receiver;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dd121.parking.utils.SPUtils;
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
import com.melvirex.DongPushMsgManager;
import com.melvirex.message.ProcessPushMsgProxy;

public class GTPushIntentService extends GTIntentService {
		
	private static String TAG = "GTPushIntentService";

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Log.e(TAG, "onReceiveServicePid()->pid:" + pid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        //设备端接收消息成功,需要向服务端发送回执消息等反馈
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        int feedbackId = 90001;
        // The receipt is sent before the payload is checked, so it goes out even for a message
        // with no payload; its result is only logged.
        boolean isSuccess = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, feedbackId);
        Log.e(TAG, "onReceiveMessageData()->sendFeedbackMessage "+ (isSuccess ? "success" : "failed"));
        Log.e(TAG, "onReceiveMessageData()->appId:" + appid + ",taskId:" + taskid + ",messageId:" + messageid + ",pkg:" + pkg + ",cid:" + cid);

        if (payload == null){
            Log.e(TAG, "onReceiveMessageData()->receiver payload is null");
        } else {
            Log.e(TAG, "onReceiveMessageData()->receiver payload is not null");
            // Decoded with the platform default charset, which is UTF-8 on Android.
            String data = new String(payload);
            Log.e(TAG, "onReceiveMessageData()->receiver payload:" + data);
            DongPushMsgManager.pushMessageChangeOnline(data);
        }
    }

    @Override
    public void onReceiveClientId(Context context, String cid) {
        LogUtils.e("GTPushIntentService.class->onReceiveClientId->clientId:" + cid);
        // Only a non-empty id is saved, so an empty callback never overwrites the stored one; the
        // fallback reads "" when nothing was saved yet.
        if (TextUtils.isEmpty(cid)) {
            String getui_cid = (String)SPUtils.getParam("getui_cid", "");
            DongPushMsgManager.mGeTuiInfoPush = new InfoPush(0, 4, PushInfo.getLanguageType(), getui_cid);
        } else {
            DongPushMsgManager.mGeTuiInfoPush = new InfoPush(0, 4, PushInfo.getLanguageType(), cid);
            SPUtils.setParam("getui_cid", cid);
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Log.e(TAG, "onReceiveOnlineState()->state:" + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        //发送上行消息结果反馈
        Log.e(TAG, "onReceiveCommandResult()->cmdMessage:" + cmdMessage);
        int action = cmdMessage.getAction();
        // Each cast matches its action code: 10009 is handled as a set-tag result and 10006 as a
        // feedback result, while any other action is only logged above.
        if (action == 10009) {
            setTagResult((SetTagCmdMessage) cmdMessage);
        } else if (action == 10006) {
            feedbackResult((FeedbackCmdMessage) cmdMessage);
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        // The service itself is passed as the Context, not the callback's context argument.
        ProcessPushMsgProxy.processPushMsg(this, msg.getTitle(), msg.getContent());
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        ProcessPushMsgProxy.processPushMsg(this, msg.getTitle(), msg.getContent());
    }

    /**
     * Turns the set-tag result code into readable text for the log only; nothing else depends on
     * it.
     */
    private void setTagResult(SetTagCmdMessage setTagCmdMsg) {
        String sn = setTagCmdMsg.getSn();
        String code = setTagCmdMsg.getCode();

        String text = "设置标签失败, 未知异常";
        // A null or non-numeric code makes Integer.valueOf throw; codes not listed keep the
        // initial unknown-error text, which 20005 also sets explicitly.
        switch (Integer.valueOf(code)) {
            case 0:
                text = "设置标签成功";
                break;

            case 20001:
                text = "设置标签失败, tag数量过大, 最大不能超过200个";
                break;

            case 20002:
                text = "设置标签失败, 频率过快, 两次间隔应大于1s且一天只能成功调用一次";
                break;

            case 20003:
                text = "设置标签失败, 标签重复";
                break;

            case 20004:
                text = "设置标签失败, 服务未初始化成功";
                break;

            case 20005:
                text = "设置标签失败, 未知异常";
                break;

            case 20006:
                text = "设置标签失败, tag 为空";
                break;

            case 20008:
                text = "还未登陆成功";
                break;

            case 20009:
                text = "该应用已经在黑名单中,请联系售后支持!";
                break;

            case 20010:
                text = "已存 tag 超过限制";
                break;

            default:
                break;
        }

        Log.e(TAG, "setTagResult()->sn:" + sn + ",code:" + code + ",text:" + text);
    }

    /**
     * Gathers the feedback command's fields into one log line; no state changes.
     */
    private void feedbackResult(FeedbackCmdMessage feedbackCmdMsg) {
        String appid = feedbackCmdMsg.getAppid();
        String taskid = feedbackCmdMsg.getTaskId();
        String actionid = feedbackCmdMsg.getActionId();
        String result = feedbackCmdMsg.getResult();
        long timestamp = feedbackCmdMsg.getTimeStamp();
        String cid = feedbackCmdMsg.getClientId();
        Log.e(TAG, "onReceiveCommandResult()->feedbackResult()->appid:" + appid + ",taskid:" + taskid + ",actionid:" + actionid + ",result:" + result
                + ",cid = " + cid + ",timestamp = " + timestamp);
    }
}

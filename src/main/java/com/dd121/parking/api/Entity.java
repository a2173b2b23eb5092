/*
 * Groups plain data holders for backend replies as static nested classes, each made only of
 * private fields with getters and setters. LoginActivity fills UserBean and CfgBean with fastjson
 * from the "users" and "cfig" keys of the login reply. fastjson binds JSON keys to bean properties
 * by name, so renaming an accessor changes which key is read. The classes declared Serializable
 * can be put into an Intent extra or a Bundle, and the others cannot be passed that way as they
 * are. Status, type and enable codes are kept here as raw integers with no interpretation.
 */
package com.dd121.parking.api;

import java.io.Serializable;

/**
 * 后台接口返回的数据实体
 */
public class Entity {

    // 用户信息
    public static class UserBean {
        /**
         * Nothing here checks values: a key missing from the JSON leaves an int at 0 and a String
         * at null, so 0 cannot be told apart from an absent id.
         */
        private int id;
        private String name;
        private String mobile;
        private String gender;
        /**
         * The property name comes from the accessors, so setIdnumber binds a key spelled idnumber;
         * change the field, getter and setter spellings together.
         */
        private String idnumber;
        private String account;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getIdnumber() {
            return idnumber;
        }

        public void setIdnumber(String idnumber) {
            this.idnumber = idnumber;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }
    }

    // 用户配置
    public static class CfgBean {
        /**
         * When this is 0, MyApplication.DongAccountProxy.onCall returns without forwarding any
         * device call, and any other value lets calls through to the push manager.
         */
        private int pushSwitch;
        private int roomIndex;
        private int adPicIndex;

        public int getPushSwitch() {
            return pushSwitch;
        }

        public void setPushSwitch(int pushSwitch) {
            this.pushSwitch = pushSwitch;
        }

        public int getRoomIndex() {
            return roomIndex;
        }

        public void setRoomIndex(int roomIndex) {
            this.roomIndex = roomIndex;
        }

        public int getAdPicIndex() {
            return adPicIndex;
        }

        public void setAdPicIndex(int adPicIndex) {
            this.adPicIndex = adPicIndex;
        }
    }

    // 停车场
    public static class ParkingBean {
        private int parkingId;
        private String parkingName;
        /**
         * enable, type and limitStatus are integer codes whose meanings are not defined in this
         * class.
         */
        private int enable;
        private int type;
        private int limitStatus;

        public int getParkingId() {
            return parkingId;
        }

        public void setParkingId(int parkingId) {
            this.parkingId = parkingId;
        }

        public String getParkingName() {
            return parkingName;
        }

        public void setParkingName(String parkingName) {
            this.parkingName = parkingName;
        }

        public int getEnable() {
            return enable;
        }

        public void setEnable(int enable) {
            this.enable = enable;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getLimitStatus() {
            return limitStatus;
        }

        public void setLimitStatus(int limitStatus) {
            this.limitStatus = limitStatus;
        }
    }

    // 终端设备
    public static class DeviceBean implements Serializable {
        /**
         * No serialVersionUID is declared, so one is computed from the class structure, and adding
         * or removing a field changes it for any stored serialized form.
         */
        private int deviceId;
        private String deviceName;
        private String deviceSn;
        private int deviceType;
        /**
         * online is a raw integer from the backend; this class does not define which values mean
         * online.
         */
        private int online;
        private int privilegeId;
        private String privilegeName;
        private int privilegeType;
        private int parkingId;
        private String deadline;
        private String version;
        /**
         * callCount is an int here, whereas DeviceCallCountBean keeps deviceId and callCount as
         * strings, so moving a value between the two needs parsing.
         */
        private int callCount;

        public int getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(int deviceId) {
            this.deviceId = deviceId;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getDeviceSn() {
            return deviceSn;
        }

        public void setDeviceSn(String deviceSn) {
            this.deviceSn = deviceSn;
        }

        public int getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(int deviceType) {
            this.deviceType = deviceType;
        }

        public int getOnline() {
            return online;
        }

        public void setOnline(int online) {
            this.online = online;
        }

        public int getPrivilegeId() {
            return privilegeId;
        }

        public void setPrivilegeId(int privilegeId) {
            this.privilegeId = privilegeId;
        }

        public String getPrivilegeName() {
            return privilegeName;
        }

        public void setPrivilegeName(String privilegeName) {
            this.privilegeName = privilegeName;
        }

        public int getPrivilegeType() {
            return privilegeType;
        }

        public void setPrivilegeType(int privilegeType) {
            this.privilegeType = privilegeType;
        }

        public int getParkingId() {
            return parkingId;
        }

        public void setParkingId(int parkingId) {
            this.parkingId = parkingId;
        }

        public String getDeadline() {
            return deadline;
        }

        public void setDeadline(String deadline) {
            this.deadline = deadline;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public int getCallCount() {
            return callCount;
        }

        public void setCallCount(int callCount) {
            this.callCount = callCount;
        }
    }

    // 设备呼叫通知
    public static class CallNotifyBean {
        /**
         * callTime keeps the text the backend sent; nothing in this class parses it as a date.
         */
        private String callTime;
        private int status;
        private int deviceId;
        private String devName;

        public String getCallTime() {
            return callTime;
        }

        public void setCallTime(String callTime) {
            this.callTime = callTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(int deviceId) {
            this.deviceId = deviceId;
        }

        public String getDevName() {
            return devName;
        }

        public void setDevName(String devName) {
            this.devName = devName;
        }

        @Override
        public String toString() {
            // Joins all four fields, and a null string prints as "null", for example
            // "CallNotifyBean{callTime=null, status=1, deviceId=5, devName=null}".
            return "CallNotifyBean{" + "callTime=" + callTime + ", " + "status=" + status + ", " + "deviceId=" + deviceId + ", " + "devName=" + devName + "}";
        }
    }

    // 呼叫记录
    public static class CallRecordBean implements Serializable {
        /**
         * Serializable, so a whole record can be passed to another screen in an Intent extra.
         */
        private int callId;
        private String imgUrl;
        private String deviceName;
        private int type;
        private int status;
        /**
         * Spelled userid, so it binds a differently named key from UserBean's id and
         * SecurityUserBean's userId.
         */
        private int userid;
        private String userName;
        private String mobilePhone;
        /**
         * timestamp is kept as the received string, and any ordering by time has to parse it
         * first.
         */
        private String timestamp;
        private String remark;

        public int getCallId() {
            return callId;
        }

        public void setCallId(int callId) {
            this.callId = callId;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getUserid() {
            return userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getMobilePhone() {
            return mobilePhone;
        }

        public void setMobilePhone(String mobilePhone) {
            this.mobilePhone = mobilePhone;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }

    // 报警记录
    public static class AlarmRecordBean {
        /**
         * devicename and devicesn are all lower case, which makes them different property names
         * from DeviceBean's deviceName and deviceSn.
         */
        private String devicename;
        private String devicesn;
        private String time;
        /**
         * subType is an integer code that this class does not interpret.
         */
        private int subType;

        public String getDevicename() {
            return devicename;
        }

        public void setDevicename(String devicename) {
            this.devicename = devicename;
        }

        public String getDevicesn() {
            return devicesn;
        }

        public void setDevicesn(String devicesn) {
            this.devicesn = devicesn;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public int getSubType() {
            return subType;
        }

        public void setSubType(int subType) {
            this.subType = subType;
        }
    }

    // 公告
    public static class BulletBean implements Serializable {
        private String title;
        private String notice;
        private String timestamp;
        private String imgUrl;
        /**
         * The boolean getter is isSystem, so the property name is system, taken from isSystem and
         * setSystem.
         */
        private boolean system;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getNotice() {
            return notice;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public boolean isSystem() {
            return system;
        }

        public void setSystem(boolean system) {
            this.system = system;
        }
    }

    // 报修记录
    public static class RepairRecordBean implements Serializable {
        private int type;
        private String content;
        private String timestamp;
        /**
         * repairStatus is a raw integer code, separate from type; neither is interpreted here.
         */
        private int repairStatus;
        private String imgUrl;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public int getRepairStatus() {
            return repairStatus;
        }

        public void setRepairStatus(int repairStatus) {
            this.repairStatus = repairStatus;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }

    // 安保人员
    public static class SecurityUserBean {
        /**
         * userId together with enable describes one staff account; enable is an integer code, not
         * a boolean.
         */
        private int userId;
        private String userName;
        private String mobile;
        private int enable;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public int getEnable() {
            return enable;
        }

        public void setEnable(int enable) {
            this.enable = enable;
        }
    }

    // 设备呼叫次数
    public static class DeviceCallCountBean {
        /**
         * All three values are strings, so numeric comparisons need parsing first: compared as
         * text, "10" sorts before "9".
         */
        private String deviceId;
        private String deviceName;
        private String callCount;

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getCallCount() {
            return callCount;
        }

        public void setCallCount(String callCount) {
            this.callCount = callCount;
        }
    }

    // 启动广告图片
    public static class PictureBean {
        /**
         * index is an int, while format and onClickURL stay as the received strings.
         */
        private int index;
        private String format;
        private String onClickURL;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getFormat() {
            return format;
        }

        public void setFormat(String format) {
            this.format = format;
        }

        public String getOnClickURL() {
            return onClickURL;
        }

        public void setOnClickURL(String onClickURL) {
            this.onClickURL = onClickURL;
        }

        @Override
        public String toString() {
            // Prints every field, with nulls shown as "null", for example "PictureBean{index=2,
            // format=null, onClickURL=null}".
            return "PictureBean{" + "index=" + index + ", " + "format=" + format + ", " + "onClickURL=" + onClickURL + "}";
        }
    }

    // 客户端版本
    public static class VersionBean {
        /**
         * Kept as the raw string, and nothing here parses or compares it; compared as text, "1.10"
         * sorts before "1.9".
         */
        private String androidVersion;

        public String getAndroidVersion() {
            return androidVersion;
        }

        public void setAndroidVersion(String androidVersion) {
            this.androidVersion = androidVersion;
        }
    }

    // 通知组
    public static class Group implements Serializable {
        /**
         * Serializable with just an id and a name, so a selected group can be passed between
         * screens in an Intent extra.
         */
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

}

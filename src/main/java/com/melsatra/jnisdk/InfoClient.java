/*
 * Holds one entry of the list passed to IMobUser.onClientList: session number, user id, user type
 * and nickname, all set by the constructor, exposed as public fields, and listed by toString for
 * logs.
 */
package com.melsatra.jnisdk;

public class InfoClient {
    public int sessionId;//一次登陆的唯一编号, 即SessionID
    public int userId;   //用户ID
    public int userType; //见 emUserType
    public String nickname; //用户昵称

    public InfoClient(int sessionId, int userId, int userType, String nickname) {
        this.sessionId = sessionId;
        this.userId = userId;
        this.userType = userType;
        this.nickname = nickname;
    }

    @Override
    public String toString() {
        return "InfoClient{" +
                "sessionId=" + sessionId +
                ", userId=" + userId +
                ", userType=" + userType +
                ", nickname='" + nickname + '\'' +
                '}';
    }
}

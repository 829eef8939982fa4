/*
 * A chat user that also carries a type string next to the Friend fields.
 */
package com.MiviRio.imlibs;

/**
 * 聊天室消息附带的用户信息 (含用户类型)
 */
public class MyUserInfo extends Friend {
    /**
     * type is set only through the constructor and has no getter here.
     */
    private String type;

    public MyUserInfo(String userId, String name, String portraitUri, String type) {
        super(userId, name, portraitUri);
        this.type = type;
    }
}

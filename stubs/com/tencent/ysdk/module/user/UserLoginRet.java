/*
 * Stand-in for the shell's public login record: result code, flag, platform value, message and
 * the user's open id.
 */
package com.tencent.ysdk.module.user;

public class UserLoginRet {

    public int ret;

    public int flag;

    public int platform;

    public String msg;

    public String open_id;

    /** Takes every field of other. */
    public void copy(UserLoginRet other) {
        ret = other.ret;
        flag = other.flag;
        platform = other.platform;
        msg = other.msg;
        open_id = other.open_id;
    }
}

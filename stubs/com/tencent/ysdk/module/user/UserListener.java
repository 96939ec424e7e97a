/*
 * Stand-in for the shell's public login callback the game sets through UserApi.setUserListener.
 */
package com.tencent.ysdk.module.user;

public interface UserListener {

    void OnLoginNotify(UserLoginRet ret);
}

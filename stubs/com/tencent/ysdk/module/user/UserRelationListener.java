/*
 * Stand-in for the shell's public callback that answers UserApi.queryUserInfo.
 */
package com.tencent.ysdk.module.user;

public interface UserRelationListener {

    void OnRelationNotify(UserLoginRet ret);
}

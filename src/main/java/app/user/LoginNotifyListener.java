/*
 * Callback that receives the UserLoginRet of a login notification.
 */
package app.user;

import com.tencent.ysdk.module.user.UserLoginRet;

public interface LoginNotifyListener {

    void OnLoginNotify(UserLoginRet ret);
}

package app.user;

import android.app.Activity;
import android.content.Intent;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationListener;

/**
 * Contract UserApi forwards to. The module registered as "user" must implement it, or UserApi
 * treats the module as absent.
 */
public interface UserModule
{
	void autoLogin();

	String getRegisterChannelId();

	void onResume(Activity activity);

	void handleIntent(Intent paramIntent);

	void setUserListener(UserListener paramUserListener);

	void notifyLoginAsync(UserLoginRet paramUserLoginRet);

	boolean switchUser(boolean paramBoolean);

	void login(ePlatform epf);

	void queryUserInfo(ePlatform epf, UserRelationListener paramUserRelationListener);

	void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent);

	ePlatform getLoginPlatform();

	void localLogin();

	void onPause(Activity activity);

	UserLoginRet getLoginRecord();

	ePlatform getStartPlatform();

	void logout();
}

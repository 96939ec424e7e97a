/*
 * Contract for the user module that UserApi looks up under "user"; most of UserApi's instance
 * methods forward to the method of the same name here, covering login, lifecycle events, queries
 * and account switching.
 */
package app.user;

import android.app.Activity;
import android.content.Intent;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationListener;

public interface UserModule
{
	void autoLogin();

	String getRegisterChannelId();

	void onResume(Activity activity);

	void handleIntent(Intent intent);

	void setUserListener(UserListener listener);

	void notifyLoginAsync(UserLoginRet ret);

	boolean switchUser(boolean toStartUser);

	void login(ePlatform platform);

	void queryUserInfo(ePlatform platform, UserRelationListener listener);

	void onActivityResult(int requestCode, int resultCode, Intent data);

	ePlatform getLoginPlatform();

	void localLogin();

	void onPause(Activity activity);

	/**
	 * UserApi.fillLoginRecord copies this record into the caller's object when its resumed flag is
	 * true.
	 */
	UserLoginRet getLoginRecord();

	ePlatform getStartPlatform();

	void logout();
}

package app.user;

import app.Module;
import app.ModuleRegistry;
import app.stat.StatReporter;
import base.log.Logger;
import base.util.UserMessages;

import android.app.Activity;
import android.content.Intent;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationListener;

import java.util.HashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Singleton facade over the module registered as "user". Each call forwards to the UserModule when
 * one is present; otherwise it logs the matching UserMessages text and returns a fallback.
 */
public class UserApi {

    private UserApi() {
    }

    private volatile static UserApi instance = null;

    /**
     * Static, so listeners added before getInstance are kept. ConcurrentLinkedQueue allows adds
     * while another thread iterates.
     */
    private volatile static ConcurrentLinkedQueue listeners = new ConcurrentLinkedQueue<>();

    private UserModule userModule;

    /**
     * Starts true, and onResume sets it to true. fillLoginRecord checks it before reading the
     * module.
     */
    private boolean resumed = true;

    public static UserApi getInstance() {
        if (instance == null) {
            synchronized (UserApi.class) {
                if (instance == null) {
                    instance = new UserApi();
                }
            }
        }
        return instance;
    }

    /**
     * The fixed keys go in first, so entries in paramHashMap override them; for example, a
     * "roleId" entry replaces paramString3. Long values are stored as decimal strings. Any
     * exception is reported, not thrown.
     */
    public static void reportRoleInfo(String paramString1, String paramString2, String paramString3, String paramString4, long paramLong1, long paramLong2, long paramLong3, HashMap paramHashMap) {
        try {
            HashMap localHashMap = new HashMap();
            localHashMap.put("zoneId", paramString1);
            localHashMap.put("zoneName", paramString2);
            localHashMap.put("roleId", paramString3);
            localHashMap.put("roleName", paramString4);
            localHashMap.put("roleCTime", String.valueOf(paramLong1));
            localHashMap.put("roleLevel", String.valueOf(paramLong2));
            localHashMap.put("roleLevelMTime", String.valueOf(paramLong3));
            if (paramHashMap != null) {
                localHashMap.putAll(paramHashMap);
            }
            StatReporter.reportEvent("YSDK_User_Role_Info", 0, "user role info", localHashMap, System.currentTimeMillis(), true);
            return;
        } catch (Exception localException) {
            StatReporter.reportException(null, localException);
        }
    }

    /**
     * Returns true only for a non-null listener not already in the queue; equality is decided by
     * equals.
     */
    public static boolean addLoginListener(LoginNotifyListener paramLoginNotifyListener) {
        String str;
        boolean localBoolean = false;
        if ((paramLoginNotifyListener == null) || (listeners == null)) {
            str = "mInnerListener or innerListener is null";
            Logger.i("YSDK UserAPI", str);
            localBoolean = false;
        } else if (listeners.contains(paramLoginNotifyListener)) {
            str = "add innerListener again";
            Logger.i("YSDK UserAPI", str);
            localBoolean = false;
        } else {
            Logger.i("YSDK UserAPI", "add innerListener");
            listeners.add(paramLoginNotifyListener);
            localBoolean = true;
        }
        return localBoolean;
    }

    /**
     * Returns the live queue, not a copy, so caller changes affect every later reader.
     */
    public static ConcurrentLinkedQueue getLoginListeners() {
        return listeners;
    }

    /**
     * Only a module that implements UserModule is cached. While none is found, the registry is
     * queried on every call.
     */
    private UserModule getUserModule()
    {
        if (this.userModule != null) {
            return this.userModule;
        }
        ModuleRegistry localModuleRegistry = ModuleRegistry.getInstance();
        if (localModuleRegistry != null) {
            Module localModule = localModuleRegistry.getModule("user");
            if ((localModule instanceof UserModule))
                this.userModule = ((UserModule)localModule);
        }
        return this.userModule;
    }

    public void logout()
    {
        UserModule localUserModule = getUserModule();
        if (localUserModule != null) {
            localUserModule.logout();
        } else {
            String str = UserMessages.get("logout");
            Logger.e("YSDK_LOGIN_CORE", str);
        }
    }

    /**
     * Without a module this returns a new UserLoginRet with ret set to 1 instead of null.
     */
    public UserLoginRet getLoginRecord()
    {
        UserModule localUserModule = getUserModule();
        UserLoginRet localUserLoginRet = null;
        if (localUserModule != null) {
            localUserLoginRet = localUserModule.getLoginRecord();
        } else {
            String str = UserMessages.get("getLoginRecord");
            Logger.e("YSDK UserAPI", str);
            localUserLoginRet = new UserLoginRet();
            localUserLoginRet.ret = 1;
        }
        return localUserLoginRet;
    }

    public void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
    {
        UserModule localUserModule = getUserModule();
        if (localUserModule != null) {
            localUserModule.onActivityResult(paramInt1, paramInt2, paramIntent);
        } else {
            String str = UserMessages.get("onActivityResult");
            Logger.e(" YSDK_LOGIN_QQ", str);
        }
    }

    public void onResume(Activity paramActivity)
    {
        UserModule localUserModule = getUserModule();
        if (localUserModule != null) {
            localUserModule.onResume(paramActivity);
            this.resumed = true;
        } else {
            String str = UserMessages.get("onResume");
            Logger.e("YSDK UserAPI", str);
        }
    }

    public void handleIntent(Intent paramIntent)
    {
        UserModule localUserModule = getUserModule();
        if (localUserModule != null) {
            localUserModule.handleIntent(paramIntent);
        } else {
            String str = UserMessages.get("handleIntent");
            Logger.e("YSDK UserAPI", str);
        }
    }

    public void login(ePlatform paramePlatform)
    {
        Logger.d("YSDK_DOCTOR", "login");
        UserModule localUserModule = getUserModule();
        if (localUserModule != null) {
            localUserModule.login(paramePlatform);
        } else {
            String str = UserMessages.get("login");
            Logger.e("YSDK_LOGIN_CORE", str);
        }
    }

    public void queryUserInfo(ePlatform paramePlatform, UserRelationListener paramUserRelationListener)
    {
        UserModule localUserModule = getUserModule();
        if (localUserModule != null) {
            localUserModule.queryUserInfo(paramePlatform, paramUserRelationListener);
        } else {
            String str = UserMessages.get("queryUserInfo");
            Logger.e(" YSDK_LOGIN_QQ", str);
        }
    }

    public void setUserListener(UserListener paramUserListener)
    {
        Logger.d("YSDK_DOCTOR", "setUserListener");
        UserModule localUserModule = getUserModule();
        if (localUserModule != null) {
            localUserModule.setUserListener(paramUserListener);
        } else {
            String str = UserMessages.get("setUserListener");
            Logger.e("YSDK UserAPI", str);
        }
    }

    public void notifyLoginAsync(UserLoginRet paramUserLoginRet)
    {
        UserModule localUserModule = getUserModule();
        if (localUserModule != null) {
            localUserModule.notifyLoginAsync(paramUserLoginRet);
        } else {
            String str = UserMessages.get("notifyLoginAsync");
            Logger.e("YSDK_LOGIN_CORE", str);
        }
    }

    /**
     * Returns false when no module is registered.
     */
    public boolean switchUser(boolean paramBoolean)
    {
        UserModule localUserModule = getUserModule();
        boolean bool = false;
        if (localUserModule != null) {
            bool = localUserModule.switchUser(paramBoolean);
        } else {
            String str = UserMessages.get("switchUser");
            Logger.e("YSDK UserAPI", str);
            bool = false;
        }
        return bool;
    }

    /**
     * Returns ePlatform.None when no module is registered.
     */
    public ePlatform getStartPlatform()
    {
        UserModule localUserModule = getUserModule();
        if (localUserModule != null) {
            return localUserModule.getStartPlatform();
        }
        String str = UserMessages.get("getStartPlatform");
        Logger.e(" YSDK_LOGIN_QQ", str);
        return ePlatform.None;
    }

    public String getRegisterChannelId()
    {
        UserModule localUserModule = getUserModule();
        String str;
        if (localUserModule != null) {
            str = localUserModule.getRegisterChannelId();
        } else {
            str = UserMessages.get("getRegisterChannelId");
            Logger.e("YSDK UserAPI", str);
            // The message is logged, but "" is returned.
            str = "";
        }
        return str;
    }

    /**
     * Fills the caller's object in place and returns its platform. If there is no module, or
     * resumed is false, it sets ret to 1, flag to 3100 and platform to ePlatform.None.val().
     */
    public int fillLoginRecord(UserLoginRet paramUserLoginRet)
    {
        String str;
        if (this.resumed) {
            UserModule localUserModule = getUserModule();
            if (localUserModule != null) {
                UserLoginRet localUserLoginRet2 = localUserModule.getLoginRecord();
                paramUserLoginRet.copy(localUserLoginRet2);
            } else {
                str = UserMessages.get("getLoginRecord");
                Logger.e("YSDK UserAPI", str);
                paramUserLoginRet.platform = ePlatform.None.val();
                paramUserLoginRet.ret = 1;
                paramUserLoginRet.flag = 3100;
            }
        } else {
            str = "YSDKApi.onResume hava not beed called";
            Logger.e("YSDK UserAPI", "YSDKApi.onResume hava not beed called");
            paramUserLoginRet.ret = 1;
            paramUserLoginRet.flag = 3100;
            paramUserLoginRet.platform = ePlatform.None.val();
            paramUserLoginRet.msg = str;
        }
        return paramUserLoginRet.platform;
    }

    public void onPause(Activity paramActivity)
    {
        UserModule localUserModule = getUserModule();
        if (localUserModule != null) {
            localUserModule.onPause(paramActivity);
        } else {
            String str = UserMessages.get("onPause");
            Logger.e("YSDK UserAPI", str);
        }
    }

    public void localLogin()
    {
        UserModule localUserModule = getUserModule();
        if (localUserModule != null) {
            localUserModule.localLogin();
        } else {
            String str = UserMessages.get("localLogin");
            Logger.e("YSDK UserAPI", str);
        }
    }

    /**
     * Returns ePlatform.None when no module is registered, and logs at debug level only.
     */
    public ePlatform getLoginPlatform()
    {
        UserModule localUserModule = getUserModule();
        if (localUserModule != null) {
            return localUserModule.getLoginPlatform();
        }
        String str = UserMessages.get("getLoginPlatform");
        Logger.d(" YSDK_LOGIN_QQ", str);
        return ePlatform.None;
    }

    public void autoLogin()
    {
        UserModule localUserModule = getUserModule();
        if (localUserModule != null) {
            localUserModule.autoLogin();
        } else {
            String str = UserMessages.get("autoLogin");
            Logger.e("YSDK UserAPI", str);
        }
    }
}

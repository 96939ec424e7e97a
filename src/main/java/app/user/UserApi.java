/*
 * Front end for user login and account calls: a lazily created singleton finds the module
 * registered as "user", casts it to UserModule, caches it and forwards calls to it. Without that
 * module, each method logs a UserMessages text and falls back to a default, such as a record with
 * ret 1, ePlatform.None, an empty string or false. A static queue holds login listeners added by
 * other classes such as BeaconStat, and reportRoleInfo packs role data into a stat event. A
 * resumed flag decides how fillLoginRecord fills its record.
 */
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

public class UserApi {

    private UserApi() {
    }

    private volatile static UserApi instance = null;

    /**
     * ConcurrentLinkedQueue allows adds and iteration from different threads without outside
     * locking; getLoginListeners returns this same object.
     */
    private volatile static ConcurrentLinkedQueue listeners = new ConcurrentLinkedQueue<>();

    private UserModule userModule;

    /**
     * Starts true and is set true again after a successful onResume delegation; nothing in this
     * class sets it to false.
     */
    private boolean resumed = true;

    /**
     * Double-checked locking on the volatile field means at most one instance is created, even
     * when the first calls come from several threads.
     */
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
     * The fixed keys go in first, so entries in extraParams override them; for example, a
     * "roleId" entry there replaces the roleId argument. Long values are stored as decimal
     * strings. Any exception is reported, not thrown.
     */
    public static void reportRoleInfo(String zoneId, String zoneName, String roleId, String roleName, long roleCTime, long roleLevel, long roleLevelMTime, HashMap extraParams) {
        try {
            HashMap params = new HashMap();
            params.put("zoneId", zoneId);
            params.put("zoneName", zoneName);
            params.put("roleId", roleId);
            params.put("roleName", roleName);
            params.put("roleCTime", String.valueOf(roleCTime));
            params.put("roleLevel", String.valueOf(roleLevel));
            params.put("roleLevelMTime", String.valueOf(roleLevelMTime));
            // With null extraParams the map holds just the seven fixed keys.
            if (extraParams != null) {
                params.putAll(extraParams);
            }
            StatReporter.reportEvent("YSDK_User_Role_Info", 0, "user role info", params, System.currentTimeMillis(), true);
            return;
        } catch (Exception e) {
            StatReporter.reportException(null, e);
        }
    }

    /**
     * Returns true only when the listener was added; a null listener and one already present
     * (compared by equals) are both rejected with a log line.
     */
    public static boolean addLoginListener(LoginNotifyListener listener) {
        boolean added = false;
        if ((listener == null) || (listeners == null)) {
            Logger.i("YSDK UserAPI", "mInnerListener or innerListener is null");
            added = false;
        } else if (listeners.contains(listener)) {
            Logger.i("YSDK UserAPI", "add innerListener again");
            added = false;
        } else {
            Logger.i("YSDK UserAPI", "add innerListener");
            listeners.add(listener);
            added = true;
        }
        return added;
    }

    /**
     * Returns the live queue itself, so a caller that changes it also changes what
     * addLoginListener checks for duplicates.
     */
    public static ConcurrentLinkedQueue getLoginListeners() {
        return listeners;
    }

    /**
     * Caches the module only once it is found, so until "user" is registered as a UserModule, each
     * call repeats the registry lookup and the caller takes its fallback branch.
     */
    private UserModule getUserModule()
    {
        if (this.userModule != null) {
            return this.userModule;
        }
        ModuleRegistry moduleRegistry = ModuleRegistry.getInstance();
        if (moduleRegistry != null) {
            Module module = moduleRegistry.getModule("user");
            if ((module instanceof UserModule))
                this.userModule = ((UserModule)module);
        }
        return this.userModule;
    }

    public void logout()
    {
        UserModule userModule = getUserModule();
        if (userModule != null) {
            userModule.logout();
        } else {
            Logger.e("YSDK_LOGIN_CORE", UserMessages.get("logout"));
        }
    }

    public UserLoginRet getLoginRecord()
    {
        UserModule userModule = getUserModule();
        UserLoginRet loginRecord = null;
        if (userModule != null) {
            loginRecord = userModule.getLoginRecord();
        } else {
            Logger.e("YSDK UserAPI", UserMessages.get("getLoginRecord"));
            // Without a module, the caller gets a fresh record with ret set to 1 instead of null.
            loginRecord = new UserLoginRet();
            loginRecord.ret = 1;
        }
        return loginRecord;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        UserModule userModule = getUserModule();
        if (userModule != null) {
            userModule.onActivityResult(requestCode, resultCode, data);
        } else {
            Logger.e(" YSDK_LOGIN_QQ", UserMessages.get("onActivityResult"));
        }
    }

    public void onResume(Activity activity)
    {
        UserModule userModule = getUserModule();
        if (userModule != null) {
            // resumed is set only after the module call returns, so an exception from onResume
            // leaves it unchanged.
            userModule.onResume(activity);
            this.resumed = true;
        } else {
            Logger.e("YSDK UserAPI", UserMessages.get("onResume"));
        }
    }

    public void handleIntent(Intent intent)
    {
        UserModule userModule = getUserModule();
        if (userModule != null) {
            userModule.handleIntent(intent);
        } else {
            Logger.e("YSDK UserAPI", UserMessages.get("handleIntent"));
        }
    }

    public void login(ePlatform platform)
    {
        Logger.d("YSDK_DOCTOR", "login");
        UserModule userModule = getUserModule();
        if (userModule != null) {
            userModule.login(platform);
        } else {
            Logger.e("YSDK_LOGIN_CORE", UserMessages.get("login"));
        }
    }

    public void queryUserInfo(ePlatform platform, UserRelationListener listener)
    {
        UserModule userModule = getUserModule();
        if (userModule != null) {
            userModule.queryUserInfo(platform, listener);
        } else {
            Logger.e(" YSDK_LOGIN_QQ", UserMessages.get("queryUserInfo"));
        }
    }

    public void setUserListener(UserListener listener)
    {
        Logger.d("YSDK_DOCTOR", "setUserListener");
        UserModule userModule = getUserModule();
        if (userModule != null) {
            userModule.setUserListener(listener);
        } else {
            Logger.e("YSDK UserAPI", UserMessages.get("setUserListener"));
        }
    }

    public void notifyLoginAsync(UserLoginRet ret)
    {
        UserModule userModule = getUserModule();
        if (userModule != null) {
            userModule.notifyLoginAsync(ret);
        } else {
            Logger.e("YSDK_LOGIN_CORE", UserMessages.get("notifyLoginAsync"));
        }
    }

    public boolean switchUser(boolean toStartUser)
    {
        UserModule userModule = getUserModule();
        // false means either that no module was found or that the module returned false.
        boolean switched = false;
        if (userModule != null) {
            switched = userModule.switchUser(toStartUser);
        } else {
            Logger.e("YSDK UserAPI", UserMessages.get("switchUser"));
            switched = false;
        }
        return switched;
    }

    public ePlatform getStartPlatform()
    {
        UserModule userModule = getUserModule();
        if (userModule != null) {
            return userModule.getStartPlatform();
        }
        Logger.e(" YSDK_LOGIN_QQ", UserMessages.get("getStartPlatform"));
        return ePlatform.None;
    }

    public String getRegisterChannelId()
    {
        UserModule userModule = getUserModule();
        String channelId;
        if (userModule != null) {
            channelId = userModule.getRegisterChannelId();
        } else {
            Logger.e("YSDK UserAPI", UserMessages.get("getRegisterChannelId"));
            // An empty string, not null, is returned when no module is found.
            channelId = "";
        }
        return channelId;
    }

    /**
     * Fills the caller's record in place and returns its platform value. With resumed true and a
     * module present, the module's record is copied in and its platform returned; with no module,
     * ret 1, flag 3100 and ePlatform.None's value are written, and that value is returned. With
     * resumed false, the same three values are written, along with a msg.
     */
    public int fillLoginRecord(UserLoginRet loginRecord)
    {
        if (this.resumed) {
            UserModule userModule = getUserModule();
            if (userModule != null) {
                loginRecord.copy(userModule.getLoginRecord());
            } else {
                Logger.e("YSDK UserAPI", UserMessages.get("getLoginRecord"));
                loginRecord.platform = ePlatform.None.val();
                loginRecord.ret = 1;
                loginRecord.flag = 3100;
            }
        } else {
            Logger.e("YSDK UserAPI", "YSDKApi.onResume hava not beed called");
            loginRecord.ret = 1;
            loginRecord.flag = 3100;
            loginRecord.platform = ePlatform.None.val();
            loginRecord.msg = "YSDKApi.onResume hava not beed called";
        }
        return loginRecord.platform;
    }

    public void onPause(Activity activity)
    {
        UserModule userModule = getUserModule();
        if (userModule != null) {
            userModule.onPause(activity);
        } else {
            Logger.e("YSDK UserAPI", UserMessages.get("onPause"));
        }
    }

    public void localLogin()
    {
        UserModule userModule = getUserModule();
        if (userModule != null) {
            userModule.localLogin();
        } else {
            Logger.e("YSDK UserAPI", UserMessages.get("localLogin"));
        }
    }

    public ePlatform getLoginPlatform()
    {
        UserModule userModule = getUserModule();
        if (userModule != null) {
            return userModule.getLoginPlatform();
        }
        // Unlike the other fallbacks, this one logs at debug level.
        Logger.d(" YSDK_LOGIN_QQ", UserMessages.get("getLoginPlatform"));
        return ePlatform.None;
    }

    public void autoLogin()
    {
        UserModule userModule = getUserModule();
        if (userModule != null) {
            userModule.autoLogin();
        } else {
            Logger.e("YSDK UserAPI", UserMessages.get("autoLogin"));
        }
    }
}

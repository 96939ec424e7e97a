package app.user;

import app.stat.ReportType;
import app.stat.StatReporter;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.shell.framework.d;

import java.util.HashMap;
import java.util.Map;

public class UserLoginReporter {

    public static void reportLoginRequest(int code, String loginType, ePlatform platform) {
        reportLoginRequestWithParams(code, loginType, new HashMap(), platform);
    }

    /**
     * A null map is replaced with a new one. A caller's map is modified in place, with
     * "loginType", "offerid" and "channel" overwritten. platform must be non-null because
     * val() is called on it. open_id comes from fillLoginRecord.
     */
    public static void reportLoginRequestWithParams(int code, String loginType, Map params, ePlatform platform) {
        if (params == null)
            params = new HashMap();
        UserLoginRet ret = new UserLoginRet();
        UserApi.getInstance().fillLoginRecord(ret);
        params.put("loginType", loginType);
        params.put("offerid", d.k().l());
        params.put("channel", d.k().f());
        StatReporter.reportEventWithUser("YSDK_User_Login_Request", code, "user login request", platform.val(), ret.open_id, params, System.currentTimeMillis(), true, ReportType.Default, "");
    }
}

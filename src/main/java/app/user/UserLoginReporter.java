package app.user;

import app.stat.ReportType;
import app.stat.StatReporter;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.shell.framework.d;

import java.util.HashMap;
import java.util.Map;

public class UserLoginReporter {

    public static void reportLoginRequest(int paramInt, String paramString, ePlatform paramePlatform) {
        reportLoginRequestWithParams(paramInt, paramString, new HashMap(), paramePlatform);
    }

    /**
     * A null map is replaced with a new one. A caller's map is modified in place, with
     * "loginType", "offerid" and "channel" overwritten. paramePlatform must be non-null because
     * val() is called on it. open_id comes from fillLoginRecord.
     */
    public static void reportLoginRequestWithParams(int paramInt, String paramString, Map paramMap, ePlatform paramePlatform) {
        if (paramMap == null)
            paramMap = new HashMap();
        UserLoginRet localUserLoginRet = new UserLoginRet();
        UserApi.getInstance().fillLoginRecord(localUserLoginRet);
        paramMap.put("loginType", paramString);
        paramMap.put("offerid", d.k().l());
        paramMap.put("channel", d.k().f());
        StatReporter.reportEventWithUser("YSDK_User_Login_Request", paramInt, "user login request", paramePlatform.val(), localUserLoginRet.open_id, paramMap, System.currentTimeMillis(), true, ReportType.Default, "");
    }
}

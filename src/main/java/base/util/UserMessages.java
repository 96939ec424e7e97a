/*
 * Builds one log line per call name, e.g. get("login") gives "UserApi.login failed: the user
 * module is not loaded".
 */
package base.util;

/**
 * Texts UserApi logs when a call finds no user module.
 */
public class UserMessages {

    public static String get(String call) {
        return "UserApi." + call + " failed: the user module is not loaded";
    }
}

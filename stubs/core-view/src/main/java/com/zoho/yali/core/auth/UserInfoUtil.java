// Stand-in for the host framework: sign-in is not rebuilt; the user's roles are the comma-separated system property user.roles.
package com.zoho.yali.core.auth;

import java.util.Arrays;

public class UserInfoUtil {
    public static boolean hasRole(String role) {
        return Arrays.asList(System.getProperty("user.roles", "").split(",")).contains(role);
    }
}

// Stand-in for the host framework: global settings, read from JVM system properties.
package com.zoho.yali.config.base.globalconfig;

public class GlobalYConfigFactory {
    public static GlobalYConfig getGlobalConfig() {
        return new GlobalYConfig();
    }

    public static class GlobalYConfig {
        /**
         * @return the system property of that name as a boolean, null when it is unset
         */
        public Boolean getBoolean(String key) {
            String value = System.getProperty(key);
            return value == null ? null : Boolean.valueOf(value);
        }
    }
}

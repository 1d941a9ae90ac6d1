/*
 * Supplies the server base URL from a lazily created singleton, reading the api.base.url system
 * property and falling back to a fixed HTTPS host.
 */
package com.calnenix.android.zuwojia.api;

public class ApiConfig {

    private ApiConfig() {
    }

    private static class InstanceHolder {
        private static ApiConfig instance = new ApiConfig();
    }

    public static ApiConfig getInstance() {
        return InstanceHolder.instance;
    }

    public String getBaseUrl() {
        return System.getProperty("api.base.url", "https://" + "release.housing.example");
    }

}

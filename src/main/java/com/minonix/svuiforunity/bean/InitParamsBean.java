/*
 * Holds the settings that initSvui reads from Unity's JSON; Gson fills the private fields directly
 * by name, so the JSON keys must be appPackageId, appToken, appUId and isTest.
 */
package com.minonix.svuiforunity.bean;

public class InitParamsBean extends BaseParamsBean {
    private String appPackageId;
    private String appToken;
    private String appUId;
    /**
     * The JSON key is isTest, matching this field, even though the setter is named setTest.
     */
    private boolean isTest;

    public String getAppPackageId() {
        return appPackageId;
    }

    public void setAppPackageId(String appPackageId) {
        this.appPackageId = appPackageId;
    }

    public String getAppToken() {
        return appToken;
    }

    public void setAppToken(String appToken) {
        this.appToken = appToken;
    }

    public String getAppUId() {
        return appUId;
    }

    public void setAppUId(String appUId) {
        this.appUId = appUId;
    }

    public boolean isTest() {
        return isTest;
    }

    public void setTest(boolean test) {
        isTest = test;
    }
}

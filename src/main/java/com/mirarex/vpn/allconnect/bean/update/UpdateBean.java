package com.mirarex.vpn.allconnect.bean.update;

/**
 * The app update config from the app server; its images are preloaded when it is stored.
 */
public class UpdateBean {
    /**
     * Null until set, so readers of getAppConfig must allow for an update config with no app
     * section.
     */
    private AppConfig appConfig;
    /** 0: no update; 2: ask even where the named app is installed. */
    private int appStatus;

    /**
     * The named app and the images shown for it; each field is null until set.
     */
    public static class AppConfig {
        private String bigImage;
        private String icon;
        private String packageName;

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getBigImage() {
            return bigImage;
        }

        public void setBigImage(String bigImage) {
            this.bigImage = bigImage;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }

    public int getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }

    public void setAppConfig(AppConfig appConfig) {
        this.appConfig = appConfig;
    }
}

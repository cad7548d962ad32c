package com.mirarex.vpn.allconnect.bean.update;

/**
 * The app update config from the app server; its images are preloaded when it is stored.
 */
public class UpdateBean {
    private AppConfig appConfig;

    public static class AppConfig {
        private String bigImage;
        private String icon;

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

    public AppConfig getAppConfig() {
        return appConfig;
    }

    public void setAppConfig(AppConfig appConfig) {
        this.appConfig = appConfig;
    }
}

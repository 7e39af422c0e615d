// Stand-in for the unserved com.lljjcoder city picker library: the picker's title and button colours.
package com.lljjcoder.citywheel;

public class CityConfig {

    private String title = "选择城市";
    private String confirmTextColorStr = "#333333";
    private String cancelTextColorStr = "#333333";

    private CityConfig() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * A colour such as "#7224D9".
     */
    public String getConfirmTextColorStr() {
        return confirmTextColorStr;
    }

    public void setConfirmTextColorStr(String confirmTextColorStr) {
        this.confirmTextColorStr = confirmTextColorStr;
    }

    public String getCancelTextColorStr() {
        return cancelTextColorStr;
    }

    public void setCancelTextColorStr(String cancelTextColorStr) {
        this.cancelTextColorStr = cancelTextColorStr;
    }

    public static class Builder {

        /**
         * This stub's builder takes no settings and always gives the defaults, while the library's
         * builder also sets the title, colours and more.
         */
        public CityConfig build() {
            return new CityConfig();
        }
    }
}

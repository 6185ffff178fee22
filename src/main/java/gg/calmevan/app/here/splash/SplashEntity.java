/*
 * One entry of the splash advert list: the image URL and the display time in seconds, where zero
 * or less makes the splash screen skip the advert.
 */
package gg.calmevan.app.here.splash;

public class SplashEntity {

    //展示时长
    private int displayTime;
    //大图
    private String mainPictureUrl;

    public int getDisplayTime() {
        return displayTime;
    }

    public void setDisplayTime(int displayTime) {
        this.displayTime = displayTime;
    }

    public String getMainPictureUrl() {
        return mainPictureUrl;
    }

    public void setMainPictureUrl(String mainPictureUrl) {
        this.mainPictureUrl = mainPictureUrl;
    }
}

/*
 * Joins city and district with one space; the province argument is not used.
 */
package gg.calmevan.app.here.utils;

public class HerePCDShowUtils {

    public static String showCityDistrict(String province, String city, String district) {
        return city + " " + district;
    }

}

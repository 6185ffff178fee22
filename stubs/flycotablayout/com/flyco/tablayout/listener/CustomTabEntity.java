// Replaces FlycoTabLayout's CustomTabEntity (no registry serves that library): one tab's title and
// its selected and unselected icons.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}

// Replaces MagicIndicator's IPagerIndicator (no registry serves that library): the mark under the
// titles, placed from the title views and the pager's scroll.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

public interface IPagerIndicator {
    void onTitleViews(List<View> titleViews);

    void onPageScrolled(int position, float positionOffset);
}

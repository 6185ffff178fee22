// Replaces MagicIndicator's IPagerNavigator (no registry serves that library): a view that shows
// a pager's pages and follows its scroll and selection.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset);

    void onPageSelected(int position);
}

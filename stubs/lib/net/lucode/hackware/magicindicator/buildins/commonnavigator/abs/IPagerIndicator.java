// Stand-in for MagicIndicator's IPagerIndicator: the mark drawn under the current title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    /** Told by the navigator where the titles are: left and right edge of each, in pixels. */
    void onPositionDataProvide(int[] lefts, int[] rights);
}

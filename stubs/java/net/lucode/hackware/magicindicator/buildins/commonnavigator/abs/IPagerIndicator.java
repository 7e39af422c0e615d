// Stand-in for the unserved net.lucode.hackware.magicindicator library: the mark under the titles that follows the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /**
     * The bounds of every title, in the indicator's coordinates, after each layout.
     */
    void onPositionDataProvide(List<Rect> dataList);
}

/* Stand-in for MagicIndicator's indicator interface (net.lucode.hackware.magicindicator), which no registry serves. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.RectF;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPositionDataProvide(List<RectF> titleBounds);
}

/*
 * Stand-in for MagicIndicator's title interface (net.lucode.hackware.magicindicator), which no
 * registry serves. Its callers name the callbacks: a(index, total) selected, b(index, total)
 * deselected, a(index, total, fraction, leftToRight) leaving, b(...) entering.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void a(int index, int totalCount);

    void b(int index, int totalCount);

    void a(int index, int totalCount, float leavePercent, boolean leftToRight);

    void b(int index, int totalCount, float enterPercent, boolean leftToRight);
}

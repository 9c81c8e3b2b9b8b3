/*
 * Small replacement for the tab indicator library, which no registry here serves. Own code written
 * from what AuthorActiveDetailActivity calls; only those members and what they need.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * Drawn over the titles of a CommonNavigator; marks the selected one.
 */
public interface IPagerIndicator {

    /**
     * Left and right edge of each title, in the indicator's coordinates.
     */
    void onTitleEdges(int[] lefts, int[] rights);

    /**
     * The mark sits at position, moved offset (0..1) of the way to the next title.
     */
    void onPageScrolled(int position, float offset);
}

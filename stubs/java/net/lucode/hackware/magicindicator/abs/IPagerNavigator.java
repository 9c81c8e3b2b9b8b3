/*
 * Small replacement for the tab indicator library, which no registry here serves. Own code written
 * from what AuthorActiveDetailActivity calls; only those members and what they need.
 */
package net.lucode.hackware.magicindicator.abs;

/**
 * The content of a MagicIndicator; gets the pager's page events.
 */
public interface IPagerNavigator {

    void onAttachToMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}

// Stand-in for MagicIndicator's (net.lucode.hackware.magicindicator) title view contract.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * A title of a CommonNavigator, told when its page becomes or stops being the selected one.
 */
public interface IPagerTitleView {

    void onSelected();

    void onDeselected();
}

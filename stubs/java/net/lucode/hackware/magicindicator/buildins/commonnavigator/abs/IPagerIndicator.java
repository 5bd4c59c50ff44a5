// Stand-in for MagicIndicator's (net.lucode.hackware.magicindicator) indicator contract.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

/**
 * The mark of a CommonNavigator, told which title view is selected. It lies over the titles'
 * row with the same bounds, so the title's left and right are its own coordinates.
 */
public interface IPagerIndicator {

    void onTitleSelected(View titleView);
}

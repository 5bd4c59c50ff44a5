// Stand-in for MagicIndicator's (net.lucode.hackware.magicindicator) navigator contract.
package net.lucode.hackware.magicindicator.abs;

/**
 * What a MagicIndicator shows: it is built when set on the indicator and follows the selected
 * page.
 */
public interface IPagerNavigator {

    void onAttachToMagicIndicator();

    void onPageSelected(int position);
}

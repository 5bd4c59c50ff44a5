// Stand-in for MagicIndicator's (net.lucode.hackware.magicindicator) ColorTransitionPagerTitleView.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;

/**
 * A title that changes between its normal and selected colours; without scroll progress from the
 * pager it switches on selection, like SimplePagerTitleView.
 */
public class ColorTransitionPagerTitleView extends SimplePagerTitleView {

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }
}

// Stand-in for MagicIndicator's (net.lucode.hackware.magicindicator) SimplePagerTitleView.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A centred one-line title shown in its selected colour while its page is selected and in its
 * normal colour otherwise.
 */
public class SimplePagerTitleView extends TextView implements IPagerTitleView {

    private int mNormalColor;
    private int mSelectedColor;
    private boolean mSelected;

    public SimplePagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
        int padding = UIUtil.dip2px(context, 10);
        setPadding(padding, 0, padding, 0);
    }

    /**
     * The colour is shown at once, whereas the library's setter only stores it until the next
     * onSelected or onDeselected call.
     */
    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
        showColor();
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
        showColor();
    }

    @Override
    public void onSelected() {
        mSelected = true;
        showColor();
    }

    @Override
    public void onDeselected() {
        mSelected = false;
        showColor();
    }

    private void showColor() {
        setTextColor(mSelected ? mSelectedColor : mNormalColor);
    }
}

/*
 * Horizontal bottom navigation bar built in code from a list of TabData. Each tab is a vertical
 * stack holding an icon and a label. A click consults the optional listener and then selects the
 * tab, and selectTab restyles every tab at once. Child position in this layout equals the index in
 * tabDatas, and both click handling and selectTab depend on that.
 */
package com.ralvato.tianqiforecast.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralvato.tianqiforecast.R;
import com.ralvato.tianqiforecast.entity.TabData;

import java.util.List;

/**
 * 底部导航：每个 tab 为图标加文字，选中时显示按下的图标
 */
public class TabLayoutView extends LinearLayout {
    /**
     * Kept so that clicks and selectTab can map a child index back to its TabData.
     */
    private List<TabData> tabDatas;
    private OnTabLayoutClickListener listener;

    public TabLayoutView(Context context) {
        this(context, null);
    }

    public TabLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void initTabView(List<TabData> tabDatas) {
        this.tabDatas = tabDatas;
        // Clears tabs from any earlier call, so the children always match the new list.
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < tabDatas.size(); i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            // The icon is 24dp square; at a density of 3 that comes to 72px. It gets no image
            // here, and selectTab(0) below sets every icon.
            tab.addView(icon, new LayoutParams((int) (24 * density), (int) (24 * density)));
            TextView name = new TextView(getContext());
            name.setText(tabDatas.get(i).getName());
            name.setTextSize(12);
            name.setGravity(Gravity.CENTER);
            tab.addView(name);
            final int index = i;
            tab.setOnClickListener(v -> {
                // With no listener every click selects the tab; with a listener the tab is
                // selected only when it returns true.
                if (listener == null || listener.onTabLayoutClick(this.tabDatas.get(index))) {
                    selectTab(index);
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the bar's width.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Selects the first tab, which also sets each tab's icon; with an empty list there are no
        // children, so nothing happens.
        selectTab(0);
    }

    public void selectTab(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            // Child 0 of each tab is the icon and child 1 is the label, in the order initTabView
            // adds them. An index outside the range leaves every tab unselected.
            LinearLayout tab = (LinearLayout) getChildAt(i);
            TabData data = tabDatas.get(i);
            ((ImageView) tab.getChildAt(0)).setImageResource(i == index ? data.getPressIcon() : data.getIcon());
            ((TextView) tab.getChildAt(1)).setTextColor(ContextCompat.getColor(getContext(), i == index ? R.color.color_main : R.color.color_999999));
            // Sets the selected state, so selector drawables on the tab can react as well.
            tab.setSelected(i == index);
        }
    }

    public void setOnTabLayoutClickListener(OnTabLayoutClickListener listener) {
        this.listener = listener;
    }

    public interface OnTabLayoutClickListener {
        /**
         * @return true 时选中该 tab
         */
        boolean onTabLayoutClick(TabData tabData);
    }
}

/*
 * Declares the one text getter each picker entry supplies for display.
 */
package com.ralvato.tianqiforecast.ui.customview.wheelview;

/**
 * @describe：PickerView显示所需实现的接口
 */

public interface IPickerViewData {

    String getPickerViewText();

}

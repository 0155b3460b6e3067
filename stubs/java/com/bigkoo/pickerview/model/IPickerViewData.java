// Stand-in for the Android-PickerView library (com.bigkoo.pickerview.model.IPickerViewData): an item
// that tells OptionsPickerView the text to show for it.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}

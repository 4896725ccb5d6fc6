/*
 * Wheel change listener that copies the new index of the picker's hour, minute or day wheel into
 * the picker's matching field and logs the change. Each wheel is identified by reference
 * comparison against the picker's fields.
 */
package com.baidu.music.lebo.ui.view.alarm;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.common.widget.scrollpicker.OnWheelChangedListener;
import com.baidu.music.lebo.common.widget.scrollpicker.WheelView;

class TimePickerWheelListener implements OnWheelChangedListener {
    final TimePickerView picker;
	TimePickerWheelListener(TimePickerView picker) {
		this.picker = picker;
	}

	/*
	 * (non-Javadoc)
	 * @see com.baidu.music.lebo.common.widget.scrollpicker.OnWheelChangedListener#onChanged(com.baidu.music.lebo.common.widget.scrollpicker.WheelView, int, int)
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// A wheel that is not one of these three is ignored.
		if (wheel == picker.wheelHour) {
			// The wheel index is stored as it is, with no offset for the adapter's minimum value.
			picker.mHour = newValue;
            LeboLogger.debug(TimePickerView.TAG, "wheelHour onChanged oldValue = " + oldValue + ", newValue = " + newValue + ", Hour = " + picker.mHour);
		} else if (wheel == picker.wheelMinute) {
			picker.mMinute = newValue;
            LeboLogger.debug(TimePickerView.TAG, "wheelMinute onChanged oldValue = " + oldValue + ", newValue = " + newValue + ", Minute = " + picker.mMinute);
		} else if (wheel == picker.wheelDay) {
			picker.mDayMoment = newValue;
            // The log line indexes dayMoment with the new value, so that value must be within the
            // bounds of that array.
            LeboLogger.debug(TimePickerView.TAG, "wheelDay onChanged oldValue = " + oldValue + ", newValue = " + newValue + ", Moment = " + picker.dayMoment[picker.mDayMoment]);
		}
	}

}

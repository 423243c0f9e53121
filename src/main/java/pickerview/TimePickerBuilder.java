/*
 * Collects time-picker settings into one PickerOptions and hands it to OptionsPicker. The
 * constructor creates the options with 2 and stores the context and selection listener. Every
 * setter writes one or more fields on that same object and returns the builder, so calls can be
 * chained. build passes the options to a new OptionsPicker. Setters neither validate nor copy
 * their arguments, and a setting that is never called keeps whatever PickerOptions starts with.
 */
package pickerview;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.contrarywind.view.WheelView;

import java.util.Calendar;

public class TimePickerBuilder {
    public PickerOptions options;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        // The options must exist before the context and listener are stored, because every setter
        // and build read this one instance.
        this.options = new PickerOptions(2);
        PickerOptions pickerOptions = this.options;
        pickerOptions.context = context;
        pickerOptions.timeSelectListener = listener;
    }

    public TimePickerBuilder setType(boolean[] type) {
        // The array is stored as given, so changing it afterwards changes what the options hold.
        this.options.type = type;
        return this;
    }

    public TimePickerBuilder setDecorVisible(boolean decorVisible) {
        this.options.decorVisible = decorVisible;
        return this;
    }

    public TimePickerBuilder setLabels(String year, String month, String day, String hours, String minutes, String seconds) {
        this.options.labelYear = year;
        this.options.labelMonth = month;
        this.options.labelDay = day;
        this.options.labelHours = hours;
        this.options.labelMinutes = minutes;
        this.options.labelSeconds = seconds;
        return this;
    }

    public TimePickerBuilder isCyclic(boolean cyclic) {
        this.options.cyclic = cyclic;
        return this;
    }

    /**
     * Despite the parameter name, the value is the count of visible items.
     */
    public TimePickerBuilder setItemsVisible(int cyclic) {
        this.options.itemsVisibleCount = cyclic;
        return this;
    }

    public TimePickerBuilder setSpacing(int spacing) {
        this.options.spacing = spacing;
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        this.options.date = date;
        return this;
    }

    /**
     * Both bounds are stored together, with no check that startDate precedes endDate.
     */
    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        this.options.startDate = startDate;
        this.options.endDate = endDate;
        return this;
    }

    /**
     * The layout id and its listener are set in one call, so this method cannot change one without
     * the other.
     */
    public TimePickerBuilder setCustomLayout(int customLayoutRes, CustomListener customListener) {
        this.options.customLayoutRes = customLayoutRes;
        this.options.customListener = customListener;
        return this;
    }

    public TimePickerBuilder setDecorView(ViewGroup decorView) {
        this.options.decorView = decorView;
        return this;
    }

    public TimePickerBuilder setTextColor(@ColorInt int textColor) {
        this.options.textColor = textColor;
        return this;
    }

    public TimePickerBuilder setDividerType(WheelView.DividerType dividerType) {
        this.options.dividerType = dividerType;
        return this;
    }

    public TimePickerBuilder setTextSize(int textSize) {
        this.options.textSize = textSize;
        return this;
    }

    public TimePickerBuilder setTextGravity(int textGravity) {
        this.options.textGravity = textGravity;
        return this;
    }

    public TimePickerBuilder setCenterLabel(boolean center) {
        this.options.centerLabel = center;
        return this;
    }

    public TimePickerBuilder setDividerColor(@ColorInt int color) {
        this.options.dividerColor = color;
        return this;
    }

    /**
     * Takes a resource id, not text.
     */
    public TimePickerBuilder setSubmitText(int textRes) {
        this.options.submitText = textRes;
        return this;
    }

    public TimePickerBuilder setTitleColor(int color) {
        this.options.titleColor = color;
        return this;
    }

    public TimePickerBuilder setSubmitColor(@ColorInt int textColor) {
        this.options.submitColor = textColor;
        return this;
    }

    public TimePickerBuilder setCancelColor(@ColorInt int textColor) {
        this.options.cancelColor = textColor;
        return this;
    }

    public TimePickerBuilder setTimeSelectChangeListener(OnTimeSelectChangeListener listener) {
        this.options.timeSelectChangeListener = listener;
        return this;
    }

    /**
     * Each call builds a new OptionsPicker from the same options instance, so two pickers built
     * from one builder receive the same object.
     */
    public OptionsPicker build() {
        return new OptionsPicker(this.options);
    }
}

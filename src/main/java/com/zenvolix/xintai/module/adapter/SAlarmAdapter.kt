/*
 * Shows alarm clocks as rows with a zero-padded time, a repeat summary and an on/off toggle,
 * decoding both the summary and the toggle from the alarm's repeat bit mask. toRepeatBits turns
 * the mask into a list of digits, highest bit first, that the toggle and formatRepeat read by
 * index. Bit 0 sets the toggle, and formatRepeat reads bits 1 to 7 as Monday to Sunday. Toggle
 * clicks go to the single listener set through setToggleListener.
 */
package com.zenvolix.xintai.module.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.welvaria.za.R
import com.zenvolix.xintai.databinding.ItemRvAlarmClockBinding
import com.zenvolix.xintai.tools.getStringRes
import com.zenlenix.jkit.adapter.BaseBindingAdapter
import model.AlarmClock

class SAlarmAdapter : BaseBindingAdapter<AlarmClock, ItemRvAlarmClockBinding>() {

    private var toggleListener: ((AlarmClock, Boolean) -> Unit)? = null

    override fun convert(
        holder: BaseBindViewHolder<ItemRvAlarmClockBinding>,
        item: AlarmClock
    ) {
        holder.binding?.let { vb ->
            val h = if (item.hour < 10) "0" + item.hour else item.hour.toString()
            val m = if(item.minute < 10) "0" + item.minute else item.minute.toString()
            vb.time.text = "$h:$m"

            vb.repeat.text = item.formatRepeat()

            // the lowest bit of the repeat mask drives the toggle state
            toRepeatBits(item.repeat).apply {
                vb.toggle.isChecked = last() == 1
            }

            // The listener is set again on every bind, so it receives this row's current item. It
            // reads the toggle's checked state at the moment of the click, and if no listener is
            // set the click calls nothing.
            vb.toggle.setOnClickListener {
                toggleListener?.invoke(item, vb.toggle.isChecked)
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemRvAlarmClockBinding {
        return ItemRvAlarmClockBinding.inflate(inflater, parent, false)
    }

    fun AlarmClock.formatRepeat(): String {
        // Each named pair differs only in bit 0, so the label ignores the toggle bit. 62 and 63
        // both have bits 1 to 5 set (Monday to Friday), and 254 and 255 have all seven day bits
        // set.
        return when(repeat) {
            0, 1 -> {
                getStringRes(R.string.ring_only_once)
            }
            62, 63 -> {
                getStringRes(R.string.working_day)
            }
            254, 255 -> {
                getStringRes(R.string.everyday)
            }
            else -> {
                // Any other mask lists its set days in order from Monday, each followed by a
                // space. For example, 10 gives the digits 00001010, so indexes 6 and 4 are set and
                // the text is Monday, then Wednesday, with a trailing space.
                val str = StringBuilder()
                // index 0 holds the highest bit of the mask
                toRepeatBits(repeat).apply {
                    // Index 6 is bit 1 and index 0 is bit 7. This mapping holds only while the
                    // list has exactly 8 digits, which means masks below 256.
                    if (get(6) == 1) {
                        str.append(getStringRes(R.string.monday)).append(" ")
                    }
                    if (get(5) == 1) {
                        str.append(getStringRes(R.string.tuesday)).append(" ")
                    }
                    if (get(4) == 1) {
                        str.append(getStringRes(R.string.wednesday)).append(" ")
                    }
                    if (get(3) == 1) {
                        str.append(getStringRes(R.string.thursday)).append(" ")
                    }
                    if (get(2) == 1) {
                        str.append(getStringRes(R.string.friday)).append(" ")
                    }
                    if (get(1) == 1) {
                        str.append(getStringRes(R.string.saturday)).append(" ")
                    }
                    if (get(0) == 1) {
                        str.append(getStringRes(R.string.sunday)).append(" ")
                    }
                }
                str.toString()
            }
        }
    }

    // binary digits of the mask, padded to at least 8, highest bit first
    fun toRepeatBits(repeat: Int): List<Int> {
        val arr = mutableListOf<Int>()
        var n = repeat
        // Collects the digits lowest first by repeated halving, so 0 and negative values produce
        // no digits and end up as eight zeros.
        while (n > 0) {
            arr.add(n % 2)
            n /= 2
        }
        if (arr.size < 8) {
            val t = 8 - arr.size
            for (i in 0 until t) {
                arr.add(0)
            }
        }
        // Reversing after the padding puts the added zeros at the front, so 62 yields
        // 0,0,1,1,1,1,1,0.
        return arr.reversed()
    }

    fun getToggleListener(): ((AlarmClock, Boolean) -> Unit)? {
        return toggleListener
    }

    /**
     * Passing null removes the listener, and after that toggle clicks call nothing.
     */
    fun setToggleListener(toggleListener: ((AlarmClock, Boolean) -> Unit)?) {
        this.toggleListener = toggleListener
    }
}

/*
 * Shows a count kept between minQuantity and maxQuantity, with minus and plus buttons. Each path
 * that changes quantity refreshes the label and the buttons' enabled state and alpha. Only
 * increment and decrement, whether from taps or direct calls, notify the listener, while
 * setQuantity and the bound setters change the value silently.
 */
package com.zenvolix.xintai.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.zenvolix.xintai.databinding.ViewQuantitySelectorBinding

/**
 * 数量选择器组件
 */
class QuantitySelector @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {



    lateinit var viewBinding: ViewQuantitySelectorBinding
    
    /**
     * Starts at 1, inside the default range 0..999.
     */
    private var quantity: Int = 1
    private var minQuantity: Int = 0
    private var maxQuantity: Int = 999
    
    private var quantityListener: OnQuantityChangeListener? = null
    
    init {
        initViews()
        setupClickListeners()
    }
    
    private fun initViews() {
        viewBinding = ViewQuantitySelectorBinding.inflate(
            LayoutInflater.from(context), 
            this, 
            true
        )
        
        updateQuantityText()
        updateButtons()
    }
    
    private fun setupClickListeners() {
        viewBinding.btnMinus.setOnClickListener {
            decrement()
        }
        
        viewBinding.btnPlus.setOnClickListener {
            increment()
        }
    }
    
    private fun updateQuantityText() {
        viewBinding.tvQuantity.text = quantity.toString()
    }
    
    private fun updateButtons() {
        // 减号按钮状态
        viewBinding.btnMinus.isEnabled = quantity > minQuantity
        // Disabled buttons are dimmed to half opacity; at 999 with the default maximum the plus
        // button is disabled.
        viewBinding.btnMinus.alpha = if (quantity > minQuantity) 1f else 0.5f
        
        // 加号按钮状态
        viewBinding.btnPlus.isEnabled = quantity < maxQuantity
        viewBinding.btnPlus.alpha = if (quantity < maxQuantity) 1f else 0.5f
    }
    
    /**
     * 增加数量
     */
    fun increment() {
        // At the bound nothing changes and the listener is not called.
        if (quantity < maxQuantity) {
            quantity++
            updateQuantityText()
            updateButtons()
            quantityListener?.onQuantityChanged(quantity)
        }
    }
    
    /**
     * 减少数量
     */
    fun decrement() {
        if (quantity > minQuantity) {
            quantity--
            updateQuantityText()
            updateButtons()
            quantityListener?.onQuantityChanged(quantity)
        }
    }
    
    /**
     * 获取当前数量
     */
    fun getQuantity(): Int {
        return quantity
    }
    
    /**
     * 设置该数量
     */
    fun setQuantity(quantity: Int) {
        // A value outside the range is ignored without feedback, and the old quantity stays.
        if (quantity in minQuantity..maxQuantity) {
            this.quantity = quantity
            updateQuantityText()
            updateButtons()
        }
    }
    
    /**
     * 设置最大数量
     */
    fun setMaxQuantity(max: Int) {
        // A maximum below the current minimum is ignored; otherwise a larger quantity is clamped
        // down (10 with max 5 becomes 5) without notifying the listener.
        if (max >= minQuantity) {
            maxQuantity = max
            if (quantity > maxQuantity) {
                quantity = maxQuantity
                updateQuantityText()
            }
            updateButtons()
        }
    }
    
    /**
     * 设置最小数量
     */
    fun setMinQuantity(min: Int) {
        // Only positive minimums are accepted, so this method cannot restore a minimum of 0;
        // raising it pulls quantity up silently.
        if (min > 0 && min <= maxQuantity) {
            minQuantity = min
            if (quantity < minQuantity) {
                quantity = minQuantity
                updateQuantityText()
            }
            updateButtons()
        }
    }
    
    /**
     * 设置数量改变监听器
     */
    fun setOnQuantityChangeListener(listener: OnQuantityChangeListener) {
        // Replaces any earlier listener, so only one is kept.
        this.quantityListener = listener
    }
    
    /**
     * 数量改变监听接口
     */
    interface OnQuantityChangeListener {
        fun onQuantityChanged(quantity: Int)
    }
}

/*
 * Builds and shows the app's common dialog fragments with one call from an activity, a fragment or
 * another dialog. Each function constructs the dialog, applies the frameless DialogFragmentTheme
 * style, shows it, and returns it so the caller can dismiss it later. Activity variants show
 * through supportFragmentManager. Fragment and dialog variants use the caller's
 * parentFragmentManager, so the new dialog joins the same manager as the caller rather than
 * becoming its child. Callbacks are passed to the constructor or assigned to the instance after
 * show() returns. The tag is the caller's class name, except for the insurance services dialog.
 */
package com.zenvolix.xintai.tools

import android.text.Editable
import androidx.fragment.app.DialogFragment
import com.welvaria.za.R
import com.zenvolix.xintai.common.AlertDialogFragment
import com.zenvolix.xintai.common.CommonActivity
import com.zenvolix.xintai.common.CommonDialogFragment
import com.zenvolix.xintai.common.CommonFragment
import com.zenvolix.xintai.common.HealthPersonRiskDialogFragment
import com.zenvolix.xintai.common.HealthSurgeryDialogFragment
import com.zenvolix.xintai.common.InputAuthCodeDialogFragment
import com.zenvolix.xintai.common.InputDialogFragment
import com.zenvolix.xintai.common.InsuranceServicesDialog
import com.zenvolix.xintai.common.ListSelectDialogFragment
import com.zenvolix.xintai.common.SmokingNumDialogFragment
import com.zenvolix.xintai.common.TipDialogFragment
import com.zenvolix.xintai.common.VipDialogFragment
import com.zenvolix.xintai.entity.Diseases
import com.zenvolix.xintai.entity.PersonalData
import com.zenvolix.xintai.entity.Surgery

/**
 * Only the message, button texts, callbacks and cancelOnTouchOutside reach AlertDialogFragment.
 * The named argument skips the message-colour slot, so AlertDialogFragment's own colour defaults
 * apply.
 */
fun CommonActivity.showAlertOnActivity(
    messageRes: Int,
    confirm: () -> Unit = {},
    cancel: () -> Unit = {},
    yesRes: Int = R.string.confirm,
    noRes: Int = R.string.cancel,
    cancelOnTouchOutside: Boolean = true
): CommonDialogFragment {
    return AlertDialogFragment(
        messageRes,
        yesRes,
        noRes,
        confirm,
        cancel,
        cancelOnTouchOutside = cancelOnTouchOutside
    ).apply {
        // DialogFragment reads its style when it creates its dialog, so setStyle has to run before
        // show().
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
    }.apply {
        show(supportFragmentManager, this@showAlertOnActivity.javaClass.simpleName)
    }
}

/**
 * Same alert as the activity variant, but opened from a dialog, using the manager that hosts that
 * calling dialog.
 */
fun CommonDialogFragment.showAlertOnDialog(
    messageRes: Int,
    confirm: () -> Unit = {},
    cancel: () -> Unit = {},
    yesRes: Int = R.string.confirm,
    noRes: Int = R.string.cancel,
    cancelOnTouchOutside: Boolean = true
): CommonDialogFragment {
    return AlertDialogFragment(
        messageRes,
        yesRes,
        noRes,
        confirm,
        cancel,
        cancelOnTouchOutside = cancelOnTouchOutside
    ).apply {
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
    }.apply {
        show(this@showAlertOnDialog.parentFragmentManager, this@showAlertOnDialog.javaClass.simpleName)
    }
}

/**
 * Unlike the activity and dialog variants, this one forwards messageColor (R.color.text_1 by
 * default) and yesColor (null by default) to the alert.
 */
fun CommonFragment.showAlertOnFragment(
    messageRes: Int,
    confirm: () -> Unit = {},
    cancel: () -> Unit = {},
    yesRes: Int = R.string.confirm,
    noRes: Int = R.string.cancel,
    messageColor:Int ?= R.color.text_1,
    cancelOnTouchOutside: Boolean = true,
    yesColor: Int? = null
): CommonDialogFragment {
    return AlertDialogFragment(
        messageRes,
        yesRes,
        noRes,
        confirm,
        cancel,
        messageColor,
        cancelOnTouchOutside,
        yesColor
    ).apply {
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
    }.apply {
        show(this@showAlertOnFragment.parentFragmentManager, this@showAlertOnFragment.javaClass.simpleName)
    }

}

/**
 * onVerified is assigned after show() returns rather than through the constructor.
 */
fun CommonActivity.showInputAuthCode(
    confirm: () -> Unit
): CommonDialogFragment {
    return InputAuthCodeDialogFragment().apply {
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
    }.apply {
        show(supportFragmentManager, this@showInputAuthCode.javaClass.simpleName)
    }.also {
        it.onVerified = confirm
    }
}

/**
 * confirmBlock takes a nullable Diseases, so the callback has to handle a null result.
 */
fun CommonFragment.showHealthPersonRisk(
    isOtherSurgery: Boolean,
    entity: Diseases,
    confirm: (i: Diseases?) -> Unit
): CommonDialogFragment {
    return HealthPersonRiskDialogFragment(isOtherSurgery, entity).apply {
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
    }.apply {
        show(this@showHealthPersonRisk.parentFragmentManager, this@showHealthPersonRisk.javaClass.simpleName)
    }.also {
        it.confirmBlock = confirm
    }
}

/**
 * Mirrors showHealthPersonRisk, but for Surgery entities.
 */
fun CommonFragment.showHealthSurgery(
    isOtherSurgery: Boolean,
    entity: Surgery,
    confirm: (i: Surgery?) -> Unit
): CommonDialogFragment {
    return HealthSurgeryDialogFragment(isOtherSurgery, entity).apply {
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
    }.apply {
        show(this@showHealthSurgery.parentFragmentManager, this@showHealthSurgery.javaClass.simpleName)
    }.also {
        it.confirmBlock = confirm
    }
}

/**
 * This activity variant has no tip argument, so InputDialogFragment is built with digits right
 * after inputType. The defaults allow 30 characters and start from an empty default text.
 */
fun CommonActivity.showInputDialog(
    messageRes: Int,
    hintRes: Int,
    confirm: (txt: Editable) -> Unit = {},
    cancel: () -> Unit = {},
    yesRes: Int = R.string.confirm,
    noRes: Int = R.string.cancel,
    defContent: String ? = "",
    maxLength: Int = 30,
    inputType: Int = 1,
    digits: String? = null
): CommonDialogFragment = InputDialogFragment(
    messageRes,hintRes,defContent,yesRes,noRes, maxLength, inputType, digits
).apply {
    setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
}.apply {
    show(supportFragmentManager, this@showInputDialog.javaClass.simpleName)
}.also {
    it.onConfirm = confirm
    it.onCancel = cancel
}

/**
 * Fragment variant that adds a tip, passed between inputType and digits. The confirm and cancel
 * callbacks are attached after show().
 */
fun CommonFragment.showInputDialogWithTip(
    messageRes: Int,
    hintRes: Int,
    confirm: (txt: Editable) -> Unit = {},
    cancel: () -> Unit = {},
    yesRes: Int = R.string.confirm,
    noRes: Int = R.string.cancel,
    defContent: String ? = "",
    maxLength: Int = 30,
    inputType: Int = 1,
    tip: String? = null,
    digits: String? = null
): CommonDialogFragment =
    InputDialogFragment( messageRes, hintRes, defContent, yesRes, noRes, maxLength, inputType, tip, digits).apply {
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
    }.apply {
        show(this@showInputDialogWithTip.parentFragmentManager, this@showInputDialogWithTip.javaClass.simpleName)
    }.also {
        it.onConfirm = confirm
        it.onCancel = cancel
    }

/**
 * Shows at most one insurance services dialog per activity: a repeated call returns the dialog
 * already present instead of stacking a second one.
 */
fun CommonActivity.showInsuranceServices(

): CommonDialogFragment {
    // The lookup tag must match the tag given to show() below. Both use the dialog's class name,
    // not the caller's.
    val dialog = supportFragmentManager.findFragmentByTag(InsuranceServicesDialog::class.java.simpleName)
    if(dialog is InsuranceServicesDialog) {
        return dialog
    }
    return InsuranceServicesDialog().apply {
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
    }.apply {
        show(supportFragmentManager, InsuranceServicesDialog::class.java.simpleName)
    }
}

/**
 * The selected item is delivered through onItemSelectedListener. selectedPersonalData may be null.
 */
fun CommonFragment.showListSelect(
    title: String?,
    dataList: List<PersonalData>,
    selectedPersonalData: PersonalData?,
    confirm: (PersonalData)->Unit
): CommonDialogFragment {
    return ListSelectDialogFragment(
        title,
        dataList,
        selectedPersonalData
    ).apply {
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
    }.apply {
        show(this@showListSelect.parentFragmentManager, this@showListSelect.javaClass.simpleName)
    }.also {
        it.onItemSelectedListener = confirm
    }
}

/**
 * numSmoking may be null. The chosen value arrives as a non-null Int through onSelected.
 */
fun CommonFragment.showSmokingNum(
    numSmoking: Int?,
    confirm: (v: Int)->Unit
): CommonDialogFragment {
    return SmokingNumDialogFragment(numSmoking).apply {
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
    }.apply {
        show(this@showSmokingNum.parentFragmentManager, this@showSmokingNum.javaClass.simpleName)
    }.also {
        it.onSelected = confirm
    }
}

/**
 * cancelBlock defaults to null, so the tip can be shown without any dismissal callback.
 */
fun CommonActivity.showTip(
    messageRes: Int,
    cancelBlock: (()->Unit)? = null,
    cancelOnTouchOutside: Boolean = true
): CommonDialogFragment {
    return TipDialogFragment(messageRes, cancelBlock = cancelBlock, cancelOnTouchOutside = cancelOnTouchOutside).apply {
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
    }.apply {
        show(supportFragmentManager, this@showTip.javaClass.simpleName)
    }
}

/**
 * itemClickBlock is passed through the constructor, so no callback is assigned after show().
 */
fun CommonFragment.showVip(
    itemClickBlock:()->Unit
): CommonDialogFragment {
    return VipDialogFragment(itemClickBlock).apply {
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
    }.apply {
        show(this@showVip.parentFragmentManager, this@showVip.javaClass.simpleName)
    }
}

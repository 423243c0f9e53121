package app.util4

/**
 * Input checks of the login, contact and device forms.
 */
object PhoneValidator {
    private val PHONE = Regex("^1\\d{10}$")
    private val EMAIL = Regex("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$")
    private val DIGITS = Regex("^\\d+$")

    /** A mainland mobile number: 11 digits starting with 1. */
    fun isValidPhone(text: String?) = text != null && PHONE.matches(text)

    fun isEmail(text: String?) = text != null && EMAIL.matches(text)

    /** A device password is made of digits only; its length is checked by the caller. */
    fun isValidPassword(text: String?) = text != null && DIGITS.matches(text)

    fun join(separator: String, vararg texts: String?) = joinTexts(separator, *texts)
}

fun String.isValidPhone() = PhoneValidator.isValidPhone(this)

/** Joins the non-empty texts, e.g. join(" · ", "Male", "", "30") gives "Male · 30". */
fun joinTexts(separator: String, vararg texts: String?) =
    texts.filterNot { it.isNullOrEmpty() }.joinToString(separator)

/** Runs [block] only when the receiver is true; its result, or null. */
inline fun <T> Boolean.ifTrue(block: () -> T): T? = if (this) block() else null

package formatting

import app.util4.NumberFormatUtils

// The number helper of app.util4 under the name its callers import from here.
fun Number?.toDecimalString() = NumberFormatUtils.format(this)

/*
 * Sealed hierarchy of screen states. Loading holds a visibility flag and text, and compares by
 * value while its fields stay mutable.
 */
package uistate

sealed class ViewState {

    class Loading(
        var isShow: Boolean = false,
        var loadingText: String
    ) : ViewState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Loading) return false

            if (isShow != other.isShow) return false
            if (loadingText != other.loadingText) return false

            return true
        }

        /**
         * Combines the same fields equals compares, so equal Loading states hash alike. For
         * example, a shown Loading gives 31 plus the text's hash.
         */
        override fun hashCode(): Int {
            var result = if (isShow) 1 else 0
            result = 31 * result + loadingText.hashCode()
            return result
        }

        override fun toString(): String {
            return "Loading(isShow=$isShow, loadingText=$loadingText)"
        }
    }


}

/*
 * Wraps a fence detail together with the view type that a multi-type list adapter reads from
 * itemType, and gives it value equality over both fields.
 */
package fence

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.zenvolix.xintai.entity.FSeriesFenceDetail

class FenceDetailItem(override val itemType: Int, private val fenceDetail: FSeriesFenceDetail): MultiItemEntity {
    companion object

    fun getFenceDetail(): FSeriesFenceDetail {
        return fenceDetail
    }

    /**
     * Items are equal only when both type and detail match, so equality rests on
     * FSeriesFenceDetail's own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FenceDetailItem) return false
        if (itemType != other.itemType) return false
        if (fenceDetail != other.fenceDetail) return false
        return true
    }

    override fun hashCode(): Int {
        var result = itemType
        // Example: type 2 gives 62 plus the detail's hash; it uses the same two fields as equals,
        // so equal items hash alike.
        result = 31 * result + fenceDetail.hashCode()
        return result
    }

    override fun toString(): String {
        return "FenceDetailItem(itemType=$itemType, fenceDetail=$fenceDetail)"
    }
}

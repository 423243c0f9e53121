package res.ids2;

/**
 * 自定义属性的资源ID数组
 */
public final class AttrIds {
    /**
     * Four consecutive IDs in ascending order, 0x7F010000 to 0x7F010003.
     */
    public static final int[] attrIds = {
            0x7F010000, // 自定义属性ID 1
            0x7F010001, // 自定义属性ID 2
            0x7F010002, // 自定义属性ID 3
            0x7F010003  // 自定义属性ID 4
    };
}

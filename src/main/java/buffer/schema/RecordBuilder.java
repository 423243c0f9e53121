/*
 * Static helpers that drive an nb.a_2 builder. startObject passes 6 to N. Each addField helper
 * hands the builder a slot number, the value and a zero of the same type. The vector helpers emit
 * a long or int array and return the builder's t() result. endObject returns s(), and finish
 * passes a result on to u.
 */
package buffer.schema;

public final class RecordBuilder extends nb.b_2 {
    public static void startObject(nb.a_2 builder) {
        builder.N(6);
    }

    public static void addFieldByte0(nb.a_2 builder, byte b) {
        builder.d(0, b, 0);
    }

    public static void addFieldLong2(nb.a_2 builder, long j) {
        builder.k(2, j, 0L);
    }

    public static void addFieldInt4(nb.a_2 builder, int i) {
        builder.n(4, i, 0);
    }

    public static void addFieldInt3(nb.a_2 builder, int i) {
        builder.n(3, i, 0);
    }

    /**
     * O receives the element width of 8, the count and 8 again. The loop walks the array
     * backwards, so the last value is passed to l first and values[0] last.
     */
    public static int createLongVector(nb.a_2 builder, long[] values) {
        builder.O(8, values.length, 8);
        for (int length = values.length - 1; length >= 0; length--) {
            builder.l(values[length]);
        }
        return builder.t();
    }

    public static void addFieldInt5(nb.a_2 builder, int i) {
        builder.n(5, i, 0);
    }

    public static void addFieldInt1(nb.a_2 builder, int i) {
        builder.n(1, i, 0);
    }

    /**
     * Same pattern with a width of 4, so values[0] is passed to m last.
     */
    public static int createIntVector(nb.a_2 builder, int[] values) {
        builder.O(4, values.length, 4);
        for (int length = values.length - 1; length >= 0; length--) {
            builder.m(values[length]);
        }
        return builder.t();
    }

    public static int endObject(nb.a_2 builder) {
        return builder.s();
    }

    public static void finish(nb.a_2 builder, int i) {
        builder.u(i);
    }
}

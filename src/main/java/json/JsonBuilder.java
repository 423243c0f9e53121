/*
 * Collects text in one StringBuilder. The factories of, create and builder are identical, and a
 * null start gives an empty buffer.
 */
package json;

/** Builds log text by appending values to a start: JsonBuilder.of("a: ").append(1).toString(). */
public final class JsonBuilder {
    private final StringBuilder sb;

    private JsonBuilder(String start) {
        sb = new StringBuilder(start == null ? "" : start);
    }

    public static JsonBuilder of(String start) {
        return new JsonBuilder(start);
    }

    public static JsonBuilder create(String start) {
        return new JsonBuilder(start);
    }

    public static JsonBuilder builder(String start) {
        return new JsonBuilder(start);
    }

    public JsonBuilder append(Object value) {
        // StringBuilder writes a null value as the text null, and any other value through
        // String.valueOf.
        sb.append(value);
        return this;
    }

    @Override
    public String toString() {
        return sb.toString();
    }
}

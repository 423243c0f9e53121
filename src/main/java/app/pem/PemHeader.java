/*
 * Name and value pair with null-tolerant equality: two headers are equal when both fields match,
 * and null matches only null.
 */
package app.pem;

public class PemHeader
{
    public String name;
    public String value;

    /**
     * A null field hashes to 1, so it still adds to the combined hash.
     */
    public final int hashField(String s)
    {
        return s == null ? 1 : s.hashCode();
    }

    public String getName()
    {
        return name;
    }

    public String getValue()
    {
        return value;
    }

    public final boolean equalsNullable(String a, String b)
    {
        if (a == b)
        {
            return true;
        }
        if (a == null || b == null)
        {
            return false;
        }
        return a.equals(b);
    }

    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof PemHeader))
        {
            return false;
        }

        if (o == this)
        {
            return true;
        }

        PemHeader other = (PemHeader)o;

        return equalsNullable(name, other.name) && equalsNullable(value, other.value);
    }

    @Override
    public int hashCode()
    {
        // The value is weighted by 31, so swapping name and value usually changes the hash; a
        // header with both fields null hashes to 1 + 1 * 31 = 32.
        return hashField(name) + hashField(value) * 31;
    }
}

package app.core;

public abstract class HashUtils
{
    /** Adds \a b to the hash code of \a a and multiplies the sum by \a c.
     * \param a A string to compute a hash for.
     * \param b A number to add to the hash value of \a a.
     * \param c A factor by which to multiply the sum of \a a hash value and \a b.
     * \return The product of (a.hash + b) * c
     */
    public static int combineHash(String a, int b, int c)
    {
        // Plain int arithmetic that wraps silently on overflow. For example, ("a", 1, 31) gives
        // (97 + 1) * 31 = 3038.
        return (a.hashCode() + b) * c;
    }
}

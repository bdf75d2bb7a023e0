package app.core;

public abstract class StringBuilders
{
    /** Appends a string and a char to the builder.
     *
     * \return The builder's content after appending.
     */

    public static String appendAndGet(StringBuilder sb, String str, char chr)
    {
        // sb is changed in place. For example, "ab" with "c" and 'd' returns "abcd", the full
        // content.
        sb.append(str);
        sb.append(chr);
        return sb.toString();
    }
}

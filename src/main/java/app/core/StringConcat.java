/*
 * Joins three strings in order; a null argument appears as the text "null".
 */
package app.core;

public abstract class StringConcat
{
    public static String concat3(String a, String b, String c)
    {
        return a + b + c;
    }
}

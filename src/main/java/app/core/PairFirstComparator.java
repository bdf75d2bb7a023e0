/*
 * Compares two Kotlin pairs by casting their first elements to Long and passing them to
 * compareValues, which sorts null before any number.
 */
package app.core;

import java.util.Comparator;

import kotlin.Pair;
import kotlin.comparisons.ComparisonsKt;

/**
 * Orders pairs by their first element, a Long.
 */
public final class PairFirstComparator
        implements Comparator
{
    @Override
    public final int compare(Object a, Object b)
    {
        // Arguments that are not Pairs, or whose first element is not a Long, throw
        // ClassCastException.
        return ComparisonsKt.compareValues(
                (Long) ((Pair)a).getFirst(),
                (Long) ((Pair)b).getFirst()
        );
    }
}

/*
 * Orders Kotlin pairs by their Long first element through compareValues, with a null first element
 * sorting before any number. It compares exactly as PairFirstComparator does.
 */
package app.core;

import java.util.Comparator;

import kotlin.Pair;
import kotlin.comparisons.ComparisonsKt;

public final class PairFirstOrdering
        implements Comparator
{
    @Override
    public final int compare(Object a, Object b)
    {
        return ComparisonsKt.compareValues(
                (Long) ((Pair)a).getFirst(),
                (Long) ((Pair)b).getFirst()
        );
    }
}

package app.core;

import androidx.core.util.Predicate;

/**
 * Holds for null only.
 */
public final class NullPredicate implements Predicate {
    @Override
    public final boolean test(Object obj) {
        return PredicateUtils.isNullValue(obj);
    }

    @Override
    public Predicate and(Predicate predicate) {
        return PredicateUtils.andPredicates(this, predicate);
    }

    @Override
    public Predicate or(Predicate predicate) {
        return PredicateUtils.orPredicates(this, predicate);
    }

    @Override
    public Predicate negate() {
        return PredicateUtils.negatePredicate(this);
    }
}

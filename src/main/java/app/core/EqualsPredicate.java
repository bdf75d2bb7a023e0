/*
 * A predicate that matches objects equal to a value captured at construction. Its and, or and
 * negate methods build composite predicates through PredicateUtils.
 */
package app.core;

import androidx.core.util.Predicate;

public final class EqualsPredicate implements Predicate {
    public final Object value;

    public EqualsPredicate(Object obj) {
        this.value = obj;
    }

    @Override
    public final boolean test(Object obj) {
        // Equality goes through PredicateUtils.objectsEqual, with the captured value as the first
        // argument and the tested object as the second.
        return PredicateUtils.objectsEqual(this.value, obj);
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

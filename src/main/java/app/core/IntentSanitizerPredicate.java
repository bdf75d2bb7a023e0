/*
 * Predicate over String values that rejects every input; its and, or and negate combinators hand
 * this instance to PredicateUtils to build composite predicates.
 */
package app.core;

import androidx.core.util.Predicate;

public final class IntentSanitizerPredicate implements Predicate {
    @Override // androidx.core.util.Predicate
    public Predicate and(Predicate predicate) {
        return PredicateUtils.andPredicates(this, predicate);
    }

    @Override // androidx.core.util.Predicate
    public Predicate negate() {
        return PredicateUtils.negatePredicate(this);
    }

    @Override // androidx.core.util.Predicate
    public Predicate or(Predicate predicate) {
        return PredicateUtils.orPredicates(this, predicate);
    }

    @Override // androidx.core.util.Predicate
    public final boolean test(Object obj) {
        // A non-String argument fails this cast with ClassCastException before false is returned.
        String value = (String) obj;
        // Like the sanitizer's default, no value is allowed.
        return false;
    }
}

/*
 * A Predicate that accepts a Uri whose authority equals the stored value. The and, negate and or
 * combinators are built by PredicateUtils with this filter as the first operand.
 */
package app.core;

import android.net.Uri;

import androidx.core.util.Predicate;

/**
 * Filter Uris by a specific String value.
 */
public final class UriValueFilter implements Predicate {
    public final String value;

    public UriValueFilter(String value) {
        this.value = value;
    }

    @Override
    public final boolean test(Object uri) {
        // The argument must be a Uri, or the cast throws ClassCastException. A Uri with no
        // authority gives false, because equals(null) returns false.
        return this.value.equals(((Uri) uri).getAuthority());
    }

    @Override
    public Predicate and(Predicate other) {
        return PredicateUtils.andPredicates(this, other);
    }

    @Override
    public Predicate negate() {
        return PredicateUtils.negatePredicate(this);
    }

    @Override
    public Predicate or(Predicate other) {
        return PredicateUtils.orPredicates(this, other);
    }
}

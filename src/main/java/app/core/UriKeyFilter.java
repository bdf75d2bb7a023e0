/*
 * A Predicate that accepts a Uri whose authority equals the stored key. The and, negate and or
 * combinators are built by PredicateUtils with this filter as the first operand.
 */
package app.core;

import android.net.Uri;

import androidx.core.util.Predicate;

/**
 * Predicate over Uris, bound to a single string.
 */
public final class UriKeyFilter implements Predicate {
    public final String key;

    public UriKeyFilter(String key) {
        this.key = key;
    }

    @Override
    public final boolean test(Object uri) {
        // The argument must be a Uri, or the cast throws ClassCastException. A Uri with no
        // authority gives false, because equals(null) returns false.
        return this.key.equals(((Uri) uri).getAuthority());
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

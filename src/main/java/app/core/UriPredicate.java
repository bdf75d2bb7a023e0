/*
 * A Uri predicate whose test rejects every input, while its and, or and negate methods build
 * composite predicates through PredicateUtils.
 */
package app.core;

import android.net.Uri;

import androidx.core.util.Predicate;

public final class UriPredicate implements Predicate {
    @Override
    public final boolean test(Object obj) {
        // A non-null argument that is not a Uri throws ClassCastException here before false is
        // returned, while null passes the cast.
        Uri uri = (Uri) obj;
        // Like the sanitizer's default, no uri is allowed.
        return false;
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

/*
 * Combinators and evaluation rules for androidx Predicate: factories for and, or and negation,
 * their short-circuit tests, and equality helpers.
 */
package app.core;

import androidx.core.util.Predicate;

import java.util.Objects;

public abstract class PredicateUtils {
    public static Predicate andPredicates(Predicate first, Predicate second) {
        // A null second predicate throws NullPointerException here, before any combination is
        // built.
        Objects.requireNonNull(second);
        return new CombinedPredicate(first, second);
    }

    public static Predicate negatePredicate(Predicate pred) {
        return new NegatedPredicate(pred);
    }

    public static Predicate orPredicates(Predicate first, Predicate second) {
        Objects.requireNonNull(second);
        return new OrPredicate(first, second);
    }

    public static boolean testAnd(Predicate first, Predicate second, Object obj) {
        // Short-circuits: second is not tested when first returns false.
        return first.test(obj) && second.test(obj);
    }

    public static boolean testNot(Predicate pred, Object obj) {
        return !pred.test(obj);
    }

    public static boolean testOr(Predicate first, Predicate second, Object obj) {
        // Short-circuits: second is tested only when first returns false.
        return first.test(obj) || second.test(obj);
    }

    public static Predicate isEqualTo(Object obj) {
        return (obj == null) ? new NullPredicate() : new EqualsPredicate(obj);
    }

    public static boolean isNullValue(Object obj) {
        return Objects.isNull(obj);
    }

    public static boolean objectsEqual(Object first, Object second) {
        // first must be non-null, or this throws NullPointerException.
        return first.equals(second);
    }

    public static Predicate negateSafe(Predicate pred) {
        Objects.requireNonNull(pred);
        // A null predicate throws NullPointerException here rather than inside negate.
        return pred.negate();
    }
}

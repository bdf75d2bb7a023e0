/*
 * Immutable value wrapping a single subscription id; equality, hashing and the printed form all
 * derive from that one int.
 */
package app.core;

public final class ActiveSubscriptionChange {
    private final int newActiveSubId;

    public ActiveSubscriptionChange(int newActiveSubId) {
        this.newActiveSubId = newActiveSubId;
    }

    @Override
    public final String toString() {
        return "ActiveSubscriptionChange(newActiveSubId=" + this.newActiveSubId + ')';
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ActiveSubscriptionChange)) return false;
        return this.newActiveSubId == ((ActiveSubscriptionChange) other).newActiveSubId;
    }

    @Override
    public final int hashCode() {
        // Using the id itself as the hash keeps equal instances hashing alike, e.g. id 3 hashes to
        // 3.
        return this.newActiveSubId;
    }
}

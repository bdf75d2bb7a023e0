/*
 * Final class whose only member is an empty protected constructor.
 */
package app.core;

public final class ConstructorOnlyHelper {

    protected ConstructorOnlyHelper() {
    }

}

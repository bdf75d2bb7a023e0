/*
 * Converts a platform NetworkInfo into an OptionalValue result.
 */
package app.core;

import android.net.NetworkInfo;

public interface NetworkInfoMapper {
    OptionalValue map(NetworkInfo networkInfo);
}

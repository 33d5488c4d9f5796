/*
 * Stand-in for Icepick's Bundler: stores a value of a type that Bundle has no put method for.
 */
package icepick;

import android.os.Bundle;

public interface Bundler<T> {
    void put(String key, T value, Bundle bundle);

    T get(String key, Bundle bundle);
}

/*
 * Static forms of two MenuProvider callbacks; both bodies are empty, so the menu is left
 * unchanged.
 */
package app.core;

import android.view.Menu;

import androidx.core.view.MenuProvider;

public abstract class MenuProviderHelper {
    public static void onCreateMenu(MenuProvider provider, Menu menu) {
    }

    public static void onPrepareMenu(MenuProvider provider, Menu menu) {
    }
}

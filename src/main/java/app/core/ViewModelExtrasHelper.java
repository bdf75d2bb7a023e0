/*
 * Returns CreationExtras.Empty.INSTANCE for any owner, ignoring the owner, so every call yields
 * the same shared empty extras.
 */
package app.core;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.viewmodel.CreationExtras;

/**
 * Default creation extras: always the empty instance.
 */
public abstract class ViewModelExtrasHelper {

    public static CreationExtras defaultCreationExtras(HasDefaultViewModelProviderFactory self) {
        return CreationExtras.Empty.INSTANCE;
    }

}

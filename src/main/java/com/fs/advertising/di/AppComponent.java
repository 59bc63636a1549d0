/*
 * Declares a singleton-scoped Dagger graph built from a caller-supplied repository and storage,
 * which fills fields of the repository and two activities through its inject methods.
 */
package com.fs.advertising.di;

import com.fs.advertising.FsAdStorage;
import com.fs.advertising.repository.FsAdRepository;
import com.fs.advertising.ui.activity.AdDebugActivity;
import com.fs.advertising.ui.activity.NativeAdActivity;

import dagger.BindsInstance;
import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component
public interface AppComponent {
    @Component.Factory
    interface Factory {
        AppComponent create(@BindsInstance FsAdRepository repository, @BindsInstance FsAdStorage storage);
    }

    void inject(FsAdRepository repository);

    void inject(AdDebugActivity activity);

    void inject(NativeAdActivity adActivity);
}

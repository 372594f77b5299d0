/*
 * Dagger factory returning the DNSChangerApp the module was built with; get checks it is not null
 * and throws NullPointerException with the given message otherwise.
 */
package com.quaranor.dnschanger.module;

import com.quaranor.dnschanger.classes.DNSChangerApp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideApplicationFactory implements Factory<DNSChangerApp> {

    private final ApplicationModule module;

    public ApplicationModule_ProvideApplicationFactory(ApplicationModule module) {
        this.module = module;
    }

    @Override
    public DNSChangerApp get() {
        return Preconditions.checkNotNull(
                module.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static counterpart of the constructor; no application is read until get.
     */
    public static Factory<DNSChangerApp> create(ApplicationModule module) {
        return new ApplicationModule_ProvideApplicationFactory(module);
    }
}

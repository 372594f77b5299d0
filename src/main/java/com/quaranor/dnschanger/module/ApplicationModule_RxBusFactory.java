/*
 * Dagger factory for the RxBus binding: each get calls ApplicationModule.rxBus, which builds a new
 * RxBus, and throws NullPointerException if that returned null.
 */
package com.quaranor.dnschanger.module;

import com.quaranor.dnschanger.utils.RxBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_RxBusFactory implements Factory<RxBus> {

    private final ApplicationModule module;

    public ApplicationModule_RxBusFactory(ApplicationModule module) {
        this.module = module;
    }

    @Override
    public RxBus get() {
        return Preconditions.checkNotNull(
                module.rxBus(), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static counterpart of the constructor, wrapping the given module.
     */
    public static Factory<RxBus> create(ApplicationModule module) {
        return new ApplicationModule_RxBusFactory(module);
    }
}

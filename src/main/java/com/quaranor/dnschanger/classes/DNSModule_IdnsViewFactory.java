/*
 * Factory that asks DNSModule for its view on every get. A null result becomes a
 * NullPointerException with an explanatory message, so a module built with a null view fails at
 * injection time rather than later.
 */
package com.quaranor.dnschanger.classes;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DNSModule_IdnsViewFactory implements Factory<IDNSView> {

    private final DNSModule module;

    public DNSModule_IdnsViewFactory(DNSModule module) {
        this.module = module;
    }

    @Override
    public IDNSView get() {
        return Preconditions.checkNotNull(
                module.idnsView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<IDNSView> create(DNSModule module) {
        return new DNSModule_IdnsViewFactory(module);
    }
}

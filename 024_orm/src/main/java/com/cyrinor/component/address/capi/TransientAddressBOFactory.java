package com.cyrinor.component.address.capi;

import com.cyrinor.component.application.capi.CurrentApplicationBOProvider;

import javax.inject.Inject;

/**
 * Makes addresses that are kept nowhere, in the context of the current application: the data of an address to be
 * made or compared.
 */
public class TransientAddressBOFactory
{
    /**
     * Field-injected, so create() works only on an instance that the injector made.
     */
    @Inject
    private CurrentApplicationBOProvider applicationBOProvider;

    public TransientAddressBOImpl create()
    {
        // Each call makes a new, empty address bound to the current application's context.
        return new TransientAddressBOImpl(applicationBOProvider.get().getContext());
    }
}

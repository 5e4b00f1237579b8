/*
 * Binds the user component's address handler and name checker interfaces to their implementations,
 * so injecting either interface yields these classes.
 */
package com.cyrinor.component.user.internal.modules;

import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.component.user.capi.UserAddressHandler;
import com.cyrinor.component.user.capi.validation.NameCheckProvider;
import com.cyrinor.component.user.internal.UserAddressHandlerImpl;
import com.cyrinor.component.user.internal.validation.NameCheckProviderImpl;

/**
 * Naming module of the component bc_user.
 */
public class BcUserNamingModule extends AbstractNamingModule
{

    @Override
    protected void configure()
    {
        bind(UserAddressHandler.class).to(UserAddressHandlerImpl.class);
        bind(NameCheckProvider.class).to(NameCheckProviderImpl.class);
    }
}

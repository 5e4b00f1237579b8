package com.cyrinor.component.wishlist.internal.modules;

import com.google.inject.multibindings.ProvidesIntoSet;
import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.component.customer.capi.handlerchain.CustomerDeletionContext;
import com.cyrinor.component.handlerchain.capi.impl.HandlerDefinition;
import com.cyrinor.component.wishlist.internal.handlerchain.DeleteWishlistsCustomerDeletionHandler;

/**
 * Registers what the missing component files of the wishlists would: the handler of the customer deletion chain
 * that deletes the wishlists of the users in its scope, before the customer's own data.
 */
public class BcWishlistNamingModule extends AbstractNamingModule
{
    /** The position of the wishlists' deletion in the customer deletion chain. */
    public static final int DELETE_WISHLISTS_POSITION = 300;

    /**
     * Nothing is bound here. The handler enters the chain only through the method below.
     */
    @Override
    protected void configure()
    {
    }

    /**
     * Adds this definition to the set of customer deletion handlers. Guice builds and injects the
     * handler.
     */
    @ProvidesIntoSet
    HandlerDefinition<CustomerDeletionContext> deleteWishlists(DeleteWishlistsCustomerDeletionHandler handler)
    {
        // The position places the handler in the chain. WishlistJobsTest expects it as the first
        // handler to run.
        return new HandlerDefinition<>("DeleteWishlists", handler, DELETE_WISHLISTS_POSITION);
    }
}

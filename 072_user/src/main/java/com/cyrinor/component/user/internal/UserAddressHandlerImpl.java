/*
 * Decides whether an address may serve a user as invoice or ship address. Each check first
 * requires the address to carry the matching flag. It then accepts the address if the user's own
 * address lookup finds its ID. Otherwise it asks each UserAddressHandler extension registered
 * under "UserAddressHandling" for the current application's type, accepting on the first that
 * agrees. The extension list is fetched anew on every call that gets that far.
 */
package com.cyrinor.component.user.internal;

import com.cyrinor.beehive.core.capi.domain.ApplicationType;
import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.application.capi.CurrentApplicationBOProvider;
import com.cyrinor.component.user.capi.UserAddressHandler;
import com.cyrinor.component.user.capi.UserBO;
import com.cyrinor.platform.extension.capi.ExtensionPoint;

import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

/**
 * Handler for addresses linked to the user, but not directly associated to the user instance. I.e. addresses from
 * organizations closely linked to the user.
 */
public class UserAddressHandlerImpl implements UserAddressHandler
{
    @Inject
    private CurrentApplicationBOProvider applicationBOProvider;

    /*
     * (non-Javadoc)
     * @see com.cyrinor.component.user.capi.UserAddressHandler#isValidInvoiceToAddressBO(com.cyrinor.component.user.capi.UserBO,
     * com.cyrinor.component.address.capi.AddressBO)
     */
    @Override
    public boolean isValidInvoiceToAddressBO(final UserBO userBO, final AddressBO addressBO)
    {
        // The flag test comes first, so an address without the invoice flag is rejected even if
        // the user owns it, and no extension is asked.
        if (!addressBO.isInvoiceToAddress())
        {
            return false;
        }

        if (isValidAddressBO(userBO, addressBO))
        {
            return true;
        }
        // Extensions are asked in list order and the first true ends the loop; an empty list
        // leaves the result false.
        for (UserAddressHandler userAddressHandler : getUserAddressHandlers())
        {
            if (userAddressHandler.isValidInvoiceToAddressBO(userBO, addressBO))
            {
                return true;
            }
        }
        return false;
    }

    /*
     * (non-Javadoc)
     * @see
     * com.cyrinor.component.user.capi.UserAddressHandler#isValidShipToAddressBO(com.cyrinor.component.user.capi
     * .UserBO, com.cyrinor.component.address.capi.AddressBO)
     */
    @Override
    public boolean isValidShipToAddressBO(final UserBO userBO, final AddressBO addressBO)
    {
        if (!addressBO.isShipToAddress())
        {
            return false;
        }

        if (isValidAddressBO(userBO, addressBO))
        {
            return true;
        }
        for (UserAddressHandler userAddressHandler : getUserAddressHandlers())
        {
            if (userAddressHandler.isValidShipToAddressBO(userBO, addressBO))
            {
                return true;
            }
        }
        return false;
    }

    private boolean isValidAddressBO(final UserBO userBO, final AddressBO addressBO)
    {
        // A null user throws NullPointerException here; a null address has already failed at the
        // flag test in the caller.
        Objects.requireNonNull(userBO);
        Objects.requireNonNull(addressBO);
        final String addressID = addressBO.getID();
        // A non-null lookup result by ID means the address belongs to the user, which is enough on
        // its own.
        if (userBO.getAddressBOByID(addressID) != null)
        {
            return true;
        }
        return false;
    }

    /**
     * Private method to return the extensions of this class.
     * 
     * @return List the extension of this class
     */
    @ExtensionPoint(type = UserAddressHandler.class, id = "UserAddressHandling")
    private List<UserAddressHandler> getUserAddressHandlers()
    {
        // The injected provider must be set, since the current application's type decides which
        // extensions apply, so the same address can pass in one application and fail in another.
        final ApplicationBO applicationBO = applicationBOProvider.get();
        final ApplicationType applicationType = applicationBO.getApplicationType();
        return applicationType.getJavaExtensions(UserAddressHandler.class, "UserAddressHandling");
    }

}

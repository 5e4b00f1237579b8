package com.cyrinor.component.basket.capi;

import com.cyrinor.beehive.core.capi.profile.Address;
import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.address.capi.AddressBORepository;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.application.capi.CurrentApplicationBOProvider;
import com.cyrinor.component.application.internal.CurrentApplicationBOProviderImpl;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.customer.capi.UserBOCustomerExtension;
import com.cyrinor.component.store.capi.StoreBO;
import com.cyrinor.component.store.capi.StoreBORepository;
import com.cyrinor.component.user.capi.UserBO;

/**
 * A Address BO Resolver that searches in basket or user for an address with a specific ID.
 */
@Deprecated
public class AddressBOResolver
{
    /**
     * Returns an AddressBO if address ID is resolvable, otherwise null.
     * 
     * @param address
     * @param basketBO
     * @return AddressBO
     */
    public static AddressBO getAddressBO(Address address, BasketBO basketBO)
    {
        // Both the address and its address ID must be non-null. The ID is dereferenced below when
        // it is compared with the UUID.
        AddressBO addressBO = getAddressBO(address.getAddressID(), basketBO);

        // fall back to the UUID if it differs from the address ID
        if (addressBO == null && !address.getAddressID().equals(address.getUUID()))
        {
            // Second lookup, made only when the ID-based search found nothing and the UUID
            // differs. This avoids repeating an identical search.
            addressBO = getAddressBO(address.getUUID(), basketBO);
        }

        // Null if neither the address ID nor the UUID resolves in the basket, the user, the
        // customer or a store.
        return addressBO;
    }

    /**
     * Returns an AddressBO if address ID is resolvable, otherwise null.
     * 
     * @param addressID
     * @param basketBO
     * @return AddressBO
     */
    public static AddressBO getAddressBO(String addressID, BasketBO basketBO)
    {
        // Search order is basket, then user, then the user's customer, then store. The first match
        // wins, so an ID present in several places resolves to the basket's address.
        AddressBO addressBO = basketBO.getAddressBOByID(addressID);

        if (addressBO != null)
        {
            return addressBO;
        }

        // An anonymous basket may have no user. The user and customer lookups are then skipped and
        // only the store lookup remains.
        UserBO userBO = basketBO.getUserBO();

        if (userBO != null)
        {
            addressBO = userBO.getAddressBOByID(addressID);

            if (addressBO != null)
            {
                return addressBO;
            }

            // The customer extension is dereferenced without a null check. Only the customer it
            // returns is checked.
            UserBOCustomerExtension customerExtension = userBO.getExtension(UserBOCustomerExtension.class);
            CustomerBO customerBO = customerExtension.getCustomerBO();

            if (customerBO != null)
            {
                addressBO = customerBO.getAddressBOByID(addressID);

                if (addressBO != null)
                {
                    return addressBO;
                }

            }
        }

        // A new provider is created on each call to reach the current application's store
        // repository. The result of get() is cast to ApplicationBO.
        CurrentApplicationBOProvider provider = new CurrentApplicationBOProviderImpl();
        StoreBORepository storeRepository = (StoreBORepository) provider.get().getRepository("StoreBORepository");
        // Here the address ID is looked up as a store ID. A match returns that store's address.
        StoreBO store = storeRepository.getStoreBOByID(addressID);
        if (store != null)
        {
            return store.getAddressBO();
        }

        // No source holds an address with this ID.
        return null;
    }

    /**
     * Returns an AddressBORepository with a AddressBO with fitting ID which is inside the BasketBO, else null.
     * 
     * @param addressID
     * @param basketBO
     */
    public static AddressBORepository getAddressBORepository(String addressID, BasketBO basketBO)
    {
        // Uses the same search order as getAddressBO but returns the owner of the address. Unlike
        // getAddressBO, it does not fall back to stores.
        AddressBO addressBO = basketBO.getAddressBOByID(addressID);

        if (addressBO != null)
        {
            // The basket itself is the repository holding the address.
            return basketBO;
        }

        UserBO userBO = basketBO.getUserBO();

        if (userBO == null)
        {
            // Without a user there is no user or customer repository to search.
            return null;
        }

        addressBO = userBO.getAddressBOByID(addressID);

        if (addressBO != null)
        {
            return userBO;
        }

        UserBOCustomerExtension customerExtension = userBO.getExtension(UserBOCustomerExtension.class);
        CustomerBO customerBO = customerExtension.getCustomerBO();

        if (customerBO != null)
        {
            addressBO = customerBO.getAddressBOByID(addressID);

            if (addressBO != null)
            {
                // The customer, not the user, owns the address.
                return customerBO;
            }
        }

        // Not found in basket, user or customer. Store addresses are never reported here.
        return null;
    }
}

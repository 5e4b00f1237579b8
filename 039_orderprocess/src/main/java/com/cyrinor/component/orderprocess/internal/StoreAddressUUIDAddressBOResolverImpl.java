/*
 * Resolves a string to a store's address. The string is used directly as a store ID in the current
 * application's StoreBORepository. The result is null when no store has that ID. The supports
 * method accepts any input.
 */
package com.cyrinor.component.orderprocess.internal;

import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.address.capi.resolver.AddressBOResolver;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.application.capi.CurrentApplicationBOProvider;
import com.cyrinor.component.store.capi.StoreBO;
import com.cyrinor.component.store.capi.StoreBORepository;

import javax.inject.Inject;

/**
 * resolves an AddressBO for a StoreBO
 * 
 * @deprecated use another resolver for address(es)
 */
@Deprecated
public class StoreAddressUUIDAddressBOResolverImpl implements AddressBOResolver
{

    /**
     * applicationBOProvider. autowired.
     */
    @Inject
    private CurrentApplicationBOProvider applicationBOProvider;


    @Override
    public AddressBO resolve(String urn)
    {
        ApplicationBO applicationBO = applicationBOProvider.get();
        AddressBO addressBO = resolveStoreAddressBO(applicationBO, urn);
        return addressBO;
    }

    @SuppressWarnings("deprecation")
    private AddressBO resolveStoreAddressBO(ApplicationBO applicationBO, String urn)
    {
        // The repository is fetched by name and cast; any other registered type causes a
        // ClassCastException.
        StoreBORepository repository = (StoreBORepository) applicationBO.getRepository("StoreBORepository");

        // The urn is passed unchanged as the store ID.
        StoreBO storeBO = repository.getStoreBOByID(urn);
        if (storeBO == null)
        {
            return null;
        }
        // Returns whatever the store holds, which may itself be null.
        return storeBO.getAddressBO();
    }

    @Override
    public boolean supports(String urn)
    {
        // Returns true unconditionally, like the static address resolver.
        return true;
    }

}

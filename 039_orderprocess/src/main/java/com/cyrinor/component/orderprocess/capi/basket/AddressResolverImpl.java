/*
 * Finds a user's preferred shipping address as a persistent Address. resolve loads the user
 * business object from a repository taken from the current application, tries the user's own
 * preferred shipping address, then falls back to the address of the customer linked to that user.
 * Either hit is unwrapped to its persistent object by getAddress.
 */
package com.cyrinor.component.orderprocess.capi.basket;

import com.google.inject.Inject;
import com.cyrinor.beehive.bts.pipelet.orderprocess.basket.AddressResolver;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.profile.Address;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.application.capi.CurrentApplicationBOProvider;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.customer.capi.UserBOCustomerExtension;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;
import com.cyrinor.component.user.capi.UserBO;
import com.cyrinor.component.user.capi.UserBORepository;

public class AddressResolverImpl implements AddressResolver
{
    /**
     * Asked on every lookup, so the repository always comes from the application current at call
     * time.
     */
    @Inject
    private CurrentApplicationBOProvider applicationBOProvider;

    /* (non-Javadoc)
     * @see com.cyrinor.beehive.bts.pipelet.orderprocess.basket.AddressResolver#resolve(com.cyrinor.beehive.core.capi.user.User)
     */
    @Override
    public Address resolve(User user)
    {
        UserBO userBO = getUserBORepository().getUserBOByID(user.getID());
        AddressBO addressBO = userBO.getPreferredShippingAddressBO();
        if (addressBO != null)
        {
            return getAddress(addressBO);
        }
        
        // try at customer level
        CustomerBO customerBO = ((UserBOCustomerExtension)userBO.getExtension(UserBOCustomerExtension.class)).getCustomerBO();
        // Reached only when the user has no preferred shipping address of their own.
        addressBO = customerBO.getPreferredShippingAddressBO();
        if (addressBO != null)
        {
            return getAddress(addressBO);
        }
        // Null means neither the user nor their customer has a preferred shipping address.
        return null;
    }
    
    private Address getAddress(AddressBO addressBO)
    {
        // Unwraps the business object to the Address persistent object it wraps.
        return ((PersistentObjectBOExtension<Address>)addressBO.getExtension(PersistentObjectBOExtension.class)).getPersistentObject();
    }
    
    private UserBORepository getUserBORepository()
    {
        ApplicationBO application = this.applicationBOProvider.get();
        // The repository context is read from the application context variable
        // "CurrentBusinessObjectRepositoryContext".
        BusinessObjectRepositoryContext boRepCtx = (BusinessObjectRepositoryContext)application.getContext().getVariable("CurrentBusinessObjectRepositoryContext");
        // Repositories are registered under the simple name of their interface.
        UserBORepository userBORepository = (UserBORepository)boRepCtx.getRepository(UserBORepository.class.getSimpleName());
        return userBORepository;
    }
}

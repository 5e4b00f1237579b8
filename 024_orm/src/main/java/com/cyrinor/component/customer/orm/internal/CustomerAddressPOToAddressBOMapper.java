/*
 * Wraps each customer address persistent object in ORMCustomerAddressBOImpl, bound to the current
 * application's business object context, then has Guice fill the new object's injected members.
 */
package com.cyrinor.component.customer.orm.internal;

import com.google.inject.Injector;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.application.capi.CurrentApplicationBOProvider;
import com.cyrinor.component.customer.orm.internal.orm.CustomerAddressPO;

import javax.inject.Inject;

/**
 * This class maps from the persistence object CustomerAddressPO to the business object AddressBO.
 */
public class CustomerAddressPOToAddressBOMapper implements ObjectMapper<CustomerAddressPO, AddressBO>
{

    /**
     * Guice injector used to complete objects this class builds with new.
     */
    @Inject
    private Injector injector;

    @Inject
    private CurrentApplicationBOProvider applicationBOProvider;

    /*
     * (non-Javadoc)
     * @see
     * com.cyrinor.beehive.core.capi.util.ObjectMapper#resolve(java.lang.Object)
     */
    @Override
    public AddressBO resolve(CustomerAddressPO addressPO)
    {
        // The context is read from the current application on every call, so each address is bound
        // to whichever application is active then.
        BusinessObjectContext context = applicationBOProvider.get().getContext();
        AddressBO addressBO = new ORMCustomerAddressBOImpl(addressPO, context);
        // Needed because the address object is built with new, not by Guice; without it any
        // @Inject members of ORMCustomerAddressBOImpl would stay null.
        injector.injectMembers(addressBO);
        return addressBO;
    }
}

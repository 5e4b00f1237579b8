/*
 * Resolves an address identifier to an order address. The given string becomes the primary key for
 * a StaticAddressPO lookup. If that succeeds, the order whose ID is the PO's line item container
 * ID is loaded from the current application's order repository. The PO and the order's context are
 * then wrapped in ORMAddressBOStaticImpl. A missing PO or a missing order yields null.
 */
package com.cyrinor.component.orderprocess.internal;

import com.cyrinor.beehive.bts.internal.orderprocess.StaticAddressPO;
import com.cyrinor.beehive.bts.internal.orderprocess.StaticAddressPOFactory;
import com.cyrinor.beehive.bts.internal.orderprocess.StaticAddressPOKey;
import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.address.capi.resolver.AddressBOResolver;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.application.capi.CurrentApplicationBOProvider;
import com.cyrinor.component.basket.orm.internal.ORMAddressBOStaticImpl;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.OrderBORepository;

import javax.inject.Inject;

/**
 * This resolver is responsible for static address UUIDs.
 * 
 * @deprecated use another resolver for address(es)
 */
@Deprecated
public class StaticAddressUUIDAddressBOResolverImpl implements AddressBOResolver
{

    /**
     * applicationBOProvider. autowired.
     */
    @Inject
    private CurrentApplicationBOProvider applicationBOProvider;

    /**
     * StaticAddressPOFactory. autowired.
     */
    @Inject
    private StaticAddressPOFactory staticAddressPOFactory;

    /**
     * Returns null rather than throwing when nothing matches, so callers must check the result.
     */
    @Override
    @SuppressWarnings("deprecation")
    public AddressBO resolve(String urn)
    {
        // The current application is fetched before the lookup, even when no PO is found
        // afterwards.
        ApplicationBO applicationBO = applicationBOProvider.get();

        AddressBO addressBO = null;

        StaticAddressPO staticAddressPO = getStaticAddressPO(urn);
        if (staticAddressPO != null)
        {
            // The order lookup is only reached with a non-null PO.
            addressBO = resolveOrderAddressBO(applicationBO, staticAddressPO);
        }
        return addressBO;
    }

    /**
     * Also returns null for a null PO, so this method can be called without the check in resolve.
     */
    private AddressBO resolveOrderAddressBO(ApplicationBO applicationBO, StaticAddressPO staticAddressPO)
    {
        // resolve the correct OrderAddressBO
        if (staticAddressPO == null)
        {
            return null;
        }

        // The repository is looked up by name and cast; a repository registered under this name
        // with another type throws ClassCastException here.
        @SuppressWarnings("deprecation")
        OrderBORepository repository = (OrderBORepository) applicationBO.getRepository("OrderBORepository");
        // check if the oder can be found in the database
        OrderBO orderBO = repository.getOrderBO(staticAddressPO.getLineItemCtnrID());
        // A PO whose order is not in the repository resolves to null instead of to an address with
        // no context.
        if (orderBO == null)
        {
            return null;
        }
        // The address takes its context from the order, not from the current application.
        return new ORMAddressBOStaticImpl(staticAddressPO, orderBO.getContext());
    }

    /**
     * The urn given to resolve is used as the key without any parsing or validation.
     */
    private StaticAddressPO getStaticAddressPO(String uuid)
    {
        StaticAddressPOKey key = new StaticAddressPOKey(uuid);
        return staticAddressPOFactory.getObjectByPrimaryKey(key);
    }

    /**
     * Accepts every input, so within a set of resolvers this one claims all identifiers.
     */
    @Override
    public boolean supports(String urn)
    {
        return true;
    }

}

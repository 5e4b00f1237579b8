package com.cyrinor.component.product.pricing.pipelet;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.event.EventMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.pricing.capi.pricelist.PriceListBO;
import com.cyrinor.component.pricing.capi.pricelist.PriceListBORepository;
import com.cyrinor.component.pricing.capi.provider.PriceListCacheEventPriceLists;
import com.cyrinor.component.pricing.capi.provider.PriceListClearCacheEvent;
import com.cyrinor.component.product.pricing.capi.PriceListBOCustomerExtension;
import com.cyrinor.component.product.pricing.internal.event.PriceListCustomerMissCacheEvent;

import java.io.IOException;

/**
 * This pipelet assigns a customer to a {@link PriceListBO}. If the user group of the price list exists, the price list
 * caches are cleared.
 * 
 * @pipelet.input PriceListBORepository The repository whose domain is used to look up the user group of the price list
 * @pipelet.input PriceListBO The PriceListBO the customer is assigned to
 * @pipelet.input CustomerBO The CustomerBO that will be assigned to the price list
 */
public class AssignCustomerBOToPriceListBO extends Pipelet
{
    public static final String DN_PRICELISTBO_REPOSITORY = "PriceListBORepository";
    public static final String DN_PRICELISTBO = "PriceListBO";
    public static final String DN_CUSTOMERBO = "CustomerBO";
    
    private UserGroupMgr userGroupMgr;
    private EventMgr eventMgr;
    private DomainMgr domainMgr;
    
    public void init() throws PipelineInitializationException
    {
        userGroupMgr = (UserGroupMgr) NamingMgr.getManager(UserGroupMgr.class);
        eventMgr = (EventMgr) NamingMgr.getManager(EventMgr.class);
        domainMgr = (DomainMgr) NamingMgr.getManager(DomainMgr.class);
    }
    
    public int execute(PipelineDictionary aPipelineDictionary) throws PipeletExecutionException
    {
        PriceListBORepository priceListBORepository = (PriceListBORepository) aPipelineDictionary.getRequired(DN_PRICELISTBO_REPOSITORY);
        PriceListBO priceListBO = (PriceListBO) aPipelineDictionary.getRequired(DN_PRICELISTBO);
        CustomerBO customerBO = (CustomerBO) aPipelineDictionary.getRequired(DN_CUSTOMERBO);

        PriceListBOCustomerExtension extension = priceListBO.getExtension(PriceListBOCustomerExtension.class);
        // The customer is assigned before any lookup or event, so a failing domain lookup or event
        // distribution never undoes the assignment.
        extension.addCustomerBO(customerBO);

        try
        {
            // The repository ID is used as a domain UUID; the user group is searched only in that
            // domain.
            Domain domain = domainMgr.getDomainByUUID(priceListBORepository.getRepositoryID());
            UserGroup userGroup = getTargetUserGroup(priceListBO, domain);

            // Without a matching user group no cache event is fired, even though the customer has
            // already been assigned.
            if (userGroup != null)
            {
                // firing process type specific ClearCache event
                PriceListClearCacheEvent bpVEvt = new PriceListClearCacheEvent(domain, "BestPrice");
                PriceListClearCacheEvent prioVEvt = new PriceListClearCacheEvent(domain, "Priority");

                PriceListCustomerMissCacheEvent cmEvent = new PriceListCustomerMissCacheEvent(customerBO);

                PriceListCacheEventPriceLists prpEvt = new PriceListCacheEventPriceLists(priceListBO.getID());

                // Both process types, "BestPrice" and "Priority", are cleared for the domain, then
                // the customer's and the price list's cached entries.
                eventMgr.distributeEvent(bpVEvt, "PriceListClearCache");
                eventMgr.distributeEvent(prioVEvt, "PriceListClearCache");

                eventMgr.distributeEvent(cmEvent, "PriceListClearCache");
                eventMgr.distributeEvent(prpEvt, "PriceListClearCache");
            }
        }
        catch (IOException e)
        {
            Logger.error(this, "bc_pricing.Exception", e);
        }
        return PIPELET_NEXT;
    }

    /**
     * Try to determine user group to which the customer + price list assignment shall be created.
     * @param priceListBO the price list
     * @param domain the domain which shall be used to search the user group
     * @return the user group or <code>null</code>
     */
    private UserGroup getTargetUserGroup(PriceListBO priceListBO, Domain domain)
    {
        // The group name is the fixed prefix "PriceList_" plus the price list ID, e.g. ID "PL1"
        // gives "PriceList_PL1"; a null result means no group.
        return userGroupMgr.getUserGroup( "PriceList_" + priceListBO.getID(), domain);
    }
}

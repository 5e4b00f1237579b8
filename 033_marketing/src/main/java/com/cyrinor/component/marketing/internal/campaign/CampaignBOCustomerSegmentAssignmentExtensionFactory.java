/*
 * Creates the customer-segment extension for campaign business objects, building a new ORM-backed
 * extension bound to the given campaign under a fixed extension ID each time it is asked.
 */
package com.cyrinor.component.marketing.internal.campaign;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.marketing.capi.campaign.CampaignBO;

/**
 * Extension factory for getting the extension applied on CampaignBO.
 *
 */
public class CampaignBOCustomerSegmentAssignmentExtensionFactory
                extends AbstractBusinessObjectExtensionFactory<CampaignBO>
{
    private static final Class<?> EXTENSION_CLASS = ORMCampaignBOCustomerSegmentAssignmentExtensionImpl.class;

    private static final String EXTENSION_ID = "CustomerSegment";

    @Override
    public BusinessObjectExtension<CampaignBO> createExtension(CampaignBO aCampaignBO)
    {
        // A new instance is made on every call, so each campaign gets its own extension carrying
        // EXTENSION_ID.
        return new ORMCampaignBOCustomerSegmentAssignmentExtensionImpl(EXTENSION_ID, aCampaignBO);
    }

    public Class<CampaignBO> getExtendedType()
    {
        return CampaignBO.class;
    }
}

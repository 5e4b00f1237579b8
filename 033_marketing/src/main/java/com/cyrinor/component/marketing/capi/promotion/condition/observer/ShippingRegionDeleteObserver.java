/*
 * Keeps promotion conditions consistent when a region is deleted by dropping the region's ID from
 * each condition's 'ShippingRegions' attribute. Work happens only in objectDeleting. It gives up
 * quietly outside a request, without an app context and app, or without a
 * 'promotionDomainProvider' named object that has a domain. Otherwise it queries conditions by ID,
 * attribute name and domain ID, filters each condition's stored IDs and writes the remainder back.
 * The remaining callbacks do nothing.
 */
package com.cyrinor.component.marketing.capi.promotion.condition.observer;

import com.cyrinor.beehive.app.capi.AppContext;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.request.RequestMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObjectKey;
import com.cyrinor.beehive.orm.capi.common.ORMObjectListener;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.marketing.capi.promotion.PromotionDomainProvider;
import com.cyrinor.component.marketing.internal.promotion.QueryHelper;
import com.cyrinor.component.region.internal.region.RegionPO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ShippingRegionDeleteObserver implements ORMObjectListener<RegionPO>
{
    /**
     * Named query shared with the payment and shipping method observers.
     */
    private static final String ATTRIBUTE_VALUE_QUERY_NAME = "marketing/GetConditionsByAttributeValue";

    /**
     * Multi-string condition attribute listing region IDs.
     */
    private static final String ATTRIBUTE = "ShippingRegions";

    @Override
    public void objectCreating(final RegionPO theObject)
    {
    // nothing to do
    }

    @Override
    public void objectCreated(final RegionPO theObject)
    {
    // nothing to do
    }

    @Override
    public void objectDeleting(final RegionPO theObject)
    {
        // conditions are only cleaned up when the deletion happens within a request
        final RequestMgr requestMgr = (RequestMgr)NamingMgr.getManager(RequestMgr.class);
        if (requestMgr.getCurrentRequest() == null)
        {
            return;
        }

        final AppContext appContext = AppContextUtil.getCurrentAppContext();

        // Without an app context or app, no domain provider can be looked up, so the deletion
        // proceeds without cleanup.
        if ((appContext != null) && (appContext.getApp() != null))
        {

            final PromotionDomainProvider promoDomainProvider = (PromotionDomainProvider)appContext.getApp()
                            .getNamedObject("promotionDomainProvider");

            if ((promoDomainProvider == null) || (promoDomainProvider.getDomain() == null))
            {
                return;
            }

            final Map<String, Object> params = new HashMap<String, Object>();
            params.put("Value", theObject.getId());
            params.put("Attribute", ATTRIBUTE);
            params.put("DomainID", promoDomainProvider.getDomain().getDomainID());

            // Each condition from the result is updated through putMultipleStrings before the next
            // one is read.
            Iterator<Condition> conditions = (Iterator<Condition>)QueryHelper.getObjectsByQuery(ATTRIBUTE_VALUE_QUERY_NAME, params);

            while (conditions.hasNext())
            {
                Condition condition = conditions.next();
                List<String> newIds = new ArrayList<String>();

                Iterator<String> ids = condition.getMultipleStrings(ATTRIBUTE);

                while (ids.hasNext())
                {
                    String id = ids.next();
                    // IDs are compared ignoring case, so "r1" and "R1" both count as the deleted
                    // region.
                    if (!id.equalsIgnoreCase(theObject.getId()))
                    {
                        newIds.add(id);
                    }
                }
                // Writes back the kept IDs, possibly none, replacing the attribute's previous
                // values.
                condition.putMultipleStrings(ATTRIBUTE, newIds.iterator());
            }
        }
    }

    public void objectDeleted(final ORMObjectKey theObjectKey)
    {
    // nothing to do
    }

    @Override
    public void objectChanging(final RegionPO theObject, final Map<AttributeDescription, Object> oldValues)
    {
    // nothing to do
    }

    @Override
    public void objectChanged(final RegionPO theObject, final Map<AttributeDescription, Object> oldValues)
    {
    // nothing to do
    }

    public boolean isOldStateNeeded()
    {
        // Always false; objectChanging and objectChanged ignore old values.
        return false;
    }
}

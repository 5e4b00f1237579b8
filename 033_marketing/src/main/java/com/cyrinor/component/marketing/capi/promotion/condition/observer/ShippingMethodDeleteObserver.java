/*
 * Clears a deleted shipping method out of promotion conditions by removing its ID from their
 * 'ShippingMethods' attribute. Only objectDeleting acts; every other callback is empty. It needs a
 * current request, an app context with an app, and a 'promotionDomainProvider' named object that
 * has a domain, and it returns without change if any is missing. With these present, it runs the
 * named query for the ID, the attribute and the domain ID. For each returned condition, it
 * collects every stored ID except the deleted one and writes that list back.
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
import com.cyrinor.component.shipping_data.internal.shippingmethod.ShippingMethodPO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * When a ShippingMethod is being deleted, this observer removes its ID from all conditions referencing it in
 * 'ShippingMethods'.
 */
public class ShippingMethodDeleteObserver implements ORMObjectListener<ShippingMethodPO>
{
    /**
     * Same named query as the other delete observers; objectDeleting fills its Value, Attribute
     * and DomainID parameters.
     */
    private static final String ATTRIBUTE_VALUE_QUERY_NAME = "marketing/GetConditionsByAttributeValue";

    /**
     * Condition attribute holding shipping method IDs; it serves both as the query's Attribute
     * parameter and as the key rewritten on each match.
     */
    private static final String ATTRIBUTE = "ShippingMethods";

    @Override
    public void objectCreating(final ShippingMethodPO theObject)
    {
    // nothing to do
    }

    @Override
    public void objectCreated(final ShippingMethodPO theObject)
    {
    // nothing to do
    }

    @Override
    public void objectDeleting(final ShippingMethodPO theObject)
    {
        // conditions are only cleaned up when the deletion happens within a request
        final RequestMgr requestMgr = (RequestMgr)NamingMgr.getManager(RequestMgr.class);
        if (requestMgr.getCurrentRequest() == null)
        {
            return;
        }

        final AppContext appContext = AppContextUtil.getCurrentAppContext();

        if ((appContext != null) && (appContext.getApp() != null))
        {

            final PromotionDomainProvider promoDomainProvider = (PromotionDomainProvider)appContext.getApp()
                            .getNamedObject("promotionDomainProvider");

            // A missing provider or domain leaves no domain ID to scope the query, so nothing is
            // cleaned up.
            if ((promoDomainProvider == null) || (promoDomainProvider.getDomain() == null))
            {
                return;
            }

            final Map<String, Object> params = new HashMap<String, Object>();
            params.put("Value", theObject.getId());
            params.put("Attribute", ATTRIBUTE);
            params.put("DomainID", promoDomainProvider.getDomain().getDomainID());

            Iterator<Condition> conditions = (Iterator<Condition>)QueryHelper.getObjectsByQuery(ATTRIBUTE_VALUE_QUERY_NAME, params);

            while (conditions.hasNext())
            {
                Condition condition = conditions.next();
                // Built fresh for each condition, so no IDs carry over from one condition to the
                // next.
                List<String> newIds = new ArrayList<String>();

                Iterator<String> ids = condition.getMultipleStrings(ATTRIBUTE);

                while (ids.hasNext())
                {
                    String id = ids.next();
                    // Case-insensitive match: stored ["SM1", "sm2"] with a deleted ID of "SM2"
                    // leaves ["SM1"].
                    if (!id.equalsIgnoreCase(theObject.getId()))
                    {
                        newIds.add(id);
                    }
                }
                // Overwrites the attribute with the filtered list, which is empty if the deleted
                // ID was the only entry.
                condition.putMultipleStrings(ATTRIBUTE, newIds.iterator());
            }
        }
    }

    public void objectDeleted(final ORMObjectKey theObjectKey)
    {
    // nothing to do
    }

    @Override
    public void objectChanging(final ShippingMethodPO theObject, final Map<AttributeDescription, Object> oldValues)
    {
    // nothing to do
    }

    @Override
    public void objectChanged(final ShippingMethodPO theObject, final Map<AttributeDescription, Object> oldValues)
    {
    // nothing to do
    }

    /**
     * Always false; the change callbacks are empty and never use old values.
     */
    public boolean isOldStateNeeded()
    {
        return false;
    }
}

/*
 * Reacts to the deletion of a payment configuration by removing that configuration's ID from the
 * 'PaymentMethods' attribute of promotion conditions. Of all the listener callbacks, only
 * objectDeleting does any work. It needs a current request, an app context with an app, and a
 * 'promotionDomainProvider' named object that has a domain, and it returns silently if any of
 * these is missing. It then runs the named query with the ID, the attribute name and the domain
 * ID. For each condition returned, it rebuilds the ID list without the deleted ID and writes that
 * list back.
 */
package com.cyrinor.component.marketing.capi.promotion.condition.observer;

import com.cyrinor.beehive.app.capi.AppContext;
import com.cyrinor.beehive.bts.internal.payment.PaymentConfigurationPO;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.request.RequestMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObjectKey;
import com.cyrinor.beehive.orm.capi.common.ORMObjectListener;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.marketing.capi.promotion.PromotionDomainProvider;
import com.cyrinor.component.marketing.internal.promotion.QueryHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * When a payment configuration is being deleted, this observer removes its ID from all conditions referencing it in
 * 'PaymentMethods'.
 */
public class PaymentMethodDeleteObserver implements ORMObjectListener<PaymentConfigurationPO>
{
    /**
     * Named query that objectDeleting runs with the Value, Attribute and DomainID parameters.
     */
    private static final String ATTRIBUTE_VALUE_QUERY_NAME = "marketing/GetConditionsByAttributeValue";

    /**
     * Multi-string condition attribute that holds payment configuration IDs; it is both a query
     * parameter and the key that is read and rewritten on each condition.
     */
    private static final String ATTRIBUTE = "PaymentMethods";

    @Override
    public void objectCreating(final PaymentConfigurationPO theObject)
    {
    // nothing to do
    }

    @Override
    public void objectCreated(final PaymentConfigurationPO theObject)
    {
    // nothing to do
    }

    @Override
    public void objectDeleting(final PaymentConfigurationPO theObject)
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

            // The domain ID scopes the query, so without a domain there is nothing to search and
            // the method returns.
            if ((promoDomainProvider == null) || (promoDomainProvider.getDomain() == null))
            {
                return;
            }

            final Map<String, Object> params = new HashMap<String, Object>();
            params.put("Value", theObject.getID());
            params.put("Attribute", ATTRIBUTE);
            params.put("DomainID", promoDomainProvider.getDomain().getDomainID());

            Iterator<Condition> conditions = (Iterator<Condition>)QueryHelper.getObjectsByQuery(ATTRIBUTE_VALUE_QUERY_NAME, params);

            while (conditions.hasNext())
            {
                Condition condition = conditions.next();
                List<String> newIds = new ArrayList<String>();

                Iterator<String> ids = condition.getMultipleStrings(ATTRIBUTE);

                while (ids.hasNext())
                {
                    String id = ids.next();
                    // The comparison ignores case: with stored IDs ["a1", "B2"] and a deleted ID
                    // "b2", only "a1" is kept.
                    if (!id.equalsIgnoreCase(theObject.getID()))
                    {
                        newIds.add(id);
                    }
                }
                // The filtered list replaces the whole attribute and is written even when it ends
                // up empty.
                condition.putMultipleStrings(ATTRIBUTE, newIds.iterator());
            }
        }
    }

    public void objectDeleted(final ORMObjectKey theObjectKey)
    {
    // nothing to do
    }

    @Override
    public void objectChanging(final PaymentConfigurationPO theObject, final Map<AttributeDescription, Object> oldValues)
    {
    // nothing to do
    }

    @Override
    public void objectChanged(final PaymentConfigurationPO theObject, final Map<AttributeDescription, Object> oldValues)
    {
    // nothing to do
    }

    /**
     * Always false; the change callbacks are empty and never read the old values.
     */
    public boolean isOldStateNeeded()
    {
        return false;
    }
}

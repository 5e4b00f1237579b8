package com.cyrinor.component.marketing.capi.promotion.action.observer;

import com.cyrinor.beehive.app.capi.AppContext;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.request.RequestMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObjectKey;
import com.cyrinor.beehive.orm.capi.common.ORMObjectListener;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.component.foundation.capi.action.Action;
import com.cyrinor.component.marketing.capi.promotion.PromotionDomainProvider;
import com.cyrinor.component.marketing.internal.promotion.QueryHelper;
import com.cyrinor.component.shipping_data.internal.shippingmethod.ShippingMethodPO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Observer class which observe ShippingMethod class for any delete operation. if a ShippingMethod is deleted then all
 * the respective shipping methods will be removed from all the actions if present otherwise ignore them.
 *
 */
public class ShippingMethodDeleteObserver implements ORMObjectListener<ShippingMethodPO>
{

    /**
     * The name of the promotion query for get actions by attribute value.
     */
    private static final String ATTRIBUTE_VALUE_QUERY_NAME = "marketing/GetActionsByAttributeValue";

    @Override
    public boolean isOldStateNeeded()
    {
        return false;
    }

    @Override
    public void objectChanged(ShippingMethodPO object, Map<AttributeDescription, Object> previousValues)
    {
        // no implementation
    }

    @Override
    public void objectChanging(ShippingMethodPO object, Map<AttributeDescription, Object> previousValues)
    {
        // no implementation
    }

    @Override
    public void objectCreated(ShippingMethodPO object)
    {
        // no implementation
    }

    @Override
    public void objectCreating(ShippingMethodPO object)
    {
        // no implementation
    }

    /**
     * Removes the id of the deleted shipping method from all actions of the promotion domain that reference it.<br>
     * Does nothing when there is no current request, app context or promotion domain.
     */
    @Override
    public void objectDeleting(ShippingMethodPO object)
    {
        // Only the delete-in-progress hook does work; the other listener callbacks are empty, so
        // the cleanup runs before the row is gone while the id is still readable.
        final RequestMgr requestMgr = NamingMgr.getManager(RequestMgr.class);
        // Deletes outside a request, such as jobs or imports, have no app context and leave action
        // references untouched.
        if (requestMgr.getCurrentRequest() == null)
        {
            return;
        }

        final AppContext appContext = AppContextUtil.getCurrentAppContext();
        if ((appContext == null) || (appContext.getApp() == null))
        {
            return;
        }
        final PromotionDomainProvider domainProvider = (PromotionDomainProvider)appContext.getApp().getNamedObject(
                        "promotionDomainProvider");

        // Without a promotion domain there is no scope for the query, so nothing is rewritten.
        if ((domainProvider == null) || (domainProvider.getDomain() == null))
        {
            return;
        }
        // The query selects actions in this domain whose "ShippingMethods" multi-string holds this
        // id; the keys must match the names the query expects.
        final Map<String, Object> queryHelper = new HashMap<>();
        queryHelper.put("Value", object.getId());
        queryHelper.put("Attribute", "ShippingMethods");
        queryHelper.put("DomainID", domainProvider.getDomain().getDomainID());
        final Iterator<Action> actions = (Iterator<Action>)QueryHelper.getObjectsByQuery(ATTRIBUTE_VALUE_QUERY_NAME, queryHelper);

        while (actions.hasNext())
        {
            final Action action = actions.next();
            // Each matching action's list is rebuilt rather than edited in place, keeping the
            // order of the remaining ids.
            final Iterator<String> shippingMethodsIDs = action.getMultipleStrings("ShippingMethods");

            final List<String> shippingMethodIDList = new ArrayList<String>();
            while (shippingMethodsIDs.hasNext())
            {
                final String shippingMethodID = shippingMethodsIDs.next();
                // The comparison ignores case, so an id stored with different casing is also
                // dropped; all copies of the id are removed, not just the first.
                if (!shippingMethodID.equalsIgnoreCase(object.getId()))
                {
                    shippingMethodIDList.add(shippingMethodID);
                }
            }

            // The whole attribute is written back even when nothing was filtered, so an action
            // listing only this method ends up with an empty list.
            action.putMultipleStrings("ShippingMethods", shippingMethodIDList.iterator());
        }
    }

    @Override
    public void objectDeleted(ORMObjectKey objectKey)
    {
        // no implementation
    }
}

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
import com.cyrinor.component.region.internal.region.RegionPO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Observer class which observe ShippingRegion class for any delete operation. if a ShippingRegion is deleted then all
 * the respective shipping regions will be removed from all the actions if present otherwise ignore them.
 *
 */

public class ShippingRegionDeleteObserver implements ORMObjectListener<RegionPO>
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
    public void objectChanged(RegionPO object, Map<AttributeDescription, Object> previousValues)
    {
        // no implementation
    }

    @Override
    public void objectChanging(RegionPO object, Map<AttributeDescription, Object> previousValues)
    {
        // no implementation
    }

    @Override
    public void objectCreated(RegionPO object)
    {
        // no implementation
    }

    @Override
    public void objectCreating(RegionPO object)
    {
        // no implementation
    }

    /**
     * Removes the id of the deleted shipping region from all actions of the promotion domain that reference it.<br>
     * Does nothing when there is no current request, app context or promotion domain.
     */
    @Override
    public void objectDeleting(RegionPO object)
    {
        // Deletes outside a request, such as jobs or imports, have no app context and leave action
        // references untouched.
        final RequestMgr requestMgr = NamingMgr.getManager(RequestMgr.class);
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
        // The query selects actions in this domain whose "ShippingRegions" multi-string holds this
        // region id; the keys must match the names the query expects.
        final Map<String, Object> queryHelper = new HashMap<>();
        queryHelper.put("Value", object.getId());
        queryHelper.put("Attribute", "ShippingRegions");
        queryHelper.put("DomainID", domainProvider.getDomain().getDomainID());
        final Iterator<Action> actions = (Iterator<Action>)QueryHelper.getObjectsByQuery(ATTRIBUTE_VALUE_QUERY_NAME, queryHelper);

        while (actions.hasNext())
        {
            final Action action = actions.next();
            // Each matching action's list is rebuilt rather than edited in place, keeping the
            // order of the remaining ids.
            final Iterator<String> shippingRegionIds = action.getMultipleStrings("ShippingRegions");

            final List<String> shippingRegionIdsList = new ArrayList<String>();
            while (shippingRegionIds.hasNext())
            {
                final String shippingRegionId = shippingRegionIds.next();
                // The comparison ignores case and removes every copy of the id; for example [A, b,
                // B] with id "B" becomes [A].
                if (!shippingRegionId.equalsIgnoreCase(object.getId()))
                {
                    shippingRegionIdsList.add(shippingRegionId);
                }
            }

            // The whole attribute is written back even when nothing was filtered, so an action
            // listing only this region ends up with an empty list.
            action.putMultipleStrings("ShippingRegions", shippingRegionIdsList.iterator());

        }
    }

    @Override
    public void objectDeleted(ORMObjectKey objectKey)
    {
        // no implementation
    }
}

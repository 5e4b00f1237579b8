/* The manager of commodity groups: finds them by UUID and by ID in a domain, and the groups of a product. */
package com.cyrinor.component.mvc.capi.commodity;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.mvc.internal.commodity.CommodityGroupPO;
import com.cyrinor.component.mvc.internal.commodity.CommodityGroupPOFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Singleton;

@Singleton
public class CommodityGroupMgr
{
    private static CommodityGroupPOFactory factory()
    {
        // The factory is looked up anew on each call rather than held in a field.
        return NamingMgr.getInstance().lookupFactory(CommodityGroupPO.class);
    }

    public CommodityGroup getCommodityGroupByUUID(String uuid)
    {
        // A null UUID returns null without querying; otherwise the group is loaded by primary key
        // and cast.
        return uuid == null ? null : (CommodityGroup)factory().getObjectByPrimaryKeyObject(new ExtensibleObjectPOKey(uuid));
    }

    public CommodityGroup getCommodityGroupByID(Domain domain, String id)
    {
        // The query binds the domain's UUID and the ID, and only the first row returned is used.
        // The method returns null when no group matches.
        for (Object o : factory().getObjectsBySQLWhere("domainID = ? and ID = ?", new Object[] { domain.getUUID(), id }))
        {
            return (CommodityGroup)o;
        }
        return null;
    }

    /** The groups of the domain that the product belongs to. */
    public Iterator<CommodityGroup> getCommodityGroupsByProduct(Product product, Domain domain)
    {
        List<CommodityGroup> result = new ArrayList<>();
        // Each ID in the product's "CommodityGroupIDs" is looked up in the given domain. IDs with
        // no group there are skipped, order is kept, and duplicates repeat. For IDs A, B, C where
        // only A and C exist in the domain, the result is [A, C].
        for (Iterator<String> ids = product.getMultipleStrings("CommodityGroupIDs"); ids.hasNext();)
        {
            CommodityGroup group = getCommodityGroupByID(domain, ids.next());
            if (group != null)
            {
                result.add(group);
            }
        }
        return result.iterator();
    }
}

/*
 * Reports and reverts per-currency cost price overrides of a derived product against its base
 * product. getAllChanges loads every derived cost price row stored for the product's UUID and
 * domain. It turns each row into a descriptor that pairs the override amount with the base
 * product's amount in the same currency. removeChanges deletes override rows one currency at a
 * time. Both methods look up the cost price factory from the naming manager on every call and keep
 * it in a field, and getGroupID returns the same constant each descriptor carries as its group.
 */
package com.cyrinor.component.product.internal;

import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.internal.price.DerivedProductCostPricePO;
import com.cyrinor.beehive.xcs.internal.price.DerivedProductCostPricePOFactory;
import com.cyrinor.component.foundation.capi.businessobject.BOChangesDescriptor;
import com.cyrinor.component.foundation.capi.businessobject.BOChangesProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.inject.Singleton;

@Singleton
public class ProductBOCostPriceBOChangesProviderImpl implements BOChangesProvider
{

    /**
     * Group-ID.
     */
    private static final String GROUP_ID = "ProductCostPrice";

    /**
     * Separator.
     */
    private static final String SEPARATOR = "|";

    /**
     * Factory for DerivedProductCostPricePO objects.
     */
    private DerivedProductCostPricePOFactory cpFactory;

    /**
     * @see BOChangesProvider#getAllChanges(PersistentObject)
     */
    @SuppressWarnings("unchecked")
    public List<BOChangesDescriptor> getAllChanges(PersistentObject po)
    {
        // The result is an empty list, never null, when the product is not derived or has no
        // override rows.
        List<BOChangesDescriptor> list = new ArrayList<>();

        // The cast assumes the caller passes a Product; any other PersistentObject raises
        // ClassCastException.
        Product product = (Product)po;

        if (product.isDerivedProduct())
        {
            cpFactory = (DerivedProductCostPricePOFactory)NamingMgr.getInstance().lookupFactory(DerivedProductCostPricePO.class);

            // The bind parameters are positional: the product UUID first, then the domain ID.
            Collection<DerivedProductCostPricePO> costPrices = cpFactory.getObjectsBySQLWhere("productid = ? AND domainid = ?",
                            new String[] {product.getUUID(), product.getDomainID()});

            for (DerivedProductCostPricePO costPrice : costPrices)
            {
                BOChangesDescriptor aChange = new BOChangesDescriptor();
                // The id joins the group and the currency, e.g. currency EUR gives
                // "ProductCostPrice|EUR", so there is one descriptor per currency row.
                aChange.setId(GROUP_ID + SEPARATOR + costPrice.getCurrency());
                aChange.setName("Product Cost Price (" + costPrice.getCurrency() + ")");
                aChange.setNewValue(costPrice.getAmount());
                // When the base product has no cost price in that currency, the old value is an
                // empty string rather than null.
                Object oldValue = (product.getBaseProduct().getCostPrice(costPrice.getCurrency()) == null) ? "" : product.getBaseProduct().getCostPrice(costPrice.getCurrency()).getAmount();
                aChange.setOldValue(oldValue);
                aChange.setGroup(GROUP_ID);
                list.add(aChange);
            }
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void removeChanges(PersistentObject po, Iterator<String> changes)
    {
        Product product = (Product)po;

        cpFactory = (DerivedProductCostPricePOFactory)NamingMgr.getInstance().lookupFactory(DerivedProductCostPricePO.class);


        for (Iterator<String> i = changes; i.hasNext();)
        {
            // Each element is taken as a bare currency code and passed unchanged into the query as
            // its third parameter.
            String currency = i.next();
            Collection<DerivedProductCostPricePO> costPrices = cpFactory.getObjectsBySQLWhere("productid = ? AND domainid = ? AND currency=?",
                            new String[] {product.getUUID(), product.getDomainID(), currency});

            // only the first matching cost price is removed
            Iterator<DerivedProductCostPricePO> it = costPrices.iterator();
            // A currency with no matching row is skipped without error.
            if (it.hasNext())
            {
                DerivedProductCostPricePO costPrice = it.next();
                costPrice.remove();
            }
        }
    }

    @Override
    public String getGroupID()
    {
        return GROUP_ID;
    }
}

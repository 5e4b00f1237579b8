/*
 * Reports and reverts per-currency list price overrides of a derived product against its base
 * product. getAllChanges loads every derived list price row for the product's UUID and domain. It
 * turns each row into a descriptor that pairs the override amount with the base product's list
 * price in that currency. removeChanges first sets the base product's last-modified time and then
 * deletes override rows one currency at a time. Both methods look up the list price factory from
 * the naming manager on every call and keep it in a field.
 */
package com.cyrinor.component.product.internal;

import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.internal.price.DerivedProductListPricePO;
import com.cyrinor.beehive.xcs.internal.price.DerivedProductListPricePOFactory;
import com.cyrinor.component.foundation.capi.businessobject.BOChangesDescriptor;
import com.cyrinor.component.foundation.capi.businessobject.BOChangesProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.inject.Singleton;

@Singleton
public class ProductBOListPriceBOChangesProviderImpl implements BOChangesProvider
{

    /**
     * Group-ID.
     */
    private static final String GROUP_ID = "ProductListPrice";

    /**
     * Separator.
     */
    private static final String SEPARATOR = "|";

    /**
     * Factory for DerivedProductListPricePO objects.
     */
    private DerivedProductListPricePOFactory lpFactory;

    /**
     * @see BOChangesProvider#getAllChanges(PersistentObject)
     */
    @SuppressWarnings("unchecked")
    public List<BOChangesDescriptor> getAllChanges(PersistentObject po)
    {
        // The result is an empty list, never null, when the product is not derived or has no
        // override rows.
        List<BOChangesDescriptor> list = new ArrayList<>();

        Product product = (Product)po;

        if (product.isDerivedProduct())
        {
            // The factory is looked up anew on every call rather than injected, and the field is
            // overwritten each time.
            lpFactory = (DerivedProductListPricePOFactory)NamingMgr.getInstance().lookupFactory(DerivedProductListPricePO.class);

            // The bind parameters are positional: the product UUID first, then the domain ID.
            Collection<DerivedProductListPricePO> listPrices = lpFactory.getObjectsBySQLWhere(
                            "productid = ? AND domainid = ?", new String[] {product.getUUID(), product.getDomainID()});

            for (DerivedProductListPricePO listPrice : listPrices)
            {
                BOChangesDescriptor aChange = new BOChangesDescriptor();
                // The id joins the group and the currency, e.g. currency USD gives
                // "ProductListPrice|USD", one descriptor per currency row.
                aChange.setId(GROUP_ID + SEPARATOR + listPrice.getCurrency());
                aChange.setName("Product List Price (" + listPrice.getCurrency() + ")");
                aChange.setNewValue(listPrice.getAmount());
                // When the base product has no list price in that currency, the old value is an
                // empty string rather than null.
                Object oldValue = (product.getBaseProduct().getListPrice(listPrice.getCurrency()) == null) ? "" : product
                                .getBaseProduct().getListPrice(listPrice.getCurrency()).getAmount();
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
        // The base product's last-modified time is set to now before any row is looked up. It is
        // set even when changes is empty or no row matches, and this method does not check that
        // the product is derived.
        product.getBaseProduct().setLastModified(new Date());

        lpFactory = (DerivedProductListPricePOFactory)NamingMgr.getInstance().lookupFactory(DerivedProductListPricePO.class);

        for (Iterator<String> i = changes; i.hasNext();)
        {
            // Each element is taken as a bare currency code and passed unchanged into the query as
            // its third parameter.
            String currency = i.next();
            Collection<DerivedProductListPricePO> listPrices = lpFactory.getObjectsBySQLWhere(
                            "productid = ? AND domainid = ? AND currency=?", new String[] {product.getUUID(),
                                            product.getDomainID(), currency});

            // only the first matching list price is removed
            Iterator<DerivedProductListPricePO> it = listPrices.iterator();
            // A currency with no matching row is skipped without error.
            if (it.hasNext())
            {
                DerivedProductListPricePO listPrice = it.next();
                listPrice.remove();
            }
        }
    }

    @Override
    public String getGroupID()
    {
        return GROUP_ID;
    }
}

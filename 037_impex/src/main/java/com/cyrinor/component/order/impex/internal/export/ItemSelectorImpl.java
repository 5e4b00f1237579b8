/*
 * Picks the product line items of an order that pass two filters. The item's SKU must be in the
 * configured SKU collection, and its custom attributes must carry every value held as a custom
 * attribute of the required-attributes object. getSelectedItems walks all product line items and
 * keeps those for which isSelected holds, in the order the order returns them. A null or empty SKU
 * collection lets every item pass the SKU filter, and a null attribute object lets every item pass
 * the attribute filter.
 */
package com.cyrinor.component.order.impex.internal.export;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.OrderProductLineItemBO;
import com.cyrinor.component.order.impex.capi.export.packingslip.ItemSelector;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Default implementation of item selector
 */
public class ItemSelectorImpl implements ItemSelector
{
    private Collection<String> skus;
    private ExtensibleObject orderRequiredAVs;

    public ItemSelectorImpl(final Collection<String> skus, final ExtensibleObject orderRequiredAVs)
    {
        this.skus = skus;
        this.orderRequiredAVs = orderRequiredAVs;
    }

    @Override
    public Collection<OrderProductLineItemBO> getSelectedItems(final OrderBO order)
    {
        // A new list is built on every call; an order with no product line items yields an empty
        // list.
        final ArrayList<OrderProductLineItemBO> selected = new ArrayList<>();
        for (final OrderProductLineItemBO pli : order.getAllProductLineItemBOs())
        {
            if (isSelected(pli))
            {
                selected.add(pli);
            }
        }
        return selected;
    }

    protected boolean isSelected(final OrderProductLineItemBO pli)
    {
        return checkSKU(pli) && checkAVs(pli);
    }

    protected boolean checkSKU(final OrderProductLineItemBO pli)
    {
        // Example: with SKUs {A, B}, an item with SKU C fails and one with SKU A passes; with no
        // SKUs every item passes.
        return skus == null ? true : (skus.isEmpty() ? true : skus.contains(pli.getProductSKU()));
    }

    protected boolean checkAVs(final OrderProductLineItemBO pli)
    {
        if (orderRequiredAVs == null)
        {
            return true;
        }
        // Every required attribute must match, so the first mismatch returns false; an object with
        // no custom attributes selects every item.
        for (final Iterator<AttributeValue> avs = orderRequiredAVs.createCustomAttributesIterator(); avs.hasNext();)
        {
            final AttributeValue av = avs.next();
            // A localized value is compared with the item's value of the same name in the required
            // value's locale, which is resolved through LocaleMgr.
            if (av.isLocalized())
            {
                final AttributeValue pliAV = pli.getCustomAttributes().getAttributeValue(av.getName(),
                                getLocale(av.getLocaleID()));
                if (pliAV == null || !avValueEquals(av.getObject(), pliAV.getObject()))
                {
                    return false;
                }
            }
            else
            {
                // A non-localized name may hold several values on the item; it is enough that one
                // of them equals the required value.
                boolean found = false;
                for (final Iterator<AttributeValue> pliAVs = pli.getCustomAttributes().createAttributeValuesIterator(
                                av.getName()); pliAVs.hasNext();)
                {
                    final AttributeValue pliAV = pliAVs.next();
                    if (avValueEquals(av.getObject(), pliAV.getObject()))
                    {
                        found = true;
                        break;
                    }
                }
                if (!found)
                {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Checks if the two attribute values are equal
     * 
     * @param first the first value
     * @param second the second value
     * @return true if both are equal
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    private boolean avValueEquals(final Object first, final Object second)
    {
        if (first == second)
        {
            // the same (or both null)
            return true;
        }
        if (first == null || second == null)
        {
            // one is null and the other one not
            return false;
        }
        // Multi-valued attributes arrive as iterators and are compared element by element in
        // order; the comparison consumes both iterators.
        if (first instanceof Iterator && second instanceof Iterator)
        {
            final Iterator firstIterator = (Iterator) first;
            final Iterator secondIterator = (Iterator) second;
            while (firstIterator.hasNext())
            {
                if (!secondIterator.hasNext())
                {
                    return false; // first is bigger
                }
                final Object firstValue = firstIterator.next();
                final Object secondValue = secondIterator.next();
                if (!firstValue.equals(secondValue))
                {
                    return false; // one value is different
                }
            }
            // Example: [1, 2] against [1, 2, 3] runs out on the first side while the second still
            // holds 3, so the result is false; equal length and equal elements give true.
            return !secondIterator.hasNext(); // both same size! - normal case
        }
        else
        {
            return first.equals(second);
        }
    }

    protected LocaleInformation getLocale(final String localeID)
    {
        // The locale manager is looked up again on each call.
        final LocaleMgr localeMgr = (LocaleMgr) NamingMgr.getManager(LocaleMgr.class);
        return localeMgr.getLocaleBy(localeID);
    }

}

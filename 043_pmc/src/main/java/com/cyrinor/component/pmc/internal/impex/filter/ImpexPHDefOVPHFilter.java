/*
 * Wraps a placeholder definition PO as a new PO with the delegate's factory and a key built from
 * the delegate's UUID, and limits its attribute-value iteration to names that start with "OVPH_".
 */
package com.cyrinor.component.pmc.internal.impex.filter;

import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.component.pmc.internal.pagelet.template.PlaceholderDefinitionPO;
import com.cyrinor.component.pmc.internal.pagelet.template.PlaceholderDefinitionPOKey;

import java.util.Collection;
import java.util.Iterator;

/**
 * Placeholder definition PO sharing the key of the {@code delegate} instance whose
 * {@link #createAttributeValuesIterator()} only returns attribute values with the {@code OVPH_} prefix.
 */
public class ImpexPHDefOVPHFilter extends PlaceholderDefinitionPO
{
    PlaceholderDefinitionPO delegate;

    private static Predicate<AttributeValue> isOVPHAttribute = new Predicate<AttributeValue>()
    {
        @Override
        public boolean apply(AttributeValue av)
        {
            // The prefix test is case-sensitive, so a name such as "ovph_x" does not match.
            return av.getName().startsWith("OVPH_");
        }
    };

    public static Predicate<AttributeValue> getOVPHPredicate()
    {
        return isOVPHAttribute;
    }

    public ImpexPHDefOVPHFilter(PlaceholderDefinitionPO delegate)
    {
        super(delegate.getFactory(), new PlaceholderDefinitionPOKey(delegate.getUUID()));
        this.delegate = delegate;
    }

    @Override
    public Iterator<AttributeValue> createAttributeValuesIterator()
    {
        Collection<AttributeValue> attributeValues = getAttributeValues();
        // Collections2.filter returns a live view over getAttributeValues(), so the predicate is
        // applied lazily as the iterator advances and nothing is copied.
        return Collections2.filter(attributeValues, getOVPHPredicate()).iterator();
    }

}

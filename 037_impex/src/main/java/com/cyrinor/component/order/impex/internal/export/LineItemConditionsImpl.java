/*
 * Stores the line item export conditions as attributes of the job configuration: a SKU list and a
 * set of required attribute values. It builds an ItemSelector from their current values.
 */
package com.cyrinor.component.order.impex.internal.export;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.core.capi.job.JobConfiguration;
import com.cyrinor.component.order.impex.capi.export.packingslip.ItemSelector;
import com.cyrinor.component.order.impex.capi.export.scenario.LineItemConditions;
import com.cyrinor.component.order.impex.internal.impexscenario.AVMapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class LineItemConditionsImpl implements LineItemConditions
{
    private static final String AV_NAME_SKUS = "lineitemcondition.SKUs";
    private static final String AV_NAME_ORDERREQUIREDAVS = "lineitemcondition.orderRequiredAVs.";
    private JobConfiguration job;

    public LineItemConditionsImpl(final JobConfiguration job)
    {
        this.job = job;
    }

    @Override
    public ExtensibleObject getOrderRequiredAVs(final String avNamePrefix)
    {
        // The attribute object comes from AVMapper, built from the job, the order-required key
        // prefix and the caller's prefix.
        return AVMapper.createMapper(job, AV_NAME_ORDERREQUIREDAVS, avNamePrefix);
    }

    @Override
    public Collection<String> getSKUs()
    {
        return getValues(AV_NAME_SKUS);
    }
    
    @Override
    public void setSKUs(final Collection<String> values)
    {
        putValues(AV_NAME_SKUS, values);
    }
    
    /**
     * Returns the attribute value
     * 
     * @param av the attribute name
     * @return the collection of values for the attribute
     */
    private Collection<String> getValues(final String av)
    {
        // Copies the stored strings into a new list, so changes to the returned collection do not
        // reach the job.
        final ArrayList<String> values = new ArrayList<>();
        for (final Iterator<String> i = job.getMultipleStrings(av); i.hasNext();)
        {
            values.add(i.next());
        }
        return values;
    }

    /**
     * Stores the given values for the attribute
     * 
     * @param av the name of the attribute
     * @param values the values to store
     */
    private void putValues(final String av, final Collection<String> values)
    {
        // Null or empty removes the attribute, which ItemSelectorImpl then treats as no SKU
        // filter.
        if (values == null || values.isEmpty())
        {
            job.removeAttribute(av);
        }
        else
        {
            job.putMultipleStrings(av, values.iterator());
        }
    }

    @Override
    public ItemSelector getItemSelector() {
        // The selector takes the SKUs as they are at this moment and uses an empty prefix for the
        // required attributes.
        return new ItemSelectorImpl(getSKUs(), getOrderRequiredAVs(""));
    }
}

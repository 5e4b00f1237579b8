/*
 * Changes an existing price scale entry in place from optional dictionary inputs; any input left
 * out keeps the entry's current setting. The runtime class of Value decides whether it is stored
 * as a price or as a percentage, and an explicit TypeCode is applied after that.
 */
package com.cyrinor.component.pricing.pipelet.scale;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.pricing.capi.scale.PriceScaleEntry;
import com.cyrinor.component.pricing.internal.scale.PriceScaleEntryPO;

public class UpdatePriceScaleEntry extends Pipelet
{
    public static final String DN_ENTRY          = "Entry";
    public static final String DN_TYPE_CODE      = "TypeCode";
    public static final String DN_QUANTITY_LEVEL = "QuantityLevel";
    public static final String DN_VALUE          = "Value";

    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        PriceScaleEntry entry = (PriceScaleEntry) dict.get(DN_ENTRY);

        if (null == entry)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_ENTRY + "' "
                            + "not available in pipeline dictionary.");
        }

        Object value = (Object) dict.get(DN_VALUE);
        Integer typeCode = (Integer) dict.get(DN_TYPE_CODE);
        Quantity quantityLevel = (Quantity) dict.get(DN_QUANTITY_LEVEL);

        if (quantityLevel != null)
        {
            entry.setQuantityLevel(quantityLevel);
        }

        // A Money becomes the single base price and sets the amount type. This branch and the next
        // cast to the internal PriceScaleEntryPO class, so the entry has to be that
        // implementation.
        if (value != null && value instanceof Money)
        {
            ((PriceScaleEntryPO) entry).setSingleBasePrice((Money) value);
            entry.setTypeCode(PriceScaleEntry.ENTRY_TYPE_AMOUNT);
        }

        if (value != null && value instanceof Double)
        {
            ((PriceScaleEntryPO) entry).setPercentage(((Double) value).doubleValue());
            entry.setTypeCode(PriceScaleEntry.ENTRY_TYPE_PERCENTAGE);
        }

        // TypeCode is applied last, so it overrides the type code set by either value branch; a
        // Value of another class, such as a String, changes nothing.
        if (typeCode != null)
        {
            entry.setTypeCode(typeCode);
        }

        return PIPELET_NEXT;
    }
}

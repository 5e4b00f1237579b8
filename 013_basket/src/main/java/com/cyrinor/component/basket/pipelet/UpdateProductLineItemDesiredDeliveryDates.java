package com.cyrinor.component.basket.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.BasketProductLineItemBO;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * This pipelet is used to save desired delivery dates provided by the user
 */
public class UpdateProductLineItemDesiredDeliveryDates extends Pipelet
{
    /**
     * Dictionary name: desired delivery date map of specific product
     */
    public static final String DATES_MAP = "DatesMap";

    public static final String BASKET_BO = "BasketBO";

    /**
     * Saves the desired delivery dates to product line items and clears them on all others
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        BasketBO basketBO = (BasketBO)dict.getRequired(BASKET_BO);
        Map<String, Date> datesMap = (Map<String, Date>)dict.getOptional(DATES_MAP);

        // A missing map is treated as empty, so every line item's desired delivery date gets
        // cleared.
        if (datesMap == null)
        {
            datesMap = new HashMap<>();
        }

        for (String key : datesMap.keySet())
        {
            // Keys that are not the ID of a line item in this basket are skipped.
            final BasketProductLineItemBO pli = basketBO.getProductLineItemBOByID(key);
            if (pli != null)
            {
                pli.setDesiredDeliveryDate(datesMap.get(key));
            }
        }

        final Collection<? extends BasketProductLineItemBO> plis = basketBO.getProductLineItemBOs();
        for (BasketProductLineItemBO pli : plis)
        {
            // Line items not listed in the map lose any date they had before, so the map must
            // cover every date that should stay.
            if (!datesMap.containsKey(pli.getID()))
            {
                pli.setDesiredDeliveryDate(null);
            }
        }
        return PIPELET_NEXT;
    }
}

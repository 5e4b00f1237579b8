/*
 * Assembles the objects that a promotion evaluation works on. It stores the given consumer and
 * line item container, and adds the evaluation date and custom parameters read from the
 * calculation rule context under the keys CurrentDate and CustomPromotionParameters. Each call
 * builds a new PromotionEvaluationObjects.
 */
package com.cyrinor.component.marketing.capi.promotion.calculation.rule;

import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionConsumer;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationObjects;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionLineItemContainer;
import com.cyrinor.component.spreadsheet.capi.CalculationRule;

import java.util.Date;
import java.util.Map;

public class PromotionEvaluationObjectsCreator
{
    public PromotionEvaluationObjects create(CalculationRule.Context context, PromotionConsumer promoConsumer, PromotionLineItemContainer promoLIC)
    {
        PromotionEvaluationObjects promotionEvaluationObjects = new PromotionEvaluationObjects();
        promotionEvaluationObjects.setPromotionConsumer(promoConsumer);
        promotionEvaluationObjects.setPromotionLineItemContainer(promoLIC);
        // The date entry is cast to Date, so a value of any other type throws a
        // ClassCastException, while a null entry sets a null date.
        promotionEvaluationObjects.setEvaluationDate((Date) context.get("CurrentDate"));
        mapCustomParameters(promotionEvaluationObjects, context.get("CustomPromotionParameters"));
        return promotionEvaluationObjects;
    }

    /**
     * Copies only entries whose key is a String and passes their values through unchanged. A
     * non-Map or null argument adds nothing, and an entry such as 42 -> x is skipped without
     * error.
     */
    private void mapCustomParameters(PromotionEvaluationObjects promotionEvaluationObjects, Object customParameters)
    {
        if (parameterIsMap(customParameters))
        {
            Map<?, ?> parameterMap = (Map<?, ?>) customParameters;
            for (Map.Entry<?, ?> entrySet : parameterMap.entrySet())
            {
                Object key = entrySet.getKey();
                if (isString(key))
                {
                    promotionEvaluationObjects.addCustomPromotionParameter((String) key, entrySet.getValue());
                }
            }
        }
    }

    private boolean isString(Object object)
    {
        return String.class.isInstance(object);
    }

    private boolean parameterIsMap(Object customParameters)
    {
        return customParameters != null && Map.class.isInstance(customParameters);
    }
}

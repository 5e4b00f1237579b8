/*
 * Decides whether an activation time condition holds at the evaluation date supplied by the
 * evaluation objects. evaluate dispatches on the context type, and the basket and product detail
 * paths behave the same: each calls validateDate and turns its boolean into a result. validateDate
 * reads the condition's settings from the descriptor registered for it. It applies the start and
 * end dates, then the daily start and end times, then the day rule, and rejects at the first bound
 * that fails.
 */
package com.cyrinor.component.marketing.internal.promotion.condition.evaluator;

import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.foundation.capi.condition.ConditionDescriptorRegistry;
import com.cyrinor.component.marketing.capi.promotion.condition.descriptor.ActivationTimeCondition;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionBaseConditionEvaluator;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationContext;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationObjects;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationResult;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * The implementation for ActivationTime promotion condition.
 */
public class ActivationTimeConditionEvaluator extends AbstractPromotionBaseConditionEvaluator
                implements PromotionBaseConditionEvaluator
{
    /**
     * This implementation evaluates only conditions whose scope is the promotion evaluation context type BASKET or
     * PRODUCTDETAIL
     * 
     * @see com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionBaseConditionEvaluator#evaluate
     *      (com.cyrinor.component.foundation.capi.condition.Condition,
     *      com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationObjects, int,
     *      com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationContext, boolean)
     */
    @Override
    public PromotionEvaluationResult evaluate(Condition condition,
                                              PromotionEvaluationObjects promotionEvaluationObjects,
                                              int iterationCount, PromotionEvaluationContext context,
                                              boolean effectDiscountLevel)
    {
        // Any context type other than basket or product detail falls through the switch and yields
        // null rather than a failed result.
        switch (context.getType())
        {
            case BASKET:
                return evaluateBasketCondition(condition, promotionEvaluationObjects, context);
            case PRODUCTDETAIL:
                return evaluateProductDetailCondition(condition, promotionEvaluationObjects, context);
        }
        return null;
    }

    private PromotionEvaluationResult evaluateBasketCondition(Condition condition,
                                                              PromotionEvaluationObjects promotionEvaluationObjects,
                                                              PromotionEvaluationContext context)
    {
        // create result
        PromotionEvaluationResult evaluationResult = new PromotionEvaluationResult();

        // Success mirrors validateDate exactly; this condition does not use the iteration count or
        // the discount level flag.
        if (validateDate(condition, promotionEvaluationObjects.getEvaluationDate(),
                        context.getConditionDescriptorRegistry()))
        {
            evaluationResult.setSuccessful(true);
        }
        else
        {
            evaluationResult.setSuccessful(false);
        }

        return evaluationResult;
    }

    private PromotionEvaluationResult evaluateProductDetailCondition(Condition condition,
                                                                     PromotionEvaluationObjects promotionEvaluationObjects,
                                                                     PromotionEvaluationContext context)
    {
        // create result
        PromotionEvaluationResult evaluationResult = new PromotionEvaluationResult();

        if (validateDate(condition, promotionEvaluationObjects.getEvaluationDate(),
                        context.getConditionDescriptorRegistry()))
        {
            evaluationResult.setSuccessful(true);
        }
        else
        {
            evaluationResult.setSuccessful(false);
        }

        return evaluationResult;
    }

    /**
     * Validates the special sets on the date restriction for this condition. This is the master method for all
     * decisions;
     * 
     * @param condition
     *            the promotion rule condition
     * @param evaluationDate
     *            the expected order or login date
     * @param conditionDescriptorRegistry
     *            the condition descriptor registry
     * @return true if the date is valid with regard to the condition restrictions
     */
    private boolean validateDate(Condition condition, Date evaluationDate,
                                 ConditionDescriptorRegistry conditionDescriptorRegistry)
    {
        // Without an evaluation date nothing can be compared, so the condition fails before the
        // descriptor is looked up.
        if (null == evaluationDate)
        {
            return false;
        }

        // get the condition descriptor and cast it
        ActivationTimeCondition atc = (ActivationTimeCondition)conditionDescriptorRegistry
                        .getDescriptor(condition.getConditionDescriptorID());

        // Uses the default time zone. The time checks below work on clones, so this calendar keeps
        // the real evaluation instant for their comparisons and for the day checks.
        Calendar evaluationCalendar = new GregorianCalendar();
        evaluationCalendar.setTime(evaluationDate);

        Date startDate = atc.getConditionStartDate(condition);
        Date endDate = atc.getConditionEndDate(condition);
        Date startTime = atc.getConditionStartTime(condition);
        Date endTime = atc.getConditionEndTime(condition);

        // the evaluation date must not be before the start date
        if (startDate != null)
        {
            // before and after are strict comparisons, so an evaluation date equal to the start or
            // end date still passes.
            if (evaluationDate.before(startDate))
            {
                return false;
            }
        }

        // the evaluation date must not be after the end date
        if (endDate != null)
        {
            if (evaluationDate.after(endDate))
            {
                return false;
            }
        }

        if (startTime != null)
        {
            Calendar startTimeCalendar = new GregorianCalendar();
            startTimeCalendar.setTime(startTime);

            // The clone keeps the evaluation's day and milliseconds and takes only the half day,
            // hour, minute and second of the start time. AM_PM is copied along with HOUR because
            // HOUR counts 0 to 11. For example, an evaluation at 14:30:00 against a start time of
            // 09:00 builds 09:00:00 on the same day and passes.
            Calendar calendar = (GregorianCalendar)evaluationCalendar.clone();
            calendar.set(Calendar.AM_PM, startTimeCalendar.get(Calendar.AM_PM));
            calendar.set(Calendar.HOUR, startTimeCalendar.get(Calendar.HOUR));
            calendar.set(Calendar.MINUTE, startTimeCalendar.get(Calendar.MINUTE));
            calendar.set(Calendar.SECOND, startTimeCalendar.get(Calendar.SECOND));

            // The milliseconds come from the evaluation, so an evaluation at 09:00:00.500 against
            // a 09:00:00 start builds 09:00:00.500, which is not before it.
            if (evaluationCalendar.getTime().before(calendar.getTime()))
            {
                return false;
            }
        }

        if (endTime != null)
        {
            Calendar endTimeCalendar = new GregorianCalendar();
            endTimeCalendar.setTime(endTime);

            // The end time uses the same construction. An evaluation at 18:30 against an end time
            // of 18:00 builds 18:00 on the same day, is after it and fails. Both checks use the
            // evaluation's own day, so an end time earlier than the start time fails at every time
            // of day.
            Calendar calendar = (GregorianCalendar)evaluationCalendar.clone();
            calendar.set(Calendar.AM_PM, endTimeCalendar.get(Calendar.AM_PM));
            calendar.set(Calendar.HOUR, endTimeCalendar.get(Calendar.HOUR));
            calendar.set(Calendar.MINUTE, endTimeCalendar.get(Calendar.MINUTE));
            calendar.set(Calendar.SECOND, endTimeCalendar.get(Calendar.SECOND));

            if (evaluationCalendar.getTime().after(calendar.getTime()))
            {
                return false;
            }
        }

        // Once the date and time bounds pass, the all days flag accepts immediately and the day
        // checks are skipped.
        if (atc.isAllDays(condition))
        {
            return true;
        }

        // restriction by day of month
        if (atc.isDayOfMonth(condition))
        {
            // Day of month takes precedence: when its flag is set, the day of week flag is never
            // consulted. For example, a condition for day 15 passes on the 15th of any month and
            // fails on the 14th.
            if (evaluationCalendar.get(Calendar.DAY_OF_MONTH) == atc.getDayOfMonth(condition).intValue())
            {
                return true;
            }
        }
        // restriction by day of week
        else if (atc.isDayOfWeek(condition))
        {
            // The comparison uses Calendar.DAY_OF_WEEK, which numbers Sunday as 1 through Saturday
            // as 7, so the stored value must follow that numbering.
            if (evaluationCalendar.get(Calendar.DAY_OF_WEEK) == atc.getDayOfWeekAllDays(condition).intValue())
            {
                return true;
            }
        }

        // Reached when no day rule flag is set or the selected rule does not match. With no flag
        // set, the condition fails even inside the date and time window.
        return false;
    }
}

package com.cyrinor.component.shipping_data.pipelet.chargeplan;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ItemCountShippingChargePlan;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ItemCountShippingChargePlanRepository;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ShippingChargePlan;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ShippingChargePlanRepository;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ShippingChargePlanRepositoryProvider;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ValueBasedShippingChargePlan;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ValueBasedShippingChargePlanRepository;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.WeightBasedShippingChargePlan;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.WeightBasedShippingChargePlanRepository;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.bracket.ItemCountShippingChargePlanBracket;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.bracket.ValueBasedShippingChargePlanBracket;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.bracket.WeightBasedShippingChargePlanBracket;

import java.util.Iterator;

/**
 * This pipelet deletes all brackets with the provided ID from the shipping charge plan.
 */
public class DeleteShippingChargePlanBrackets extends Pipelet
{
    /*** Dictionary name: Type of shipping charge plan brackets to be deleted - input parameter.*/
    public static final String DN_BRACKET_TYPE = "BracketType";

    /*** Dictionary name: ShippingChargePlan - required, input parameter.*/
    public static final String DN_SHIPPING_CHARGE_PLAN = "ShippingChargePlan";

    /*** Dictionary name: Iterator conatining IDs of shipping charge plan brackets to be deleted - input parameter.*/
    public static final String DN_BRACKET_IDS = "BracketIDs";

    /* (non-Javadoc)
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
     */
    @SuppressWarnings("unchecked")
    @Override
    public int execute(final PipelineDictionary dict)
        throws PipeletExecutionException
    {

        // The plan is cast to the subtype matching the bracket type further down, so a plan of a
        // different kind than BracketType yields a ClassCastException there rather than a pipelet
        // error.
        ShippingChargePlan scp = (ShippingChargePlan) dict.getRequired(DN_SHIPPING_CHARGE_PLAN);

        String bracketType = (String) dict.getRequired(DN_BRACKET_TYPE);

        // Enum valueOf never returns null; an unknown or misspelled type name throws
        // IllegalArgumentException here, so the null check below cannot fire.
        ShippingChargePlan.Type type = ShippingChargePlan.Type.valueOf(bracketType);

        if (type == null)
        {
            throw new PipeletExecutionException("No repository of type: " + bracketType + " found!");
        }

        // The iterator is consumed exactly once by whichever remove method runs; it cannot be
        // reused by later pipelets in the same pipeline.
        Iterator<String> bracketIDs = (Iterator<String>) dict.getRequired(DN_BRACKET_IDS);

        // connect to application scoped persistency layer
        ShippingChargePlanRepositoryProvider shippingRepositoryProvider = (ShippingChargePlanRepositoryProvider) AppContextUtil.getCurrentAppContext().getApp().getNamedObject("shippingChargePlanRepositoryProvider");  // $NON-NLS-

        // A provider returning null for a type is turned into a pipelet error rather than a
        // NullPointerException in the casts below.
        ShippingChargePlanRepository shippingChargePlanRepository = shippingRepositoryProvider.getRepositoryByType(type);

        if (null == shippingChargePlanRepository)
        {
            throw new PipeletExecutionException("Couldn't get a shipping charge plan repository to handle the brackets of type: " + type.getName()); //$NON-NLS-1$
        }

        // Each branch casts both repository and plan to the type-specific interfaces, so the
        // provider must map each type to its matching repository implementation.
        switch (type)
        {
        case ITEMCOUNT:
            removeItemCountBracket(bracketIDs,
                                   (ItemCountShippingChargePlanRepository) shippingChargePlanRepository,
                                   (ItemCountShippingChargePlan) scp);
            break;
        case WEIGHTBASED:
            removeWeightBasedBracket(bracketIDs,
                                     (WeightBasedShippingChargePlanRepository) shippingChargePlanRepository,
                                     (WeightBasedShippingChargePlan) scp);
            break;
        case VALUEBASED:
            removeValueBasedBracket(bracketIDs,
                                    (ValueBasedShippingChargePlanRepository) shippingChargePlanRepository,
                                    (ValueBasedShippingChargePlan) scp);
            break;
        // Flat rate and flex shipping plans have no brackets to delete; these cases only log and
        // still return PIPELET_NEXT, so the caller sees success and the IDs stay unconsumed.
        case FLATRATE:
            Logger.error(this, "No support for FlatRate by the DeleteShippingChargePlanBrackets pipelet.");
            break;
        case FLEXSHIPPING:
            Logger.error(this, "No support for FlexShipping by the DeleteShippingChargePlanBrackets pipelet.");
            break;
        default:
            break;
        }

        // signal successful execution
        return PIPELET_NEXT;
    }

    /**
     * @param bracketIDs Contains the IDs of all ItemCountShippingChargePlanBrackets which have to be removed from the
     *            given shipping charge plan.
     * @param itemCountBasedShippingChargePlanRepository The repository of the charge plan.
     * @param itemCountBasedShippingChargePlan The plan which should be updated.
     */
    private void removeItemCountBracket(final Iterator<String> bracketIDs,
                                        final ItemCountShippingChargePlanRepository itemCountBasedShippingChargePlanRepository,
                                        final ItemCountShippingChargePlan itemCountBasedShippingChargePlan)
    {
        // Brackets are looked up and removed one at a time; an exception mid-way leaves the
        // earlier removals already applied.
        while (bracketIDs.hasNext())
        {
            String bracketID = bracketIDs.next();

            // The bracket is resolved by ID only, not checked against the plan, so an ID belonging
            // to another plan is passed to removeBracket as is; an unknown ID passes whatever
            // getBracket returns for it.
            ItemCountShippingChargePlanBracket scpb = itemCountBasedShippingChargePlanRepository.getBracket(bracketID);

            itemCountBasedShippingChargePlanRepository.removeBracket(itemCountBasedShippingChargePlan, scpb);
        }
    }

    /**
     * @param bracketIDs Contains the IDs of all ValueBasedShippingChargePlanBrackets which have to be removed from the
     *            given shipping charge plan.
     * @param valueBasedShippingChargePlanRepository The repository of the charge plan.
     * @param valueBasedShippingChargePlan The plan which should be updated.
     */
    private void removeValueBasedBracket(final Iterator<String> bracketIDs,
                                         final ValueBasedShippingChargePlanRepository valueBasedShippingChargePlanRepository,
                                         final ValueBasedShippingChargePlan valueBasedShippingChargePlan)
    {
        // Same per-ID lookup and removal as the item count variant; an empty iterator removes
        // nothing.
        while (bracketIDs.hasNext())
        {
            String bracketID = bracketIDs.next();

            ValueBasedShippingChargePlanBracket scpb = valueBasedShippingChargePlanRepository.getBracket(bracketID);

            valueBasedShippingChargePlanRepository.removeBracket(valueBasedShippingChargePlan, scpb);
        }
    }

    /**
     * @param bracketIDs Contains the IDs of all WeightBasedShippingChargePlanBrackets which have to be removed from the
     *            given shipping charge plan.
     * @param weightBasedShippingChargePlanRepository The repository of the charge plan.
     * @param weightBasedShippingChargePlan The plan which should be updated.
     */
    private void removeWeightBasedBracket(final Iterator<String> bracketIDs,
                                          final WeightBasedShippingChargePlanRepository weightBasedShippingChargePlanRepository,
                                          final WeightBasedShippingChargePlan weightBasedShippingChargePlan)
    {
        // Same per-ID lookup and removal as the item count variant; an empty iterator removes
        // nothing.
        while (bracketIDs.hasNext())
        {
            String bracketID = bracketIDs.next();

            WeightBasedShippingChargePlanBracket scpb = weightBasedShippingChargePlanRepository.getBracket(bracketID);

            weightBasedShippingChargePlanRepository.removeBracket(weightBasedShippingChargePlan, scpb);
        }
    }
}

/*
 * Creates a requested number of empty brackets for an existing shipping charge plan and publishes
 * them in the pipeline dictionary. Execute reads the currency, count and plan, looks up the
 * repository for the plan's type, and dispatches on that type to one of four helpers. Each helper
 * calls the type-specific createBracket in a loop, seeding every bracket with zero money in the
 * given currency and a zero threshold in that type's own form. The filled collection is then
 * written back as a single bracket or as a collection, depending on its size, together with an
 * array of the brackets' UUIDs.
 */
package com.cyrinor.component.shipping_data.pipelet.chargeplan;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.currency.Currency;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.FlatRateShippingChargePlan;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.FlatRateShippingChargePlanRepository;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ItemCountShippingChargePlan;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ItemCountShippingChargePlanRepository;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ShippingChargePlan;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ShippingChargePlanRepository;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ShippingChargePlanRepositoryProvider;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ValueBasedShippingChargePlan;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ValueBasedShippingChargePlanRepository;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.WeightBasedShippingChargePlan;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.WeightBasedShippingChargePlanRepository;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.bracket.ShippingChargePlanBracket;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;

/**
 * This pipelet creates given number of shipping charge plan brackets for the given shipping charge plan type.<br>
 *
 */
public class CreateShippingChargePlanBrackets extends Pipelet
{
    /**
     * DN_SHIPPING_CHARGE_PLAN
     */
    public static final String DN_SHIPPING_CHARGE_PLAN = "ShippingChargePlan";

    /**
     * DN_BRACKETS_COUNT
     */
    public static final String DN_BRACKETS_COUNT = "BracketsCount";

    /**
     * DN_SHIPPING_CHARGE_PLAN_BRACKET
     */
    public static final String DN_SHIPPING_CHARGE_PLAN_BRACKET = "ShippingChargePlanBracket";

    /**
     * DN_SHIPPING_CHARGE_PLAN_BRACKETS
     */
    public static final String DN_SHIPPING_CHARGE_PLAN_BRACKETS = "ShippingChargePlanBrackets";

    /**
     * DN_CURRENCY
     */
    public static final String DN_CURRENCY = "Currency";

    /**
     * DN_BRACKET_UUIDS
     */
    public static final String DN_BRACKET_UUIDS = "BracketUUIDs";

    /**
     * Execution method of the Pipelet.
     *
     * @param dict the pipeline dictionary which is used to pass Java objects into the pipelet and to pass Java objects
     *        back into the pipeline.
     * @return the integer value which is used to determine the next flow in the pipeline.
     * @throws PipeletExecutionException exception is thrown if execution of pipelet fails.
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // get mandatory Currency, BracketsCount and ShippingChargePlan from pipeline
        // dictionary
        Currency currency = (Currency) dict.getRequired(DN_CURRENCY);
        // BracketsCount sets the size of the result list: zero leads to an empty result, and a
        // negative value makes the ArrayList constructor below throw IllegalArgumentException.
        Integer bracketsCount = (Integer) dict.getRequired(DN_BRACKETS_COUNT);
        ShippingChargePlan shippingChargePlan = (ShippingChargePlan) dict.getRequired(DN_SHIPPING_CHARGE_PLAN);

        // create valid baseline info for create methods
        Money amountAttribute = new Money(currency.getMnemonic(), "0");

        // The provider here comes from the current application's named objects, not from
        // ComponentMgr, and the result is used without a null check.
        ShippingChargePlanRepositoryProvider repositoryProvider = (ShippingChargePlanRepositoryProvider) AppContextUtil
                        .getCurrentAppContext().getApp()
                        .getNamedObject("shippingChargePlanRepositoryProvider");

        // The plan's own type selects both the repository and the switch branch below, so each
        // branch's casts hold as long as the provider maps each type to its matching repository
        // subtype.
        ShippingChargePlan.Type cpType = shippingChargePlan.getType();
        ShippingChargePlanRepository repository = repositoryProvider.getRepositoryByType(cpType);

        // A missing repository is a hard failure here, whereas CreateShippingChargePlan takes the
        // error exit in the same case.
        if (null == repository)
        {
            throw new PipeletExecutionException(
                            "Couldn't get a shipping charge plan repository to handle the brackets of type: "
                                            + cpType.getName());
        }

        // create collection for resulting brackets
        Collection<ShippingChargePlanBracket> col = new ArrayList<>(bracketsCount.intValue());

        // Every case passes the same zero Money instance and the shared collection to its helper;
        // only the threshold argument differs by type.
        switch (cpType)
        {
            case FLATRATE:
                createAndAddFlatRateBracket(bracketsCount, (FlatRateShippingChargePlanRepository) repository,
                                (FlatRateShippingChargePlan) shippingChargePlan, currency, amountAttribute, col);
                break;
            case ITEMCOUNT:
                createAndAddItemCountBracket(bracketsCount, (ItemCountShippingChargePlanRepository) repository,
                                (ItemCountShippingChargePlan) shippingChargePlan, currency, amountAttribute, col);
                break;
            case VALUEBASED:
                createAndAddValueBasedBracket(bracketsCount, (ValueBasedShippingChargePlanRepository) repository,
                                (ValueBasedShippingChargePlan) shippingChargePlan, currency, amountAttribute, col);
                break;
            case WEIGHTBASED:
                createAndAddWeightBasedBracket(bracketsCount, (WeightBasedShippingChargePlanRepository) repository,
                                (WeightBasedShippingChargePlan) shippingChargePlan, currency, amountAttribute, col);
                break;
            // Flex plans get no brackets: the error is only logged, the collection stays empty,
            // and execution still goes on to the output step and the next exit.
            case FLEXSHIPPING:
                Logger.error(this, "No support for FlexShipping by the CreateShippingChargePlanBrackets pipelet.");
                break;
        }

        // The key written depends on the count: with 1 bracket only ShippingChargePlanBracket is
        // set, with 3 only ShippingChargePlanBrackets holds the list of 3, and with 0 neither key
        // is written.
        if ((col.size() == 1))
        {
            dict.put(DN_SHIPPING_CHARGE_PLAN_BRACKET, col.iterator().next());
        }
        if ((col.size() > 1))
        {
            dict.put(DN_SHIPPING_CHARGE_PLAN_BRACKETS, col);
        }
        // BracketUUIDs is always written, in the list's insertion order; for brackets created as
        // a, b, c it holds their UUIDs in that order, and with no brackets it is an empty array.
        String[] uuids = new String[col.size()];
        int i = 0;
        for (ShippingChargePlanBracket bracket : col)
        {
            uuids[i++] = bracket.getUUID();
        }
        dict.put(DN_BRACKET_UUIDS, uuids);
        return PIPELET_NEXT;
    }

    /**
     * Flat-rate brackets receive the zero amount for both money arguments, in the currency's
     * mnemonic.
     */
    private void createAndAddFlatRateBracket(int bracketsCount, FlatRateShippingChargePlanRepository repository,
                    FlatRateShippingChargePlan shippingChargePlan, Currency currency, Money amountAttribute,
                    Collection<ShippingChargePlanBracket> col)
    {
        // Each iteration makes a separate createBracket call, so a bracketsCount of 3 yields three
        // distinct brackets appended in creation order.
        for (int i = 0; i < bracketsCount; i++)
        {
            ShippingChargePlanBracket bracket = repository.createBracket(shippingChargePlan, currency.getMnemonic(),
                            amountAttribute, amountAttribute);
            col.add(bracket);
        }
    }

    /**
     * Item-count brackets take the zero amount plus an integer threshold of 0.
     */
    private void createAndAddItemCountBracket(int bracketsCount, ItemCountShippingChargePlanRepository repository,
                    ItemCountShippingChargePlan shippingChargePlan, Currency currency, Money amountAttribute,
                    Collection<ShippingChargePlanBracket> col)
    {
        for (int i = 0; i < bracketsCount; i++)
        {
            ShippingChargePlanBracket bracket = repository.createBracket(shippingChargePlan, currency.getMnemonic(),
                            amountAttribute, 0);
            col.add(bracket);
        }
    }

    /**
     * Value-based brackets, like flat-rate ones, get the zero money instance for both value
     * arguments.
     */
    private void createAndAddValueBasedBracket(int bracketsCount, ValueBasedShippingChargePlanRepository repository,
                    ValueBasedShippingChargePlan shippingChargePlan, Currency currency, Money amountAttribute,
                    Collection<ShippingChargePlanBracket> col)
    {
        for (int i = 0; i < bracketsCount; i++)
        {
            ShippingChargePlanBracket bracket = repository.createBracket(shippingChargePlan, currency.getMnemonic(),
                            amountAttribute, amountAttribute);
            col.add(bracket);
        }
    }

    /**
     * Weight-based brackets get a zero quantity in the unit read from the plan on each iteration,
     * so the bracket threshold follows whatever unit the plan carries, such as the mass unit
     * CreateShippingChargePlan sets on creation.
     */
    private void createAndAddWeightBasedBracket(int bracketsCount, WeightBasedShippingChargePlanRepository repository,
                    WeightBasedShippingChargePlan shippingChargePlan, Currency currency, Money amountAttribute,
                    Collection<ShippingChargePlanBracket> col)
    {
        for (int i = 0; i < bracketsCount; i++)
        {
            ShippingChargePlanBracket bracket = repository.createBracket(shippingChargePlan, currency.getMnemonic(),
                            amountAttribute, new Quantity(BigDecimal.ZERO, shippingChargePlan.getUnit()));
            col.add(bracket);
        }
    }
}

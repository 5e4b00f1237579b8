/*
 * Describes the free-gift promotion action. The constructor sets its identifier, action type and
 * the templates for configuring, error display and display, then registers its parameters: the
 * inherited ones, a required item limit, a domain ID and a freegift consistency check. The static
 * getMaxItems reads the limit back from a configured action. getExecutor wraps a stored rebate
 * action in a FreeGiftActionExecutor and fills its dependencies from this descriptor's own
 * injector, so the descriptor must be member-injected before getExecutor is called.
 */
package com.cyrinor.component.marketing.capi.promotion.action.descriptor;

import com.google.inject.Injector;
import com.cyrinor.component.foundation.capi.action.Action;
import com.cyrinor.component.foundation.capi.action.ActionDescriptor;
import com.cyrinor.component.marketing.capi.promotion.action.executor.PromotionActionExecutor;
import com.cyrinor.component.marketing.internal.promotion.action.RebateActionPO;
import com.cyrinor.component.marketing.internal.promotion.action.executor.FreeGiftActionExecutor;

import java.util.HashMap;

import javax.inject.Inject;

public class FreeGiftDiscount extends PromotionActionDescriptor implements ActionDescriptor
{

    /** the limitToMaxItemCount parameter */
    public static final String FN_LIMIT_TO_MAX_ITEMS = "LimitToMaxItemCount";

    /**
     * Serves both as the action name passed to the superclass and as the global identifier of this
     * descriptor.
     */
    public static final String ID = "FreeGiftDiscount";

    /**
     * Set by injection after construction, so it is still null while the constructor runs; only
     * getExecutor reads it.
     */
    @Inject
    private Injector injector;

    /**
     * Constructor that sets the action name and the action type
     */
    public FreeGiftDiscount()
    {
        super(ID, ACTION_TYPE.FreeGift);
        configTemplate = "inc/action/FreeGiftDiscount";
        configErrorTemplate = "inc/action/FreeGiftDiscountError";
        promotionActionTemplate = "inc/action/PromotionActionDiscount";
        promotionActionErrorTemplate = "inc/action/PromotionActionDiscountError";
        displayTemplate = "inc/action/DisplayFreeGiftDiscount";
        inclusionsExclusions = false;
        // Runs after the template fields are set and dispatches to this class's override, which
        // adds the inherited parameters first.
        addActionParameters();
    }

    /**
     * Method addActionParameters.
     */
    @Override
    protected void addActionParameters()
    {
        super.addActionParameters();

        HashMap<String, HashMap<String, String>> paramProps1 = new HashMap<String, HashMap<String, String>>();
        HashMap<String, String> valueProperties1 = new HashMap<String, String>();
        // The limit must be a whole number from 1 to Integer.MAX_VALUE: 0 fails the range check
        // and an empty value fails the required check.
        valueProperties1.put("min", "1");
        valueProperties1.put("max", String.valueOf(Integer.MAX_VALUE));
        paramProps1.put("GlobalValidators-required", null);
        paramProps1.put("GlobalValidators-intrange", valueProperties1);

        addParameter(FN_LIMIT_TO_MAX_ITEMS, "java.lang.Integer", paramProps1, null, null,
                        "action.error.FreeGiftDiscount.LimitToItemsNumber");

        HashMap<String, HashMap<String, String>> paramProps2 = new HashMap<String, HashMap<String, String>>();
        // The empty property map registers the domain ID with no validators and no error key.
        addParameter("ActionDomainID", "java.lang.String", paramProps2, null, null, null);

        HashMap<String, HashMap<String, String>> paramPropsCons = new HashMap<String, HashMap<String, String>>();
        paramPropsCons.put("DiscountValidators-freegift", null);
        addParameter("FreeGiftConsistency", "java.lang.String", paramPropsCons, null, null,
                        "action.error.HiddenGiftDiscount.NoProducts");
    }

    @Override
    public PromotionActionExecutor getExecutor(RebateActionPO action)
    {
        FreeGiftActionExecutor freeGiftActionExecutor = new FreeGiftActionExecutor(action);
        // Each call creates a new executor for the given action and injects its fields before
        // returning it.
        injector.injectMembers(freeGiftActionExecutor);
        return freeGiftActionExecutor;
    }

    /**
     * static method for the maxItems
     * 
     * @param action The action.
     * @return the max number of items
     */
    public static Integer getMaxItems(Action action)
    {
        // Reads the integer stored under LimitToMaxItemCount on the action.
        return action.getInteger(FN_LIMIT_TO_MAX_ITEMS);
    }

}

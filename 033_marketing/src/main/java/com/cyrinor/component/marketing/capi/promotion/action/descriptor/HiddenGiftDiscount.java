/*
 * Describes the hidden-gift promotion action, which uses the same FreeGift action type as the
 * free-gift descriptor but its own HiddenGiftDiscount templates. The constructor sets the
 * templates and then registers the parameters: the inherited set, a required item limit, a domain
 * ID and a freegift consistency check. getExecutor builds a HiddenGiftActionExecutor for a stored
 * rebate action and injects it with this descriptor's injector, so that injector must be in place
 * before the call. The static getMaxItems returns the configured limit.
 */
package com.cyrinor.component.marketing.capi.promotion.action.descriptor;

import com.google.inject.Injector;
import com.cyrinor.component.foundation.capi.action.Action;
import com.cyrinor.component.foundation.capi.action.ActionDescriptor;
import com.cyrinor.component.marketing.capi.promotion.action.executor.PromotionActionExecutor;
import com.cyrinor.component.marketing.internal.promotion.action.RebateActionPO;
import com.cyrinor.component.marketing.internal.promotion.action.executor.HiddenGiftActionExecutor;

import java.util.HashMap;

import javax.inject.Inject;

public class HiddenGiftDiscount extends PromotionActionDescriptor implements ActionDescriptor
{

    /** the limitToMaxItemCount parameter */
    public static final String FN_LIMIT_TO_MAX_ITEMS = "LimitToMaxItemCount";
    /**
     * Passed to the superclass as the action name and used as the global identifier of this
     * descriptor.
     */
    public static final String ID = "HiddenGiftDiscount";

    /**
     * Injected after the constructor has finished; it stays null until then, and getExecutor
     * depends on it.
     */
    @Inject
    private Injector injector;

    /**
     * Constructor that takes the actionName and the getActionType
     */
    public HiddenGiftDiscount()
    {
        super(ID, ACTION_TYPE.FreeGift);
        configTemplate = "inc/action/HiddenGiftDiscount";
        configErrorTemplate = "inc/action/HiddenGiftDiscountError";
        promotionActionTemplate = "inc/action/PromotionActionDiscount";
        promotionActionErrorTemplate = "inc/action/PromotionActionDiscountError";
        displayTemplate = "inc/action/DisplayHiddenGiftDiscount";
        inclusionsExclusions = false;
        // Called last so that all template fields are assigned; the override chains to the
        // superclass before adding its own parameters.
        addActionParameters();
    }

    /**
     * Method addActionParameters.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void addActionParameters()
    {
        super.addActionParameters();

        // The raw HashMap constructors produce the unchecked warnings that the annotation on this
        // method suppresses.
        HashMap<String, HashMap<String, String>> paramProps1 = new HashMap();
        HashMap<String, String> valueProperties1 = new HashMap<String, String>();
        valueProperties1.put("min", "1");
        // The accepted range is 1 to Integer.MAX_VALUE, so a limit of 3 passes, while 0 or a
        // missing value fails.
        valueProperties1.put("max", String.valueOf(Integer.MAX_VALUE));
        paramProps1.put("GlobalValidators-required", null);
        paramProps1.put("GlobalValidators-intrange", valueProperties1);

        addParameter(FN_LIMIT_TO_MAX_ITEMS, "java.lang.Integer", paramProps1, null, null,
                        "action.error.HiddenGiftDiscount.LimitToItemsNumber");

        HashMap<String, HashMap<String, String>> paramProps2 = new HashMap();
        // Registered with an empty property map, so no validator or error key is attached to the
        // domain ID.
        addParameter("ActionDomainID", "java.lang.String", paramProps2, null, null, null);

        HashMap<String, HashMap<String, String>> paramPropsCons = new HashMap();
        paramPropsCons.put("DiscountValidators-freegift", null);
        addParameter("FreeGiftConsistency", "java.lang.String", paramPropsCons, null, null,
                        "action.error.FreeGiftDiscount.NoProducts");
    }

    @Override
    public PromotionActionExecutor getExecutor(RebateActionPO action)
    {
        HiddenGiftActionExecutor hiddenGiftActionExecutor = new HiddenGiftActionExecutor(action);
        injector.injectMembers(hiddenGiftActionExecutor);
        // Returns a new executor on every call, with its fields injected before it is used.
        return hiddenGiftActionExecutor;
    }

    /**
     * static method for the max items
     * 
     * @param action The action.
     * @return the max items value
     */
    public static Integer getMaxItems(Action action)
    {
        // Reads the integer stored under LimitToMaxItemCount from the action.
        return action.getInteger(FN_LIMIT_TO_MAX_ITEMS);
    }

}

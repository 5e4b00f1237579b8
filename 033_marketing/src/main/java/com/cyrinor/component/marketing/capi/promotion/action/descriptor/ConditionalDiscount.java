package com.cyrinor.component.marketing.capi.promotion.action.descriptor;

import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.foundation.capi.action.Action;
import com.cyrinor.component.foundation.capi.action.ActionDescriptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Base descriptor for discounts that hinge on a set of conditional items; subclasses pick
 * templates and call addActionParameters from their own constructors, since this constructor does
 * not.
 */
public class ConditionalDiscount extends PromotionActionDescriptor implements ActionDescriptor
{

    // -------------------------------------------------------------
    // Member variables.
    // -------------------------------------------------------------

    /** The conditionalDiscountErrorTemplate member variable */
    protected String conditionalDiscountErrorTemplate;
    /** The conditionalDiscountTemplate member variable */
    protected String conditionalDiscountTemplate;

    /** The FN_CONDITIONAL_ITEMS_SELECTION constant */
    public static final String FN_CONDITIONAL_ITEMS_SELECTION = "ConditionalItemsSelection";

    /** The VAL_IN_CART_ITEMS constant */
    public static final String VAL_IN_CART_ITEMS = "InCart";
    /** The VAL_CONDITIONAL_ITEMS constant */
    public static final String VAL_CONDITIONAL_ITEMS = "Conditional";
    /** The VAL_NEXT_CONDITIONAL_ITEMS constant */
    public static final String VAL_NEXT_CONDITIONAL_ITEMS = "NextConditional";
    /** The VAL_SELECTED_ITEMS constant */
    public static final String VAL_SELECTED_ITEMS = "Selected";

    // -------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------
    /**
     * Constructor that takes the actionName and the getActionType
     * 
     * @param aname action name
     * @param actionType action type
     */
    public ConditionalDiscount(String aname, PromotionActionDescriptor.ACTION_TYPE actionType)
    {
        // Only passes name and type up; no parameters are registered here.
        super(aname, actionType);
    }

    /**
     * Getter for the conditionalDiscountErrorTemplate variable.
     * 
     * @return the conditionalDiscountErrorTemplate
     */
    public String getConditionalDiscountErrorTemplate()
    {
        return conditionalDiscountErrorTemplate;
    }

    /** @return true if there is no ConditionalDiscountErrorTemplate specified. */
    public Boolean getConditionalDiscountErrorTemplateNull()
    {
        return conditionalDiscountErrorTemplate == null;
    }

    /**
     * Getter for the conditionalDiscountTemplate variable.
     * 
     * @return the conditionalDiscountTemplate
     */
    public String getConditionalDiscountTemplate()
    {
        return conditionalDiscountTemplate;
    }

    /** @return true if there is no ConditionalDiscountTemplate specified. */
    public Boolean getConditionalDiscountTemplateNull()
    {
        return conditionalDiscountTemplate == null;
    }

    /** The selectable values for the conditional items selection */
    private static ArrayList<String> conditionalItemsSelection = new ArrayList<>(
                    Arrays.asList(new String[] { VAL_IN_CART_ITEMS, VAL_CONDITIONAL_ITEMS, VAL_NEXT_CONDITIONAL_ITEMS,
                                    VAL_SELECTED_ITEMS }));

    /**
     * Holds the same key as FN_CONDITIONAL_ITEMS_MIN_PRICE, so both names read and write one
     * parameter.
     */
    public static final String FN_ITEMS_MIN_PRICE = "ConditionalItemsMinPrice";

    public static final String FN_CONDITIONAL_ITEMS_MIN_PRICE = "ConditionalItemsMinPrice";

    /**
     * get conditional items selection
     * 
     * @return ArrayList
     */
    public static ArrayList<String> getConditionalItemsSelection()
    {
        // Returns the shared static list itself, so any change by a caller alters the choices seen
        // by every descriptor.
        return conditionalItemsSelection;
    }

    /**
     * Method addActionParameters.
     */
    @Override
    protected void addActionParameters()
    {
        super.addActionParameters();

        // The string validator carries no settings, so it maps to null.
        HashMap<String, HashMap<String, String>> paramProps3 = new HashMap<String, HashMap<String, String>>();
        paramProps3.put("GlobalValidators-string", null);
        // No value list is enforced here; a stored value outside the four VAL_ constants makes
        // every isFor check return false.
        addParameter(FN_CONDITIONAL_ITEMS_SELECTION, "java.lang.String", paramProps3, null, null,
                        "action.error.ConditionalDiscount.ItemsSelection");

        // Minimum price is optional and may be anything from zero up, with no upper limit in
        // practice.
        addMoneyParameter(FN_CONDITIONAL_ITEMS_MIN_PRICE, "Value", null, 0.0, Double.MAX_VALUE, false,
                        "action.error.ConditionalDiscount.ItemMinPrice");
    }

    /**
     * static method to check if discount should be applied to all items in cart.
     * 
     * @param action action
     * @return boolean
     */
    public static boolean isForAllCartItems(Action action)
    {
        // Constant-first equals keeps a missing selection from throwing; it just yields false.
        return VAL_IN_CART_ITEMS.equals(action.getString(FN_CONDITIONAL_ITEMS_SELECTION));
    }

    /**
     * static method to check if for all conditional order items.
     * 
     * @param action The action.
     * @return boolean
     */
    public static boolean isForConditionalProductLineItems(Action action)
    {
        return VAL_CONDITIONAL_ITEMS.equals(action.getString(FN_CONDITIONAL_ITEMS_SELECTION));
    }

    /**
     * static method to get if For the Next Conditional Order Items
     * 
     * @param action The action.
     * @return boolean
     */
    public static boolean isForNextConditionalProductLineItems(Action action)
    {
        return VAL_NEXT_CONDITIONAL_ITEMS.equals(action.getString(FN_CONDITIONAL_ITEMS_SELECTION));
    }

    /**
     * static method to get if For selected cart items
     * 
     * @param action The action.
     * @return boolean
     */
    public static boolean isForSelectedProductLineItems(Action action)
    {
        return VAL_SELECTED_ITEMS.equals(action.getString(FN_CONDITIONAL_ITEMS_SELECTION));
    }

    /**
     * static method to get the min Price
     * 
     * @param action action
     * @return Money
     */
    public static Money getItemMinPrice(Action action)
    {
        // Null when no minimum price was configured.
        return action.getMoney(FN_CONDITIONAL_ITEMS_MIN_PRICE);
    }
}

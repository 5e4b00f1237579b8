package com.cyrinor.component.marketing.capi.promotion.action.descriptor;

import com.cyrinor.component.foundation.capi.action.Action;
import com.cyrinor.component.foundation.capi.action.ActionDescriptor;

import java.util.HashMap;

/**
 * base class that describes an Action that represents a discount on product line
 * items
 * 
 * 
 * 
 */
public class ItemDiscount extends ConditionalDiscount implements ActionDescriptor
{

    // -------------------------------------------------------------
    // Member variables.
    // -------------------------------------------------------------

    /** The itemDiscountErrorTemplate member variable */
    protected String itemDiscountErrorTemplate;
    /** The itemDiscountTemplate member variable */
    protected String itemDiscountTemplate;

    /**
     * Selects All items or an Amount of items; AffectedItemsNumber only counts when this is
     * Amount.
     */
    public static final String FN_ITEMS_AFFECTED = "ItemsAffected";

    public static final String VAL_ALL_ITEMS_AFFECTED = "All";

    public static final String VAL_AMOUNT_OF_ITEMS_AFFECTED = "Amount";

    public static final String FN_AFFECTED_ITEMS_NUMBER = "AffectedItemsNumber";

    public static final String FN_PRICE_AFFECTED = "PriceAffected";

    public static final String VAL_LOWEST_PRICE = "LowestPrice";

    public static final String VAL_HIGHEST_PRICE = "HighestPrice";

    /**
     * Constructor that takes the actionName and the getActionType
     * 
     * @param aname action name
     * @param actionType action type
     */
    public ItemDiscount(String aname, PromotionActionDescriptor.ACTION_TYPE actionType)
    {
        super(aname, actionType);
    }

    /**
     * Getter for the itemDiscountErrorTemplate variable.
     * 
     * @return the itemDiscountErrorTemplate
     */
    public String getItemDiscountErrorTemplate()
    {
        return itemDiscountErrorTemplate;
    }

    /** @return true if there is no ItemDiscountErrorTemplate specified. */
    public Boolean getItemDiscountErrorTemplateNull()
    {
        return itemDiscountErrorTemplate == null;
    }

    /**
     * Getter for the itemDiscountTemplate variable.
     * 
     * @return the itemDiscountTemplate
     */
    public String getItemDiscountTemplate()
    {
        return itemDiscountTemplate;
    }

    /** @return true if there is no ItemDiscountTemplate specified. */
    public Boolean getItemDiscountTemplateNull()
    {
        return itemDiscountTemplate == null;
    }

    /**
     * Method addActionParameters.
     */
    @Override
    protected void addActionParameters()
    {
        // The parent parameters are registered first, so the selection and min price come before
        // the item parameters.
        super.addActionParameters();

        HashMap<String, HashMap<String, String>> paramProps1 = new HashMap<String, HashMap<String, String>>();
        paramProps1.put("GlobalValidators-string", null);
        addParameter(FN_ITEMS_AFFECTED, "java.lang.String", paramProps1, null, null,
                        "action.error.ItemDiscount.ItemsAffected");

        HashMap<String, HashMap<String, String>> paramProps2 = new HashMap<String, HashMap<String, String>>();
        HashMap<String, String> valueProperties2 = new HashMap<String, String>();
        // The count range applies only while ItemsAffected equals "Amount"; these literals must
        // match FN_ITEMS_AFFECTED and VAL_AMOUNT_OF_ITEMS_AFFECTED.
        valueProperties2.put("paramName", "ItemsAffected");
        valueProperties2.put("paramValue", "Amount");
        valueProperties2.put("min", "1");
        valueProperties2.put("max", String.valueOf(Integer.MAX_VALUE));
        paramProps2.put("MarketingValidators-dependentintrange", valueProperties2);
        addParameter(FN_AFFECTED_ITEMS_NUMBER, "java.lang.Integer", paramProps2, null, null,
                        "action.error.ItemDiscount.AffectedItemsNumber");

        HashMap<String, HashMap<String, String>> paramProps3 = new HashMap<String, HashMap<String, String>>();
        // Not checked against the LowestPrice/HighestPrice constants; any other value makes both
        // checks false.
        paramProps3.put("GlobalValidators-string", null);
        addParameter(FN_PRICE_AFFECTED, "java.lang.String", paramProps3, null, null,
                        "action.error.ItemDiscount.PriceAffected");

        HashMap<String, HashMap<String, String>> paramPropsCons = new HashMap<String, HashMap<String, String>>();
        // Cross-parameter check across the item settings, reported under one error key.
        paramPropsCons.put("DiscountValidators-itemconsistency", null);
        addParameter("ItemDiscountConsistency", "java.lang.String", paramPropsCons, null, null,
                        "action.error.ItemDiscount.Consistency");
    }

    /**
     * static method which checks to see if for all also items
     * 
     * @param action The action.
     * @return boolean
     */
    public static boolean isForAllProductLineItems(Action action)
    {
        // False both for "Amount" and for a missing value.
        return VAL_ALL_ITEMS_AFFECTED.equals(action.getString(FN_ITEMS_AFFECTED));
    }

    /**
     * static method which checks to see if the lowest price
     * 
     * @param action The action.
     * @return boolean
     */
    public static boolean isLowestPrice(Action action)
    {
        return VAL_LOWEST_PRICE.equals(action.getString(FN_PRICE_AFFECTED));
    }

    /**
     * check if the highest price
     * 
     * @param action acton
     * @return boolean
     */
    public static boolean isHighestPrice(Action action)
    {
        return VAL_HIGHEST_PRICE.equals(action.getString(FN_PRICE_AFFECTED));
    }

    /**
     * static method which returns the number of affected items
     * 
     * @param action The action.
     * @return Integer get the max number of affected items
     */
    public static Integer getMaxAffectedItemNumber(Action action)
    {
        // Meaningful only in Amount mode; it may be null otherwise.
        return action.getInteger(FN_AFFECTED_ITEMS_NUMBER);
    }
}

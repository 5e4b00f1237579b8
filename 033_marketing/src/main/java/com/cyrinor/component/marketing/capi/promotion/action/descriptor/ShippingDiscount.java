package com.cyrinor.component.marketing.capi.promotion.action.descriptor;

import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.component.foundation.capi.action.Action;
import com.cyrinor.component.foundation.capi.action.ActionDescriptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Base class for shipping discount definitions.
 * <p>
 * Shipping discounts are applied per order, per bucket or per items,
 * optionally restricted to selected shipping methods and regions.
 */
public class ShippingDiscount 
    extends ConditionalDiscount
    implements ActionDescriptor
{
    protected String shippingDiscountErrorTemplate;
    protected String shippingDiscountTemplate;

    // parameters of action
    public static final String FN_TARGET_AFFECTED = "TargetAffected"; 
    public static final String FN_METHODS_AFFECTED = "MethodsAffected";
    public static final String VAL_METHODS_AFFECTED_ALL = "All";
    public static final String VAL_METHODS_AFFECTED_SELECTED = "Selected";
    public static final String FN_SELECTED_METHODS = "ShippingMethods";

    public static final String FN_REGIONS_AFFECTED = "RegionsAffected";
    public static final String VAL_REGIONS_AFFECTED_ALL = "All";
    public static final String VAL_REGIONS_AFFECTED_SELECTED = "Selected";
    public static final String FN_SELECTED_REGIONS = "ShippingRegions";


    /**
     * Subclasses must call super and must always use the constructor
     * with two parameters.
     *
     * @param id
     * @param conditionType
     */
    public ShippingDiscount(String id, ACTION_TYPE conditionType)
    {
        // Parameters are not registered here, so each concrete subclass must call
        // addActionParameters after it sets its templates.
        super(id,conditionType);
    }



    /**
     * When the configuration of the action uses a custom template that
     * includes the actual parameters for the action but still needs to
     * display inclusions and exclusions, the application template for
     * that purpose should be provided via this method.
     *
     * @return
     */
    public String getShippingDiscountErrorTemplate()
    {
        return shippingDiscountErrorTemplate;
    }




    /**
     * Only subclasses with custom UI needs should provide a custom application
     * template for this method.  When no custom template is returned, the setting
     * makes it easier for the user interface to show the general error messages.
     *
     * @return
     */
    public Boolean getShippingDiscountErrorTemplateNull()
    {
        // A null template means the user interface shows the general error messages instead.
        return (shippingDiscountErrorTemplate == null);
    }




    /**
     * When a custom application template is needed for the error template,
     * it will likely be necessary to provide a template that handles
     * the standard inclusions and exclusions in addition to the
     * parameters for the action.
     *
     * @return
     */
    public String getShippingDiscountTemplate()
    {
        return shippingDiscountTemplate;
    }




    /**
    * Only subclasses with custom UI needs should provide a custom application
    * template for this method.  When no custom template is returned, the setting
    * makes it easier for the user interface to show the general error messages.
    *
    * @return
    */
    public Boolean getShippingDiscountTemplateNull()
    {
        return (shippingDiscountTemplate == null);
    }


    public static final String FN_ITEM_RESTRICTION = "ItemRestriction";
    /**
     * This is the string value compared against the ItemRestriction flag by the dependent range
     * validator, not a field name.
     */
    public static final String FN_IS_ITEM_RESTRICTION = "true";
    public static final String FN_AFFECTED_ITEMS_NUMBER = "AffectedItemsNumber";

    
    public static final String FN_CLASSIFICATION_ORDER = "OrderClassification";
    public static final String FN_CLASSIFICATION_ITEM = "ItemClassification";
    public static final String FN_CLASSIFICATION_BUCKET = "BucketClassification";
    
    public static final String VAL_TARGET_AFFECTED_ORDER = "Order";
    public static final String VAL_TARGET_AFFECTED_BUCKET = "Bucket";
    public static final String VAL_TARGET_AFFECTED_ITEMS = "Items";

    /**
     * This list is shared and mutable, and it is returned directly, so changes by any caller
     * affect every descriptor.
     */
    private static ArrayList<String> discountTargets = new ArrayList<String>(
        Arrays.asList( new String[] { 
            VAL_TARGET_AFFECTED_ORDER, // order
            VAL_TARGET_AFFECTED_BUCKET, // bucket
            VAL_TARGET_AFFECTED_ITEMS } ) // items
     );
    /**
     * Returns the possible targets of shipping discounts.
     * 
     *@return
     */
    public static ArrayList<String> getDiscountTargets()
    {
        return discountTargets;
    }


    /**
     * Adds all the inclusions and exclusions
     * first and then adds the shipping discount specific parameters.
     */
    @Override
    protected void addActionParameters()
    {
        // The parent parameters are added first, so the shipping parameters follow the inclusions
        // and exclusions.
        super.addActionParameters();
        HashMap<String, HashMap<String, String>> paramPropsTargetAffected;
        HashMap<String, HashMap<String, String>> paramPropsAffectedShippingMethods;
        HashMap<String, HashMap<String, String>> paramPropsShippingMethods;
        HashMap<String, HashMap<String, String>> paramPropsAffectedShippingRegions;
        HashMap<String, HashMap<String, String>> paramPropsShippingRegions;
        HashMap<String, HashMap<String, String>> shippingDiscountConsistencyProps;
        HashMap<String, HashMap<String, String>> shippingMethodsConsistencyProps;
        HashMap<String, HashMap<String, String>> shippingRegionsConsistencyProps;
        
        // add target affected (order, bucket or items)
        paramPropsTargetAffected = new HashMap<String, HashMap<String, String>>();
        paramPropsTargetAffected.put("GlobalValidators-string", null);
        this.addParameter(FN_TARGET_AFFECTED,"java.lang.String",paramPropsTargetAffected,null,null,
            "action.error.ShippingDiscount.TargetAffected");
        
        // classification parameters
        this.addParameter(FN_CLASSIFICATION_ORDER, "java.lang.Integer", null, null, null, null);
        this.addParameter(FN_CLASSIFICATION_BUCKET, "java.lang.Integer", null, null, null, null);
        this.addParameter(FN_CLASSIFICATION_ITEM, "java.lang.Integer", null, null, null, null);
        
        

        // add if all or restricted items are affected
        HashMap<String, HashMap<String, String>> itemRestrictionProps = new HashMap<String, HashMap<String, String>>();
        itemRestrictionProps.put("GlobalValidators-string", null);
        this.addParameter(
            FN_ITEM_RESTRICTION, "java.lang.Boolean", itemRestrictionProps, null, null, null);

        // add available options for number of items affected or maximum
        HashMap<String, HashMap<String, String>> affectedItemsNumberProps = new HashMap<String, HashMap<String, String>>();
        HashMap<String, String> affectedItemsNumberValueProps = new HashMap<String, String>();
        // The item count is checked only when TargetAffected is "Items" and ItemRestriction is
        // "true", and it must then be between 1 and Integer.MAX_VALUE.
        affectedItemsNumberValueProps.put("paramName", FN_TARGET_AFFECTED);
        affectedItemsNumberValueProps.put("paramValue", VAL_TARGET_AFFECTED_ITEMS);
        affectedItemsNumberValueProps.put("secondaryParamName", FN_ITEM_RESTRICTION);
        affectedItemsNumberValueProps.put("secondaryParamValue", FN_IS_ITEM_RESTRICTION);
        affectedItemsNumberValueProps.put("min", "1");
        affectedItemsNumberValueProps.put("max", String.valueOf(Integer.MAX_VALUE));
        affectedItemsNumberProps.put("MarketingValidators-dependentintrange", affectedItemsNumberValueProps);
        this.addParameter(
            FN_AFFECTED_ITEMS_NUMBER, "java.lang.Integer",
            affectedItemsNumberProps, null, null,
            "action.error.ShippingDiscount.AffectedItemsNumber");

        // shipping method and region parameters
        // first tells whether "all" methods are affected or only selected.
        paramPropsAffectedShippingMethods = new HashMap<String, HashMap<String, String>>();
        // These maps stay empty, so choices for all or selected methods and regions are checked
        // only by the consistency validators below.
        this.addParameter(
            FN_METHODS_AFFECTED, "java.lang.String", paramPropsAffectedShippingMethods,
            null,
            null,
            "action.error.ShippingDiscount.MethodsAffected");

        // next is the collection of specific shipping methods
        paramPropsShippingMethods = new HashMap<String, HashMap<String, String>>();
        this.addParameter(
            FN_SELECTED_METHODS,"java.util.Collection",paramPropsShippingMethods,
            null,
            null,
            "action.error.MissingShippingMethods");

        // ... no fields are added for multiple select parameters

        // same thing for regions
        paramPropsAffectedShippingRegions = new HashMap<String, HashMap<String, String>>();
        this.addParameter(
            FN_REGIONS_AFFECTED, "java.lang.String", paramPropsAffectedShippingRegions,
            null,
            null,
            "action.error.ShippingDiscount.RegionsAffected");

        paramPropsShippingRegions = new HashMap<String, HashMap<String, String>>();
        this.addParameter(
            FN_SELECTED_REGIONS,"java.util.Collection",paramPropsShippingRegions,
            null,
            null,
            "action.error.MissingShippingRegions");
            
        shippingDiscountConsistencyProps = new HashMap<String, HashMap<String, String>>();
        shippingDiscountConsistencyProps.put("DiscountValidators-shippingconsistency", null);
        // These parameters hold no user data and only attach cross field validators that compare
        // the target, methods and regions.
        this.addParameter("ShippingDiscountConsistency", "java.lang.String", shippingDiscountConsistencyProps,
            null, null, "action.error.ShippingDiscount.Consistency");
        
        shippingMethodsConsistencyProps = new HashMap<String, HashMap<String, String>>();
        shippingMethodsConsistencyProps.put("DiscountValidators-shippingmethods", null);
        // This parameter name is spelled "Consitency", and any lookup by name must use that exact
        // string.
        this.addParameter("ShippingMethodsConsitency", "java.lang.String", shippingMethodsConsistencyProps, null,
            null, "action.error.ShippingMethods");
        
        shippingRegionsConsistencyProps = new HashMap<String, HashMap<String, String>>();
        shippingRegionsConsistencyProps.put("DiscountValidators-shippingregions", null);
        this.addParameter("ShippingRegionsConsistency", "java.lang.String", shippingRegionsConsistencyProps, null,
            null, "action.error.ShippingRegions");

    }
    

    /**
     * Returns true if the given action config applies to all methods.
     * 
     * @param config
     * @return boolean
     */
    public static boolean isForAllMethods(Action config)
    {
        // A missing value counts as not all, so the selected method list then applies.
        return VAL_METHODS_AFFECTED_ALL.equals(config.getString(FN_METHODS_AFFECTED));
    }

    /**
     * Returns the selected method IDs list.
     * 
     * @param config
     * @return Iterator
     */
    public static Iterator<String> getSelectedMethodIDs(Action config)
    {
        Iterator<String> ids = config.getMultipleStrings(FN_SELECTED_METHODS);
        if (null == ids)
        {
            // A missing selection is returned as an empty iterator, so callers never need a null
            // check.
            ids = Iterators.createEmptyIterator();
        }
        return ids;
    }

    /**
     * Returns true if the given action config applies to all regions.
     * 
     * @param config
     * @return boolean
     */
    public static boolean isForAllRegions(Action config)
    {
        // A missing value counts as not all, so the selected region list then applies.
        return VAL_REGIONS_AFFECTED_ALL.equals(config.getString(FN_REGIONS_AFFECTED));
    }

    /**
     * Returns the selected region IDs list.
     * 
     * @param config
     * @return Iterator
     */
    public static Iterator<String> getSelectedRegionIDs(Action config)
    {
        Iterator<String> ids = config.getMultipleStrings(FN_SELECTED_REGIONS);
        if (null == ids)
        {
            // A missing selection is returned as an empty iterator, so callers never need a null
            // check.
            ids = Iterators.createEmptyIterator();
        }
        return ids;
    }


    public static boolean isPerOrder(Action action)
    {
        // The three per-target checks are mutually exclusive, and all three return false when
        // TargetAffected is unset.
        return VAL_TARGET_AFFECTED_ORDER.equals(action.getString(FN_TARGET_AFFECTED));
    }


    /**
     * @param action
     * @return
     */
    public static boolean isPerBucket(Action action)
    {
        return VAL_TARGET_AFFECTED_BUCKET.equals(action.getString(FN_TARGET_AFFECTED));
    }
    

    /**
     * @param action
     * @return
     */
    public static boolean isPerProductLineItem(Action action)
    {
        return VAL_TARGET_AFFECTED_ITEMS.equals(action.getString(FN_TARGET_AFFECTED));
    }


    /**
     * @param action
     * @return
     */
    public static boolean isForAllProductLineItems(Action action)
    {
        // This throws a NullPointerException when ItemRestriction was never stored, so it must
        // only be called when the flag is known to be set.
        return action.getBoolean(FN_ITEM_RESTRICTION).equals(Boolean.FALSE);
    }


    /**
    * Returns the maximum number of affected items as an Integer.
    *
    * @return
    */
    public static Integer getMaxAffectedItemNumber(Action config)
    {
        // This may return null when items are not restricted, because the value is only validated
        // under that dependency.
        return config.getInteger(FN_AFFECTED_ITEMS_NUMBER);
    }



}

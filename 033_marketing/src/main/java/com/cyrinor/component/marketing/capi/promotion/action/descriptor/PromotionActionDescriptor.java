package com.cyrinor.component.marketing.capi.promotion.action.descriptor;

import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.foundation.capi.action.Action;
import com.cyrinor.component.foundation.capi.application.ConfigurationParameter;
import com.cyrinor.component.foundation.internal.action.AbstractActionDescriptor;
import com.cyrinor.component.marketing.capi.promotion.action.executor.PromotionActionExecutor;
import com.cyrinor.component.marketing.internal.promotion.action.RebateActionPO;

import java.util.HashMap;

/**
 * Encapsulates certain common elements of the actions that apply
 * for promotions, such as the maximum amount per order and the
 * maximum number of applications of the discount.
 */
public class PromotionActionDescriptor extends AbstractActionDescriptor
{

    protected String promotionActionTemplate;
    protected String promotionActionErrorTemplate;
    
    public static final String FN_HAS_MAX_PRICE = "HasMaxPrice"; 
    /**
     * FN_MAX_PRICE_VALUE and FN_MAX_PRICE hold the same string, so the field names and the money
     * parameter share the "MaxPrice" prefix.
     */
    public static final String FN_MAX_PRICE_VALUE = "MaxPrice";  
    public static final String FN_MAX_PRICE = "MaxPrice";  

    public static final String FN_HAS_MAX_APPLICATIONS = "HasMaxApplications"; 
    public static final String FN_MAX_APPLICATIONS = "MaxApplications";  

    /**
     * Flag that indicates the type of actions that may be used in 
     * promotions and deals.
     */
    public enum ACTION_TYPE
    {
        Order, Item, Shipping, FreeGift, GiftWrap, Customization;
    };


    /**
     * Constructor sets the type and the ID.
     * 
     *@param id
     *@param conditionType
     */
    public PromotionActionDescriptor(String id, ACTION_TYPE conditionType)
    {
        // The enum constant name, for example "Order", becomes the descriptor's type string.
        super(id,conditionType.name());
    }

    

    /**
     * The descriptors for rebate actions don't handle the execution
     * of the promotion.  They merely describe the action for
     * UI parameters and configuration.  Each descriptor should
     * return an instance of a class that subclasses from the
     * <strong>PromotionActionExecutor</strong> class.  The executor
     * actually calculates the amount of a discount and modifies
     * the event to which the promotion applies.
     * 
     *@return the executor, or null in this base class
     */
    public PromotionActionExecutor getExecutor(RebateActionPO action)
    {
    	// Subclasses that can run must override this, because callers receive null from this base
    	// class.
    	return null;
    }




    /**
     * The promotion action error template may not match the
     * regular config error template in the event that the
     * promotion action only provides standard parameters
     * and simply includes inclusions and exclusions.
     * 
     *@return Name of the application template
     */
    public String getPromotionActionErrorTemplate()
    {
        return promotionActionErrorTemplate;
    }




    /**
     * When it is not necessary to call the custom promotion
     * action error template, this method returns true.
     * 
     *@return
     */
    public Boolean getPromotionActionErrorTemplateNull()
    {
        // A null template means the user interface falls back to the general error display.
        return (promotionActionErrorTemplate == null);
    }




    /**
     * The custom promotion action template contains no more than
     * a header for tabs and includes to configure standard parameters
     * and the general promotion configuration include for
     * inclusions and exclusions.
     * 
     *@return
     */
    public String getPromotionActionTemplate()
    {
        return promotionActionTemplate;
    }




    /**
     * Tells whether no custom promotion action template is set.
     * 
     *@return True if the custom promotion action template should not be used.
     */
    public Boolean getPromotionActionTemplateNull()
    {
        return (promotionActionTemplate == null);
    }




    

    /**
    * Adds the regular parameters for promotions and
    * coupons.
    */
    protected void addActionParameters()
    {
        // The registration order is fixed: each flag is added before the dependent value that is
        // checked against it.
        HashMap<String, HashMap<String, String>> hasMaxPriceProps;
        ConfigurationParameter param;
        String valueField;
        String currencyField;
        HashMap<String,HashMap<String,String>> fieldProps;
        HashMap<String, HashMap<String, String>> maxPriceProps;
        HashMap<String,String> maxPriceValueProps;

        hasMaxPriceProps = new HashMap<String,HashMap<String,String>>();
        hasMaxPriceProps.put("GlobalValidators-string",null);
        
        this.addParameter(FN_HAS_MAX_PRICE,"java.lang.Boolean",hasMaxPriceProps,null,null,null);

        

        // For example, this yields "MaxPrice_Value" and "MaxPrice_Currency", the two input fields
        // of the money parameter.
        valueField = FN_MAX_PRICE_VALUE + "_Value";
        currencyField = FN_MAX_PRICE_VALUE + "_Currency";

        maxPriceProps = new HashMap<String,HashMap<String,String>>();
        maxPriceValueProps = new HashMap<String,String>();
        // The range is only checked when HasMaxPrice equals "true", so with the flag off an empty
        // amount is accepted.
        maxPriceValueProps.put("paramName", FN_HAS_MAX_PRICE);
        maxPriceValueProps.put("paramValue", "true");
        maxPriceValueProps.put("value", valueField);
        maxPriceValueProps.put("currency", currencyField);
        // The smallest allowed cap is 0.01, and the upper bound is effectively unlimited.
        maxPriceValueProps.put("min", String.valueOf("0.01"));
        maxPriceValueProps.put("max", String.valueOf(String.valueOf(Double.MAX_VALUE)));
        
        maxPriceProps.put("MarketingValidators-dependentmoneyrange",maxPriceValueProps);
        
        
        param = this.addParameter(FN_MAX_PRICE,"com.cyrinor.beehive.foundation.quantity.Money",maxPriceProps,null,null,"condition.error.MoneyCondition.Money");
        fieldProps = new HashMap<String,HashMap<String,String>>();
        this.addFieldToParam(param,valueField,fieldProps,null,null,"condition.error.MoneyCondition.Value");
        this.addFieldToParam(param,currencyField,fieldProps,null,null,"condition.error.MoneyCondition.Currency");
        

        // Maximum Applications parameters

        hasMaxPriceProps = new HashMap<String,HashMap<String,String>>();
        hasMaxPriceProps.put("GlobalValidators-string",null);
        this.addParameter(FN_HAS_MAX_APPLICATIONS,"java.lang.Boolean",hasMaxPriceProps,null,null,null);

        

        maxPriceProps = new HashMap<String,HashMap<String,String>>();
        maxPriceValueProps = new HashMap<String,String>();
        maxPriceValueProps.put("paramName", FN_HAS_MAX_APPLICATIONS);
        maxPriceValueProps.put("paramValue", "true");
        
        // When HasMaxApplications is "true" the count must be between 1 and Integer.MAX_VALUE, so
        // a cap of zero is rejected.
        maxPriceValueProps.put("min", "1");
        maxPriceValueProps.put("max", String.valueOf(Integer.MAX_VALUE));

        maxPriceProps.put("MarketingValidators-dependentintrange",maxPriceValueProps);

        this.addParameter(
            FN_MAX_APPLICATIONS,
            "java.lang.Integer",
             maxPriceProps,
             null,
             null,
            "action.error.PromotionAction.MaxItems");


        // This parameter carries no user value of its own and only hooks a cross field consistency
        // validator into validation.
        HashMap<String, HashMap<String, String>> paramPropsCons = new HashMap<String, HashMap<String, String>>();
        paramPropsCons.put("DiscountValidators-promotionconsistency", null);
        addParameter("PromotionDiscountConsistency", "java.lang.String", paramPropsCons, null, null,
                "action.error.PromotionDiscount.Consistency");
    }

    /**
     * Convenience method to determine if a given action has a maximum amount.
     * If the flag is not set, this returns false.
     */
    public static Boolean hasMaxAmountPerOrder(Action action) 
    {
        // A missing flag counts as false, so callers never receive a null here.
        if(null == (Boolean) action.getBoolean(FN_HAS_MAX_PRICE))
        {
            return false;
        }
        return (Boolean)action.getBoolean(FN_HAS_MAX_PRICE);
    }

    /**
     * Convenience method to retrieve the maximum amount per order
     * to which this discount will apply.
     * 
     *@param action
     *@return
     */
    public static Money getMaxAmountPerOrder(Action action) 
    {
        // This may return null when the flag is off or no amount was stored, so check
        // hasMaxAmountPerOrder first.
        return (Money)action.getMoney(FN_MAX_PRICE);
    }
    
    
    /**
     * @param action
     * @return
     */
    public static Boolean hasMaxApplications(Action action)
    {
        if(null == (Boolean) action.getBoolean(FN_HAS_MAX_APPLICATIONS))
        {
            return false;
        }
        return (Boolean)action.getBoolean(FN_HAS_MAX_APPLICATIONS);
    }


    /**
     * Convenience method to retrieve the maximum number of applications
     * of this discount.
     * 
     *@param action
     *@return
     */
    public static Integer getMaxApplications(Action action) 
    {
        // This may be null when no cap was configured, so it should be read only after
        // hasMaxApplications returns true.
        return action.getInteger(FN_MAX_APPLICATIONS);
    }


    /**
     * The standard naming template should be the location of the file within
     * the system.  They should all be handled using the same file prefix
     * in order to provide a convenient means of creating additional naming
     * templates.  In that case, the suffix should be used to provide information
     * about the customization.
     * @return
     */
    public String getNamingTemplate()
    {
    	// For example, an ID of "OrderValueOffDiscount" gives
    	// "inc/action/OrderValueOffDiscountName".
    	return DEFAULT_NAME_TEMPLATE_PATH + getID() + DEFAULT_NAME_TEMPLATE_SUFFIX;
    }


    

    public static final String DEFAULT_NAME_TEMPLATE_PATH = "inc/action/";
    public static final String DEFAULT_NAME_TEMPLATE_SUFFIX = "Name";


}

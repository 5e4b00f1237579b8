/*
 * Checks each imported shipping rule element for a displayName entry among its custom attributes;
 * a rule without one fails, and the failure is logged with the rule id.
 */
package com.cyrinor.component.shipping.internal.impex.shippingrule;

import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.beehive.core.capi.impex.ElementValidator;
import com.cyrinor.beehive.core.capi.impex.XMLLocalizedElement;

import java.util.Map;

/**
 * Validates that a shipping rule element has a display name custom attribute.
 *
 */
public class ElementValidatorShippingRule extends ElementValidator
{

    private String MUSTHAVE_CUSTOM_ATTR_NAME = "displayName";

    /**
     * validates the shipping rule element.
     */
    public boolean isValid(Element validateElement)
    {
        // Any element type other than ElementShippingRule raises a ClassCastException here.
        ElementShippingRule shippingRule = (ElementShippingRule)validateElement;
        @SuppressWarnings("unchecked")
        Map<String, XMLLocalizedElement> customAttributes = shippingRule.getCustomAttributes();
        
        // A null map, an empty map and a map without the displayName key all log the same message
        // with the rule id and then fail.
        if(customAttributes != null && !customAttributes.isEmpty()){
            if(customAttributes.containsKey(MUSTHAVE_CUSTOM_ATTR_NAME)){
                return true;
            }
            logger.logMessage(1, "bc_shipping.rule.impex.IllegalShippingRuleName", new Object[] {shippingRule.getId()});
            return false;
        }
        else{
            logger.logMessage(1, "bc_shipping.rule.impex.IllegalShippingRuleName", new Object[] {shippingRule.getId()});
            return false;
        }

    }

    /**
     * @return true
     */
    public boolean finish()
    {
        return true;
    }

}

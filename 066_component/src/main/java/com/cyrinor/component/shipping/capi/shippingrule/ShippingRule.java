package com.cyrinor.component.shipping.capi.shippingrule;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.ruleengine.capi.repository.Rule;

/**
 * This interface represents a ShippingRule.
 */
public interface ShippingRule extends ExtensibleObject
{
    /**
     * Returns the localized name of this rule, if available.
     * 
     * @return
     */
    String getDisplayName();
    
    /**
     * Returns the name of this rule in the given language, if available; in any other case returns the standard displayName.
     * 
     * @param localeInformation
     * @return
     */
    String getDisplayName(LocaleInformation localeInformation);
    
    /**
     * Sets the displayName for the given language.
     * 
     * @param displayName
     * @param loc
     */
    void setDisplayName(String displayName, LocaleInformation loc);
    
    /**
     * Returns the ID of this rule.
     * 
     * @return
     */
    String getId();
    
    /**
     * Sets the ID of this rule.
     * 
     * @param ruleId
     */
    void setId(String ruleId);
    
    /**
     * Returns the valid flag of Rule.
     * 
     * @return
     */
    boolean isValid();
    
    /**
     * Sets the valid flag.
     * 
     * @param isValid
     */
    void setValid(boolean isValid);
    
    /**
     * Returns the localized description of this rule, if available.
     * 
     * @return
     */
    String getDescription();
    
    /**
     * Returns the description of this rule in the given language, if available; in any other case returns the standard description.
     * 
     * @param localeInformation
     * @return
     */
    String getDescription(LocaleInformation localeInformation);
    
    /**
     * Sets the description for the given language.
     * 
     * @param description
     * @param loc
     */
    void setDescription(String description, LocaleInformation loc);
    
    /**
     * Returns the Condition which is associated with this Rule.
     * 
     * @return
     */
    Condition getCondition();
    
    /**
     * Returns the Action which is associated with this Rule.
     * 
     * @return
     */
    ShippingAction getAction();
    
    /**
     * Returns the active flag. A rule can be active or inactive.
     * 
     * @return
     */
    boolean isActive();
    
    /**
     * Sets the active flag.
     * 
     * @param isActive
     */
    void setActive(boolean isActive);
    
    /**
     * Returns the {@code Rule}, which is associated with this rule. This can be null, so the associated rule has
     * to be checked before usage.
     * 
     * @return
     */
    Rule getRule();
    
    /**
     * Sets the associated {@code Rule}.
     * 
     * @param rule
     */
    void setRule(Rule rule);
    
}

package com.cyrinor.component.shipping.internal.impex.shippingrule;

import com.cyrinor.beehive.core.capi.impex.ElementBusinessObject;

import java.util.List;

/**
 * Import element for one shipping rule, holding its actions and a single root condition.
 */
public class ElementShippingRule extends ElementBusinessObject
{
    private String id;
    private boolean active;

    /**
     * Raw List of action elements; null when cleared or never set.
     */
    private List shippingActions;
    private ElementShippingCondition shippingCondition;


    /**
     * @return the id
     */
    public String getId()
    {
        return id;
    }


    /**
     * @param id the id to set
     */
    public void setId(String id)
    {
        this.id = id;
    }



    /**
     * Gets the active field
     * 
     * @return the active
     */
    public boolean isActive()
    {
        return active;
    }


    /**
     * Sets the active field
     * 
     * @param active to set
     */
    public void setActive(boolean active)
    {
        this.active = active;
    }


    /**
     * @return the shippingActions
     */
    public List getShippingActions()
    {
        return shippingActions;
    }


    /**
     * @param shippingActions the shippingActions to set
     */
    public void setShippingActions(List shippingActions)
    {
        this.shippingActions = shippingActions;
    }


    /**
     * @return the shippingCondition
     */
    public ElementShippingCondition getShippingCondition()
    {
        return shippingCondition;
    }


    /**
     * @param shippingCondition the shippingCondition to set
     */
    public void setShippingCondition(ElementShippingCondition shippingCondition)
    {
        this.shippingCondition = shippingCondition;
    }


    /* (non-Javadoc)
     * @see com.cyrinor.beehive.core.capi.impex.Element#getClassName()
     */
    public String getClassName()
    {
        return this.getClass().getName();
    }


    /* (non-Javadoc)
     * @see com.cyrinor.beehive.core.capi.impex.ElementBusinessObject#clear()
     */
    public void clear()
    {
        // Resets every field so the instance can be reused for the next parsed rule.
        super.clear();
        this.id = null;
        this.active = false;
        this.shippingActions = null;
        this.shippingCondition = null;

    }

}

package com.cyrinor.component.shipping.internal.impex.shippingrule;

import com.cyrinor.beehive.core.capi.impex.ElementBusinessObject;

import java.util.List;

/**
 * Import element for one shipping condition; getShippingConditions holds nested child conditions,
 * forming a tree.
 */
public class ElementShippingCondition extends ElementBusinessObject
{

    /**
     * Integer so an unset position stays distinguishable as null.
     */
    private Integer position;
    private String conditionDescriptorId;
    private String name;
    private boolean operator;
    private boolean grouping;
    private boolean not;
    /**
     * Raw List; callers must cast each entry themselves.
     */
    private List shippingConditions;

    /**
     * @return the position
     */
    public Integer getPosition() {
        return position;
    }

    /**
     * @param position the position to set
     */
    public void setPosition(Integer position) {
        this.position = position;
    }


    /**
     * @return the condition descriptor id
     */
    public String getConditionDescriptorId() {
        return conditionDescriptorId;
    }


    /**
     * @param conditionDescriptorId the condition descriptor id to set
     */
    public void setConditionDescriptorId(String conditionDescriptorId) {
        this.conditionDescriptorId = conditionDescriptorId;
    }


    /**
     * Gets the name.
     * 
     * @return the name
     */
    public String getName() {
        return name;
    }


    /**
     * Sets the name
     * 
     * @param name to set
     */
    public void setName(String name) {
        this.name = name;
    }


    /**
     * Gets the operator.
     * 
     * @return the operator.
     */
    public boolean isOperator() {
        return operator;
    }


    /**
     * Set the operator
     * @param operator
     */
    public void setOperator(boolean operator) {
        this.operator = operator;
    }


    /**
     * Gets the grouping.
     * 
     * @return the grouping
     */
    public boolean isGrouping() {
        return grouping;
    }


    /**
     * Sets the grouping
     * 
     * @param grouping to set
     */
    public void setGrouping(boolean grouping) {
        this.grouping = grouping;
    }


    /**
     * Gets the field "not", used to negate top level conditions.
     * 
     * @return the not
     */
    public boolean isNot() {
        return not;
    }

    /**
     * Sets the field "not", used to negate top level conditions.
     * 
     * @param not to set
     */
    public void setNot(boolean not) {
        this.not = not;
    }


    /**
     * @return the shippingConditions
     */
    public List getShippingConditions() {
        return shippingConditions;
    }


    /**
     * @param shippingConditions the shippingConditions to set
     */
    public void setShippingConditions(List shippingConditions) {
        this.shippingConditions = shippingConditions;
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
        // Resets every field so the instance can be reused for the next parsed condition.
        super.clear();
        this.operator = false;
        this.grouping = false;
        this.not = false;
        this.shippingConditions = null;
        this.name = null;
        this.position = null;
        this.conditionDescriptorId = null;
    }

}

package com.cyrinor.component.shipping.internal.impex;

import com.cyrinor.beehive.core.capi.impex.ElementBusinessObject;

import java.util.Date;
import java.util.List;

/**
 * Represents a class which represents an XML element.
 */
public class ElementShippingMethod
    extends ElementBusinessObject
{
    /**
     * Holds the values of one shipping method element between parsing and bulking; the ship time,
     * sequence and date fields are objects so that null can mark a value the import did not
     * supply.
     */
    private String id;

    private boolean active;

    private Integer seqNumber;

    private Integer shipTimeLower;

    private Integer shipTimeUpper;

    private Date startDate;

    private Date endDate;

    private String calculationType;

    private boolean shippingInstruction;

    /**
     * Raw list, so the element type of the charge plan entries is not checked here.
     */
    private List shippingChargePlan;

    /**
     * Gets the id.
     *
     * @return the id
     */
    public String getId()
    {
        return id;
    }

    /**
     * Sets the id.
     *
     * @param id The id to set.
     */
    public void setId(String id)
    {
        this.id = id;
    }

    /**
     * Gets the active.
     *
     * @return the active
     */
    public boolean isActive()
    {
        return active;
    }

    /**
     * Sets the active.
     *
     * @param active The active to set.
     */
    public void setActive(boolean active)
    {
        this.active = active;
    }

    /**
     * Gets the startDate.
     *
     * @return the startDate
     */
    public Date getStartDate()
    {
        return startDate;
    }

    /**
     * Sets the startDate.
     *
     * @param startDate The startDate to set.
     */
    public void setStartDate(Date startDate)
    {
        this.startDate = startDate;
    }

    /**
     * Gets the endDate.
     *
     * @return the endDate
     */
    public Date getEndDate()
    {
        return endDate;
    }

    /**
     * Sets the endDate.
     *
     * @param endDate The endDate to set.
     */
    public void setEndDate(Date endDate)
    {
        this.endDate = endDate;
    }

    /**
     * Gets the calculationType.
     *
     * @return the calculationType
     */
    public String getShippingChargePlanType()
    {
        // The accessor names use "ShippingChargePlanType" while the field is calculationType; both
        // refer to the same value.
        return calculationType;
    }

    /**
     * Sets the calculationType.
     *
     * @param calculationType The calculationType to set.
     */
    public void setShippingChargePlanType(String calculationType)
    {
        this.calculationType = calculationType;
    }

    /**
     * Gets the shippingInstruction.
     *
     * @return the shippingInstruction
     */
    public boolean isInstructionSupport()
    {
        return shippingInstruction;
    }

    /**
     * Sets the shippingInstruction.
     *
     * @param shippingInstruction The shippingInstruction to set.
     */
    public void setInstructionSupport(boolean shippingInstruction)
    {
        this.shippingInstruction = shippingInstruction;
    }

    /**
     * Gets the shippingChargePlan.
     *
     * @return the shippingChargePlan
     */
    public List getShippingChargePlan()
    {
        return shippingChargePlan;
    }

    /**
     * Sets the shippingChargePlan.
     *
     * @param shippingChargePlan The shippingChargePlan to set.
     */
    public void setShippingChargePlan(List shippingChargePlan)
    {
        this.shippingChargePlan = shippingChargePlan;
    }

    /**
     * Gets the seqNumber.
     *
     * @return the seqNumber
     */
    public Integer getSequenceNumber()
    {
        return seqNumber;
    }

    /**
     * Sets the seqNumber.
     *
     * @param seqNumber The seqNumber to set.
     */
    public void setSequenceNumber(Integer seqNumber)
    {
        this.seqNumber = seqNumber;
    }

    /**
     * Gets the shipTimeLower.
     *
     * @return the shipTimeLower
     */
    public Integer getShipTimeLower()
    {
        return shipTimeLower;
    }

    /**
     * Sets the shipTimeLower.
     *
     * @param shipTimeLower The shipTimeLower to set.
     */
    public void setShipTimeLower(Integer shipTimeLower)
    {
        this.shipTimeLower = shipTimeLower;
    }

    /**
     * Gets the shipTimeUpper.
     *
     * @return the shipTimeUpper
     */
    public Integer getShipTimeUpper()
    {
        return shipTimeUpper;
    }

    /**
     * Sets the shipTimeUpper.
     *
     * @param shipTimeUpper The shipTimeUpper to set.
     */
    public void setShipTimeUpper(Integer shipTimeUpper)
    {
        this.shipTimeUpper = shipTimeUpper;
    }

    /**
     * Returns the name of the class.
     */
    public String getClassName()
    {
        // Reports the runtime class, so a subclass instance returns the subclass name rather than
        // ElementShippingMethod.
        return getClass().getName();
    }

    /**
     * Reset all values to defaults
     */
    @Override
    public void clear()
    {
        // The superclass state is reset first, then every field here goes back to its default, so
        // a reused element carries nothing over from the previous record.
        super.clear();
        id = null;
        // Primitive flags fall back to false, while the wrapper and reference fields fall back to
        // null.
        active = false;
        seqNumber = null;
        shipTimeLower = null;
        shipTimeUpper = null;
        startDate = null;
        endDate = null;
        calculationType = null;
        shippingInstruction = false;
        shippingChargePlan = null;
    }
}

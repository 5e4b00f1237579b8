package com.cyrinor.component.pmc.capi.pagelet;

import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletAssignment;

import java.util.Date;

/**
 * This interface describes the assignment for pagelets, that are placed in
 * {@link ContentEntryPoint}s of type {@link Slot}, making new assignments easier.
 * After the new object is created, the default-values are:
 * <table>
 * <tr><td>ID = </td><td> GUID_DASH </td></tr>
 * <tr><td>Instance ID </td><td>BOValue</td></tr>
 * <tr><td>isOnline= </td><td> true </td></tr>
 * <tr><td>validFrom= </td><td> null </td></tr>
 * <tr><td>validTo= </td><td> null </td></tr>
 * <tr><td>editorLabel= </td><td> null </td></tr>
 * <tr><td>DocumentDate= </td><td> 0 </td></tr>
 * </table>
 * the customer-id is not set here.
 * 
 * @see Slot
 */
public interface SlotPageletAssignment extends PageletAssignment<Slot>
{
    /**
     * Get the id of this assignment.
     * @return id of this assignment
     */
    public String getId();
    
    /**
     * Get the online state of this assignment.
     * @return the online state, true = online,
     *  false = offline
     */
    public boolean isOnline();
    
    /**
     * Set the online state of this assignment.
     * @param isOnline the online state to set,
     *  true = online, false = offline
     */
    void setOnline(boolean isOnline);
    
    /**
     * Get the valid from attribute of this assignment.
     * @return if the "validFrom" attribute of this assignment is used
     *  (!= null) return the date, if it is not set (== null) return null
     */
    @Override
    public Date getValidFrom();
    
    /**
     * Sets the new valid from date of this assignment.
     * @param validFrom the new sets valid from date
     */
    @Override
    void setValidFrom(Date validFrom);    
    
    /**
     * Get the state of the "validFrom" attribute.
     * @return if the "validFrom" attribute of this assignment is set, getValidFromNull() returns false, 
     * and vice versa
     */
    @Override
    boolean getValidFromNull();
    
    /**
     * Sets the state of "validFrom" attribute.
     * @param validFromNull the state to set
     */
    void setValidFromNull(boolean validFromNull);
    
    /**
     * Get the validto attribute of this assignment.
     * @return if the "validTo" attribute of this assignment is used 
     * (!= null) return the date the assignment is valid to,
     *  if it is not set (== null) return null
     */
    @Override
    public Date getValidTo();
    
    /**
     * Sets the new valid to date of this assignment.
     * @param validTo the new or changed valid to date
     */
    @Override
    void setValidTo(Date validTo);    
    
    /**
     * Get the state of the "validTo" attribute.
     * @return if the "validTo" attribute of this assignment is set, 
     * getValidToNull() returns false, and vice versa
     */
    @Override
    boolean getValidToNull();
    
    /**
     * Sets the state of "validTo" attribute.
     * @param validToNull the state to set
     */
    void setValidToNull(boolean validToNull);
    
    /**
     * Returns the position within the slot.
     * See also {@link Slot#getSubPageletsMaxPosition()}
     * 
     * @return position within the slot
     */
    @Override
    double getPosition();
    
    /**
     * Sets the position within the slot.<br>
     * {@inheritDoc}
     */
    @Override
    void setPosition(double position);
    
    /**
     * Returns the slot of this assignment.
     * 
     * @return the Slot instance to where this assignment refers to
     * @see PageletAssignment#getTo()
     */
    default Slot getParentSlot()
    {
        // This assumes the to side of a slot assignment is always a Slot. Any other type raises a
        // ClassCastException.
        return (Slot)getTo();
    }
    
    /**
     * Returns the pagelet of this assignment.
     * 
     * @return the pagelet (from side) of this assignment
     * @see PageletAssignment#getFrom()
     */
    default Pagelet getSubPagelet()
    {
        // The from side is cast to Pagelet in the same way, so a non-pagelet from side fails at
        // runtime.
        return (Pagelet)getFrom();
    }
}

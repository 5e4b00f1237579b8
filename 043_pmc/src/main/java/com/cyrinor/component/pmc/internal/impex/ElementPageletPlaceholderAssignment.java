package com.cyrinor.component.pmc.internal.impex;

import com.cyrinor.beehive.core.capi.impex.ElementBusinessObject;

import java.util.Date;

/**
 * This class represents the XML element for the 'PageletAssignment' object within the 'Page' context.
 * 
 */
public class ElementPageletPlaceholderAssignment extends ElementBusinessObject
{
    private String assignmentID = null;

    /**
     * A placeholder reference takes the place of the entry point strings used by
     * ElementPageletPageletEntryPointAssignment. It stays null until it is set.
     */
    private PlaceholderRef placeholderRef = null;

    private String pageletID = null;

    private String pageletDomainName = null;

    private String pageletUUID = null;

    private Date validFrom = null;

    private Date validTo = null;

    /**
     * Assignments default to online. clear() brings it back to true, not false.
     */
    private boolean onlineflag = true;

    /**
     * A position of -1 means it was never set, and clear() restores it.
     */
    private double position = -1;

    /**
     * Returns the AssignmentID.
     * 
     * @return The assignment ID.
     */
    public String getAssignmentID()
    {
        return assignmentID;
    }

    /**
     * Sets the assignment ID.
     * 
     * @param String
     *            assignmentID The assignment ID.
     */
    public void setAssignmentID(String assignmentID)
    {
        this.assignmentID = assignmentID;
    }

    /**
     * Returns the pagelet ID.
     * 
     * @return The pagelet ID.
     */
    public String getPageletID()
    {
        return pageletID;
    }

    /**
     * Sets the pagelet ID.
     * 
     * @param String
     *            pageletID The pagelet ID.
     */
    public void setPageletID(String pageletID)
    {
        this.pageletID = pageletID;
    }

    /**
     * Returns the Pagelet Domain Name.
     * 
     * @return The Pagelet domain name.
     */
    public String getPageletDomainName()
    {
        return pageletDomainName;
    }

    /**
     * Sets the Pagelet domain name.
     * 
     * @param String
     *            pageletDomainName The Pagelet domain name.
     */
    public void setPageletDomainName(String pageletDomainName)
    {
        this.pageletDomainName = pageletDomainName;
    }

    /**
     * Returns the Pagelet UUID.
     * 
     * @return The Pagelet UUID.
     */
    public String getPageletUUID()
    {
        return pageletUUID;
    }

    /**
     * Sets the Pagelet UUID.
     * 
     * @param String
     *            pageletUUID The Pagelet UUID.
     */
    public void setPageletUUID(String pageletUUID)
    {
        this.pageletUUID = pageletUUID;
    }

    /**
     * Returns the placeholder reference.
     * 
     * @return The placeholder reference.
     */
    public PlaceholderRef getPlaceholderRef()
    {
        return placeholderRef;
    }

    /**
     * Sets the placeholder reference.
     * 
     * @param PlaceholderRef
     *            placeholderRef The placeholder reference.
     */
    public void setPlaceholderRef(PlaceholderRef placeholderRef)
    {
        this.placeholderRef = placeholderRef;
    }

    /**
     * Returns the valid from.
     * 
     * @return The valid from.
     */
    public Date getValidFrom()
    {
        return validFrom;
    }

    /**
     * Sets the valid from.
     * 
     * @param Date
     *            validFrom The valid from.
     */
    public void setValidFrom(Date validFrom)
    {
        this.validFrom = validFrom;
    }

    /**
     * Returns the valid to.
     * 
     * @return The valid to.
     */
    public Date getValidTo()
    {
        return validTo;
    }

    /**
     * Sets the valid to.
     * 
     * @param Date
     *            validTo The valid to.
     */
    public void setValidTo(Date validTo)
    {
        this.validTo = validTo;
    }

    /**
     * Returns online flag.
     * 
     * @return The online flag.
     */
    public boolean isOnlineflag()
    {
        return onlineflag;
    }

    /**
     * Sets the online flag.
     * 
     * @param boolean onlineflag The online flag.
     */
    public void setOnlineflag(boolean onlineflag)
    {
        this.onlineflag = onlineflag;
    }

    /**
     * Returns the position.
     * 
     * @return The position.
     */
    public double getPosition()
    {
        return position;
    }

    /**
     * Sets the position.
     * 
     * @param double
     *            position The Position.
     */
    public void setPosition(double position)
    {
        this.position = position;
    }

    /**
     * Enables the garbage collection.
     */
    @Override
    public void clear()
    {
        // Each field goes back to its declared default, with onlineflag true and position -1,
        // before the superclass state is cleared.
        assignmentID = null;
        pageletID = null;
        pageletDomainName = null;
        pageletUUID = null;
        placeholderRef = null;
        validFrom = null;
        validTo = null;
        onlineflag = true;
        position = -1;
        super.clear();
    }

    /**
     * @see com.cyrinor.beehive.core.capi.impex.ElementBusinessObject#toString()
     */
    @Override
    public String toString()
    {
        // pageletUUID is not printed. The placeholder reference is placed last and shows as "null"
        // when unset.
        StringBuilder result = new StringBuilder();

        result.append("ElementPageletPlaceholderAssignment [");
        result.append("assignmentID=");
        result.append(assignmentID);
        result.append(", pageletID=");
        result.append(pageletID);
        result.append(", pageletDomainName=");
        result.append(pageletDomainName);
        result.append(", onlineflag=");
        result.append(onlineflag);
        result.append(", validFrom=");
        result.append(validFrom);
        result.append(", validTo=");
        result.append(validTo);
        result.append(", position=");
        result.append(position);

        result.append(", PlaceholderRef=");
        result.append(placeholderRef);

        result.append("]");

        return result.toString();
    }

    /**
     * Returns the class name.
     * 
     * @return The class name.
     */
    public String getClassName()
    {
        return this.getClass().getName();
    }

}

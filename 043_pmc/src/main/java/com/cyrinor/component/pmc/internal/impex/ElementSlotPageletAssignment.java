/*
 * Holds the data of one imported assignment of a sub pagelet to a slot of a parent pagelet as a
 * reusable business object. It carries the sub pagelet's ID, domain and UUID, and the parent
 * slot's definition name, domain, UUID and parent pagelet ID. It also carries a validity window,
 * an online flag and a position. Values go in and out only through plain accessors. clear() puts
 * every field back to its initial value and then clears the inherited state, so one instance can
 * be filled again for the next element.
 */
package com.cyrinor.component.pmc.internal.impex;

import com.cyrinor.beehive.core.capi.impex.ElementBusinessObject;

import java.util.Date;

public class ElementSlotPageletAssignment extends ElementBusinessObject
{
	private String assignmentID = null;

	private String subPageletID = null;
	private String subPageletDomainName = null;
	private String subPageletUUID = null;

	private String parentSlotDefinitionName = null;
	private String parentSlotDomainName = null;
	private String parentSlotUUID = null;
	private String parentSlotParentPageletID = null;


	private Date validFrom = null;
	private Date validTo = null;

	/**
	 * Starts as true rather than false, and clear() restores true, so an assignment counts as
	 * online unless a setter turns it off.
	 */
	private boolean onlineflag = true;

	/**
	 * Held as a double, so a value such as 1.5 fits between whole positions; it starts at -1,
	 * which clear() restores.
	 */
	private double position = -1;


	public String getAssignmentID()
	{
		return assignmentID;
	}

	public void setAssignmentID(String assignmentID)
	{
		this.assignmentID = assignmentID;
	}

	public boolean isOnlineflag()
	{
		return onlineflag;
	}

	public void setOnlineflag(boolean onlineflag)
	{
		this.onlineflag = onlineflag;
	}

	public String getSubPageletID()
	{
		return subPageletID;
	}

	public void setSubPageletID(String pageletID) {
		this.subPageletID = pageletID;
	}

	public String getSubPageletDomainName()
	{
		return subPageletDomainName;
	}

	public void setSubPageletDomainName(String pageletDomainName) {
		this.subPageletDomainName = pageletDomainName;
	}

	public String getSubPageletUUID()
	{
		return subPageletUUID;
	}

	public void setSubPageletUUID(String pageletUUID)
	{
		this.subPageletUUID = pageletUUID;
	}

	public double getPosition()
	{
		return position;
	}

	public void setPosition(double position)
	{
		this.position = position;
	}

	public String getParentSlotDefinitionName()
	{
		return parentSlotDefinitionName;
	}

	public void setParentSlotDefinitionName(String slotDefinitionName)
	{
		this.parentSlotDefinitionName = slotDefinitionName;
	}

	public String getParentSlotDomainName()
	{
		return parentSlotDomainName;
	}

	public void setParentSlotDomainName(String slotDomainName)
	{
		this.parentSlotDomainName = slotDomainName;
	}

	public String getParentSlotUUID()
	{
		return parentSlotUUID;
	}

	public void setParentSlotUUID(String slotUUID)
	{
		this.parentSlotUUID = slotUUID;
	}

	public String getParentSlotParentPageletID()
	{
		return parentSlotParentPageletID;
	}

	public void setParentSlotParentPageletID(String parentSlotParentPageletID)
	{
		this.parentSlotParentPageletID = parentSlotParentPageletID;
	}


	public Date getValidFrom()
	{
		return validFrom;
	}

	/**
	 * The Date reference is stored as given, so later changes to the caller's Date object show
	 * through getValidFrom().
	 */
	public void setValidFrom(Date validFrom)
	{
		this.validFrom = validFrom;
	}

	public Date getValidTo()
	{
		return validTo;
	}

	public void setValidTo(Date validTo)
	{
		this.validTo = validTo;
	}

	public void clear()
	{
		this.assignmentID = null;

		this.validFrom = null;
		this.validTo = null;
		this.onlineflag = true;

		this.subPageletID = null;
		this.subPageletDomainName = null;
		this.subPageletUUID = null;

		this.parentSlotDefinitionName = null;
		this.parentSlotDomainName = null;
		this.parentSlotUUID = null;
		this.parentSlotParentPageletID = null;

		this.position = -1;

		// Own fields are reset first, then the inherited state.
		super.clear();
	}

	public String getClassName()
	{
		// Uses the runtime class, so a subclass instance reports the subclass name.
		return getClass().getName();
	}

	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("ElementSlotPageletAssignment[");
		// Only part of the fields appear: subPageletUUID, parentSlotUUID and
		// parentSlotParentPageletID are not printed.
		sb.append("assignmentID=" + assignmentID);
		sb.append(", parentSlotDefinitionName=" + getParentSlotDefinitionName());
		sb.append(", parentSlotDomainName=" + getParentSlotDomainName());
		sb.append(", subPageletID=" + getSubPageletID());
		sb.append(", subPageletDomainName=" + getSubPageletDomainName());
		sb.append(", onlineflag=" + isOnlineflag());
		sb.append(", position=" + getPosition());
		sb.append(", validFrom=" + getValidFrom());
		sb.append(", validTo=" + getValidTo() + "]");
		return sb.toString();
	}
}

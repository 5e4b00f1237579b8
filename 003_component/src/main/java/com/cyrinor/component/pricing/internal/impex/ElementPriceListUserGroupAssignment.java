package com.cyrinor.component.pricing.internal.impex;

/**
 * Object for temporary storing data of user group assignments.
 */
public final class ElementPriceListUserGroupAssignment {

	/**
	 * consists of the ID of the assigned user group
	 */
	public final String userGroupID;
	/**
	 * consists of the name of the domain of the user group
	 */
	public final String domainName;

	/**
	 * Not set by the constructor; stays null until setDomainID is called.
	 */
	private String domainID;

    /**
     * Creates a new instance.
     *
     * @param userGroupID
     *            ID of the user group which will be set as attribute: userGroupID
     * @param domainName
     *            name of the domain whose user group will be set as reference: userGroup
     */
	ElementPriceListUserGroupAssignment(String userGroupID, String domainName) {
		// Package-private, so instances are only created inside this impex package.
		this.userGroupID = userGroupID;
		this.domainName = domainName;
	}

    /**
     * Returns the field of the user group ID
     */
	public String getUserGroupID() {
		return userGroupID;
	}

    /**
     * Returns the field of the domain name
     */
	public String getDomainName() {
		return domainName;
	}

    /**
     * Sets the ID of the domain.
     * @param domainID String containing the domain ID that should be set.
     */
	public void setDomainID(String domainID) {
		this.domainID = domainID;
	}

	/**
	 * Returns the ID of the domain.
	 * @return String containing the domain ID.
	 */
	public String getDomainID() {
		return this.domainID;
	}
}

package com.cyrinor.component.pmc.internal.impex;

import com.cyrinor.beehive.core.capi.impex.ElementBusinessObject;

/**
 * This class represents the XML element for the <code>Pagelet - UserGroup Assignment</code> object within the
 * 'Page' context.
 * 
 */
public class ElementPageletUserGroupAssignment extends ElementBusinessObject
{
    /**
     * This holds a whole ElementPagelet object rather than pagelet ID strings. clear() drops only
     * this reference and does not clear the pagelet itself.
     */
    private ElementPagelet pagelet = null;

    private String userGroupID = null;

    private String userGroupDomainID = null;

    private String userGroupDomainName = null;

    /**
     * Returns assigned pagelet.
     * 
     * @return The assigned pagelet.
     */
    public ElementPagelet getPagelet()
    {
        return pagelet;
    }

    /**
     * Sets the pagelet which will be assigned to user group.
     * 
     * @param pagelet
     *            The pagelet which will be assigned to user group.
     */
    public void setPagelet(ElementPagelet pagelet)
    {
        this.pagelet = pagelet;
    }

    /**
     * Returns the user group ID.
     * 
     * @return The user group ID.
     */
    public String getUserGroupID()
    {
        return userGroupID;
    }

    /**
     * Sets the user group ID.
     * 
     * @param userGroupID
     *            the user group ID.
     */
    public void setUserGroupID(String userGroupID)
    {
        this.userGroupID = userGroupID;
    }

    /**
     * Returns the user group domain name.
     * 
     * @return The user group domain name.
     */
    public String getUserGroupDomainName()
    {
        return userGroupDomainName;
    }

    /**
     * Sets the user group domain name.
     * 
     * @param String
     *            domainName The user group domain name.
     */
    public void setUserGroupDomainName(String domainName)
    {
        this.userGroupDomainName = domainName;
    }

    /**
     * Returns the user group domain ID.
     * 
     * @return The user group domain ID.
     */
    public String getUserGroupDomainID()
    {
        return userGroupDomainID;
    }

    /**
     * Sets the user group domain ID.
     * 
     * @param String
     *            domainID The user group domain ID.
     */
    public void setUserGroupDomainID(String domainID)
    {
        this.userGroupDomainID = domainID;
    }

    /**
     * Enables the garbage collection.
     */
    @Override
    public void clear()
    {
        pagelet = null;
        userGroupID = null;
        userGroupDomainID = null;
        userGroupDomainName = null;
        super.clear();
    }

    /**
     * @return {@inheritDoc}
     * @see com.cyrinor.beehive.core.capi.impex.ElementBusinessObject#toString()
     */
    @Override
    public String toString()
    {
        // The prefix names the entry point assignment class, and the domain labels say "pagelet"
        // although they print the user group domain ID and domain name. Searching logs for this
        // class name will not find these lines.
        return "ElementPageletPageletEntryPointAssignment [pagelet=" + pagelet + ", userGroupID="
                        + userGroupID + ", pageletDomainID=" + userGroupDomainID + ", pageletDomainName="
                        + userGroupDomainName + "]";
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

package com.cyrinor.component.pmc.internal.impex;

import com.cyrinor.beehive.core.capi.impex.Element;

/**
 * This class represents the XML element for the 'PageletParentChild' object within the 'Page' context.
 * 
 */
public class ElementPageletParent extends Element
{
    /**
     * This class extends Element rather than ElementBusinessObject and has no getClassName() or
     * position. It only links a child and a parent pagelet by ID, domain ID and UUID.
     */
    private String childPageletID = null;

    private String childPageletDomainID = null;

    /**
     * The Javadoc calls this the UUID of the assignment, not of the pagelet. Going by the code, it
     * is just a string that is stored and returned as given.
     */
    private String childPageletUUID = null;

    private String parentPageletID = null;

    private String parentPageletDomainID = null;

    private String parentPageletUUID = null;

    /**
     * Creates a new instance of {@link ElementPageletParent}.
     */
    public ElementPageletParent()
    {}

    /**
     * Returns the ID of the child pagelet.
     * 
     * @return The ID of the child pagelet.
     */
    public String getChildPageletID()
    {
        return childPageletID;
    }

    /**
     * Sets the ID of the child pagelet.
     * 
     * @param childPageletID
     *            The ID of the child pagelet.
     */
    public void setChildPageletID(String childPageletID)
    {
        this.childPageletID = childPageletID;
    }

    /**
     * Returns the domain ID of the child pagelet.
     * 
     * @return The domain ID of the child pagelet.
     */
    public String getChildPageletDomainID()
    {
        return childPageletDomainID;
    }

    /**
     * Sets the domain ID of the child pagelet.
     * 
     * @param childPageletDomainID
     *            The domain ID of the child pagelet.
     */
    public void setChildPageletDomainID(String childPageletDomainID)
    {
        this.childPageletDomainID = childPageletDomainID;
    }

    /**
     * Returns the UUID of the child pagelet assignment.
     * 
     * @return The UUID of the child pagelet assignment.
     */
    public String getChildPageletUUID()
    {
        return childPageletUUID;
    }

    /**
     * Sets the UUID of the child pagelet assignment.
     * 
     * @param childPageletUUID
     *            The UUID of the child pagelet assignment.
     */
    public void setChildPageletUUID(String childPageletUUID)
    {
        this.childPageletUUID = childPageletUUID;
    }

    /**
     * Returns the ID of the parent pagelet.
     * 
     * @return The ID of the parent pagelet.
     */
    public String getParentPageletID()
    {
        return parentPageletID;
    }

    /**
     * Sets the ID of the parent pagelet.
     * 
     * @param parentPageletID
     *            The ID of the parent pagelet.
     */
    public void setParentPageletID(String parentPageletID)
    {
        this.parentPageletID = parentPageletID;
    }

    /**
     * Returns the domain ID of the parent pagelet.
     * 
     * @return The domain ID of the parent pagelet.
     */
    public String getParentPageletDomainID()
    {
        return parentPageletDomainID;
    }

    /**
     * Sets the domain ID of the parent pagelet.
     * 
     * @param parentPageletDomainID
     *            The domain ID of the parent pagelet.
     */
    public void setParentPageletDomainID(String parentPageletDomainID)
    {
        this.parentPageletDomainID = parentPageletDomainID;
    }

    /**
     * Returns the UUID of the parent pagelet assignment.
     * 
     * @return The UUID of the parent pagelet assignment.
     */
    public String getParentPageletUUID()
    {
        return parentPageletUUID;
    }

    /**
     * Sets the UUID of the parent pagelet assignment.
     * 
     * @param parentPageletUUID
     *            The UUID of the parent pagelet assignment.
     */
    public void setParentPageletUUID(String parentPageletUUID)
    {
        this.parentPageletUUID = parentPageletUUID;
    }

    /**
     * @return {@inheritDoc}
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        // All six fields are printed in declaration order. A null field is appended as the text
        // "null" by StringBuilder.
        StringBuilder result = new StringBuilder();

        result.append("ElementPageletParent [");
        result.append("childPageletID=");
        result.append(childPageletID);
        result.append(", childPageletDomainID=");
        result.append(childPageletDomainID);
        result.append(", childPageletUUID=");
        result.append(childPageletUUID);
        result.append(", parentPageletID=");
        result.append(parentPageletID);
        result.append(", parentPageletDomainID=");
        result.append(parentPageletDomainID);
        result.append(", parentPageletUUID=");
        result.append(parentPageletUUID);
        result.append("]");

        return result.toString();
    }

    /**
     * Enables the garbage collection.
     * 
     * @see com.cyrinor.beehive.core.capi.impex.Element#clear()
     */
    @Override
    public void clear()
    {
        // All references are dropped before super.clear(), so a reused instance holds no link left
        // over from the last element.
        childPageletID = null;
        childPageletDomainID = null;
        childPageletUUID = null;
        parentPageletID = null;
        parentPageletDomainID = null;
        parentPageletUUID = null;
        super.clear();
    }
}

package com.cyrinor.component.pmc.internal.impex;

import com.cyrinor.beehive.core.capi.impex.ElementBusinessObject;

/**
 * XML element object. Pagelet Constraint.
 * 
 */
public class ElementPageletConstraint extends ElementBusinessObject
{

    // Id of the pagelet constraint
    protected String id = null;

    // Domain name of the pagelet constraint
    protected String domain = null;

    // Id of the related placeholder definition
    protected String placeholderDefinitionID = null;

    // UUID of the related container pagelet
    protected String containerUUID = null;

    // UUID of the related pagelet
    protected String pageletUUID = null;


    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.beehive.core.capi.impex.ElementBusinessObject#clear()
     */
    @Override
    public void clear()
    {
        // Every field of this class returns to its initial null, so a cleared instance can be
        // refilled for the next element.
        id = null;
        domain = null;
        placeholderDefinitionID = null;
        containerUUID = null;
        pageletUUID = null;

        // Inherited fields are reset after this class's own fields.
        super.clear();
    }

    /**
     * Returns the ID of the pagelet constraint.
     * 
     * @return the id of the pagelet constraint
     */
    public String getID()
    {
        // The method is named getID while the field is id; both refer to the same value.
        return id;
    }

    /**
     * Sets the ID of the pagelet constraint.
     * 
     * @param newId
     *            new ID to set
     */
    public void setID(String newId)
    {
        id = newId;
    }

    /**
     * Gets the Domain of the pagelet constraint.
     * 
     * @return the domain of the pagelet constraint
     */
    public String getDomain()
    {
        return domain;
    }

    /**
     * Sets the domain of the pagelet constraint.
     * 
     * @param newDomain
     *            new domain to set
     */
    public void setDomain(String newDomain)
    {
        // No check is made that the domain is set or exists; a null domain prints as "null" in
        // toString().
        domain = newDomain;
    }

    /**
     * Sets the ID of the related placeholder definition.
     * 
     * @param newPlaceholderDefinitionID
     *            new ID
     */
    public void setPlaceholderDefinitionID(String newPlaceholderDefinitionID)
    {
        placeholderDefinitionID = newPlaceholderDefinitionID;
    }

    /**
     * Returns ID of the related placeholder definition.
     * 
     * @return the related placeholder definition
     */
    public String getPlaceholderDefinitionID()
    {
        return placeholderDefinitionID;
    }

    /**
     * Returns UUID of the related container pagelet.
     * 
     * @return the UUID of the related container pagelet
     */
    public String getContainerUUID()
    {
        return containerUUID;
    }

    /**
     * Sets UUID of the related container pagelet.
     * 
     * @param newContainerUUID
     *            new UUID to set
     */
    public void setContainerUUID(String newContainerUUID)
    {
        containerUUID = newContainerUUID;
    }

    /**
     * Returns UUID of the related pagelet.
     * 
     * @return the UUID of the related pagelet
     */
    public String getPageletUUID()
    {
        return pageletUUID;
    }

    /**
     * Sets UUID of the related pagelet.
     * 
     * @param newPageletUUID
     *            new UUID to set
     */
    public void setPageletUUID(String newPageletUUID)
    {
        pageletUUID = newPageletUUID;
    }

    /**
     * Returns the name of this element's class.
     * 
     * @return the class name
     */
    public String getClassName()
    {
        return this.getClass().getName();
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        // Only ID and domain are printed; the placeholder, container and pagelet references are
        // omitted.
        final StringBuilder builder = new StringBuilder();
        builder.append("ElementPageletConstraint [ID=");
        builder.append(id);
        builder.append(", Domain=");
        builder.append(domain);
        builder.append("]");
        return builder.toString();
    }
}

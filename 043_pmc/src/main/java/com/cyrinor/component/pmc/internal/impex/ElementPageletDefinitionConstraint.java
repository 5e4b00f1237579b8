package com.cyrinor.component.pmc.internal.impex;

import com.cyrinor.beehive.core.capi.impex.ElementBusinessObject;

/**
 * XML element object. Pagelet Definition Constraints.
 * 
 */
public class ElementPageletDefinitionConstraint extends ElementBusinessObject
{
    // The Name
    protected String definitionName = null;

    // The related placeholder definition
    protected String placeholderDefinitionID = null;

    // The related container pagelet
    protected String containerUUID = null;


    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.beehive.core.capi.impex.ElementBusinessObject#clear()
     */
    @Override
    public void clear()
    {
        // All three references return to null so the instance can be reused for the next parsed
        // element.
        definitionName = null;
        placeholderDefinitionID = null;
        containerUUID = null;
        // Inherited fields are reset after this class's own fields.
        super.clear();
    }

    /**
     * Gets the definition name of the constraint
     * 
     * @return definition name
     */
    public String getDefinitionName()
    {
        return definitionName;
    }

    /**
     * Sets the definition name of the constraint.
     * 
     * @param newDefinitionName
     *            new definition name to set
     */
    public void setDefinitionName(String newDefinitionName)
    {
        // No check is made that the definition name is non-null or refers to an existing
        // definition.
        definitionName = newDefinitionName;
    }

    /**
     * Returns the related container pagelet.
     * 
     * @return containerUUID related container pagelet
     */
    public String getContainerUUID()
    {
        return containerUUID;
    }

    /**
     * Sets the related container pagelet.
     * 
     * @param newContainerUUID
     *            container UUID to set
     */
    public void setContainerUUID(String newContainerUUID)
    {
        containerUUID = newContainerUUID;
    }

    /**
     * Sets related placeholder definition
     * 
     * @param newPlaceholderDefinitionID
     *            new ID to set
     */
    public void setPlaceholderDefinitionID(String newPlaceholderDefinitionID)
    {
        placeholderDefinitionID = newPlaceholderDefinitionID;
    }

    /**
     * Returns related placeholder definition
     * 
     * @return related placeholder definition
     */
    public String getPlaceholderDefinitionID()
    {
        return placeholderDefinitionID;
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
        // Only the definition name is printed; the placeholder and container references are left
        // out.
        final StringBuilder builder = new StringBuilder();
        builder.append("ElementPageletDefinitionConstraint [Definition-Name=");
        builder.append(definitionName);
        builder.append("]");
        return builder.toString();
    }

}

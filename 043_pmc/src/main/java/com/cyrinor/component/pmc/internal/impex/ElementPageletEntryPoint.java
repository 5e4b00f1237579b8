package com.cyrinor.component.pmc.internal.impex;

import java.util.ArrayList;
import java.util.List;

/**
 * XML element object. Pagelet entry points are used to compile pages.
 * 
 */
public class ElementPageletEntryPoint extends ElementConfigurationParameterCtnr
{

    // The ID of the entry point
    private String id = null;

    // the resource set of this entry point
    private String resourceSet = null;

    /**
     * Sorting defaults to true, and clear() restores that value rather than false.
     */
    private boolean sorting = true;

    private boolean pageFlag = false;
    
    private boolean readOnly = false;

    // Parent field
    private String parentID = null;

    private String parentResourceSet = null;

    private String parentDomainName = null;

    private String parentUUID = null;

    /**
     * A boxed Double, so null marks a missing position and can be told apart from a position of
     * 0.0.
     */
    private Double parentPosition = null;

    /**
     * Final, so clear() empties this list in place and the getter always returns the same
     * instance.
     */
    private final List<ElementPageletConstraintCtnr> pageletConstraintCtnr = new ArrayList<>();

    /**
     * @return parentResourceSet
     */
    public String getParentResourceSet()
    {
        return parentResourceSet;
    }

    /**
     * @param newParentResourceSet
     *            resourceSet to set
     */
    public void setParentResourceSet(String newParentResourceSet)
    {
        parentResourceSet = newParentResourceSet;
    }

    /**
     * @return resourceSet
     */
    public String getResourceSet()
    {
        return resourceSet;
    }

    /**
     * @param newResourceSet
     *            resourceSet to set
     */
    public void setResourceSet(String newResourceSet)
    {
        resourceSet = newResourceSet;
    }

    /**
     * Get the id of the parent of this entry point
     * 
     * @return The id of the parent of this entry point
     */
    public String getParentID()
    {
        return parentID;
    }

    /**
     * Set the id of the parent of this entry point
     * 
     * @param newParentID
     *            id of the parent to set
     */
    public void setParentID(String newParentID)
    {
        parentID = newParentID;
    }

    /**
     * Gets the domain name of the parent of this entry point
     * 
     * @return Domain name of the parent of this entry point
     */
    public String getParentDomainName()
    {
        return parentDomainName;
    }

    /**
     * Sets the domain name of the parent of this entry point
     * 
     * @param newParentDomainName
     *            Name of the parent domain
     */
    public void setParentDomainName(String newParentDomainName)
    {
        parentDomainName = newParentDomainName;
    }

    /**
     * Gets the uuid of the parent of this entry point
     * 
     * @return UUID of the parent
     */
    public String getParentUUID()
    {
        return parentUUID;
    }

    /**
     * Sets the UUID of the parent of this entry point
     * 
     * @param newParentUUID
     *            UUID of the parent
     */
    public void setParentUUID(String newParentUUID)
    {
        parentUUID = newParentUUID;
    }

    /**
     * Returns the parent position as <code>Double</code>. If the position is not available, NULL is returned.
     * 
     * @return position within the parent
     */
    public Double getParentPosition()
    {
        return parentPosition;
    }

    /**
     * Sets the parent position of this entry point
     * 
     * @param newParentPosition
     *            position within the parent
     */
    public void setParentPosition(double newParentPosition)
    {
        // Once set, the position can only be reset to null through clear(), because the setter
        // takes a primitive double.
        parentPosition = Double.valueOf(newParentPosition);
    }

    /**
     * Gets the id
     * 
     * @return The pagelet entry point id
     */
    public String getId()
    {
        return id;
    }

    /**
     * Sets the id
     * 
     * @param newId
     *            id to set
     */
    public void setId(String newId)
    {
        id = newId;
    }

    /**
     * Gets the pageflag
     * 
     * @return the page flag
     */
    public boolean getPageFlag()
    {
        return pageFlag;
    }

    /**
     * Sets the pageFlag
     * 
     * @param page
     *            the page flag to be set.
     */
    public void setPageFlag(boolean page)
    {
        pageFlag = page;
    }

    /**
     * @return the sorting
     */
    public boolean isSorting()
    {
        return sorting;
    }

    /**
     * @param newSorting
     *            the sorting to set
     */
    public void setSorting(boolean newSorting)
    {
        sorting = newSorting;
    }
    
    /**
     * Tells whether this pagelet-entry-point is read only or not.
     * @return <code>true</code> if the pagelet-entry-point is read only, otherwise <code>false</code>
     */
    public boolean isReadOnly()
    {
        return readOnly;
    }
    
    /**
     * Sets the pagelet-entry-point to be read only or not.
     * @param readOnly <code>true</code> the pagelet-entry-point is read only, otherwise <code>false</code>
     */
    public void setReadOnly(boolean readOnly)
    {
        this.readOnly = readOnly;
    }

    /**
     * Gets the pagelet constraints containers
     * 
     * @return The pagelet containers
     */
    public List<ElementPageletConstraintCtnr> getPageletConstraintCtnr()
    {
        // Returns the live list, so callers add constraint containers to it directly.
        return pageletConstraintCtnr;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.beehive.core.capi.impex.ElementBusinessObject#clear()
     */
    @Override
    public void clear()
    {
        resourceSet = null;
        parentResourceSet = null;
        // The definition name is a parent field; super.clear() resets it again along with the
        // configuration parameters and localized fields.
        definitionName = null;
        id = null;
        sorting = true;
        pageFlag = false;
        readOnly = false;
        parentID = null;
        parentDomainName = null;
        parentUUID = null;
        // Reset to null, so getParentPosition() reports no position after reuse.
        parentPosition = null;
        pageletConstraintCtnr.clear();

        super.clear();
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
        final StringBuilder builder = new StringBuilder();
        builder.append("ElementPageletEntryPoint[id=");
        builder.append(id);
        // The resource set appears only when present; e.g. "ElementPageletEntryPoint[id=a,
        // domainName=d]" when it is null.
        if (resourceSet != null)
        {
            builder.append(", resourceSet=");
            builder.append(resourceSet);
        }
        builder.append(", domainName=");
        builder.append(domainName);
        builder.append("]");
        return builder.toString();
    }

}

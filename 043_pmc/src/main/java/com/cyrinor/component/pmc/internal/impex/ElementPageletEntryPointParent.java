package com.cyrinor.component.pmc.internal.impex;

import com.cyrinor.beehive.core.capi.impex.ElementBusinessObject;

/**
 * This class represents the XML element for the 'PageletEntryPointParent' object
 * within the 'Page' context.
 * 
 */
public class ElementPageletEntryPointParent extends ElementBusinessObject
{

    /**
     * The child and parent entry points are each held by four loose strings: resource set, ID,
     * domain ID and UUID. No check ties them together, so any of them may stay null.
     */
    private String childPageletEntryPointResourceSet = null;
    private String childPageletEntryPointID = null;
    private String childPageletEntryPointDomainID = null;
    private String childPageletEntryPointUUID = null;

    /**
     * These parent fields mirror the child fields one for one. clear() resets both groups, so a
     * field added to one group needs adding to clear() and toString() as well.
     */
    private String parentPageletEntryPointResourceSet = null;
    private String parentPageletEntryPointID = null;
    private String parentPageletEntryPointDomainID = null;
    private String parentPageletEntryPointUUID = null;

    /**
     * A position of -1 marks a value never set. clear() restores -1, so a reused instance cannot
     * tell a cleared position from one never read.
     */
    private double position = -1;

    /**
     * Returns the child PageletEntryPoint Resource Set.
     * 
     * @return The child PageletEntryPoint Resource Set.
     */
    public String getChildPageletEntryPointResourceSet()
    {
        return this.childPageletEntryPointResourceSet;
    }

    /**
     * Sets the child PageletEntryPoint Resource Set.
     * 
     * @param String childPageletEntryPointResourceSet The child PageletEntryPoint ResourceSet.
     */
    public void setChildPageletEntryPointResourceSet(String childPageletEntryPointResourceSet)
    {
        this.childPageletEntryPointResourceSet = childPageletEntryPointResourceSet;
    }

    /**
     * Returns the child PageletEntryPoint ID.
     * 
     * @return The child PageletEntryPoint ID.
     */
    public String getChildPageletEntryPointID()
    {
        return this.childPageletEntryPointID;
    }

    /**
     * Sets the child PageletEntryPoint ID.
     * 
     * @param String childPageletEntryPointID The child PageletEntryPoint ID.
     */
    public void setChildPageletEntryPointID(String childPageletEntryPointID)
    {
        this.childPageletEntryPointID = childPageletEntryPointID;
    }

    /**
     * Returns the child PageletEntryPoint Domain ID.
     * 
     * @return The child PageletEntryPoint Domain ID.
     */
    public String getChildPageletEntryPointDomainID()
    {
        return this.childPageletEntryPointDomainID;
    }

    /**
     * Sets the child PageletEntryPoint Domain ID.
     * 
     * @param String childPageletEntryPointDomainID The child PageletEntryPoint Domain ID.
     */
    public void setChildPageletEntryPointDomainID(String childPageletEntryPointDomainID)
    {
        this.childPageletEntryPointDomainID = childPageletEntryPointDomainID;
    }

    /**
     * Returns the child PageletEntryPoint UUID.
     * 
     * @return The child PageletEntryPoint UUID.
     */
    public String getChildPageletEntryPointUUID()
    {
        return this.childPageletEntryPointUUID;
    }

    /**
     * Sets the child PageletEntryPoint UUID.
     * 
     * @param String childPageletEntryPointUUID The child PageletEntryPoint UUID.
     */
    public void setChildPageletEntryPointUUID(String childPageletEntryPointUUID)
    {
        this.childPageletEntryPointUUID = childPageletEntryPointUUID;
    }

    /**
     * Returns the parent PageletEntryPoint Resource Set.
     * 
     * @return The parent PageletEntryPoint Resource Set.
     */
    public String getParentPageletEntryPointResourceSet()
    {
        return this.parentPageletEntryPointResourceSet;
    }

    /**
     * Sets the parent PageletEntryPoint Resource Set.
     * 
     * @param String parentPageletEntryPointResourceSet The parent PageletEntryPoint ResourceSet.
     */
    public void setParentPageletEntryPointResourceSet(String parentPageletEntryPointResourceSet)
    {
        this.parentPageletEntryPointResourceSet = parentPageletEntryPointResourceSet;
    }

    /**
     * Returns the parent PageletEntryPoint ID.
     * 
     * @return The parent PageletEntryPoint ID.
     */
    public String getParentPageletEntryPointID()
    {
        return this.parentPageletEntryPointID;
    }

    /**
     * Sets the parent PageletEntryPoint ID.
     * 
     * @param String parentPageletEntryPointID The parent PageletEntryPoint ID.
     */
    public void setParentPageletEntryPointID(String parentPageletEntryPointID)
    {
        this.parentPageletEntryPointID = parentPageletEntryPointID;
    }

    /**
     * Returns the parent PageletEntryPoint Domain ID.
     * 
     * @return The parent PageletEntryPoint Domain ID.
     */
    public String getParentPageletEntryPointDomainID()
    {
        return this.parentPageletEntryPointDomainID;
    }

    /**
     * Sets the parent PageletEntryPoint Domain ID.
     * 
     * @param String parentPageletEntryPointDomainID The parent PageletEntryPoint Domain ID.
     */
    public void setParentPageletEntryPointDomainID(String parentPageletEntryPointDomainID)
    {
        this.parentPageletEntryPointDomainID = parentPageletEntryPointDomainID;
    }

    /**
     * Returns the parent PageletEntryPoint UUID.
     * 
     * @return The parent PageletEntryPoint UUID.
     */
    public String getParentPageletEntryPointUUID()
    {
        return this.parentPageletEntryPointUUID;
    }

    /**
     * Sets the parent PageletEntryPoint UUID.
     * 
     * @param String parentPageletEntryPointUUID The parent PageletEntryPoint UUID.
     */
    public void setParentPageletEntryPointUUID(String parentPageletEntryPointUUID)
    {
        this.parentPageletEntryPointUUID = parentPageletEntryPointUUID;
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
     * @param double position The Position.
     */
    public void setPosition(double position)
    {
        this.position = position;
    }

    /**
     * @see com.cyrinor.beehive.core.capi.impex.ElementBusinessObject#toString()
     */
    @Override
    public String toString()
    {
        // The two resource set fields are left out of this text, so two instances that differ only
        // in resource set print the same.
        return "ElementPageletEntryPointParent [" + "childPageletEntryPointDomainID="
                        + this.childPageletEntryPointDomainID + ", childPageletEntryPointID="
                        + this.childPageletEntryPointID + ", childPageletEntryPointUUID="
                        + this.childPageletEntryPointUUID + ", parentPageletEntryPointDomainID="
                        + this.parentPageletEntryPointDomainID + ", parentPageletEntryPointID="
                        + this.parentPageletEntryPointID + ", parentPageletEntryPointUUID="
                        + this.parentPageletEntryPointUUID + ", position=" + this.position + "]";
    }

    /**
     * Enables the garbage collection.
     */
    @Override
    public void clear()
    {
        // Every field returns to its declared start value before super.clear(). The cleared object
        // then matches a freshly built one and can be filled again.
        position = -1;
        childPageletEntryPointResourceSet = null;
        childPageletEntryPointID = null;
        childPageletEntryPointDomainID = null;
        childPageletEntryPointUUID = null;
        parentPageletEntryPointResourceSet = null;
        parentPageletEntryPointID = null;
        parentPageletEntryPointDomainID = null;
        parentPageletEntryPointUUID = null;
        super.clear();
    }

    /**
     * Returns the class name.
     * 
     * @return The class name.
     */
    public String getClassName()
    {
        // This gives the runtime class name, so a subclass reports its own name and not this one.
        return this.getClass().getName();
    }
}

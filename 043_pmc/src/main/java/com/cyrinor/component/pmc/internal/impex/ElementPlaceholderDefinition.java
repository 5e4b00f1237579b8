package com.cyrinor.component.pmc.internal.impex;

import com.cyrinor.beehive.core.capi.impex.ElementBusinessObject;
import com.cyrinor.beehive.core.capi.impex.XMLLocalizedElement;

import java.util.ArrayList;
import java.util.List;

/**
 * This class represents the XML element for the 'Placeholder' object within the 'Page' context.
 * 
 */
public class ElementPlaceholderDefinition extends ElementBusinessObject
{
    private String definitionID = null;

    private String definitionName = null;

    private XMLLocalizedElement displayName = null;

    private XMLLocalizedElement description = null;

    private String slotDefinitionName = null;

    private PlaceholderRef placeholderRef = null;

    /**
     * This list is final and created in the constructor, so it is never null. Callers add to it
     * through the getter, and clear() empties it in place.
     */
    private final List<ElementPageletConstraintCtnr> pageletConstraintCtnr;

    private double position = -1;

    private String parentPageletID = null;

    /**
     * Definitions are external by default. clear() resets this to true, not false.
     */
    private boolean isExternal = true;

    private String parentPageletDomain;

    /**
     * Creates a new instance of {@link ElementPlaceholderDefinition}.
     */
    public ElementPlaceholderDefinition()
    {
        // The display name and description start as empty objects, never null. clear() relies on
        // that because it calls clear() on them directly.
        displayName = new XMLLocalizedElement();
        description = new XMLLocalizedElement();
        pageletConstraintCtnr = new ArrayList<ElementPageletConstraintCtnr>();
    }

    /**
     * Enables the garbage collection.
     */
    @Override
    public void clear()
    {
        definitionID = null;
        definitionName = null;
        // These two are cleared in place rather than set to null. If a setter has put null here,
        // clear() throws a NullPointerException.
        displayName.clear();
        description.clear();
        slotDefinitionName = null;
        placeholderRef = null;
        // The list is emptied in place. Any caller still holding it from
        // getPageletConstraintCtnr() sees it become empty.
        pageletConstraintCtnr.clear();
        position = -1;
        isExternal = true;
        parentPageletID = null;
        parentPageletDomain = null;
        super.clear();
    }

    /**
     * Returns the definition ID.
     * 
     * @return The definition ID.
     */
    public String getDefinitionID()
    {
        return definitionID;
    }

    /**
     * Sets the definition ID.
     * 
     * @param String
     *            definitionID The definition ID.
     */
    public void setDefinitionID(String definitionID)
    {
        this.definitionID = definitionID;
    }

    /**
     * Returns the definition name.
     * 
     * @return The definition name.
     */
    public String getDefinitionName()
    {
        return definitionName;
    }

    /**
     * Sets the definition name.
     * 
     * @param String
     *            definitionName The definition name.
     */
    public void setDefinitionName(String definitionName)
    {
        this.definitionName = definitionName;
    }

    /**
     * Returns the display name.
     * 
     * @return The display name.
     */
    public XMLLocalizedElement getDisplayName()
    {
        return displayName;
    }

    /**
     * Sets the display name.
     * 
     * @param XMLLocalizedElement
     *            displayName The display name.
     */
    public void setDisplayName(XMLLocalizedElement displayName)
    {
        // This replaces the object made in the constructor with the caller's instance, which may
        // be null. A later clear() then acts on that instance.
        this.displayName = displayName;
    }

    /**
     * Returns the description.
     * 
     * @return The description.
     */
    public XMLLocalizedElement getDescription()
    {
        return description;
    }

    /**
     * Sets the description.
     * 
     * @param XMLLocalizedElement
     *            description The description.
     */
    public void setDescription(XMLLocalizedElement description)
    {
        this.description = description;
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
     * Returns isExternal.
     * 
     * @return isExternal.
     */
    public boolean isExternal()
    {
        return isExternal;
    }

    /**
     * Sets isExternal.
     * 
     * @param isExternal
     *            The isExternal boolean value.
     */
    public void setExternal(boolean isExternal)
    {
        this.isExternal = isExternal;
    }

    /**
     * Returns the parent pagelet Id.
     * 
     * @return ParentPageletID
     */
    public String getParentPageletID()
    {
        return parentPageletID;
    }

    /**
     * Sets the parent pagelet Id.
     * 
     * @param String
     *            parentPageletID The parent pagelet Id.
     */
    public void setParentPageletID(String parentPageletID)
    {
        this.parentPageletID = parentPageletID;
    }

    /**
     * Returns the slot definition name.
     * 
     * @return The slot definition name.
     */
    public String getSlotDefinitionName()
    {
        return slotDefinitionName;
    }

    /**
     * Sets the slot definition name.
     * 
     * @param String
     *            slotDefinitionName The slot definition name.
     */
    public void setSlotDefinitionName(String slotDefinitionName)
    {
        this.slotDefinitionName = slotDefinitionName;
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
     * Returns pageletConstraintCtnr.
     * 
     * @return List<PageletConstraintCtnr> pageletConstraintCtnr.
     */
    public List<ElementPageletConstraintCtnr> getPageletConstraintCtnr()
    {
        // This returns the live list, not a copy. Callers fill the constraint containers by adding
        // to it.
        return pageletConstraintCtnr;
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

    /**
     * @return {@inheritDoc}
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        StringBuilder result = new StringBuilder();

        result.append("ElementPlaceholderDefinition [");
        result.append("definitionID=");
        result.append(definitionID);
        result.append(", DefinitionName=");
        result.append(definitionName);
        result.append(", DisplayName=");
        result.append(displayName);
        result.append(", Position=");
        result.append(position);
        result.append(", isExternal=");
        result.append(isExternal);

        // The placeholder reference takes priority: the slot definition name is printed only when
        // no reference is set. If both are set, only the reference appears.
        if (placeholderRef != null)
        {
            result.append(", ").append("PlaceholderRef=");
            result.append(placeholderRef);
        }
        else
            if (slotDefinitionName != null)
            {
                result.append(", ").append("SlotDefinitionName=");
                result.append(slotDefinitionName);
            }

        result.append("]");

        return result.toString();
    }
    
    /**
     * Set the parents pagelet domain name
     * 
     * @param domain
     *            The domain name of the parent pagelet.
     */
    public void setParentPageletDomain(String domain)
    {
        // The setter is named setParentPageletDomain while the getter is
        // getParentPageletDomainName. Both use the same field.
        this.parentPageletDomain = domain;
    }
    
    /**
     * Get the domain name of the parent pagelet 
     * 
     * @return The domain name of the parent pagelet.
     */
    public String getParentPageletDomainName()
    {
        return this.parentPageletDomain;
    }
}

package com.cyrinor.component.product.internal.impex.productattributegroup;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.impex.ElementBusinessObject;
import com.cyrinor.component.foundation.internal.attributegroup.AttributeGroupPO;

import java.util.Collection;
import java.util.List;

/**
 * Import element carrying one product attribute group, from parsing through validation to import.
 */
public class ProductAttributeGroupElement extends ElementBusinessObject
{
    private String id;

    private int typeCode;

    private String availableViaRest;

    private boolean fixed;

    private List<CustomStringElement> displayNames;

    private List<CustomStringElement> descriptions;

    /**
     * Reset by clear; set nowhere in this class.
     */
    private boolean validCustomStrings;

    private AttributeGroupPO attributeGroupPO;

    /**
     * Set by the validator; clear leaves it as it is.
     */
    private Domain attributeGroupOwningDomain;

    private List<AttributeDescriptorElement> attributeDescriptors;

    /**
     * A null collection is skipped so clear works on an element never filled.
     */
    private void clearCollection(Collection<?> collection)
    {
        if (collection != null)
        {
            collection.clear();
        }
    }

    /**
     * Clears the internal data of the element.
     */
    @Override
    public void clear()
    {
        // Resets the element so it can be reused; the lists are emptied in place rather than
        // replaced.
        super.clear();

        setId(null);
        // -1 is the unset type code; the validator rejects negative values, so a group with no
        // type code fails.
        setTypeCode(-1);
        // The REST flag is kept as text, so its reset value is the string "false".
        setAvailableViaRest("false");
        // The fixed flag resets to false, as on a fresh element.
        setFixed(false);
        clearCollection(displayNames);
        clearCollection(descriptions);
        // Emptying in place also empties any list a caller still holds from the getters.
        clearCollection(attributeDescriptors);
        setValidCustomStrings(false);
        // The owning domain is not reset here, unlike the group PO.
        setAttributeGroupPO(null);
    }

    /**
     * @return String, the id field.
     */
    public String getId()
    {
        return this.id;
    }

    /**
     * @param id
     */
    public void setId(String id)
    {
        this.id = id;
    }

    /**
     * @return int, the type code.
     */
    public int getTypeCode()
    {
        return this.typeCode;
    }

    /**
     * @param typeCode
     */
    public void setTypeCode(int typeCode)
    {
        this.typeCode = typeCode;
    }

    /**
     * @return String, the available via REST value.
     */
    public String getAvailableViaRest()
    {
        return this.availableViaRest;
    }

    /**
     * @param availableViaRest
     */
    public void setAvailableViaRest(String availableViaRest)
    {
        this.availableViaRest = availableViaRest;
    }

    
    
    /**
     * @return boolean, the fixed flag.
     */
    public boolean isFixed()
    {
        return this.fixed;
    }

    /**
     * @param fixed
     */
    public void setFixed(boolean fixed)
    {
        this.fixed = fixed;
    }

    /**
     * @return List<CustomStringElement>, the list of display names.
     */
    public List<CustomStringElement> getDisplayNames()
    {
        return this.displayNames;
    }

    /**
     * @param displayNames
     */
    public void setDisplayNames(List<CustomStringElement> displayNames)
    {
        this.displayNames = displayNames;
    }

    /**
     * @return List<CustomStringElement>, the list of descriptions.
     */
    public List<CustomStringElement> getDescriptions()
    {
        return this.descriptions;
    }

    /**
     * @param descriptions
     */
    public void setDescriptions(List<CustomStringElement> descriptions)
    {
        this.descriptions = descriptions;
    }

    /**
     * @return List<AttributeDescriptorElement>, the list of attribute descriptors.
     */
    public List<AttributeDescriptorElement> getAttributeDescriptors()
    {
        return this.attributeDescriptors;
    }

    /**
     * @param attributeDescriptors
     */
    public void setAttributeDescriptors(List<AttributeDescriptorElement> attributeDescriptors)
    {
        this.attributeDescriptors = attributeDescriptors;
    }

    /**
     * @return boolean, the valid custom strings.
     */
    public boolean hasValidCustomStrings()
    {
        return this.validCustomStrings;
    }

    /**
     * @param validCustomStrings
     */
    public void setValidCustomStrings(boolean validCustomStrings)
    {
        this.validCustomStrings = validCustomStrings;
    }

    /**
     * @return AttributeGroupPO, the attribute group.
     */
    public AttributeGroupPO getAttributeGroupPO()
    {
        return this.attributeGroupPO;
    }

    /**
     * @param attributeGroupPO
     */
    public void setAttributeGroupPO(AttributeGroupPO attributeGroupPO)
    {
        this.attributeGroupPO = attributeGroupPO;
    }

    /**
     * @return Domain, the product attribute group owning domain.
     */
    public Domain getAttributeGroupOwningDomain()
    {
        return this.attributeGroupOwningDomain;
    }

    /**
     * @param attributeGroupOwningDomain
     */
    public void setAttributeGroupOwningDomain(Domain attributeGroupOwningDomain)
    {
        this.attributeGroupOwningDomain = attributeGroupOwningDomain;
    }

    /*
     * @return String, full qualified name of attribute group element class.
     */
    @Override
    public String getClassName()
    {
        return getClass().getName();
    }

}

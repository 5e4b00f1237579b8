package com.cyrinor.component.preview.orm.internal.context;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.preview.orm.capi.context.PreviewContext;

import java.util.Collection;
import java.util.Iterator;

/**
 * Base implementation of a Data Bean
 */
public class PreviewContextPO extends ExtensibleObjectPO implements  PreviewContext
{
    /**
     * Stays null until PreviewContextPOFactory is constructed, which assigns it from the class
     * description; reading or writing id before then passes a null description.
     */
    public static AttributeDescription idAttribute = null;

    /**
     * Also assigned by the PreviewContextPOFactory constructor, so relation access depends on that
     * factory having been created first.
     */
    public static RelationDescription attributeValuePOsRelation = null;


    /**
     * Constructor
     */
    public PreviewContextPO(ORMObjectFactory factory,PreviewContextPOKey key)
    {
        super(factory,key);
    }


    /**
     * Accessor method for the related engine factory
     *
     * @returns The name of the related engine factory
     */
    public String getFactoryName()
    {
        return this.getClass().getName();
    }


    /**
     * Loads the object
     */
    public void load()
    {
        refresh();
    }


    /**
     * Function called when the object is changed
     */
    public void onChange()
    {
        super.onChange();
    }


    /**
     * Getter method for id
     *
     * @returns the value of id, or an empty string if not set
     */
    public String getId()
    {
        // A missing id is reported as an empty string, so callers cannot tell an unset id from an
        // empty one.
        String value = (String)getAttributeValue(idAttribute);
        return (value != null) ? value : "";
    }


    /**
     * Setter method for id
     *
     * @param aValue the new value of id
     */
    public void setId(String aValue)
    {
        // onChange fires only when setAttributeValue reports that the stored value actually
        // changed.
        if (setAttributeValue(idAttribute, aValue))
        {
            onChange();
        }
    }


    /**
     * Getter method for attributeValuePOs
     *
     * @returns the value of AttributeValuePOs
     */
    public Collection<PreviewContextPOAttributeValuePO> getAttributeValuePOs()
    {
        return getRelatedObjects(attributeValuePOsRelation);
    }


    /**
     * Checks whether the given element is contained in AttributeValuePOs
     */
    public boolean isInAttributeValuePOs(PreviewContextPOAttributeValuePO anElement)
    {
        return getAttributeValuePOs().contains(anElement);
    }


    /**
     * Gets the number of elements for attribute attributeValuePOs
     *
     * @returns the number of AttributeValuePOs
     */
    public int getAttributeValuePOsCount()
    {
        return getAttributeValuePOs().size();
    }


    /**
     * Creates an PreviewContextPOAttributeValuePO iterator
     */
    public Iterator<PreviewContextPOAttributeValuePO> createAttributeValuePOsIterator()
    {
        return getAttributeValuePOs().iterator();
    }


    /**
     * Checks whether the given AttributeValue is contained in AttributeValuePOs
     */
    @SuppressWarnings("unchecked")
    public boolean isInAttributeValues(AttributeValue anElement)
    {
        // The cast throws ClassCastException for an AttributeValue that is not a
        // PreviewContextPOAttributeValuePO, rather than returning false.
        return isInAttributeValuePOs((PreviewContextPOAttributeValuePO)anElement);
    }


    /**
     * Gets the number of elements for attribute attributeValues
     *
     * @returns the number of AttributeValues
     */
    public int getAttributeValuesCount()
    {
        return getAttributeValuePOsCount();
    }


    /**
     * Creates an AttributeValue iterator
     */
    @SuppressWarnings("unchecked")
    public Iterator<AttributeValue> createAttributeValuesIterator()
    {
        // The raw Iterator step is needed because Java will not cast directly between iterators of
        // different element types; elements are still PreviewContextPOAttributeValuePO.
        return (Iterator<AttributeValue>)(Iterator)createAttributeValuePOsIterator();
    }

}

package com.cyrinor.component.pmc.validation.internal.result.placeholder;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.component.pmc.internal.pagelet.template.AbstractPlaceholderPO;
import com.cyrinor.component.pmc.internal.pagelet.template.AbstractPlaceholderPOKey;
import com.cyrinor.component.validation.capi.orm.AbstractValidationResultPO;

/**
 * Implementation to access the persistent object PlaceholderValidationResultPO.
 */
public class PlaceholderValidationResultPO extends AbstractValidationResultPO<AbstractPlaceholderPO>
{
    /*
     * Attribute Descriptions, set by the factory
     */
    public static AttributeDescription placeholderIDAttribute = null;
    /**
     * Both descriptions stay null until PlaceholderValidationResultPOFactory is constructed;
     * reading or writing either attribute before that passes null to the attribute accessors.
     */
    public static AttributeDescription placeholderTypeAttribute = null;

    /**
     * Creates a new placeholder validation result with the specified ORM Persistent Object Key.
     * 
     * @param factory the factory
     * @param key the object key
     */
    public PlaceholderValidationResultPO(ORMObjectFactory factory, PlaceholderValidationResultPOKey key)
    {
        super(factory, key);
    }

    /**
     * Returns the assigned factory name.
     * 
     * @return the assigned factory name.
     */
    public String getFactoryName()
    {
        // The factory name is the runtime class name, which matches
        // PlaceholderValidationResultPOFactory.FACTORY_NAME for this class.
        return this.getClass().getName();
    }

    /**
     * Loads all further prerequisites of this persistent object.
     */
    @Override
    public void load()
    {
        refresh();
    }
  
    /**
     * Sets the modified flag.
     */
    @Override
    public void onChange()
    {
        super.onChange();
    }

    /**
     * Returns the id of the placeholder which PlaceholderValidationResultPO is represented.
     * 
     * @return The ID of the placeholder which this result is represented.
     */
    public String getPlaceholderID()
    {
        String value = (String)getAttributeValue(placeholderIDAttribute);
        // A missing attribute reads as the empty string, never null, so callers can compare
        // without a null check.
        return ( value != null ? value : "" );
    }

    /**
     * Sets the id of the placeholder which this PlaceholderValidationResultPO is representing.
     * 
     * @param aValue The ID of the placeholder which this result is represented.
     */
    public void setPlaceholderID(String aValue)
    {
        // onChange runs only when setAttributeValue reports true, so writing the current value
        // again does not mark the object modified.
        if ( setAttributeValue(placeholderIDAttribute, aValue) )
        {
            onChange();
        }
    }

    /**
     * Returns the type of the placeholder which PlaceholderValidationResultPO is represented.
     * 
     * @return The type of the placeholder which this result is represented.
     */
    public String getPlaceholderType()
    {
        String value = (String)getAttributeValue(placeholderTypeAttribute);
        return ( value != null ? value : "" );
    }

    /**
     * Sets the type of the placeholder which this PlaceholderValidationResultPO is representing.
     * 
     * @param aValue The type of the placeholder which this result is represented.
     */
    public void setPlaceholderType(String aValue)
    {
        if ( setAttributeValue(placeholderTypeAttribute, aValue) )
        {
            onChange();
        }
    }

    /**
     * Get the validated placeholder of this result.
     * 
     * @return The validated placeholder.
     */
    @Override
    public AbstractPlaceholderPO getValidatedObject()
    {
        // The stored placeholder type is used as the factory name, so it must name a registered
        // factory. An unset type reads as the empty string here.
        Factory factory = NamingMgr.getInstance().lookupFactory(getPlaceholderType());
        // The lookup goes through AbstractPlaceholderPOKey built from the stored ID, so the result
        // may be null when the placeholder no longer exists.
        return (AbstractPlaceholderPO)factory.getObjectByPrimaryKeyObject(new AbstractPlaceholderPOKey(getPlaceholderID()));
    }
}

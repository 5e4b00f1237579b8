package com.cyrinor.component.pmc.internal.pagelet;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

import java.util.Date;

/**
 * class SlotSharingInfoPO
 * 
 */
public class SlotSharingInfoPO extends ORMObject
{    
    // PERSISTENT ATTRIBUTES
    /**
     * Attribute description for attribute slotID
     * 
     */
    public static AttributeDescription slotIDAttribute = null;

    /**
     * Attribute description for attribute domainID
     * 
     */
    public static AttributeDescription domainIDAttribute = null;

    /**
     * Attribute description for attribute hiddenFlag
     * 
     */
    public static AttributeDescription hiddenFlagAttribute = null;

    /**
     * Attribute description for attribute readOnlyFlag
     * 
     */
    public static AttributeDescription readOnlyFlagAttribute = null;

    /**
     * Attribute description for attribute lastModified
     * 
     */
    public static AttributeDescription lastModifiedAttribute = null;

    /**
     * Attribute description for attribute oca
     * 
     */
    public static AttributeDescription ocaAttribute = null;

    // PERSISTENT REFERENCES

    /**
     * SlotPO Relation Description
     */
    public static RelationDescription slotPORelation = null;

    /**
     * Constructor
     * 
     * @param factory
     *            the factory that manages this object
     * @param primaryKey
     *            the key of the object
     */
    public SlotSharingInfoPO(ORMObjectFactory factory, SlotSharingInfoPOKey primaryKey)
    {
        super(factory, primaryKey);
    }

    /**
     * Returns the class name of this object as factory name.
     */
    public String getFactoryName()
    {
        // The runtime class name doubles as the factory name, and it matches
        // SlotSharingInfoPOFactory.FACTORY_NAME for this class.
        return this.getClass().getName();
    }

    // STANDARD METHODS
    public void load()
    {
        // Loading simply re-reads the persistent state.
        refresh();
    }

    /**
     * This callback method is invoked after the value of an attribute has changed. It does nothing here.
     */
    public void onChange()
    {
    }
    
    /**
     * <p>Getter for the field <code>slotID</code>.</p>
     *
     * @return a {@link java.lang.String} object.
     */
    public String getSlotID()
    {
        String returnValue = (String)getAttributeValue(slotIDAttribute);
        // A missing slotID is reported as an empty string, never null.
        return returnValue != null ? returnValue : "";
    }

    /**
     * <p>Getter for the field <code>domainID</code>.</p>
     *
     * @return a {@link java.lang.String} object.
     */
    public String getDomainID()
    {
        String returnValue = (String)getAttributeValue(domainIDAttribute);
        // A missing domainID is reported as an empty string, never null. getDomain then looks up a
        // domain with that empty ID.
        return returnValue != null ? returnValue : "";
    }
    
    /**
     * <p>isHidden.</p>
     *
     * @return a boolean.
     */
    public boolean isHidden()
    {
        Boolean returnValue = (Boolean)getAttributeValue(hiddenFlagAttribute);
        // An unset hidden flag counts as false.
        return returnValue != null ? returnValue.booleanValue() : false;
    }

    /**
     * <p>Setter for the field <code>hidden</code>.</p>
     *
     * @param aFlag a boolean.
     */
    public void setHidden(boolean aFlag)
    {
        // onChange only fires when setAttributeValue reports that the value actually changed.
        if (setAttributeValue(hiddenFlagAttribute, new Boolean(aFlag)))
        {
            onChange();
        }
    }
    
    /**
     * <p>isReadOnly.</p>
     *
     * @return a boolean.
     */
    public boolean isReadOnly()
    {
        Boolean returnValue = (Boolean)getAttributeValue(readOnlyFlagAttribute);
        // An unset read-only flag counts as false.
        return returnValue != null ? returnValue.booleanValue() : false;
    }

    /**
     * <p>Setter for the field <code>readOnly</code>.</p>
     *
     * @param aFlag a boolean.
     */
    public void setReadOnly(boolean aFlag)
    {
        if (setAttributeValue(readOnlyFlagAttribute, new Boolean(aFlag)))
        {
            onChange();
        }
    }
    
    /**
     * <p>Getter for the field <code>lastModified</code>.</p>
     *
     * @return a {@link java.util.Date} object.
     */
    public Date getLastModified()
    {
        // Unlike the string getters, this can return null when no value is stored.
        return (Date)getAttributeValue(lastModifiedAttribute);
    }

    /**
     * <p>Setter for the field <code>lastModified</code>.</p>
     *
     * @param aValue a {@link java.util.Date} object.
     */
    public void setLastModified(Date aValue)
    {
        if (setAttributeValue(lastModifiedAttribute, aValue))
        {
            onChange();
        }
    }

    /**
     * <p>getLastModifiedNull.</p>
     *
     * @return a boolean.
     */
    public boolean getLastModifiedNull()
    {
        return getAttributeValue(lastModifiedAttribute) == null;
    }

    /**
     * <p>setLastModifiedNull.</p>
     *
     * @param aFlag a boolean.
     */
    public void setLastModifiedNull(boolean aFlag)
    {
        // The flag argument is ignored. Any call clears lastModified, even when the flag is false.
        if (setAttributeValue(lastModifiedAttribute, null))
        {
            onChange();
        }
    }    
    
    // PERSISTENT ATTRIBUTES
    /**
     * <p>Getter for the field <code>oca</code>.</p>
     *
     * @return a int.
     */
    public int getOca()
    {
        Integer returnValue = (Integer)getAttributeValue(ocaAttribute);
        // An unset oca is reported as 0. Use getOcaNull to tell it apart from a stored 0.
        return returnValue != null ? returnValue.intValue() : 0;
    }

    /**
     * <p>Setter for the field <code>oca</code>.</p>
     *
     * @param aValue a int.
     */
    public void setOca(int aValue)
    {
    }

    /**
     * <p>getOcaNull.</p>
     *
     * @return a boolean.
     */
    public boolean getOcaNull()
    {
        return getAttributeValue(ocaAttribute) == null;
    }

    /**
     * <p>setOcaNull.</p>
     *
     * @param aFlag a boolean.
     */
    public void setOcaNull(boolean aFlag)
    {
    }

    /**
     * <p>getSlotPO.</p>
     *
     * @return a {@link com.cyrinor.component.pmc.internal.pagelet.SlotPO} object.
     */
    public SlotPO getSlotPO()
    {
        return (SlotPO)getRelatedObject(slotPORelation);
    }

    /**
     * <p>Getter for the field <code>domain</code>.</p>
     *
     * @return a {@link com.cyrinor.beehive.core.capi.domain.Domain} object.
     */
    public Domain getDomain()
    {
        // The domain is looked up on every call and is not cached on this object.
        DomainMgr domainMgr = (DomainMgr)NamingMgr.getInstance().lookupManager("DomainMgr");
        return domainMgr.getDomainByUUID(getDomainID());
    }    
}

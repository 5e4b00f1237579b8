package com.cyrinor.component.pmc.internal.pagelet.sharinginfo;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointPO;

import java.util.Date;

/**
 * ORM object holding the sharing information of a pagelet entry point for a domain.
 * This class manages the attributes and relations of the ORM object.
 */
public class PageletEntryPointSharingInfoPO extends ORMObject
{
    // Attribute descriptions
    /**
     * The description of the ORM attribute <code>entryPointID</code>.
     */
    public static AttributeDescription entryPointIDAttribute = null;

    /**
     * The description of the ORM attribute <code>domainID</code>.
     */
    public static AttributeDescription domainIDAttribute = null;

    /**
     * The description of the ORM attribute <code>readOnlyFlag</code>.
     */
    public static AttributeDescription readOnlyFlagAttribute = null;

    /**
     * The description of the ORM attribute <code>lastModified</code>.
     */
    public static AttributeDescription lastModifiedAttribute = null;

    /**
     * The description of the ORM attribute <code>oca</code>.
     */
    public static AttributeDescription ocaAttribute = null;

    // Relation descriptions
    /**
     * The description of the ORM relation <code>pageletEntryPointPO</code>.
     */
    public static RelationDescription pageletEntryPointPORelation = null;

    /**
     * Constructor of {@link PageletEntryPointSharingInfoPO}.
     * 
     * @param anORMObjectFactory  The ORM-factory to initialize this ORM-object.
     * @param aKey  The key to initialize this ORM-object.
     */
    public PageletEntryPointSharingInfoPO(final ORMObjectFactory anORMObjectFactory, final PageletEntryPointSharingInfoPOKey aKey)
    {
        // The key carries both entryPointID and domainID, so one sharing info exists per entry
        // point and domain pair.
        super(anORMObjectFactory, aKey);
    }

    /**
     * The factory name is the runtime class name, which matches FACTORY_NAME in
     * PageletEntryPointSharingInfoPOFactory only while this class is not subclassed.
     */
    @SuppressWarnings("rawtypes")
    public String getFactoryName()
    {
        return this.getClass().getName();
    }

    public void load()
    {
        // Loading is a plain refresh, so any cached attribute values are reread.
        refresh();
    }

    // Attribute accessors
    /**
     * Returns the value of the ORMAttribute.
     * 
     * @return The value of the ORMAttribute.
     */
    public String getEntryPointID()
    {
        // The attribute descriptions stay null until PageletEntryPointSharingInfoPOFactory has
        // been constructed, so no accessor works before that.
        final String value = (String) getAttributeValue(PageletEntryPointSharingInfoPO.entryPointIDAttribute);
        // A null ID reads as an empty string, so callers cannot tell an unset ID from an empty
        // one.
        return (value != null) ? value : "";
    }

    /**
     * Returns the value of the ORMAttribute.
     * 
     * @return The value of the ORMAttribute.
     */
    public String getDomainID()
    {
        // Same rule as the entry point ID: a null domain ID is returned as an empty string.
        final String value = (String) getAttributeValue(PageletEntryPointSharingInfoPO.domainIDAttribute);
        return (value != null) ? value : "";
    }

    /**
     * Returns the value of the ORMAttribute.
     * 
     * @return The value of the ORMAttribute.
     * @see #setReadOnly(boolean)
     */
    public boolean isReadOnly()
    {
        // An unset flag reads as false, so rows without a value behave as writable.
        final Boolean value = (Boolean) getAttributeValue(PageletEntryPointSharingInfoPO.readOnlyFlagAttribute);
        return (value != null) ? value.booleanValue() : false;
    }

    /**
     * Sets the value for the ORMAttribute.
     * Calls onChange() if the appropriate ORMAttribute was changed.
     * @see #isReadOnly()
     */
    public void setReadOnly(final boolean aFlag)
    {
        // onChange runs only when setAttributeValue reports that the stored value actually
        // changed.
        if (setAttributeValue(PageletEntryPointSharingInfoPO.readOnlyFlagAttribute, new Boolean(aFlag)))
        {
            this.onChange();
        }
    }

    /**
     * Returns the value of the ORMAttribute.
     * 
     * @return The value of the ORMAttribute.
     * @see #setLastModified(Date)
     */
    public Date getLastModified()
    {
        return (Date) getAttributeValue(PageletEntryPointSharingInfoPO.lastModifiedAttribute);
    }

    /**
     * Sets the value for the ORMAttribute.
     * Calls onChange() if the appropriate ORMAttribute was changed.
     * @see #getLastModified()
     */
    public void setLastModified(final Date aValue)
    {
        if (setAttributeValue(PageletEntryPointSharingInfoPO.lastModifiedAttribute, aValue))
        {
            this.onChange();
        }
    }

    /**
     * Checks if the value of the attribute is <code>null</code>.
     * 
     * @return <code>true</code> if the value of the attribute is <code>null</code>,
     *         otherwise <code>false</code>.
     */
    public boolean getLastModifiedNull()
    {
        // This test reads the same attribute as getLastModified, so it is true exactly when that
        // getter returns null.
        return getAttributeValue(PageletEntryPointSharingInfoPO.lastModifiedAttribute) == null;
    }

    /**
     * Sets an <code>null</code> value to the the appropriate
     * attribute.
     */
    public void setLastModifiedNull(final boolean aFlag)
    {
        // The flag argument is ignored; every call clears the value, even when aFlag is false.
        if (setAttributeValue(PageletEntryPointSharingInfoPO.lastModifiedAttribute, null))
        {
           this.onChange();
        }
    }

    /**
     * Returns the value of the ORMAttribute.
     * 
     * @return The value of the ORMAttribute.
     * @see #setOca(int)
     */
    public int getOca()
    {
        // A null version reads as 0.
        final Integer value = (Integer) getAttributeValue(PageletEntryPointSharingInfoPO.ocaAttribute);
        return (value != null) ? value.intValue() : 0;
    }

    /**
     * Does nothing.
     * @see #getOca()
     */
    public void setOca(final int aValue)
    {
        /*
         * This is a version attribute/field.
         * It is read only.
         */
    }

    /**
     * Checks if the value of the attribute is <code>null</code>.
     * 
     * @return <code>true</code> if the value of the attribute is <code>null</code>,
     *         otherwise <code>false</code>.
     */
    public boolean getOcaNull()
    {
        // This can be true while getOca returns 0, because the getter maps null to 0.
        return getAttributeValue(PageletEntryPointSharingInfoPO.ocaAttribute) == null;
    }

    /**
     * Does nothing.
     */
    public void setOcaNull(final boolean aFlag)
    {
        /*
         * This is a version attribute/field.
         * It is read only.
         */
    }

    // Relation accessors
    /**
     * Returns the related {@link PageletEntryPointPO} object.
     * 
     * @return The related {@link PageletEntryPointPO} object.
     */
    public PageletEntryPointPO getPageletEntryPointPO()
    {
        // The relation is set by PageletEntryPointSharingInfoPOFactory.create, so it is available
        // on objects made there.
        return (PageletEntryPointPO) getRelatedObject(PageletEntryPointSharingInfoPO.pageletEntryPointPORelation);
    }

    /**
     * This class keeps onChange empty, so the setters above trigger nothing further.
     */
    public void onChange()
    {
        // no implementation
    }
    
    public Domain getDomain()
    {
       // The manager is looked up on every call and not cached.
       DomainMgr dMgr = (DomainMgr)NamingMgr.getInstance().lookupManager("DomainMgr");
       // An unset domain ID is passed on as an empty string, not null, because of getDomainID.
       return dMgr.getDomainByUUID(getDomainID());
    }
}

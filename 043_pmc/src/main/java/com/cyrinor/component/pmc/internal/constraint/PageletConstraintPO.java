/*
 * Persisted entry linking one constraint container to one pagelet, identified by the container
 * UUID and the pagelet UUID. Its attribute and relation descriptions are static fields filled by
 * the PageletConstraintPOFactory constructor, so every accessor here depends on that factory
 * having been built. The UUID getters turn a null stored value into an empty string and getOca
 * turns null into 0.
 */
package com.cyrinor.component.pmc.internal.constraint;

import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.pmc.internal.pagelet.PageletPO;

import java.util.Date;

public class PageletConstraintPO extends ORMObject
{

    public static AttributeDescription containerUUIDAttribute = null;
    public static AttributeDescription pageletUUIDAttribute = null;
    public static AttributeDescription lastModifiedAttribute = null;
    public static AttributeDescription ocaAttribute = null;
    public static RelationDescription containerPORelation = null;
    public static RelationDescription pageletPORelation = null;

    public PageletConstraintPO(ORMObjectFactory factory, PageletConstraintPOKey key)
    {
        super(factory, key);
    }

    public String getFactoryName()
    {
        return getClass().getName();
    }

    public void load()
    {
        refresh();
    }

    public void onChange()
    {}

    public String getContainerUUID()
    {
        String value = (String)getAttributeValue(PageletConstraintPO.containerUUIDAttribute);
        return (value != null) ? value : "";
    }

    public String getPageletUUID()
    {
        String value = (String)getAttributeValue(PageletConstraintPO.pageletUUIDAttribute);
        return (value != null) ? value : "";
    }

    /**
     * Returns the last modification date.
     */
    public Date getLastModified()
    {
        return (Date)getAttributeValue(PageletConstraintPO.lastModifiedAttribute);
    }

    /**
     * Sets the last modification date.
     * 
     * @param aValue the date value to be set.
     */
    public void setLastModified(Date aValue)
    {
        // onChange is called only when setAttributeValue returns true.
        if (setAttributeValue(PageletConstraintPO.lastModifiedAttribute, aValue))
        {
            onChange();
        }
    }

    /**
     * Returns <code>true</code> if the last modification date is <code>null</code>.
     */
    public boolean getLastModifiedNull()
    {
        return getAttributeValue(PageletConstraintPO.lastModifiedAttribute) == null;
    }

    /**
     * Sets the last modification date on <code>null</code>.
     * 
     * @param aFlag supposed to be <code>true</code>.
     */
    public void setLastModifiedNull(boolean aFlag)
    {
        // The flag is not read; the attribute is set to null whatever value is passed.
        if (setAttributeValue(PageletConstraintPO.lastModifiedAttribute, null))
        {
            onChange();
        }
    }

    /**
     * Because an unset value reads as 0, a stored 0 cannot be told apart from null here;
     * getOcaNull makes that distinction.
     */
    public int getOca()
    {
        Integer value = (Integer)getAttributeValue(PageletConstraintPO.ocaAttribute);
        return (value != null) ? value.intValue() : 0;
    }

    public void setOca(int aValue)
    {}

    public boolean getOcaNull()
    {
        return getAttributeValue(PageletConstraintPO.ocaAttribute) == null;
    }

    public void setOcaNull(boolean aFlag)
    {}

    /**
     * Resolves the container set through containerPORelation by PageletConstraintPOFactory.create.
     */
    public PageletConstraintCtnrPO getContainerPO()
    {
        return (PageletConstraintCtnrPO)getRelatedObject(PageletConstraintPO.containerPORelation);
    }

    /**
     * PageletConstraintCtnrPO's pagelet mapper calls this to turn each entry into a Pagelet for
     * getPagelets.
     */
    public PageletPO getPageletPO()
    {
        return (PageletPO)getRelatedObject(PageletConstraintPO.pageletPORelation);
    }

}

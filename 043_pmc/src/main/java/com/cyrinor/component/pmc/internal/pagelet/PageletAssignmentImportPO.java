package com.cyrinor.component.pmc.internal.pagelet;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPO;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.component.pmc.capi.pagelet.assignment.AbstractPageletAssignmentPO;
import com.cyrinor.component.pmc.capi.pagelet.assignment.AbstractPageletAssignmentPOFactory;
import com.cyrinor.component.pmc.capi.pagelet.assignment.AbstractPageletAssignmentPOKey;

/**
 * This class is a persistent object that is part of the import functionality
 * and will be created temporarily during import jobs.
 * 
 */
public class PageletAssignmentImportPO extends PersistentObjectPO
{
    /** Attribute description of attribute jobUUID. */
    public static AttributeDescription jobUUIDAttribute = null;

    /** Attribute description of attribute assignmentId. */
    public static AttributeDescription assignmentIdAttribute = null;

    /** Attribute description of attribute entryPointType. */
    public static AttributeDescription entryPointTypeAttribute = null;

    /**
     * Constructor, need for internal processing.
     * 
     * @param factory
     * @param key
     */
    public PageletAssignmentImportPO(ORMObjectFactory factory,
            PageletAssignmentImportPOKey key)
    {
        // Import records are temporary rows that tie an import job to assignment ids.
        super(factory, key);
    }

    /**
     * Factory name is used internally to dispatch a call from a relation
     * description to the correct factory instance.
     * 
     * @return the name of the corresponding factory
     */
    public String getFactoryName()
    {
        return getClass().getName();
    }

    /**
     * Loads the object data from the persistence. Since this is an object of
     * this class, there will be no attribute data to load from the persistence
     * by means of this method.
     * 
     * @see PersistentObject#load()
     */
    public void load()
    {
        refresh();
    };

    /**
     * The <code>onChange</code> method is called by the point of creation if
     * any attribute or relation of the <code>PersistentObject</code> has been
     * modified.<BR>
     * An exception is thrown, if the method was not called by the correct
     * instance.
     * 
     * @see PersistentObject
     */
    public void onChange()
    {
        super.onChange();
    }

    /**
     * Returns the jobUUID.
     * 
     * @return the jobUUID
     */
    public String getJobUUID()
    {
        // A null stored value is returned as an empty string, so callers cannot tell unset from
        // empty.
        String value = (String) getAttributeValue(jobUUIDAttribute);
        return (value != null ? value : "");
    }

    /**
     * Sets the jobUUID.
     * 
     * @param aValue the jobUUID to set
     */
    public void setJobUUID(String aValue)
    {
        // onChange fires only when the stored value actually changes.
        if (setAttributeValue(jobUUIDAttribute, aValue))
        {
            onChange();
        }
    }

    /**
     * Returns the assignmentId.
     * 
     * @return the assignmentId
     */
    public String getAssignmentId()
    {
        String value = (String) getAttributeValue(assignmentIdAttribute);
        return (value != null ? value : "");
    }

    /**
     * Sets the assignmentId.
     * 
     * @param aValue the assignmentId to set
     */
    public void setAssignmentId(String aValue)
    {
        if (setAttributeValue(assignmentIdAttribute, aValue))
        {
            onChange();
        }
    }

    /**
     * Returns the entryPointType.
     * 
     * @return the entryPointType
     */
    public String getEntryPointType()
    {
        String value = (String) getAttributeValue(entryPointTypeAttribute);
        return (value != null ? value : "");
    }

    /**
     * Sets the entryPointType.
     * 
     * @param aValue the entryPointType to set
     */
    public void setEntryPointType(String aValue)
    {
        if (setAttributeValue(entryPointTypeAttribute, aValue))
        {
            onChange();
        }
    }

    /**
     * Returns the assignment PO relation.
     * 
     * @return the assignment PO relation
     * @see com.cyrinor.component.pmc.capi.pagelet.assignment.AbstractPageletAssignmentPO
     */
    public AbstractPageletAssignmentPO getAssignmentPO()
    {
        // The assignment is looked up again on every call by the stored id; an id with no match
        // gives whatever getObjectByPrimaryKey returns for a missing key.
        AbstractPageletAssignmentPOFactory factory = (AbstractPageletAssignmentPOFactory)NamingMgr
                .getInstance().lookupFactory(AbstractPageletAssignmentPO.class);
        return factory.getObjectByPrimaryKey(new AbstractPageletAssignmentPOKey(
                getAssignmentId()));
    }

    /**
     * Sets the assignment PO relation.
     * 
     * @param assignmentPO the assignment PO to be related
     * 
     * @throws NullPointerException in case of <code>null</code>
     * 
     * @see com.cyrinor.component.pmc.capi.pagelet.assignment.AbstractPageletAssignmentPO
     */
    public void setAssignmentPO(AbstractPageletAssignmentPO assignmentPO)
    {
        // Rejects null explicitly so that no empty link is stored.
        if (assignmentPO == null)
        {
            throw new NullPointerException(
                    "AbstractPageletAssignmentPO parameter is null.");
        }
        // Only the UUID is stored, not an ORM relation, so deleting the assignment leaves this id
        // behind.
        setAssignmentId(assignmentPO.getUUID());
    }
}

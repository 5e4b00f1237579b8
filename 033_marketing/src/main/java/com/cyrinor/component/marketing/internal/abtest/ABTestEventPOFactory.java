package com.cyrinor.component.marketing.internal.abtest;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.CacheMode;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Enumeration;

/**
 * Factory for ABTestEventPO. Its constructor fills the static attribute descriptors that every
 * ABTestEventPO accessor relies on.
 */
public class ABTestEventPOFactory extends Factory
{
    /**
     * The fully qualified factory name.
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.marketing.internal.abtest.ABTestEventPO";

    /**
     * Default constructor.
     *
     * @param engine
     *            Reference to ORM engine instance.
     * @param classDescription
     *            Description metadata of the ORM class.
     */
    public ABTestEventPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);

        // These names must match the attribute names in the class description. A name that does
        // not match leaves the descriptor wrong, and every accessor using it would then fail.
        ABTestEventPO.IDAttribute = classDescription.getAttributeDescription("ID");
        ABTestEventPO.doubleValueAttribute = classDescription.getAttributeDescription("doubleValue");
        ABTestEventPO.moneyCodeAttribute = classDescription.getAttributeDescription("moneyCode");
        ABTestEventPO.moneyValueAttribute = classDescription.getAttributeDescription("moneyValue");
        ABTestEventPO.objectTypeAttribute = classDescription.getAttributeDescription("objectType");
        ABTestEventPO.objectValueAttribute = classDescription.getAttributeDescription("objectValue");
        ABTestEventPO.pipelineAttribute = classDescription.getAttributeDescription("pipeline");
        ABTestEventPO.sessionIDAttribute = classDescription.getAttributeDescription("sessionID");
        ABTestEventPO.typeAttribute = classDescription.getAttributeDescription("type");
        ABTestEventPO.userIDAttribute = classDescription.getAttributeDescription("userID");
        ABTestEventPO.abtestgroupUUIDAttribute = classDescription.getAttributeDescription("abtestgroupUUID");
        ABTestEventPO.domainIDAttribute = classDescription.getAttributeDescription("domainID");
        ABTestEventPO.lastModifiedAttribute = classDescription.getAttributeDescription("lastModified");
    }

    /**
     * Creation of a new ABTestEventPO object.
     * @pipelet-node true
     * @param abtestgroupUUID
     * @param doubleValue
     * @param objectType
     * @param objectValue
     * @param pipeline
     * @param sessionID
     * @param type
     * @return the new created ABTestEventPO.
     */
    public ABTestEventPO create(long ID, String type, String abtestgroupUUID, String domainID, double doubleValue,
                                    String moneyCode, BigDecimal moneyValue, String objectType, String objectValue,
                                    String pipeline, String sessionID)
    {
        // The caller supplies the ID. No uniqueness check is made here, so a duplicate ID is left
        // to the persistence manager.
        ABTestEventPOKey objectKey = new ABTestEventPOKey(ID);
        ABTestEventPO instance = (ABTestEventPO) getEngine().getPersistenceManager()
                        .createObject(objectKey, getClassDescription());

        // Attributes are written straight through setAttributeValue, so onChange is not called
        // during creation. userID and lastModified are not set here and stay unset until their
        // setters run.
        instance.setAttributeValue(ABTestEventPO.typeAttribute, type);
        instance.setAttributeValue(ABTestEventPO.abtestgroupUUIDAttribute, abtestgroupUUID);
        instance.setAttributeValue(ABTestEventPO.domainIDAttribute, domainID);
        // The primitive double is boxed, so doubleValue is never null on a new event; a 0.0
        // argument is stored as a real zero.
        instance.setAttributeValue(ABTestEventPO.doubleValueAttribute, new Double(doubleValue));
        instance.setAttributeValue(ABTestEventPO.moneyCodeAttribute, moneyCode);
        instance.setAttributeValue(ABTestEventPO.moneyValueAttribute, moneyValue);
        instance.setAttributeValue(ABTestEventPO.objectTypeAttribute, objectType);
        instance.setAttributeValue(ABTestEventPO.objectValueAttribute, objectValue);
        instance.setAttributeValue(ABTestEventPO.pipelineAttribute, pipeline);
        instance.setAttributeValue(ABTestEventPO.sessionIDAttribute, sessionID);

        return instance;
    }

    /**
     * Removes the ABTestEventPO with the given primary key.
     *
     * @param     aKey   the primary key of the ABTestEventPO to remove
     */
    public void remove(ABTestEventPOKey aKey)
    {
        // Removing a key that has no object does nothing and throws no exception.
        ABTestEventPO objectReference = getObjectByPrimaryKey(aKey);
        if (null != objectReference)
        {
            objectReference.remove();
        }
    }

    /**
     * Finds a ABTestEventPO with a given primary key.
     *
     * Throws an exception if no ABTestEventPO with the given primary key exists.
     *
     * @param      aKey      the primary key of the ABTestEventPO
     * @exception  FinderException if the object is not found
     * @return     the found ABTestEventPO
     */
    public ABTestEventPO findByPrimaryKey(ABTestEventPOKey aKey) throws FinderException
    {
        return (ABTestEventPO) super.findByPrimaryKeyObject(aKey);
    }

    /**
     * Gets a ABTestEventPO with a given primary key.
     *
     * Returns <code>null</code> if no ABTestEventPO with the given primary key exists.
     *
     * @param      aKey      the primary key of the ABTestEventPO
     * @return     a ABTestEventPO object or
     *             <code>null</code> if no ABTestEventPO with the given
     *             primary key exists
     */
    public ABTestEventPO getObjectByPrimaryKey(ABTestEventPOKey aKey)
    {
        return (ABTestEventPO) super.getObjectByPrimaryKeyObject(aKey);
    }

    /**
     * Finds a ABTestEventPO with a given primary key
     * and a given find mode.
     *
     * Throws an exception if no ABTestEventPO with the given primary key exists.
     *
     * @param      aKey      the primary key of the ABTestEventPO
     * @param      aFindMode the find mode
     * @exception  FinderException if the object is not found
     * @return     the found ABTestEventPO
     */
    public ABTestEventPO findByPrimaryKey(ABTestEventPOKey aKey, FindMode aFindMode) throws FinderException
    {
        return (ABTestEventPO) super.findByPrimaryKeyObject(aKey, aFindMode);
    }

    /**
     * Gets a ABTestEventPO with a given primary key.
     *
     * Returns <code>null</code> if no ABTestEventPO with the given primary key exists.
     *
     * @param      aKey      the primary key of the ABTestEventPO
     * @param      aFindMode the find mode
     * @return     a ABTestEventPO object or
     *             <code>null</code> if no ABTestEventPO with the given
     *             primary key exists
     */
    public ABTestEventPO getObjectByPrimaryKey(ABTestEventPOKey aKey, FindMode aFindMode)
    {
        return (ABTestEventPO) super.getObjectByPrimaryKeyObject(aKey, aFindMode);
    }

    /**
     * Finds all ABTestEventPO persistent objects of domainID given as a filter.
     *
     * Returns an empty {@link java.util.Enumeration Enumeration} if no ABTestEventPO persistent object with the given domainID exists.
     *
     * @param      aDomainIDValue    domainID attribute
     * @return     a java.util.Enumeration instance
     */
    public Enumeration findByDomainID(String aDomainIDValue)
    {
        // This wraps the same result as getObjectsByDomainID; a domain with no events gives an
        // empty enumeration.
        return Collections.enumeration(getObjectsByDomainID(aDomainIDValue));
    }

    /**
     * Finds an ORM collection of all ABTestEventPO persistent objects of domainID given
     * as a filter. Returns an empty {@link com.cyrinor.beehive.orm.capi.common.ORMObjectCollection ORMObjectCollection} if
     * no ABTestEventPO persistent object with the given domainID exists.
     *
     * @param      aDomainIDValue domainID attribute
     * @return     a {@link com.cyrinor.beehive.orm.capi.common.ORMObjectCollection ORMObjectCollection} instance.
     */
    public ORMObjectCollection getObjectsByDomainID(String aDomainIDValue)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(aDomainIDValue,
                            ABTestEventPO.domainIDAttribute, getClassDescription());
    }

    /**
     * Finds an ORM collection of all ABTestEventPO persistent objects of domainID given
     * as a filter. Returns an empty {@link com.cyrinor.beehive.orm.capi.common.ORMObjectCollection ORMObjectCollection} if
     * no ABTestEventPO persistent object with the given domainID exists.
     *
     * @param      aDomainIDValue domainID attribute
     * @param      aCacheMode the caching mode
     * @return     a {@link com.cyrinor.beehive.orm.capi.common.ORMObjectCollection ORMObjectCollection} instance.
     */
    public ORMObjectCollection getObjectsByDomainID(String aDomainIDValue, CacheMode aCacheMode)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(aDomainIDValue,
                            ABTestEventPO.domainIDAttribute, getClassDescription(), aCacheMode);
    }
}

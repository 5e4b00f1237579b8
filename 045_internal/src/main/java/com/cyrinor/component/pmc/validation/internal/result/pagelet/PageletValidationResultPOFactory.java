package com.cyrinor.component.pmc.validation.internal.result.pagelet;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.common.CacheMode;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;
import com.cyrinor.component.pmc.internal.pagelet.PageletPO;
import com.cyrinor.component.validation.capi.orm.OwnerRelationDescription;

import java.util.Collections;
import java.util.Enumeration;

/**
 * Factory implementation for PageletValidationResultPO objects. Implements some methods for the validation
 * framework.
 */
public class PageletValidationResultPOFactory
        extends Factory
{
    /**
     * Returns the name of the factory.
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.pmc.validation.internal.result.pagelet.PageletValidationResultPO";

    /**
     * Constructor
     * 
     * @param engine
     *            The engine to use
     * @param classDescription
     *            The class description to use
     */
    public PageletValidationResultPOFactory(final ORMEngine engine, final ClassDescription classDescription)
    {
        // Engine and class description are passed straight to the base Factory, which supplies
        // getEngine and getClassDescription to the methods below.
        super(engine, classDescription);
    }

    /**
     * Create a new object for the factory.
     * 
     * @param uuidAttribute
     *            The UUID Attribute of the object.
     * @param domainIDAttribute
     *            The domainID Attribute of the object.
     * @param ruleIDAttribute
     *            The ruleID Attribute of the object.
     * @param validFlagAttribute
     *            The validFlag Attribute of the object.
     * @param configurationParameterCtnrIDAttribute
     *            The configurationParameterCtnrID Attribute of the object.
     * @return The new generated PageletValidationResultPO. Is not allowed to return null.
     */
    public PageletValidationResultPO create(final String uuidAttribute, final String domainIDAttribute,
                    final String ruleIDAttribute, final boolean validFlagAttribute,
                    final String configurationParameterCtnrIDAttribute)
    {
        // The key is built from the UUID passed in, so that UUID becomes this result's own primary
        // key.
        final PageletValidationResultPOKey obKey = new PageletValidationResultPOKey(uuidAttribute);
        // The persistence manager creates the instance for this class description; the cast holds
        // only while that description maps to PageletValidationResultPO.
        final PageletValidationResultPO object = (PageletValidationResultPO) this.getEngine().getPersistenceManager()
                        .createObject(obKey, this.getClassDescription());

        // Attributes are set on the object only after it has been created, and each value is
        // stored as passed in.
        object.setAttributeValue(PageletValidationResultPO.domainIDAttribute, domainIDAttribute);
        object.setAttributeValue(PageletValidationResultPO.ruleIDAttribute, ruleIDAttribute);
        object.setAttributeValue(PageletValidationResultPO.validFlagAttribute, validFlagAttribute);
        // This ID later drives getValidatedObject and the owner relation, so it must be a
        // PageletPO UUID.
        object.setAttributeValue(PageletValidationResultPO.configurationParameterCtnrIDAttribute,
                        configurationParameterCtnrIDAttribute);

        // Never null on this path; a failure in createObject surfaces as an exception rather than
        // a null return.
        return object;
    }

    /**
     * Create a new object for the factory.
     * 
     * @param domain
     *            The domainID of the object.
     * @param ruleID
     *            The ruleID of the object.
     * @param validFlag
     *            The validFlag of the object.
     * @param configurationParameterCtnrID
     *            The configurationParameterCtnrID of the object.
     * @return The new generated PageletValidationResultPO. Is not allowed to return null.
     */
    public PageletValidationResultPO create(final Domain domain,
                    final String ruleID, final boolean validFlag, final String configurationParameterCtnrID)
    {
        // A new UUID is made on every call, so repeated calls with the same rule and container
        // create separate results rather than reusing one. The domain must not be null, since its
        // UUID is read right away.
        return this.create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID(), ruleID, validFlag,
                        configurationParameterCtnrID);
    }

    /**
     * Removes the object specified by the primary key.
     * 
     * @param obKey
     *            The primary key of the object.
     */
    public void remove(final PageletValidationResultPOKey obKey)
    {
        // The lookup returns null for an unknown key instead of throwing.
        final PageletValidationResultPO object = this.getObjectByPrimaryKey(obKey);

        // Removing a key that has no object does nothing, so remove can be called more than once
        // for the same key.
        if (object != null)
        {
            object.remove();
        }
    }

    /**
     * Finds an unique object by its primary key.
     * 
     * @param obKey
     *            The primary key of the object.
     * @return The resolved object.
     * @throws com.cyrinor.beehive.core.capi.common.FinderException
     *             If no Object was found.
     */
    public PageletValidationResultPO findByPrimaryKey(final PageletValidationResultPOKey obKey)
                    throws FinderException
    {
        // Unlike getObjectByPrimaryKey, this method throws FinderException when nothing matches.
        return (PageletValidationResultPO) super.findByPrimaryKeyObject(obKey);
    }

    /**
     * Gets an unique object by its primary key.
     * 
     * @param obKey
     *            The primary key of the object.
     * @return The resolved object or null.
     */
    public PageletValidationResultPO getObjectByPrimaryKey(final PageletValidationResultPOKey obKey)
    {
        // Returns null instead of throwing when no object has this key.
        return (PageletValidationResultPO) super.getObjectByPrimaryKeyObject(obKey);
    }

    /**
     * Finds an unique object by its primary key.
     * 
     * @param obKey
     *            The primary key of the object.
     * @param findMode
     *            The mode for lookup.
     * @return The resolved object.
     * @throws com.cyrinor.beehive.core.capi.common.FinderException
     *             If no Object was found.
     */
    public PageletValidationResultPO findByPrimaryKey(final PageletValidationResultPOKey obKey,
                    final FindMode findMode)
                                    throws FinderException
    {
        // The find mode is passed through unchanged; a missing object still ends in
        // FinderException.
        return (PageletValidationResultPO) super.findByPrimaryKeyObject(obKey, findMode);
    }

    /**
     * Gets an unique object by its primary key.
     * 
     * @param obKey
     *            The primary key of the object.
     * @param findMode
     *            The mode for lookup.
     * @return The resolved object or null.
     */
    public PageletValidationResultPO getObjectByPrimaryKey(final PageletValidationResultPOKey obKey,
                    final FindMode findMode)
    {
        // Same lookup with an explicit find mode; a missing object gives null.
        return (PageletValidationResultPO) super.getObjectByPrimaryKeyObject(obKey, findMode);
    }

    /**
     * Finds an enumeration of objects by the domainIDAttribute, that must not be null. If no object was found, an empty
     * enumeration is returned. The method name is "findByDomainID". The signature is: "(String
     * domainIDAttribute)". Example: If attribute name = "lastname", the method name is findByLastname(String lastname).
     * 
     * @param domainIDAttribute
     *            The constraining value.
     * @return The objects with the specified value, or an empty enumeration.
     */
    public Enumeration findByDomainID(final String domainIDAttribute)
    {
        // The collection is wrapped as an Enumeration for callers that expect the older interface,
        // so an empty collection gives an empty enumeration.
        return Collections.enumeration(getObjectsByDomainID(domainIDAttribute));
    }

    /**
     * Returns the objects by the domainIDAttribute. If no object was found, an empty iteration is returned. The method
     * name is "getObjectsByDomainID". The signature is:
     * "(String domainIDAttribute)"
     * Example: If attribute name = "lastname", the method name is getObjectsByLastname(String lastname).
     * 
     * @param domainIDAttribute
     *            The constraining value
     * @return The objects with the specified value, or an empty iteration.
     */
    public ORMObjectCollection getObjectsByDomainID(final String domainIDAttribute)
    {
        // The query matches on the domainID attribute, using the given value as the value to
        // compare against.
        return this.getEngine().getPersistenceManager().getObjectsByAttribute(domainIDAttribute,
                        PageletValidationResultPO.domainIDAttribute, this.getClassDescription());
    }

    /**
     * Returns the objects by the domainIDAttribute. If no object was found, an empty iteration is returned. The method
     * name is "getObjectsByDomainID". The signature is:
     * "(String domainIDAttribute)"
     * Example: If attribute name = "lastname", the method name is getObjectsByLastname(String lastname).
     * 
     * @param domainIDAttribute
     *            The constraining value
     * @param cacheMode
     *            The cache mode for lookup.
     * @return The objects with the specified value, or an empty iteration.
     */
    public ORMObjectCollection getObjectsByDomainID(final String domainIDAttribute, final CacheMode cacheMode)
    {
        // Same query as above, with the caller's cache mode passed through unchanged.
        return this.getEngine().getPersistenceManager().getObjectsByAttribute(domainIDAttribute,
                        PageletValidationResultPO.domainIDAttribute, this.getClassDescription(), cacheMode);
    }

    /**
     * Gets the parent relation desription of the PageletValidationResultPO defined by the
     * configurationParameterCtnrIDAttribute.
     * 
     * @return The OwnerRelationDescription for a retrieving a PageletPO.
     */
    public OwnerRelationDescription getOwnerRelationDescription()
    {
        // The parent factory is looked up through the PageletPO class, so PageletPO must be
        // registered with the naming manager.
        final Factory parentOFactory = NamingMgr.getInstance().lookupFactory(PageletPO.class);
        // The owner is found by matching PageletPO.UUID against this result's
        // configurationParameterCtnrID. The empty array means no further attributes take part in
        // the match.
        return new OwnerRelationDescription(parentOFactory.getClassDescription(), PageletPO.UUIDAttribute,
                        PageletValidationResultPO.configurationParameterCtnrIDAttribute, new AttributeDescription[0]);
    }
}

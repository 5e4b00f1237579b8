package com.cyrinor.component.pmc.internal.pagelet.template;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.CacheMode;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

import java.util.Collections;
import java.util.Enumeration;

/**
 * The skeletal factory class for <code>Placeholder</code> objects.
 */
public class AbstractPlaceholderPOFactory extends Factory
{
    /**
     * The name of this factory.
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.pmc.internal.pagelet.template.AbstractPlaceholderPO";


    /**
     * Constructor of <code>AbstractPlaceholderPOFactory</code>.
     * 
     * @param anEngine The engine to initialize this factory.
     * @param aClassDescription The class-description to initialize this factory.
     */
    public AbstractPlaceholderPOFactory(final ORMEngine anEngine, final ClassDescription aClassDescription)
    {
        // Constructing this factory fills in the static descriptions shared by all
        // AbstractPlaceholderPO subclasses.
        super(anEngine, aClassDescription);

        // The names passed here must match the attribute and relation names in the class
        // description.
        AbstractPlaceholderPO.placeTargetContentOnTopFlagAttribute = aClassDescription
                        .getAttributeDescription("placeTargetContentOnTopFlag");
        AbstractPlaceholderPO.hideTargetContentFlagAttribute = aClassDescription
                        .getAttributeDescription("hideTargetContentFlag");
        AbstractPlaceholderPO.sourcePlaceholderDefinitionPORelation = aClassDescription
                        .getRelationDescription("sourcePlaceholderDefinitionPO");
        AbstractPlaceholderPO.sourceOverridingDefinitionPOsRelation = aClassDescription
                        .getRelationDescription("sourceOverridingDefinitionPOs");
        AbstractPlaceholderPO.placeholderAssignmentPOsRelation = aClassDescription
                        .getRelationDescription("placeholderAssignmentPOs");
    }

    /**
     * Throws FinderException when no placeholder exists for the key.
     */
    public AbstractPlaceholderPO findByPrimaryKey(final AbstractPlaceholderPOKey aKey) throws FinderException
    {
        return (AbstractPlaceholderPO) super.findByPrimaryKeyObject(aKey);
    }

    /**
     * Returns null instead of throwing when no placeholder exists for the key.
     */
    public AbstractPlaceholderPO getObjectByPrimaryKey(final AbstractPlaceholderPOKey aKey)
    {
        return (AbstractPlaceholderPO) super.getObjectByPrimaryKeyObject(aKey);
    }

    public AbstractPlaceholderPO findByPrimaryKey(final AbstractPlaceholderPOKey aKey, final FindMode aFindMode)
                    throws FinderException
    {
        return (AbstractPlaceholderPO) super.findByPrimaryKeyObject(aKey, aFindMode);
    }

    public AbstractPlaceholderPO getObjectByPrimaryKey(final AbstractPlaceholderPOKey aKey, final FindMode aFindMode)
    {
        return (AbstractPlaceholderPO) super.getObjectByPrimaryKeyObject(aKey, aFindMode);
    }

    /**
     * Finds all PlaceholderPOs by the domainID.
     * 
     * @param aValue the domainID
     * @return all PlaceholderPOs in the specified Domain
     */
    @SuppressWarnings("unchecked")
    public Enumeration findByDomainID(final String aValue)
    {
        // Builds the Enumeration from the collection that getObjectsByDomainID returns.
        return Collections.enumeration(getObjectsByDomainID(aValue));
    }

    /**
     * Gets all PlaceholderPOs by the domainID.
     * 
     * @param aValue
     *            the domainID
     * @return all PlaceholderPOs in the specified Domain
     */
    public ORMObjectCollection getObjectsByDomainID(final String aValue)
    {
        // The domain ID attribute description comes from PersistentObjectPO and must be set before
        // this query runs.
        return getEngine().getPersistenceManager().getObjectsByAttribute(aValue,
                        AbstractPlaceholderPO.domainIDAttribute, getClassDescription());
    }

    /**
     * Gets all PlaceholderPOs by the domainID and given CacheMode.
     * 
     * @param aValue
     *            the domainID
     * @param aCacheMode
     *            the CacheMode
     * @return all PlaceholderPOs in the specified Domain
     */
    public ORMObjectCollection getObjectsByDomainID(final String aValue, final CacheMode aCacheMode)
    {
        // Same query, with the cache mode passed on to the persistence manager.
        return getEngine().getPersistenceManager().getObjectsByAttribute(aValue,
                        AbstractPlaceholderPO.domainIDAttribute, getClassDescription(), aCacheMode);
    }
}

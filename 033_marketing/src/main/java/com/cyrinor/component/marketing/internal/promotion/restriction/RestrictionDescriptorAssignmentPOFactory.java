package com.cyrinor.component.marketing.internal.promotion.restriction;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.common.CacheMode;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

import java.util.Collections;
import java.util.Enumeration;

/**
    Factory class for persistent object class RestrictionDescriptorAssignmentPO
 */
public class RestrictionDescriptorAssignmentPOFactory extends Factory
{
    /**
     * The fully qualified name of the persistent object class, not of this factory.
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.marketing.internal.promotion.restriction.RestrictionDescriptorAssignmentPO";

    /**
     * Default constructor that creates a RestrictionDescriptorAssignmentPOFactory
     * within the given engine and class description.
     *
     * @param engine The complete engine, that has loaded the ORMImplementation.
     * @param classDescription The class description, that belongs to this PersistentFactory.
     */
    public RestrictionDescriptorAssignmentPOFactory(final ORMEngine engine, final ClassDescription classDescription)
    {
        // to be aware of changes in the e-Xpress engine change the engines ID when changing any attribute description or related object persistence manager attribute of this gen proc
        super(engine, classDescription);

        // to be aware of changes in the e-Xpress engine change the engines ID when changing any attribute description of this factory gen proc
        RestrictionDescriptorAssignmentPO.restrictionDefinitionIDAttribute = classDescription.getAttributeDescription("restrictionDefinitionID");
        // Fills the static descriptions on RestrictionDescriptorAssignmentPO; until one factory is
        // built they stay null and attribute access there fails.
        RestrictionDescriptorAssignmentPO.descriptorIDAttribute = classDescription.getAttributeDescription("descriptorID");

        // to be aware of changes in the e-Xpress engine change the engines ID when changing any relation description of this factory gen proc
        RestrictionDescriptorAssignmentPO.restrictionDefinitionPORelation = classDescription.getRelationDescription("restrictionDefinitionPO");
    }

    /**
     * This method creates a restrictionDescriptorAssignmentPO object.
     * 
     * @param UUID uuid
     * @param domainID domainID
     * @param restrictionDefinitionID restrictionDefinitionID
     * @param descriptorID descriptorID
     * @return The new RestrictionDescriptorAssignmentPO object.
     */
    public RestrictionDescriptorAssignmentPO create(String UUID, String domainID, String restrictionDefinitionID, String descriptorID)
    {
        // create a primary key and instance for the new object
        final RestrictionDescriptorAssignmentPOKey key = new RestrictionDescriptorAssignmentPOKey(UUID);
        // The instance is created under the given UUID, and its attributes are set in the next
        // steps.
        final RestrictionDescriptorAssignmentPO instance = (RestrictionDescriptorAssignmentPO) getEngine().getPersistenceManager().createObject(key, getClassDescription());

        // to be aware of changes in the e-Xpress engine change the engines ID when changing any attribute description of this factory gen proc
        instance.setAttributeValue(RestrictionDescriptorAssignmentPO.domainIDAttribute, domainID);
        instance.setAttributeValue(RestrictionDescriptorAssignmentPO.restrictionDefinitionIDAttribute, restrictionDefinitionID);
        instance.setAttributeValue(RestrictionDescriptorAssignmentPO.descriptorIDAttribute, descriptorID);

        return instance;
    }


    /**
     * Creates a RestrictionDescriptorAssignmentPO object.
     * 
     * @param domain the domain to which this object belongs.
     * @param restrictionDefinitionID the UUID of the restriction definition
     * @param descriptorID the descriptor ID
     *
     * @return The new RestrictionDescriptorAssignmentPO object.
     */
    
    public RestrictionDescriptorAssignmentPO create(Domain domain, String restrictionDefinitionID, String descriptorID)
    {
        // Each assignment gets a new UUID as primary key, with the domain and definition given by
        // the caller.
        return create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID(), restrictionDefinitionID, descriptorID );
    }


    /**
     * Removes the object for the given primary key 'key'.
     *
     * @param key The primary key object for the object to remove.
     */
    public void remove(final RestrictionDescriptorAssignmentPOKey key)
    {
        // Removing a key that matches no object does nothing.
        final RestrictionDescriptorAssignmentPO object = getObjectByPrimaryKey(key);
        if (object != null)
        {
            object.remove();
        }
    }

    /**
     * Finds the RestrictionDescriptorAssignmentPO with the primary key.
     * @param key The primary key object.
     * @return The found object.
     * @throws FinderException Signals that the object can not be found.
     */
    public RestrictionDescriptorAssignmentPO findByPrimaryKey(RestrictionDescriptorAssignmentPOKey key) throws FinderException
    {
        // Unlike getObjectByPrimaryKey, this throws FinderException instead of returning null.
        return (RestrictionDescriptorAssignmentPO) super.findByPrimaryKeyObject(key);
    }

    /**
     * Gets the RestrictionDescriptorAssignmentPO for a given primary key.
     * @param key The primary key object.
     * @return The object found with the given primary key.
     */
    public RestrictionDescriptorAssignmentPO getObjectByPrimaryKey(RestrictionDescriptorAssignmentPOKey key)
    {
        return (RestrictionDescriptorAssignmentPO) super.getObjectByPrimaryKeyObject(key);
    }

    /**
     * Finds the RestrictionDescriptorAssignmentPO with the primary key.
     * @param key The primary key object.
     * @param mode The find mode, e.g. MODIFY
     * @return The found object.
     * @throws FinderException Signals that the object can not be found.
     */
    public RestrictionDescriptorAssignmentPO findByPrimaryKey(RestrictionDescriptorAssignmentPOKey key, FindMode mode) throws FinderException
    {
        return (RestrictionDescriptorAssignmentPO) super.findByPrimaryKeyObject(key, mode);
    }

    /**
     * Gets the RestrictionDescriptorAssignmentPO for a given primary key.
     * @param key The primary key object.
     * @param mode The find mode, e.g. MODIFY
     * @return The object found with the given primary key.
     */
    public RestrictionDescriptorAssignmentPO getObjectByPrimaryKey(RestrictionDescriptorAssignmentPOKey key, FindMode mode)
    {
        return (RestrictionDescriptorAssignmentPO) super.getObjectByPrimaryKeyObject(key, mode);
    }
    /**
     * Gets the RestrictionDescriptorAssignmentPO for a given alternate key.
     * @param key The alternate key object.
     * @return The object found with the given alternate key.
     */
    public RestrictionDescriptorAssignmentPO getObjectByAlternateKey(RestrictionDescriptorAssignmentPOAlternateKey key)
    {
        // Looks up by descriptor ID plus domain ID, as the repository does for a single
        // descriptor.
        return (RestrictionDescriptorAssignmentPO) super.getObjectByAlternateKeyObject(key);
    } 
    /**
     * Gets the RestrictionDescriptorAssignmentPO for a given alternate key.
     * @param key The alternate key object.
     * @param mode The find mode, e.g. MODIFY
     * @return The object found with the given alternate key.
     */
    public RestrictionDescriptorAssignmentPO getObjectByAlternateKey(RestrictionDescriptorAssignmentPOAlternateKey key, FindMode mode)
    {
        return (RestrictionDescriptorAssignmentPO) super.getObjectByAlternateKeyObject(key, mode);
    } 
    /**
     * Gets the RestrictionDescriptorAssignmentPO for a given domainID attribute.
     * @param value The domainID.
     * @return The enumeration of RestrictionDescriptorAssignmentPO objects found with the given domainID.
     */
    public Enumeration findByDomainID(String value)
    {
      // Wraps the collection of the same query for callers that expect an Enumeration.
      return Collections.enumeration(getObjectsByDomainID(value));
    }
    /**
     * Gets the RestrictionDescriptorAssignmentPO for a given domainID attribute.
     * @param value The domainID.
     * @return The collection of RestrictionDescriptorAssignmentPO objects found with the given domainID.
     */
    public ORMObjectCollection getObjectsByDomainID(String value)
    {
      // Finds by the domainID attribute inherited from the persistent object base class.
      return getEngine().getPersistenceManager().getObjectsByAttribute(value, RestrictionDescriptorAssignmentPO.domainIDAttribute, getClassDescription());
    }
    /**
     * Gets the RestrictionDescriptorAssignmentPO for a given domainID attribute.
     * @param value The domainID.
     * @return The collection of RestrictionDescriptorAssignmentPO objects found with the given domainID.
     */
    public ORMObjectCollection getObjectsByDomainID(String value, CacheMode cacheMode)
    {
      return getEngine().getPersistenceManager().getObjectsByAttribute(value, RestrictionDescriptorAssignmentPO.domainIDAttribute, getClassDescription(), cacheMode);
    }

}

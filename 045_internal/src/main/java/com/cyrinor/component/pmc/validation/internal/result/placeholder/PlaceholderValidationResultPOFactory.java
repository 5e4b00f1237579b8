package com.cyrinor.component.pmc.validation.internal.result.placeholder;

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
import com.cyrinor.component.pmc.internal.pagelet.template.AbstractPlaceholderPO;
import com.cyrinor.component.validation.capi.orm.OwnerRelationDescription;

import java.util.Collections;
import java.util.Enumeration;

/**
 * Persistent factory class for placeholder validation result objects.
 */
public class PlaceholderValidationResultPOFactory extends Factory
{
    /**
     * Placeholder validation result Factory name.
     */
    public final static String FACTORY_NAME = "com.cyrinor.component.pmc.validation.internal.result.placeholder.PlaceholderValidationResultPO";

    /**
     * Initializes the factory object.
     * 
     * @param engine the engine
     * @param classDescription the class description
     */
    public PlaceholderValidationResultPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        // The superclass must be initialised before the static attribute descriptions of
        // PlaceholderValidationResultPO are filled in.
        super(engine, classDescription);
        // These static fields are shared by every PlaceholderValidationResultPO instance, so the
        // last factory constructed wins. The names must match the attribute names in the class
        // description.
        PlaceholderValidationResultPO.placeholderIDAttribute = classDescription.getAttributeDescription("placeholderID");
        PlaceholderValidationResultPO.placeholderTypeAttribute = classDescription.getAttributeDescription("placeholderType");
    }

    /**
     * Creates a new Placeholder Validation Result Object.
     * 
     * @param UUID The universal unique id of this object.
     * @param domainID The domain id this validation result belongs to.
     * @param ruleID The id of the rule this result belongs to.
     * @param valid The value either this result affirms or refutes.
     * @param placeholderID The id of the placeholder this result references to.
     * @param placeholderType The type of the placeholder this result references to.
     * @return The PlaceholderValidationResultPO created.
     */
    public PlaceholderValidationResultPO create(String UUID, String domainID, String ruleID, boolean valid, String placeholderID,
                    String placeholderType)
    {
        // The caller supplies the UUID, so a duplicate value collides with an existing primary
        // key.
        final PlaceholderValidationResultPOKey key = new PlaceholderValidationResultPOKey(UUID);
        final PlaceholderValidationResultPO obj = (PlaceholderValidationResultPO)getEngine().getPersistenceManager().createObject(key,
                        getClassDescription());
        // Attributes are set directly instead of through the setters, so onChange is not triggered
        // for the initial values. domainID, ruleID and validFlag descriptions come from the
        // inherited result class.
        obj.setAttributeValue(PlaceholderValidationResultPO.domainIDAttribute, domainID);
        obj.setAttributeValue(PlaceholderValidationResultPO.ruleIDAttribute, ruleID);
        obj.setAttributeValue(PlaceholderValidationResultPO.validFlagAttribute, valid);
        obj.setAttributeValue(PlaceholderValidationResultPO.placeholderIDAttribute, placeholderID);
        obj.setAttributeValue(PlaceholderValidationResultPO.placeholderTypeAttribute, placeholderType);
        return obj;
    }

    /**
     * Creates a new Placeholder Validation Result Object with a generated UUID.
     * 
     * @param domain The domain this validation result belongs to.
     * @param ruleID The id of the rule this result belongs to.
     * @param valid The value either this result affirms or refutes.
     * @param placeholderID The id of the placeholder this result references to.
     * @param placeholderType The type of the placeholder this result references to.
     * @return The PlaceholderValidationResultPO created.
     */
    public PlaceholderValidationResultPO create(Domain domain, String ruleID, boolean valid, String placeholderID,
                    String placeholderType)
    {
        // A fresh UUID is generated on every call, and the domain is reduced to its UUID. A null
        // domain fails here with a NullPointerException.
        return create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID(), ruleID, valid, placeholderID,
                        placeholderType);
    }

    /**
     * Removes a placeholder validation result by key.
     * 
     * @param key the placeholder validation result key
     */
    public void remove(PlaceholderValidationResultPOKey key)
    {
        // The lookup does not throw, so removing a key with no stored result is a no-op.
        PlaceholderValidationResultPO result = getObjectByPrimaryKey(key);
        if (result != null)
        {
            result.remove();
        }
    }

    /**
     * Finds a placeholder validation result by primary key.
     * 
     * @param key the placeholder validation result key
     * @return the found PlaceholderValidationResultPO
     * @throws FinderException the finder exception
     */
    public PlaceholderValidationResultPO findByPrimaryKey(PlaceholderValidationResultPOKey key) throws FinderException
    {
        // Unlike getObjectByPrimaryKey, this reports a missing object through FinderException.
        return (PlaceholderValidationResultPO)super.findByPrimaryKeyObject(key);
    }

    /**
     * Gets a placeholder validation result by primary key, if it exists.
     * 
     * @param key the placeholder validation result key
     * @return the found PlaceholderValidationResultPO
     */
    public PlaceholderValidationResultPO getObjectByPrimaryKey(PlaceholderValidationResultPOKey key)
    {
        return (PlaceholderValidationResultPO)super.getObjectByPrimaryKeyObject(key);
    }

    /**
     * Finds a placeholder validation result by primary key.
     * 
     * @param key the placeholder validation result key
     * @param findMode the find mode
     * @return the found PlaceholderValidationResultPO
     * @throws FinderException the finder exception
     */
    public PlaceholderValidationResultPO findByPrimaryKey(PlaceholderValidationResultPOKey key, FindMode findMode) throws FinderException
    {
        return (PlaceholderValidationResultPO)super.findByPrimaryKeyObject(key, findMode);
    }

    /**
     * Gets a placeholder validation result by primary key, if it exists.
     * 
     * @param key the placeholder validation result key
     * @param findMode the find mode
     * @return the found PlaceholderValidationResultPO
     */
    public PlaceholderValidationResultPO getObjectByPrimaryKey(PlaceholderValidationResultPOKey key, FindMode findMode)
    {
        return (PlaceholderValidationResultPO)super.getObjectByPrimaryKeyObject(key, findMode);
    }

    /**
     * Finds the PlaceholderValidationResultPO objects by domainID.
     * 
     * @param domainID the domain id
     * @return the enumeration
     */
    public Enumeration findByDomainID(String domainID)
    {
        // This wraps the same collection as getObjectsByDomainID, so it returns every result of
        // the domain.
        return Collections.enumeration(getObjectsByDomainID(domainID));
    }

    /**
     * Finds the PlaceholderValidationResultPO objects by domainID.
     * 
     * @param domainID the domain id
     * @return the object collection
     */
    public ORMObjectCollection getObjectsByDomainID(String domainID)
    {
        // This matches on the domainID attribute only, so results of all rules in that domain are
        // returned.
        return getEngine().getPersistenceManager().getObjectsByAttribute(domainID,
                        PlaceholderValidationResultPO.domainIDAttribute, getClassDescription());
    }

    /**
     * Finds the PlaceholderValidationResultPO objects by domainID.
     * 
     * @param domainID the domain id
     * @param cacheMode the cache mode
     * @return the object collection
     */
    public ORMObjectCollection getObjectsByDomainID(String domainID, CacheMode cacheMode)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(domainID,
                        PlaceholderValidationResultPO.domainIDAttribute, getClassDescription(), cacheMode);
    }

    /**
     * Describes how the results relate to their owning placeholder.
     * 
     * @return the owner relation description
     */
    public OwnerRelationDescription getOwnerRelationDescription()
    {
        // The owner relation joins the placeholder UUID to the stored placeholderID. No extra join
        // attributes are passed.
        Factory factory = NamingMgr.getInstance().lookupFactory(AbstractPlaceholderPO.class);
        return new OwnerRelationDescription(factory.getClassDescription(), AbstractPlaceholderPO.UUIDAttribute,
                        PlaceholderValidationResultPO.placeholderIDAttribute, new AttributeDescription[] {});
    }
}

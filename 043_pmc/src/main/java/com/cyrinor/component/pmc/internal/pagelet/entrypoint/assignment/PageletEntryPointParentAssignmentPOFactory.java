package com.cyrinor.component.pmc.internal.pagelet.entrypoint.assignment;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.common.CacheMode;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;
import com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointPO;

import java.util.Collections;
import java.util.Enumeration;

/**
 * Generated factory for persistent class {@link PageletEntryPointParentAssignmentPO}.
 *
 */
public class PageletEntryPointParentAssignmentPOFactory extends Factory
{
    /**
     *  Name of the factory instance.
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.pmc.internal.pagelet.entrypoint.assignment.PageletEntryPointParentAssignmentPO";

     /**
     *  Constructur for the factory.
     *  @param engine engine, from which this factory get its persistent API
     *  @param classDescription class description
     */
    public PageletEntryPointParentAssignmentPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);

        // The constructor fills the static attribute and relation descriptions on
        // PageletEntryPointParentAssignmentPO, so no accessor on that class works until this
        // factory has been constructed. The names passed here must match the class description
        // exactly, or the lookup leaves the static field unset.
        PageletEntryPointParentAssignmentPO.parentEntryPointIDAttribute = classDescription.getAttributeDescription("parentEntryPointID");
        PageletEntryPointParentAssignmentPO.entryPointIDAttribute = classDescription.getAttributeDescription("entryPointID");
    	PageletEntryPointParentAssignmentPO.positionAttribute = classDescription.getAttributeDescription("position");

    	// Both relation descriptions are resolved here, because create() sets both relations on
    	// every new object.
    	PageletEntryPointParentAssignmentPO.subEntryPointRelation = classDescription.getRelationDescription("subEntryPoint");
    	PageletEntryPointParentAssignmentPO.parentEntryPointRelation = classDescription.getRelationDescription("parentEntryPoint");
    }

    /**
     *  Creates a new persistent object of type PageletEntryPointParentAssignmentPO.
     *
     *  @param UUID primary key of created object
     *  @param domainID domainID of created object
     *  @param position position of created object
     *  @param parentEntryPoint relation parentEntryPoint of created object
     *  @param subEntryPoint relation subEntryPoint of created object
     *
     *  @return new created object
     */
    public PageletEntryPointParentAssignmentPO create(
            String UUID,
            String domainID,
            double position,
            PageletEntryPointPO parentEntryPoint,
            PageletEntryPointPO subEntryPoint)
    {
        // The UUID becomes the primary key. A UUID that is already in use gives a key that clashes
        // with an existing object.
        PageletEntryPointParentAssignmentPOKey key = new PageletEntryPointParentAssignmentPOKey(UUID);

        // The persistence manager registers the new object under this key before any attribute is
        // set. The attribute and relation values below are filled in on the registered instance.
        PageletEntryPointParentAssignmentPO instance = (PageletEntryPointParentAssignmentPO)getEngine().getPersistenceManager().createObject(key, getClassDescription());

        // domainIDAttribute is not assigned in this constructor, so create() relies on it being
        // set elsewhere before it is called.
        instance.setAttributeValue(PageletEntryPointParentAssignmentPO.domainIDAttribute, domainID);
        // The position is stored boxed as a Double. It decides the order of sub entry points under
        // a parent, and callers choose the value, for example max + 1.0.
        instance.setAttributeValue(PageletEntryPointParentAssignmentPO.positionAttribute, new Double(position));
        // The sub entry point is set before the parent entry point. Each assignment links exactly
        // one parent to one sub entry point.
        instance.setRelatedObject(PageletEntryPointParentAssignmentPO.subEntryPointRelation, subEntryPoint);
        instance.setRelatedObject(PageletEntryPointParentAssignmentPO.parentEntryPointRelation, parentEntryPoint);

        return instance;
    }

    /**
     *  Creates a new object of the class represented by this ORMObjectFactory,
	 *  using a new uuid from the UUIDMgr.
	 *
     *  @param domain domain of object
     *  @param position position of created object
     *  @param parentEntryPoint relation parentEntryPoint of created object
     *  @param subEntryPoint relation subEntryPoint of created object
     *
     */
    public PageletEntryPointParentAssignmentPO create(
    		Domain domain,
    		double position,
    		PageletEntryPointPO parentEntryPoint,
    		PageletEntryPointPO subEntryPoint)
    {
    	// This overload generates a fresh UUID for every call, so two calls with the same
    	// arguments create two distinct assignments. A null domain fails here with a
    	// NullPointerException.
    	return create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID(), position, parentEntryPoint, subEntryPoint);
    }

    /**
     *  Removes a persistent object of type PageletEntryPointParentAssignmentPO.
     *
     *  @param key primary key of persistent object to delete
     */
    public void remove(PageletEntryPointParentAssignmentPOKey key)
    {
        // Removing an unknown key does nothing, because only a non-null lookup result is removed.
        PageletEntryPointParentAssignmentPO object = getObjectByPrimaryKey(key);
        if (object != null) {
        	object.remove();
        }
    }

    /**
     *  Primary finder for persistent class PageletEntryPointParentAssignmentPO with primary key object.
     *
     *  @param key primary key object
     *
     *  @return requested object
     *
     *  @throws FinderException in case that there is no matching object in persistent layer
     *
     */
    public PageletEntryPointParentAssignmentPO findByPrimaryKey(PageletEntryPointParentAssignmentPOKey key) throws FinderException
    {
        // Unlike getObjectByPrimaryKey, this throws FinderException when no object matches instead
        // of returning null.
        return (PageletEntryPointParentAssignmentPO) super.findByPrimaryKeyObject(key);
    }

    /**
     *  Primary finder for persistent class PageletEntryPointParentAssignmentPO with primary key object.
     *
     *  @param key primary key object
     *
     *  @return requested object
     */
    public PageletEntryPointParentAssignmentPO getObjectByPrimaryKey(PageletEntryPointParentAssignmentPOKey key)
    {
        return (PageletEntryPointParentAssignmentPO) super.getObjectByPrimaryKeyObject(key);
    }

    /**
     *  Primary finder for persistent class PageletEntryPointParentAssignmentPO with primary key object.
     *
     *  @param key primary key object
     *  @param findMode find mode
     *
     *  @return requested object
     *
     *  @throws FinderException in case that there is no matching object in persistent layer
     *
     */
    public PageletEntryPointParentAssignmentPO findByPrimaryKey(PageletEntryPointParentAssignmentPOKey key , FindMode findMode) throws FinderException
    {
        return (PageletEntryPointParentAssignmentPO) super.findByPrimaryKeyObject(key, findMode);
    }

    /**
     *  Primary finder for persistent class PageletEntryPointParentAssignmentPO with primary key object.
     *
     *  @param key primary key object
     *  @param findMode find mode
     *
     *  @return requested object
     */
    public PageletEntryPointParentAssignmentPO getObjectByPrimaryKey(PageletEntryPointParentAssignmentPOKey key, FindMode findMode)
    {
        return (PageletEntryPointParentAssignmentPO) super.getObjectByPrimaryKeyObject(key, findMode);
    }

    /**
     *  Getter for namedQuery.
     *
     *  @param key alternate key object
     *
     *  @return requested object
     *
     */
    public PageletEntryPointParentAssignmentPO getObjectByAlternateKey(PageletEntryPointParentAssignmentPOAlternateKey key)
    {
       return (PageletEntryPointParentAssignmentPO) super.getObjectByAlternateKeyObject(key);
    }

    /**
     *  Getter for namedQuery.
     *
     *  @param key alternate key object
     *  @param findMode find mode
     *
     *  @return requested object
     *
     */
    public PageletEntryPointParentAssignmentPO getObjectByAlternateKey(PageletEntryPointParentAssignmentPOAlternateKey key, FindMode findMode)
    {
       return (PageletEntryPointParentAssignmentPO) super.getObjectByAlternateKeyObject(key, findMode);
    }

    /**
     *  Generated finder for persistent class PageletEntryPointParentAssignmentPO.
     *  Getter for attribute "domainID"
     *
     *  @param domainID domainID
     *
     *  @return requested enumeration
     */
    public Enumeration findByDomainID(String domainID)
    {
        // The enumeration wraps the collection returned by getObjectsByDomainID and iterates over
        // it.
        return Collections.enumeration(getObjectsByDomainID(domainID));
    }

    /**
     *  Finder for persistent class PageletEntryPointParentAssignmentPO.
     *  Getter for attribute "domainID"
     *
     *  @param domainID domainID
     *
     *  @return requested collection
     */
    public ORMObjectCollection getObjectsByDomainID(String domainID)
    {
        // This returns every assignment whose domainID column equals the given value.
        return getEngine().getPersistenceManager().getObjectsByAttribute(domainID, PageletEntryPointParentAssignmentPO.domainIDAttribute, getClassDescription());
    }

    /**
     *  Finder for persistent class PageletEntryPointParentAssignmentPO.
     *  Getter for attribute "domainID"
     *
     *  @param domainID domainID
     *  @param cacheMode cache mode
     *
     *  @return requested collection
     */
    public ORMObjectCollection getObjectsByDomainID(String domainID, CacheMode cacheMode)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(domainID, PageletEntryPointParentAssignmentPO.domainIDAttribute, getClassDescription(), cacheMode);
    }
}

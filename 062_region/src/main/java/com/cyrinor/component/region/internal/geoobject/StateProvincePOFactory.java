package com.cyrinor.component.region.internal.geoobject;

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
 * Generated Factory                
 */
@SuppressWarnings("all")
public class StateProvincePOFactory extends Factory{
    /** 
    * Factory name
    */
	public static final  String FACTORY_NAME = "com.cyrinor.component.region.internal.geoobject.StateProvincePO";

    
    /** ***********************************************************************
     * Factory constructor
     * @param engine The ORMEngine this factory is created with.
     * @param classDesc The associated class description.
     ************************************************************************ */
    public StateProvincePOFactory(ORMEngine engine, ClassDescription classDesc){
        super(engine, classDesc);
        // These static attribute and relation handles are shared by every StateProvincePO and are
        // only valid once this factory has been constructed.
        StateProvincePO.countryIDAttribute = classDesc.getAttributeDescription("countryID");
        StateProvincePO.attributeValuePOsRelation = classDesc.getRelationDescription("attributeValuePOs");
        
    }

    /** ***********************************************************************
      * Factory method to create objects.
      ************************************************************************ */
    public StateProvincePO create(String UUID, String domainID, String id, String countryID) {
        StateProvincePOKey key = new StateProvincePOKey(UUID);
        // The domain, id and country attributes are written after creation, so the key holds only
        // the UUID.
        StateProvincePO instance = (StateProvincePO) getEngine().getPersistenceManager().createObject(key, getClassDescription());
        instance.setAttributeValue(StateProvincePO.domainIDAttribute, domainID);
        instance.setAttributeValue(StateProvincePO.idAttribute, id);
        instance.setAttributeValue(StateProvincePO.countryIDAttribute, countryID);
        return instance;
    }

/**
 * This overload generates a fresh UUID, so each call creates a new object and never reuses an
 * existing one; a null domain throws a NullPointerException.
 */
public StateProvincePO create(Domain domain, String id, String countryID) {
    return create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID(), id, countryID);
}



    /** ***********************************************************************
     * Factory method to remove an object.
     * @see #getObjectByPrimaryKey(StateProvincePOKey)
    ************************************************************************ */
    public void remove(StateProvincePOKey key) {
            // Removing an unknown key does nothing.
            StateProvincePO object = getObjectByPrimaryKey(key);
            if (object != null) {
                    object.remove();
            }
    }

    /** ***********************************************************************
     * Finds the object with the given primary key.
     * @param primaryKey The primary key of the object that should be accessed.
     * @return An instance of StateProvincePO.
    ************************************************************************ */
    public StateProvincePO findByPrimaryKey(StateProvincePOKey primaryKey) throws FinderException {
        return (StateProvincePO) super.findByPrimaryKeyObject(primaryKey);
    }

    /** ***********************************************************************
     * The method getObjectByPrimaryKey(...) works as the method findByPrimaryKey(...).
     * But getObjectByPrimaryKey(...) does not throw a FinderException if an object with a key could not be found.
     * In this case an null value is returned.
     * @param primaryKey The primary key of the object that should be accessed.
     * @return An instance of StateProvincePO or null if no object could be accessed with that id.
    ************************************************************************ */
    public StateProvincePO getObjectByPrimaryKey(StateProvincePOKey primaryKey) {
        return (StateProvincePO) super.getObjectByPrimaryKeyObject(primaryKey);
    }

    /** ***********************************************************************
     * Finds the object with the given primary key.
     * @param primaryKey The primaryKey of the instance to be retrieved
     * @param mode The mode of how to access the required instance
     * @return An instance of StateProvincePO.
    ************************************************************************ */
    public StateProvincePO findByPrimaryKey(StateProvincePOKey primaryKey, FindMode mode) throws FinderException {
        return (StateProvincePO) super.findByPrimaryKeyObject(primaryKey, mode);
    }
    
    /** ***********************************************************************
     * The method getObjectByPrimaryKey(...) works as the method findByPrimaryKey(...).
     * But getObjectByPrimaryKey(...) does not throw a FinderException if an object with a key could not be found.
     * In this case an null value is returned.
     * @param primaryKey The primaryKey of the instance to be retrieved
     * @param mode The mode of how to access the required instance
     * @return An instance of StateProvincePO or null if no object could be accessed with that id.
    ************************************************************************ */
    public StateProvincePO getObjectByPrimaryKey(StateProvincePOKey primaryKey, FindMode mode) {
        return (StateProvincePO) super.getObjectByPrimaryKeyObject(primaryKey, mode);
    }
    
    /** ***********************************************************************
     * The method getObjectByAlternateKey(...) works as the method findByPrimaryKey(...).
     * But getObjectByAlternateKey(...) does not throw a FinderException if an object with a key could not be found.
     * In this case an null value is returned.
     * @param altKey alternate key
     * @return instance of StateProvincePO or null if no object could be accessed with that id.
    ************************************************************************ */
    public StateProvincePO getObjectByAlternateKey(StateProvincePOAlternateKey altKey) {
		// This returns null when no object matches the alternate key.
		return (StateProvincePO) super.getObjectByAlternateKeyObject(altKey);
	}

    /** ***********************************************************************
     * The method getObjectByAlternateKey(...) works as the method findByPrimaryKey(...).
     * But getObjectByAlternateKey(...) does not throw a FinderException if an object with a key could not be found.
     * In this case an null value is returned.
     * @param altKey alternate key
     * @param mode The mode of how to access the required instance
     * @return instance of StateProvincePO or null if no object could be accessed with that id.
    ************************************************************************ */
    public StateProvincePO getObjectByAlternateKey(StateProvincePOAlternateKey altKey, FindMode mode) {
		return (StateProvincePO) super.getObjectByAlternateKeyObject(altKey, mode);
	}

    

    /** ***********************************************************************
     * Factory finder method for the case that there can be many StateProvincePO with the same "domainID" 
     * @return Enumeration with StateProvincePO objects or empty enumeration if nothing found.
     * @param domainID The domainIDattribute value to be looked for.
    ************************************************************************ */
	public Enumeration findByDomainID(String domainID) {
		// The enumeration wraps the collection from getObjectsByDomainID and is empty when nothing
		// matches.
		return Collections.enumeration(getObjectsByDomainID(domainID));
	}
   
    /** ***********************************************************************
     * Factory finder method for the case that there can be many StateProvincePO with the same "domainID" 
     * @return ORMObjectCollection with StateProvincePO objects or empty collection if nothing found.
     * @param domainID The domainIDattribute value to be looked for.
    ************************************************************************ */
	public ORMObjectCollection getObjectsByDomainID(String domainID) {
		// All objects whose domainID attribute equals the argument are returned, and the
		// collection is empty when there are none.
		return getEngine().getPersistenceManager().getObjectsByAttribute(domainID,
		  StateProvincePO.domainIDAttribute, 
	    getClassDescription());
	}

    /** ***********************************************************************
     * Factory finder method for the case that there can be many StateProvincePO with the same "domainID" 
     * @return ORMObjectCollection with StateProvincePO objects or empty collection if nothing found.
     * @param domainID The domainIDattribute value to be looked for.
     * @param cache
     *            defines the caching strategy
     ************************************************************************ */
    public ORMObjectCollection getObjectsByDomainID(String domainID, CacheMode cache) {
        // Same lookup as above, but the caller chooses the caching strategy.
        return getEngine().getPersistenceManager().getObjectsByAttribute(domainID, StateProvincePO.domainIDAttribute, 
                getClassDescription(), cache);
	}
    }

package com.cyrinor.component.pmc.validation.internal.result.viewcontext;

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
import com.cyrinor.component.pmc.internal.viewcontext.ViewContextPO;
import com.cyrinor.component.validation.capi.orm.OwnerRelationDescription;

import java.util.Collections;
import java.util.Enumeration;

/**
 * Persistent factory creating view context validation results.
 */
public class ViewContextValidationResultPOFactory extends Factory
{

    /**
     * Name of this factory.
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.pmc.validation.internal.result.viewcontext.ViewContextValidationResultPO";

    /**
     * Creates a new instance of this Factory
     *
     * @param engine ORMEngine engine
     * @param classDescription ClassDescription clazz
     */
    public ViewContextValidationResultPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);
    }

    /**
     * Create primary keys and create PO instance with given values.
     *
     * @param UUID Object UUID
     * @param domainID value for attribute "domainID"
     * @param ruleID value for attribute "ruleID"
     * @param valid value for attribute "validFlag"
     * @param configurationParameterCtnrID value for attribute "configurationParameterCtnrID"
     * @return ViewContextValidationResultPO the created object
     */
    public ViewContextValidationResultPO create(String UUID, String domainID, String ruleID, boolean valid, String configurationParameterCtnrID)
    {
        // The key wraps only the UUID, so a repeated UUID addresses the same primary key.
        ViewContextValidationResultPOKey key = new ViewContextValidationResultPOKey(UUID);
        // The object is created through the persistence manager before any attribute is set, so
        // every attribute below starts unset until it is written.
        ViewContextValidationResultPO instance =
                (ViewContextValidationResultPO)getEngine().getPersistenceManager().createObject(key, getClassDescription());
        // init attributes
        instance.setAttributeValue(ViewContextValidationResultPO.domainIDAttribute, domainID);
        instance.setAttributeValue(ViewContextValidationResultPO.ruleIDAttribute, ruleID);
        // The boolean is boxed because the attribute API takes objects.
        instance.setAttributeValue(ViewContextValidationResultPO.validFlagAttribute, Boolean.valueOf(valid));
        // This ID links the result to its owner, the view context; getOwnerRelationDescription
        // joins on this attribute.
        instance.setAttributeValue(ViewContextValidationResultPO.configurationParameterCtnrIDAttribute, configurationParameterCtnrID);
        return instance;
    }

    /**
     * Create primary keys and create PO instance with given values.
     *
     * @param domain domain in which the validation result is created
     * @param ruleID value for attribute "ruleID"
     * @param valid value for attribute "validFlag"
     * @param configurationParameterCtnrID value for attribute "configurationParameterCtnrID"
     * @return ViewContextValidationResultPO the created object
     */
    public ViewContextValidationResultPO create(Domain domain, String ruleID, boolean valid, String configurationParameterCtnrID)
    {
        // A fresh UUID is generated on each call, so two calls never share a key, and the domain's
        // UUID is stored as domainID. A null domain fails here with a NullPointerException.
        return create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID(), ruleID, valid, configurationParameterCtnrID);
    }

    /**
     * Remove object with the given primary key.
     *
     * @param key ViewContextValidationResultPOKey this key
     */
    public void remove(ViewContextValidationResultPOKey key)
    {
        // Removing a missing key does nothing, because the non-throwing lookup returns null
        // instead of raising FinderException.
        ViewContextValidationResultPO object = getObjectByPrimaryKey(key);
        if (object != null)
        {
            object.remove();
        }
    }

    /**
     * Instance of ViewContextValidationResultPO for the corresponding primary key value
     * @return ViewContextValidationResultPO
     * @throws FinderException if object can not be found
     */
    public ViewContextValidationResultPO findByPrimaryKey(ViewContextValidationResultPOKey key) throws FinderException
    {
        // Unlike getObjectByPrimaryKey, this lookup throws FinderException when the key is not
        // found.
        return (ViewContextValidationResultPO)super.findByPrimaryKeyObject(key);
    }

    /**
     * Instance of ViewContextValidationResultPO for the corresponding primary key value
     * @return ViewContextValidationResultPO
     */
    public ViewContextValidationResultPO getObjectByPrimaryKey(ViewContextValidationResultPOKey key)
    {
        return (ViewContextValidationResultPO)super.getObjectByPrimaryKeyObject(key);
    }

    /**
     * Instance of ViewContextValidationResultPO for the corresponding primary key value
     *
     * @return ViewContextValidationResultPO
     * @throws FinderException if object can not be found
     */
    public ViewContextValidationResultPO findByPrimaryKey(ViewContextValidationResultPOKey key, FindMode mode)
                    throws FinderException
    {
        return (ViewContextValidationResultPO)super.findByPrimaryKeyObject(key, mode);
    }

    /**
     * Instance of ViewContextValidationResultPO for the corresponding primary key value
     * @return ViewContextValidationResultPO
     */
    public ViewContextValidationResultPO getObjectByPrimaryKey(ViewContextValidationResultPOKey key, FindMode mode)
    {
        return (ViewContextValidationResultPO)super.getObjectByPrimaryKeyObject(key, mode);
    }

    /**
     * Get all ViewContextValidationResultPO instances from the database with the corresponding attribute value
     * @return Enumeration of ViewContextValidationResultPO
     */
    public Enumeration findByDomainID(String value)
    {
        // This wraps the same collection that getObjectsByDomainID returns, as a legacy
        // Enumeration.
        return Collections.enumeration(getObjectsByDomainID(value));
    }

    /**
     * Get all ViewContextValidationResultPO instances from the database with the corresponding attribute value
     * @return ORMObjectCollection of ViewContextValidationResultPO
     */
    public ORMObjectCollection getObjectsByDomainID(String value)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(value, ViewContextValidationResultPO.domainIDAttribute, getClassDescription());
    }

    /**
     * Get all ViewContextValidationResultPO instances from the database with the corresponding attribute value
     * @return ORMObjectCollection of ViewContextValidationResultPO
     */
    public ORMObjectCollection getObjectsByDomainID(String value, CacheMode cacheMode)
    {
        // This works like the one-argument variant but passes the cache mode through to the query.
        return getEngine().getPersistenceManager().getObjectsByAttribute(value, ViewContextValidationResultPO.domainIDAttribute, getClassDescription(), cacheMode);
    }

    /**
     * The result is owned by ViewContextPO. Its UUID is matched against
     * configurationParameterCtnrID, and no further join attributes are used.
     */
    public OwnerRelationDescription getOwnerRelationDescription()
    {
        // The owner's factory is looked up on every call, so this depends on a ViewContextPO
        // factory being registered.
        Factory f = NamingMgr.getInstance().lookupFactory(ViewContextPO.class);
        return new OwnerRelationDescription(f.getClassDescription(), ViewContextPO.UUIDAttribute, ViewContextValidationResultPO.configurationParameterCtnrIDAttribute, new AttributeDescription[0]);
    }

}

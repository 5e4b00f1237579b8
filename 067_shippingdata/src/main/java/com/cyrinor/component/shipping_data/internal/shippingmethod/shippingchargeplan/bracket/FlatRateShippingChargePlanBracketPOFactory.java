package com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.bracket;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.common.CacheMode;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;
import com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.FlatRateShippingChargePlanPO;

import java.util.Collections;
import java.util.Enumeration;

/**
 * This class represents the factory for a FlatRateShippingChargePlanBracketPO.
 *
 * It provides ready-to-use ORM queries for CRUD operations on FlatRateShippingChargePlanBracketPO
 */
public class FlatRateShippingChargePlanBracketPOFactory extends Factory
{

    /**
     * Must equal the PO class name that FlatRateShippingChargePlanBracketPO.getFactoryName
     * returns.
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan.bracket.FlatRateShippingChargePlanBracketPO";


    /**
     * Mandatory constructor that creates the factory using the given engine and class meta description.
     *
     * @param engine ORMEngine to use for the factory
     * @param classDescription ClassDescription to use for the factory
     */
    public FlatRateShippingChargePlanBracketPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);
        // These static assignments wire every bracket PO to its descriptions; until this factory
        // is constructed, all attribute and relation access on the PO has none to use.
        FlatRateShippingChargePlanBracketPO.shippingChargePlanIDAttribute = classDescription.getAttributeDescription("shippingChargePlanID");
        FlatRateShippingChargePlanBracketPO.currencyCodeAttribute = classDescription.getAttributeDescription("currencyCode");
        FlatRateShippingChargePlanBracketPO.shippingChargePlanRelation = classDescription.getRelationDescription("shippingChargePlan");
        FlatRateShippingChargePlanBracketPO.attributeValuePOsRelation = classDescription.getRelationDescription("attributeValuePOs");
    }

    /**
     * Create new FlatRateShippingChargePlanBracketPO via its factory.
     *
     * @param UUID UUID string to use for key
     * @param domainID Domain ID string
     * @param shippingChargePlan FlatRateShippingChargePlanPO object
     * @return new FlatRateShippingChargePlanBracketPO instance
     */
    public FlatRateShippingChargePlanBracketPO create(String UUID, String domainID, FlatRateShippingChargePlanPO shippingChargePlan)
    {
        FlatRateShippingChargePlanBracketPOKey key = new FlatRateShippingChargePlanBracketPOKey(UUID);
        FlatRateShippingChargePlanBracketPO instance = (FlatRateShippingChargePlanBracketPO)(getEngine().getPersistenceManager().createObject(key, getClassDescription()));
        // Only the domain and plan are set here; threshold, charge and currency code stay unset
        // until their setters run, so getCost and compareTo fail on a fresh bracket.
        instance.setAttributeValue(FlatRateShippingChargePlanBracketPO.domainIDAttribute, domainID);
        instance.setRelatedObject(FlatRateShippingChargePlanBracketPO.shippingChargePlanRelation, shippingChargePlan);
        return instance;
    }

    /**
     * Create new FlatRateShippingChargePlanBracketPO via its factory.
     *
     * @param domain Domain object
     * @param shippingChargePlan FlatRateShippingChargePlanPO object
     * @return new FlatRateShippingChargePlanBracketPO instance
     */
    public FlatRateShippingChargePlanBracketPO create(Domain domain, FlatRateShippingChargePlanPO shippingChargePlan)
    {
        // Each call creates a new random UUID, so calling this twice gives two separate brackets
        // for the same plan.
        return create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID(), shippingChargePlan);
    }

    /**
     * Remove FlatRateShippingChargePlanBracketPO via its factory.
     *
     * @param key FlatRateShippingChargePlanBracketPOKey object
     */
    public void remove(FlatRateShippingChargePlanBracketPOKey key)
    {
        // Looks the object up without throwing; an unknown key does nothing.
        FlatRateShippingChargePlanBracketPO object = getObjectByPrimaryKey(key);
        if(object != null)
        {
            object.remove();
        }
    }

    /**
     * Find FlatRateShippingChargePlanBracketPO via its factory.
     *
     * @param key FlatRateShippingChargePlanBracketPOKey object
     * @return FlatRateShippingChargePlanBracketPO instance
     * @throws FinderException when object could not be found, or find operation is not allowed
     */
    public FlatRateShippingChargePlanBracketPO findByPrimaryKey(FlatRateShippingChargePlanBracketPOKey key)
                throws FinderException
    {
        return (FlatRateShippingChargePlanBracketPO)super.findByPrimaryKeyObject(key);
    }

    /**
     * Get FlatRateShippingChargePlanBracketPO via its factory.
     *
     * @param key FlatRateShippingChargePlanBracketPOKey object
     * @return FlatRateShippingChargePlanBracketPO instance, null if not found
     */
    public FlatRateShippingChargePlanBracketPO getObjectByPrimaryKey(FlatRateShippingChargePlanBracketPOKey key)
    {
        return (FlatRateShippingChargePlanBracketPO)super.getObjectByPrimaryKeyObject(key);
    }

    /**
     * Find FlatRateShippingChargePlanBracketPO via its factory.
     *
     * @param key FlatRateShippingChargePlanBracketPOKey object
     * @param mode FindMode object
     * @return FlatRateShippingChargePlanBracketPO instance
     * @throws FinderException when object could not be found, or find operation is not allowed
     */
    public FlatRateShippingChargePlanBracketPO findByPrimaryKey(FlatRateShippingChargePlanBracketPOKey key, FindMode mode)
                throws FinderException
    {
        return (FlatRateShippingChargePlanBracketPO)super.findByPrimaryKeyObject(key, mode);
    }

    /**
     * Get FlatRateShippingChargePlanBracketPO via its factory.
     *
     * @param key FlatRateShippingChargePlanBracketPOKey object
     * @param mode FindMode object
     * @return FlatRateShippingChargePlanBracketPO instance, null if not found
     */
    public FlatRateShippingChargePlanBracketPO getObjectByPrimaryKey(FlatRateShippingChargePlanBracketPOKey key, FindMode mode)
    {
        return (FlatRateShippingChargePlanBracketPO)super.getObjectByPrimaryKeyObject(key, mode);
    }

    /**
     * Find FlatRateShippingChargePlanBracketPOs via a DomainID.
     *
     * @param domainID value by which this object can be found
     * @return list of FlatRateShippingChargePlanBracketPOs that are related to the given domain
     */
    public Enumeration findByDomainID(String domainID)
    {
        // Loads every match for the domain into a collection first and then wraps it.
        return Collections.enumeration(getObjectsByDomainID(domainID));
    }

    /**
     * Get FlatRateShippingChargePlanBracketPOs via a DomainID.
     *
     * @param domainID value by which this object can be found
     * @return list of FlatRateShippingChargePlanBracketPOs that are related to the given domain
     */
    public ORMObjectCollection getObjectsByDomainID(String domainID)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(domainID, FlatRateShippingChargePlanBracketPO.domainIDAttribute, getClassDescription());
    }

    /**
     * Get FlatRateShippingChargePlanBracketPOs via a DomainID.
     *
     * @param domainID value by which this object can be found
     * @param cacheMode cache mode which should be used to persist the objects
     * @return list of FlatRateShippingChargePlanBracketPOs that are related to the given domain
     */
    public ORMObjectCollection getObjectsByDomainID(String domainID, CacheMode cacheMode)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(domainID, FlatRateShippingChargePlanBracketPO.domainIDAttribute, getClassDescription(), cacheMode);
    }

}

package com.cyrinor.component.marketing.internal.promotion.assignment;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.common.CacheMode;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;
import com.cyrinor.component.marketing.internal.rebate.PromotionPO;
import com.cyrinor.component.pmc.internal.pagelet.PageletPO;

import java.util.Collections;
import java.util.Enumeration;

/**
 * Factory class for <code>PageletPromotionAssignmentPO</code> class.
 */
public class PageletPromotionAssignmentPOFactory extends Factory
{

    public final static String FACTORY_NAME = "com.cyrinor.component.marketing.internal.promotion.assignment.PageletPromotionAssignmentPO";

    /**
     * Creates the factory and initializes the attribute and relation descriptions.
     * 
     * @param engine
     * @param classDescription
     */
    public PageletPromotionAssignmentPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);

        // The factory constructor fills the static descriptions used by every
        // PageletPromotionAssignmentPO; they remain null until this factory is created.
        PageletPromotionAssignmentPO.promotionUUIDAttribute = classDescription
                        .getAttributeDescription("promotionUUID");
        PageletPromotionAssignmentPO.promotionPORelation = classDescription
                        .getRelationDescription("promotionPO");
    }

    /**
     * Creates a <code>PageletPromotionAssignmentPO</code> instance.
     * 
     * @param UUID String
     * @param domainID String
     * @param pageletPO PageletPO
     * @param promotionPO PromotionPO
     * @return entity instance
     */
    public PageletPromotionAssignmentPO create(String UUID, String domainID, PageletPO pageletPO, PromotionPO promotionPO)
    {
        // The primary key is the UUID alone; the pagelet and promotion pair forms the alternate
        // key.
        final PageletPromotionAssignmentPOKey key = new PageletPromotionAssignmentPOKey(UUID);

        final PageletPromotionAssignmentPO instance = (PageletPromotionAssignmentPO)getEngine()
                        .getPersistenceManager().createObject(key, getClassDescription());

        // set attributes
        instance.setAttributeValue(PageletPromotionAssignmentPO.domainIDAttribute, domainID);
        // set relations
        instance.setRelatedObject(PageletPromotionAssignmentPO.pageletPORelation, pageletPO);
        // The promotion is set only through the relation; promotionUUID is expected to be filled
        // from it by the persistence layer.
        instance.setRelatedObject(PageletPromotionAssignmentPO.promotionPORelation, promotionPO);
        
        return instance;
    }
    public PageletPromotionAssignmentPO create(Domain domain, PageletPO pageletPO, PromotionPO promotionPO)
    {
        // Each call generates a fresh UUID and does not check for an existing pair;
        // PageletPromotionAssignmentFactory does that lookup first.
        return create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID(), pageletPO, promotionPO);
    }

    /**
     * Removes an entity instance directly at the database.
     * 
     * @param key PageletPromotionAssignmentPOKey
     */
    public void remove(PageletPromotionAssignmentPOKey key)
    {
        // Removing an unknown key does nothing and raises no error.
        PageletPromotionAssignmentPO object = getObjectByPrimaryKey(key);
        if (object != null)
        {
            object.remove();
        }
    }

    /**
     * The finder searches for a <code>PageletPromotionAssignmentPO</code> object.
     * 
     * @param key PageletPromotionAssignmentPOKey
     * @return PageletPromotionAssignmentPO
     * @throws FinderException if object was not found
     */
    public PageletPromotionAssignmentPO findByPrimaryKey(PageletPromotionAssignmentPOKey key)
                    throws FinderException
    {
        // Unlike getObjectByPrimaryKey, this throws FinderException when nothing is found instead
        // of returning null.
        return (PageletPromotionAssignmentPO)super.findByPrimaryKeyObject(key);
    }

    /**
     * The getter searches for a <code>PageletPromotionAssignmentPO</code> object.
     * 
     * @param key PageletPromotionAssignmentPOKey
     * @return PageletPromotionAssignmentPO
     */
    public PageletPromotionAssignmentPO getObjectByPrimaryKey(PageletPromotionAssignmentPOKey key)
    {
        return (PageletPromotionAssignmentPO)super.getObjectByPrimaryKeyObject(key);
    }

    /**
     * The finder searches for a <code>PageletPromotionAssignmentPO</code> object.
     * 
     * @param key PageletPromotionAssignmentPOKey
     * @param mode FindMode
     * @return PageletPromotionAssignmentPO
     * @throws FinderException if object was not found
     */
    public PageletPromotionAssignmentPO findByPrimaryKey(PageletPromotionAssignmentPOKey key, FindMode mode)
                    throws FinderException
    {
        return (PageletPromotionAssignmentPO)super.findByPrimaryKeyObject(key, mode);
    }

    /**
     * The getter searches for a <code>PageletPromotionAssignmentPO</code> object.
     * 
     * @param key PageletPromotionAssignmentPOKey
     * @param mode FindMode
     * @return PageletPromotionAssignmentPO
     */
    public PageletPromotionAssignmentPO getObjectByPrimaryKey(PageletPromotionAssignmentPOKey key, FindMode mode)
    {
        return (PageletPromotionAssignmentPO)super.getObjectByPrimaryKeyObject(key, mode);
    }

    /**
     * The finder searches for a <code>PageletPromotionAssignmentPO</code> object.
     * 
     * @param key PageletPromotionAssignmentPOAlternateKey
     * @return PageletPromotionAssignmentPO
     */
    public PageletPromotionAssignmentPO getObjectByAlternateKey(PageletPromotionAssignmentPOAlternateKey key)
    {
        return (PageletPromotionAssignmentPO)super.getObjectByAlternateKeyObject(key);
    }

    /**
     * The finder searches for a <code>PageletPromotionAssignmentPO</code> object.
     * 
     * @param key PageletPromotionAssignmentPOAlternateKey
     * @param mode FindMode
     * @return PageletPromotionAssignmentPO
     */
    public PageletPromotionAssignmentPO getObjectByAlternateKey(PageletPromotionAssignmentPOAlternateKey key,
                    FindMode mode)
    {
        return (PageletPromotionAssignmentPO)super.getObjectByAlternateKeyObject(key, mode);
    }

    /**
     * Finder for a list of <code>PageletPromotionAssignmentPO</code> objects based on the given
     * attribute value.
     * 
     * @param value String
     * @return enumeration of PageletPromotionAssignmentPO objects based on the given attribute
     *         value
     */
    public Enumeration findByDomainID(String value)
    {
        // Wraps the collection from getObjectsByDomainID in an enumeration for callers of the
        // older API.
        return Collections.enumeration(getObjectsByDomainID(value));
    }

    /**
     * Finder for a list of <code>PageletPromotionAssignmentPO</code> objects based on the given
     * attribute value.
     * 
     * @param value String
     * @return unmodifiable list of PageletPromotionAssignmentPO object based on the given attribute
     *         value
     */
    public ORMObjectCollection getObjectsByDomainID(String value)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(value,
                        PageletPromotionAssignmentPO.domainIDAttribute, getClassDescription());
    }

    /**
     * Finder for a list of <code>PageletPromotionAssignmentPO</code> objects based on the given
     * attribute value.
     * 
     * @param value String
     * @param cacheMode CacheMode
     * @return unmodifiable list of PageletPromotionAssignmentPO object based on the given attribute
     *         value
     */
    public ORMObjectCollection getObjectsByDomainID(String value, CacheMode cacheMode)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(value,
                        PageletPromotionAssignmentPO.domainIDAttribute, getClassDescription(), cacheMode);
    }
    
}

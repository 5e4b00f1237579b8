package com.cyrinor.component.marketing.internal.promotion.assignment;

import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.foundation.capi.assignment.Assignment;
import com.cyrinor.component.foundation.capi.assignment.Resolver;
import com.cyrinor.component.marketing.capi.promotion.assignment.PageletPromotionAssignment;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.internal.rebate.PromotionPO;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.assignment.AbstractPageletAssignmentPO;

/**
 * This class represents the PersistenceObject for pagelet type of PageletPromotionAssignments.
 */
public class PageletPromotionAssignmentPO extends AbstractPageletAssignmentPO implements PageletPromotionAssignment, Resolver<Pagelet, Promotion>
{
    /**
     * Part of the alternate key.
     * 
     * @type String
     */
    public static AttributeDescription promotionUUIDAttribute = null;

    /**
     * The related promotion.
     * 
     * @type PromotionPO
     * @role promotion
     */
    public static RelationDescription promotionPORelation = null;
    

    /**
     * Creates the persistent object.
     * 
     * @param factory Factory
     * @param key primary key
     */
    public PageletPromotionAssignmentPO(ORMObjectFactory factory, PageletPromotionAssignmentPOKey key)
    {
        super(factory, key);
    }
    
    public String getFactoryName()
    {
        return getClass().getName();
    }

    public void load()
    {
        refresh();
    }

    @Override
    public void onChange()
    {
        super.onChange();
    }

    /**
     * Return the attribute promotionUUID.
     * 
     * @return String
     */
    public String getPromotionUUID()
    {
        String value = (String)getAttributeValue(promotionUUIDAttribute);
        // A missing promotion UUID is returned as an empty string, never null.
        return (value != null) ? value : "";
    }

    /**
     * Return the related object PromotionPO.
     * 
     * @return PromotionPO
     */
    public PromotionPO getPromotionPO()
    {
        return (PromotionPO)getRelatedObject(promotionPORelation);
    }

    /**
     * Set the related object for PromotionPO.
     * 
     * @param instance PromotionPO
     */
    public void setPromotionPO(PromotionPO instance)
    {
        setRelatedObject(promotionPORelation, instance);
    }

    /**
     * Gets the to value
     * @return to
     */
    @Override
    public Promotion getPromotion()
    {
        return getPromotionPO();
    }

    /**
     * sets the to
     * @param to
     */
    public void setPromotion(Promotion to)
    {
        // Only PromotionPO instances are accepted; any other Promotion implementation raises a
        // ClassCastException.
        setPromotionPO((PromotionPO)to);
    }

    /**
     * Get the pagelet
     * @return from
     */
    @Override
    public Pagelet getFrom()
    {
        return getPagelet();
    }

    /**
     * Get the promotion
     * @return to
     */
    @Override
    public Promotion getTo()
    {
        return getPromotion();
    }

    /**
     * Get the PageletPO
     * @return from
     */
    @Override
    public Pagelet getPagelet()
    {
        return getPageletPO();
    }

    /**
     * Gets the from reference string value.
     * @return pageletID
     */
    public String getFromReferenceString()
    {
        return getPageletID();
    }

    /**
     * Gets the Resolver
     * @return a resolver for this assignment
     */
    public Resolver< ? extends Pagelet, ? extends Promotion> getResolver()
    {
        // A new resolver is built on each call, wrapping this assignment.
        return new PageletPromotionResolver(this);
    }

    /**
     * Gets the to reference string value.
     * @return promotionUUID
     */
    @Override
    public String getToReferenceString()
    {
        return getPromotionUUID();
    }

    /**
     * Intentionally ignores the argument; getResolver always builds a fresh resolver.
     */
    public void setResolver(Resolver< ? extends Pagelet, ? extends Promotion> resolver)
    {
        // the resolver is not stored
    }

    /**
     * Gaets the information if the domainid is set or not.
     * @return isNull
     */
    @Override
    public boolean getDomainNull()
    {
        // True when no domain ID is stored for this assignment.
        return getAttributeValue(domainIDAttribute) == null;
    }

    @Override
    public Pagelet resolveFrom()
    {
        return getPagelet();
    }

    @Override
    public Promotion resolveTo()
    {
        return getPromotion();
    }

    @Override
    public Assignment<Pagelet, Promotion> getAssignment()
    {
        // The persistent object serves as both the assignment and its own resolver.
        return this;
    }
    
}

package com.cyrinor.component.marketing.internal.affiliate;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

/**
 * Persistent implementation of an attribute value. This object represents the attribute value in a specific
 * language.
 */
public class AffiliateSessionPOAttributeValuePO extends AttributeValuePO
{
/**
 * Set by AffiliateSessionPOAttributeValuePOFactory's constructor; null until then.
 */
public static RelationDescription ownerRelation = null;
    
    /**
     * Constructor.
     */
    public AffiliateSessionPOAttributeValuePO(ORMObjectFactory factory, AffiliateSessionPOAttributeValuePOKey key)
    {
        super(factory, key);
    }
    
    /**
     * Return the name of the factory which created this object.
     */
	public String getFactoryName()
    {
        return this.getClass().getName();
    }
    
    /**
     * Initialize the java attributes with persistent object values.
     */
	public void load()
    {
        this.refresh();
    }
    
    /**
     * Mark this object as modified. This will be done automatically when you change values through the
     * business logic interface, so you typically don't need to call this method.
     */
    @Override
	public void onChange()
    {
        super.onChange();
    }
    
    /**
     * Retrieve the object that contains this attribute value. (1-N relation)
     */
    @Override
    public AffiliateSessionPO getOwner()
    {
        // The owner is the session whose UUID forms the ownerID part of this value's key.
        return (AffiliateSessionPO)this.getRelatedObject(AffiliateSessionPOAttributeValuePO.ownerRelation);
    }
}

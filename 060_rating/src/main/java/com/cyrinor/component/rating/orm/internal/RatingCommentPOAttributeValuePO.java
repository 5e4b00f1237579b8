/*
 * Persistent attribute-value object owned by a RatingCommentPO. Its link to the owner goes through
 * a static relation description that RatingCommentPOAttributeValuePOFactory fills in when it is
 * constructed.
 */
package com.cyrinor.component.rating.orm.internal;

import com.cyrinor.beehive.core.capi.domain.AttributeValuePO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;

public class RatingCommentPOAttributeValuePO extends AttributeValuePO {
    
    
    /**
     * Assigned by the RatingCommentPOAttributeValuePOFactory constructor and null before that, so
     * getOwner depends on such a factory having been built.
     */
    public static RelationDescription ownerRelation = null;
    
    
    public RatingCommentPOAttributeValuePO(ORMObjectFactory parFactory, RatingCommentPOAttributeValuePOKey parKey) {
        super(parFactory, parKey);
    }
    
    public String getFactoryName() {
        return this.getClass().getName();
    }
    
    public void load() {
        refresh();
    }
    
    
    public void onChange() {
        super.onChange();
    }
    
    @Override
    public RatingCommentPO getOwner() {
        // The cast assumes the owner relation leads to a RatingCommentPO.
        return (RatingCommentPO)getRelatedObject(ownerRelation);
    }
}

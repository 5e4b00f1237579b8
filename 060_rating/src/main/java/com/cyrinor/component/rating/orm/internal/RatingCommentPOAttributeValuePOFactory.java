/*
 * Creates, finds and removes RatingCommentPOAttributeValuePO objects through the ORM engine's
 * persistence manager. The constructor wires the value class's static owner relation, so it must
 * run before any value's getOwner is used. create builds a three-part key from the owner UUID,
 * attribute name and locale, then stores the extensible type and links the owner.
 */
package com.cyrinor.component.rating.orm.internal;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

public class RatingCommentPOAttributeValuePOFactory extends Factory {

    public static final String     FACTORY_NAME  = "com.cyrinor.component.rating.orm.internal.RatingCommentPOAttributeValuePO";

    public RatingCommentPOAttributeValuePOFactory(ORMEngine parEngine, ClassDescription parClassDescription) {
        super(parEngine, parClassDescription);
        // Every new factory overwrites this shared static field with the 'owner' relation from its
        // class description.
        RatingCommentPOAttributeValuePO.ownerRelation
                        = parClassDescription.getRelationDescription("owner");
    }

    public RatingCommentPOAttributeValuePO create(String attrName, String locale,
                    int extensibleType, RatingCommentPO owner) {
        String ownerID = owner.getUUID();
        // There is one value per owner, attribute and locale. For example, owner 'abc' with
        // attribute 'title' gives one key for locale 'en' and a different one for 'de'.
        RatingCommentPOAttributeValuePOKey key = new RatingCommentPOAttributeValuePOKey(ownerID, attrName, locale);
        RatingCommentPOAttributeValuePO obj = (RatingCommentPOAttributeValuePO)getEngine().getPersistenceManager().createObject(key,getClassDescription());
        // The int type code is boxed and written to the inherited type attribute. This uses
        // setAttributeValue directly, so no onChange follows.
        obj.setAttributeValue(RatingCommentPOAttributeValuePO.typeAttribute, new Integer(extensibleType));
        obj.setRelatedObject(RatingCommentPOAttributeValuePO.ownerRelation, owner);
        return obj;
    }

    public void remove(RatingCommentPOAttributeValuePOKey key) {
        RatingCommentPOAttributeValuePO obj = this.getObjectByPrimaryKey(key);
        // The null check makes removing an unknown key do nothing.
        if(obj != null) obj.remove();
    }

    /**
     * The find variants declare FinderException, while the getObjectByPrimaryKey variants do not.
     * Both delegate to the base factory and cast the result.
     */
    public RatingCommentPOAttributeValuePO findByPrimaryKey(RatingCommentPOAttributeValuePOKey key) throws FinderException {
        return (RatingCommentPOAttributeValuePO)super.findByPrimaryKeyObject(key);
    }

    public RatingCommentPOAttributeValuePO getObjectByPrimaryKey(RatingCommentPOAttributeValuePOKey key) {
        return (RatingCommentPOAttributeValuePO)super.getObjectByPrimaryKeyObject(key);
    }

    public RatingCommentPOAttributeValuePO findByPrimaryKey(RatingCommentPOAttributeValuePOKey key, FindMode findMode) throws FinderException {
        return (RatingCommentPOAttributeValuePO)super.findByPrimaryKeyObject(key, findMode);
    }

    public RatingCommentPOAttributeValuePO getObjectByPrimaryKey(RatingCommentPOAttributeValuePOKey key, FindMode findMode) {
        return (RatingCommentPOAttributeValuePO)super.getObjectByPrimaryKeyObject(key, findMode);
    }

}

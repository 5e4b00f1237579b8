/*
 * Creates, finds and removes RatingCommentPO objects, and queries them by domain, through the ORM
 * engine's persistence manager. The constructor copies each attribute and relation description
 * that RatingCommentPO uses into its public static fields. RatingCommentPO's getters and setters
 * therefore rely on a factory having been built first. New objects get a fresh UUID as their key
 * and their domain ID written straight into the attribute.
 */
package com.cyrinor.component.rating.orm.internal;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.common.CacheMode;
import com.cyrinor.beehive.orm.capi.common.FindMode;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;

public class RatingCommentPOFactory extends Factory {

    public static final String     FACTORY_NAME  = "com.cyrinor.component.rating.orm.internal.RatingCommentPO";

    public RatingCommentPOFactory(ORMEngine parEngine, ClassDescription parClassDescription) {
        super(parEngine, parClassDescription);
        // Each description is looked up by its attribute name in the class description. Building
        // another factory replaces these static fields, which all RatingCommentPO instances share.
        RatingCommentPO.creationTimeAttribute
                        = parClassDescription.getAttributeDescription("creationTime");
        RatingCommentPO.localeIDAttribute
                        = parClassDescription.getAttributeDescription("localeID");
        RatingCommentPO.ratingAttribute
                        = parClassDescription.getAttributeDescription("rating");
        RatingCommentPO.totalReviewCountAttribute
                        = parClassDescription.getAttributeDescription("totalReviewCount");
        RatingCommentPO.positiveReviewCountAttribute
                        = parClassDescription.getAttributeDescription("positiveReviewCount");
        RatingCommentPO.ratedObjectIDAttribute
                        = parClassDescription.getAttributeDescription("ratedObjectID");
        RatingCommentPO.authorIDAttribute
                        = parClassDescription.getAttributeDescription("authorID");
        RatingCommentPO.showAuthorNameFlagAttribute
                        = parClassDescription.getAttributeDescription("showAuthorNameFlag");
        RatingCommentPO.authorNameAttribute
                        = parClassDescription.getAttributeDescription("authorName");
        RatingCommentPO.typeCodeAttribute
                        = parClassDescription.getAttributeDescription("typeCode");
        RatingCommentPO.approverIDAttribute
                        = parClassDescription.getAttributeDescription("approverID");
        RatingCommentPO.approvalTimeAttribute
                        = parClassDescription.getAttributeDescription("approvalTime");
        RatingCommentPO.approvalCommentAttribute
                        = parClassDescription.getAttributeDescription("approvalComment");
        RatingCommentPO.approvalStatusAttribute
                        = parClassDescription.getAttributeDescription("approvalStatus");
        // getAttributeValuePOs and the related count and iterator methods of RatingCommentPO
        // resolve through this relation description.
        RatingCommentPO.attributeValuePOsRelation
                        = parClassDescription.getRelationDescription("attributeValuePOs");
    }

    public RatingCommentPO create(String UUID, String parDomainID) {
        RatingCommentPOKey key = new RatingCommentPOKey(UUID);
        RatingCommentPO obj = (RatingCommentPO)getEngine().getPersistenceManager().createObject(key,getClassDescription());
        // The domain ID is written with setAttributeValue and its result is ignored, so no
        // onChange call follows. RatingCommentPO's own setters, by contrast, call onChange when a
        // value changes.
        obj.setAttributeValue(RatingCommentPO.domainIDAttribute,parDomainID);
        return obj;
    }
    
    public RatingCommentPO create(Domain parDomain) {
        // The new key is a UUID string from UUIDMgr, and the domain ID is the domain's UUID.
        // parDomain must not be null, because getUUID is called on it.
        return create(UUIDMgr.getInstance().createUUIDString(), parDomain.getUUID());
    }

    public void remove(RatingCommentPOKey key) {
        RatingCommentPO obj = this.getObjectByPrimaryKey(key);
        // The null check makes removing an unknown key do nothing.
        if(obj != null) obj.remove();
    }

    /**
     * findByPrimaryKey declares FinderException, while getObjectByPrimaryKey does not. Both casts
     * assume the key maps to a RatingCommentPO.
     */
    public RatingCommentPO findByPrimaryKey(RatingCommentPOKey key) throws FinderException {
        return (RatingCommentPO)super.findByPrimaryKeyObject(key);
    }

    public RatingCommentPO getObjectByPrimaryKey(RatingCommentPOKey key) {
        return (RatingCommentPO)super.getObjectByPrimaryKeyObject(key);
    }

    public RatingCommentPO findByPrimaryKey(RatingCommentPOKey key, FindMode findMode) throws FinderException {
        return (RatingCommentPO)super.findByPrimaryKeyObject(key, findMode);
    }

    public RatingCommentPO getObjectByPrimaryKey(RatingCommentPOKey key, FindMode findMode) {
        return (RatingCommentPO)super.getObjectByPrimaryKeyObject(key, findMode);
    }

    public Enumeration findByDomainID(String domainID) {
        // Collections.enumeration wraps the ORM collection, so callers read the same objects that
        // getObjectsByDomainID returns.
        Collection c = getObjectsByDomainID(domainID);
        return Collections.enumeration(c);
    }

    public ORMObjectCollection getObjectsByDomainID(String domainID) {
        // Selects the RatingCommentPO objects whose inherited domainID attribute equals the given
        // ID.
        return getEngine().getPersistenceManager().getObjectsByAttribute(domainID, RatingCommentPO.domainIDAttribute, getClassDescription());
    }

    public ORMObjectCollection getObjectsByDomainID(String domainID, CacheMode cacheMode) {
        // Same query, with the caller's cache mode handed through to the persistence manager.
        return getEngine().getPersistenceManager().getObjectsByAttribute(domainID, RatingCommentPO.domainIDAttribute, getClassDescription(),
                        cacheMode);
    }

}

/*
 * Creates, finds and removes persistent approval steps. Constructing it fills ApprovalStepPO's
 * static attribute and relation descriptions from the class description, so it must be built
 * before any step accessor or finder runs. Creation goes through the engine's persistence manager
 * with a UUID key and sets domain, item, predicate, status and creation date; the Domain overload
 * generates the UUID. Finders look steps up by primary key, domain ID or approval item ID, the
 * last being what the step extension uses to list an object's steps.
 */
package com.cyrinor.component.order.approval.orm.internal;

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
import java.util.Date;
import java.util.Enumeration;

public class ApprovalStepPOFactory extends Factory
{
    /**
     * Equals ApprovalStepPO's fully qualified name, the value its getFactoryName returns.
     */
    public static final String FACTORY_NAME = "com.cyrinor.component.order.approval.orm.internal.ApprovalStepPO";

    public ApprovalStepPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);
        // The results are static and shared, read by every ApprovalStepPO instance.
        ApprovalStepPO.approvalItemIDAttribute = classDescription.getAttributeDescription("approvalItemID");
        ApprovalStepPO.eligibleApproverPredicateIDAttribute = classDescription.getAttributeDescription("eligibleApproverPredicateID");
        ApprovalStepPO.statusAttribute = classDescription.getAttributeDescription("status");
        ApprovalStepPO.approverAttribute = classDescription.getAttributeDescription("approver");
        ApprovalStepPO.approvalDateAttribute = classDescription.getAttributeDescription("approvalDate");
        ApprovalStepPO.creationDateAttribute = classDescription.getAttributeDescription("creationDate");
        ApprovalStepPO.noteAttribute = classDescription.getAttributeDescription("note");
        ApprovalStepPO.attributeValuePOsRelation = classDescription.getRelationDescription("attributeValuePOs");
    }

    /* Create */
    public ApprovalStepPO create(String UUID, String domainID, String approvalItemID,
                    String eligibleApproverPredicateID, int status, Date creationDate)
    {
        // The given UUID alone forms the primary key.
        ApprovalStepPOKey key = new ApprovalStepPOKey(UUID);
        ApprovalStepPO instance = (ApprovalStepPO) getEngine().getPersistenceManager()
                        .createObject(key, getClassDescription());
        // domainIDAttribute is inherited, not assigned in this constructor. Values are written
        // with setAttributeValue directly, bypassing the PO's setters and therefore their onChange
        // calls.
        instance.setAttributeValue(ApprovalStepPO.domainIDAttribute, domainID);
        instance.setAttributeValue(ApprovalStepPO.approvalItemIDAttribute, approvalItemID);
        instance.setAttributeValue(ApprovalStepPO.eligibleApproverPredicateIDAttribute, eligibleApproverPredicateID);
        // Status is stored boxed, matching what getStatus unboxes.
        instance.setAttributeValue(ApprovalStepPO.statusAttribute, new Integer(status));
        instance.setAttributeValue(ApprovalStepPO.creationDateAttribute, creationDate);
        return instance;
    }

    public ApprovalStepPO create(Domain domain, String approvalItemID, String eligibleApproverPredicateID,
                    int status, Date creationDate)
    {
        // Each call draws a fresh UUID and uses the domain's UUID as the domain ID; a null domain
        // raises a NullPointerException.
        return create(UUIDMgr.getInstance().createUUIDString(), domain.getUUID(), approvalItemID,
                        eligibleApproverPredicateID, status, creationDate);
    }

    /* Remove */
    public void remove(ApprovalStepPOKey key)
    {
        // A key that yields no object is ignored.
        ApprovalStepPO object = getObjectByPrimaryKey(key);
        if (object != null)
        {
            object.remove();
        }
    }

    /* Finder-Methods */
    public ApprovalStepPO findByPrimaryKey(ApprovalStepPOKey key) throws FinderException
    {
        return (ApprovalStepPO) super.findByPrimaryKeyObject(key);
    }

    public ApprovalStepPO getObjectByPrimaryKey(ApprovalStepPOKey key)
    {
        return (ApprovalStepPO) super.getObjectByPrimaryKeyObject(key);
    }

    public ApprovalStepPO findByPrimaryKey(ApprovalStepPOKey key, FindMode mode) throws FinderException
    {
        return (ApprovalStepPO) super.findByPrimaryKeyObject(key, mode);
    }

    public ApprovalStepPO getObjectByPrimaryKey(ApprovalStepPOKey key, FindMode mode)
    {
        return (ApprovalStepPO) super.getObjectByPrimaryKeyObject(key, mode);
    }

    /**
     * Same lookup as getObjectsByDomainID, exposed as an Enumeration.
     */
    public Enumeration findByDomainID(String value)
    {
        return Collections.enumeration(getObjectsByDomainID(value));
    }

    public ORMObjectCollection getObjectsByDomainID(String value)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(value,
                        ApprovalStepPO.domainIDAttribute, getClassDescription());
    }

    public ORMObjectCollection getObjectsByDomainID(String value, CacheMode cacheMode)
    {
        // The CacheMode is passed on to the persistence manager; the other overload omits it.
        return getEngine().getPersistenceManager().getObjectsByAttribute(value,
                        ApprovalStepPO.domainIDAttribute, getClassDescription(), cacheMode);
    }

    public Enumeration findByApprovalItemID(String value)
    {
        return Collections.enumeration(getObjectsByApprovalItemID(value));
    }

    public ORMObjectCollection getObjectsByApprovalItemID(String value)
    {
        // Called by the step extension's getSteps with the extended object's ID.
        return getEngine().getPersistenceManager().getObjectsByAttribute(value,
                        ApprovalStepPO.approvalItemIDAttribute, getClassDescription());
    }

    public ORMObjectCollection getObjectsByApprovalItemID(String value, CacheMode cacheMode)
    {
        return getEngine().getPersistenceManager().getObjectsByAttribute(value,
                        ApprovalStepPO.approvalItemIDAttribute, getClassDescription(), cacheMode);
    }

}

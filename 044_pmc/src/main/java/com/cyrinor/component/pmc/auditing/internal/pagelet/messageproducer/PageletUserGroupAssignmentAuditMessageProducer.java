/*
 * Builds audit payloads for assignments that link a pagelet to a user group. User group handlers
 * are registered through addTypedUserGroupHandler. canTrackAuditAction admits an item only when
 * one of those handlers claims the group. getHandler then picks a handler for the create, delete
 * and description hooks, which turn the group's ID and domain ID into one reference entry and into
 * description key parts. Supported types and main business items come from the injected
 * configuration, and update actions are refused.
 */
package com.cyrinor.component.pmc.auditing.internal.pagelet.messageproducer;

import com.cyrinor.beehive.core.internal.user.UserGroupPO;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.component.auditing.capi.messageproducer.UserGroupAuditMessageProducerTypeHandler;
import com.cyrinor.component.auditing.capi.ormauditor.ActionType;
import com.cyrinor.component.auditing.capi.payload.AbstractPayloadAuditMessageProducer;
import com.cyrinor.component.auditing.capi.payload.AuditMessagePayLoadAttributeChange;
import com.cyrinor.component.auditing.capi.payload.AuditMessagePayload;
import com.cyrinor.component.auditing.internal.messageproducer.GenericUserGroupHandler;
import com.cyrinor.component.pmc.capi.auditing.AuditContentUtils;
import com.cyrinor.component.pmc.capi.auditing.AuditMessageProducerConfiguration;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletUserGroupAssignment;
import com.cyrinor.component.pmc.internal.pagelet.PageletPO;
import com.cyrinor.component.pmc.internal.pagelet.PageletUserGroupAssignmentPO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

public class PageletUserGroupAssignmentAuditMessageProducer extends AbstractPayloadAuditMessageProducer
{
    @Inject
    private AuditMessageProducerConfiguration config;
    
    /**
     * Shared by all instances; getHandler returns it when no registered handler claims the group.
     */
    private static final UserGroupAuditMessageProducerTypeHandler DEFAULT_HANDLER = new GenericUserGroupHandler();
    
    /**
     * Checked in registration order, so when several handlers claim the same group, the earliest
     * added one wins in both canTrackAuditAction and getHandler.
     */
    private List<UserGroupAuditMessageProducerTypeHandler> typeHandlers = new ArrayList<UserGroupAuditMessageProducerTypeHandler>();
    
    public void addTypedUserGroupHandler(UserGroupAuditMessageProducerTypeHandler typeHandler)
    {
        typeHandlers.add(typeHandler);
    }
    
    @Override
    public Collection<Class<? extends ORMObject>> getSupportedTypes()
    {
        return config.getSupportedTypesFor(PageletUserGroupAssignment.class);
    }

    @Override
    protected boolean canTrackAuditAction(ORMObject auditedItem, ActionType ormAction, Map<AttributeDescription, Object> previousValues)
    {
        // Update actions are refused before any cast or lookup, so only other actions on groups
        // and pagelets that are not marked removed reach the handler check below.
        if (ormAction == ActionType.UPDATE)
        {
            return false;
        }
        
        // The casts assume the audited item is a PageletUserGroupAssignmentPO whose user group is
        // a UserGroupPO; any other type fails with a ClassCastException.
        PageletUserGroupAssignmentPO pageletUserGroupAssignmentPO = (PageletUserGroupAssignmentPO)auditedItem;
        UserGroupPO userGroupPO = (UserGroupPO)pageletUserGroupAssignmentPO.getUserGroup();
        
        if(userGroupPO.isRemoved())
        {
            return false;
        }
        
        PageletPO pageletPO = pageletUserGroupAssignmentPO.getPageletPO();
        
        if(pageletPO.isRemoved())
        {
            return false;
        }
        
        // Tracking needs at least one registered handler whose isBOOwnedUserGroup accepts the
        // group; with an empty handler list every action is rejected.
        for (UserGroupAuditMessageProducerTypeHandler boProducer : typeHandlers)
        {
            if (boProducer.isBOOwnedUserGroup(userGroupPO))
            {
                return true;
            }
        }
        
        return false;
    }
    
    @Override
    protected Collection<?> getMainBusinessAuditedItems(ORMObject auditedItem)
    {
        return config.decide(auditedItem);
    }
    
    @Override
    protected void addValueChange(AuditMessagePayload payload, AttributeDescription ad,
                    Object oldAttributeValue, Object newAttributeValue, ORMObject auditedItem)
    {
        // The pagelet UUID is reported as a pagelet reference named pageletRef instead of as the
        // raw string; both values are cast to String.
        if(ad.equals(PageletUserGroupAssignmentPO.pageletUUIDAttribute)) 
        {
            payload.addAttributeChange(AuditContentUtils.createPageletAttributeChange("pageletRef", (String)oldAttributeValue, (String)newAttributeValue));
        }
        else
        {
            super.addValueChange(payload, ad, oldAttributeValue, newAttributeValue, auditedItem);
        }
    }
    
    @Override
    protected Collection<? extends AttributeDescription> addChangeOfCombinedAttributeWhenCreated(
                    AuditMessagePayload payload, ORMObject auditedItem, Collection<? extends AttributeDescription> attributes)
    {
        // On creation the group's ID and domain ID collapse into one entry named after the
        // handler's type ID plus Ref, so a type ID of x gives xRef, with null as old value and the
        // handler's BO reference as new value; both ID attributes are then removed from the
        // returned collection, while a null collection is returned untouched.
        if(attributes != null)
        {
            PageletUserGroupAssignmentPO pageletUserGroupAssignmentPO = (PageletUserGroupAssignmentPO)auditedItem;
            UserGroupPO userGroupPO = (UserGroupPO)pageletUserGroupAssignmentPO.getUserGroup();
            UserGroupAuditMessageProducerTypeHandler userGroupHandler = getHandler(userGroupPO);
            
            payload.addAttributeChange(new AuditMessagePayLoadAttributeChange(userGroupHandler.getTypeID() + "Ref", null, userGroupHandler.getBORef(userGroupPO)));
            attributes.remove(PageletUserGroupAssignmentPO.userGroupIDAttribute);
            attributes.remove(PageletUserGroupAssignmentPO.userGroupDomainIDAttribute);
        }

        return attributes;
    }

    @Override
    protected Collection<? extends AttributeDescription> addChangeOfCombinedAttributeWhenDeleted(
                    AuditMessagePayload payload, ORMObject auditedItem, Collection<? extends AttributeDescription> attributes)
    {
        // Mirrors the create hook: the combined Ref entry holds the BO reference as old value and
        // null as new value, and the two ID attributes are removed from the returned collection.
        if(attributes != null)
        {
            PageletUserGroupAssignmentPO pageletUserGroupAssignmentPO = (PageletUserGroupAssignmentPO)auditedItem;
            UserGroupPO userGroupPO = (UserGroupPO)pageletUserGroupAssignmentPO.getUserGroup();
            UserGroupAuditMessageProducerTypeHandler userGroupHandler = getHandler(userGroupPO);
            
            payload.addAttributeChange(new AuditMessagePayLoadAttributeChange(userGroupHandler.getTypeID() + "Ref", userGroupHandler.getBORef(userGroupPO), null));
            attributes.remove(PageletUserGroupAssignmentPO.userGroupIDAttribute);
            attributes.remove(PageletUserGroupAssignmentPO.userGroupDomainIDAttribute);
        }

        return attributes;
    }
    
    @Override
    protected Map<AttributeDescription, Object> addChangeOfCombinedAttributeWhenUpdated(AuditMessagePayload payload,
                    ORMObject auditedItem, Map<AttributeDescription, Object> previousValues)
    {
        // Throws on every call; canTrackAuditAction returns false for all UPDATE actions of this
        // producer.
        throw new RuntimeException();
    }
    
    @Override
    protected void addDescription(AuditMessagePayload payload, ORMObject auditedItem, ActionType ormAction)
    {
        PageletUserGroupAssignmentPO pageletUserGroupAssignmentPO = (PageletUserGroupAssignmentPO)auditedItem;
        UserGroupPO userGroupPO = (UserGroupPO)pageletUserGroupAssignmentPO.getUserGroup();
        UserGroupAuditMessageProducerTypeHandler userGroupHandler = getHandler(userGroupPO);
        
        // LinkedHashMap keeps the handler's parameters in insertion order, so the key suffix built
        // below and the parameter array appended last, after the pagelet values, list them in the
        // same order.
        Map<String, String> userGroupDescriptionParameters = new LinkedHashMap<String, String>();
        Map<String, Object> pageletDescriptionValues = AuditContentUtils.getDescriptionMapForAuditPagelet(pageletUserGroupAssignmentPO.getPagelet());
        
        userGroupHandler.addDescriptionParameters(userGroupDescriptionParameters, userGroupPO);
        StringBuilder userGroupDescriptionParameterKeysuffix = new StringBuilder();
        // Each group parameter adds a dot, the type ID and the parameter key; with pagelet keys a
        // and b, type ID x and one parameter key Name, the key passed to setDescriptionKey ends in
        // a.b.xName.
        for (Map.Entry<String, String> descriptionParameter : userGroupDescriptionParameters.entrySet())
        {
            userGroupDescriptionParameterKeysuffix.
            append("." + userGroupHandler.getTypeID() + descriptionParameter.getKey());
        }
        
        setDescriptionKey(payload, ormAction, auditedItem.getClass(), StringUtils.join(pageletDescriptionValues.keySet(), '.') + userGroupDescriptionParameterKeysuffix.toString());
        payload.setDescriptionParameters(ArrayUtils.addAll(pageletDescriptionValues.values().toArray(), userGroupDescriptionParameters.values().toArray()));
    }
    
    /**
     * Returns the first handler in registration order whose isBOOwnedUserGroup accepts the group,
     * or else the shared default handler.
     */
    private UserGroupAuditMessageProducerTypeHandler getHandler(UserGroupPO userGroup)
    {
        for (UserGroupAuditMessageProducerTypeHandler boProducer : typeHandlers)
        {
            if (boProducer.isBOOwnedUserGroup(userGroup))
            {
                return boProducer;
            }
        }
        
        return DEFAULT_HANDLER;
    }
}

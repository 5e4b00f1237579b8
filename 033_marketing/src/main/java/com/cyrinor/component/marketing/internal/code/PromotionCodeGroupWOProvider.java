/*
 * Builds and checks web objects for replicating promotion code groups between systems. On the
 * source side, create turns a group persistent object into a web object and attaches its
 * application and user group assignments as dependents. On the target side, validate checks that
 * the group's domain and each assigned application and user group already exist there. After
 * validation, merge also adds the user groups named by the assignments to the affected objects.
 * All three paths use the injected domain, user group and application managers.
 */
package com.cyrinor.component.marketing.internal.code;

import com.cyrinor.beehive.core.capi.domain.ApplicationMgr;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.staging.webservice.CircularReferenceWebObjectProvider;
import com.cyrinor.beehive.core.capi.staging.webservice.WebAttribute;
import com.cyrinor.beehive.core.capi.staging.webservice.WebObject;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.beehive.core.internal.user.UserGroupPO;
import com.cyrinor.beehive.orm.capi.common.ORMObject;

import java.util.ArrayList;
import java.util.Map;

import javax.inject.Inject;

public class PromotionCodeGroupWOProvider extends CircularReferenceWebObjectProvider
{

    @Inject
    private DomainMgr domainMgr;

    @Inject
    private UserGroupMgr userGroupMgr;
    
    @Inject
    private ApplicationMgr applicationMgr;
    
    @Override
    public WebObject create(Object orm, Map<String, Object> parameters)
    {
        // A missing source object yields no web object, so nothing is replicated for it.
        if (null == orm)
        {
            return null;
        }
        
        // The cast assumes the provider is only used for promotion code group objects; any other
        // type throws ClassCastException here.
        PromotionCodeGroupPO pcg = (PromotionCodeGroupPO)orm;
        WebObject webObject = super.create(pcg, parameters);
        Logger.info(this, "replicate referenced promotion code group '{}'", pcg.getID());
        
        // Dependents are only created when assignments exist, so a group without assignments
        // carries just the superclass content.
        if (pcg.getPromoCodeGroupAppAssignmentPOsCount() > 0)
        {
            createAndAddDependentWebObjects(webObject, pcg.createPromoCodeGroupAppAssignmentPOsIterator(), parameters);
        }
        if (pcg.getPromoCodeGroupUGrpAssignmentPOsCount() > 0)
        {
            createAndAddDependentWebObjects(webObject, pcg.createPromoCodeGroupUGrpAssignmentPOsIterator(), parameters);
        }
        
        return webObject;
    }
    
    /**
     * Returns the literal string "valid" on success, otherwise the first error message found,
     * prefixed with the class. Checks run in order: domain attribute, domain existence, then each
     * dependent in array order.
     */
    public String validate(WebObject wo)
    {
        String domainID = null;
        WebAttribute[] attributes = wo.getAttributes();
        // The domain attribute name is matched case-insensitively. The loop stops at the first
        // match whose value is not null; a null-valued match keeps it scanning.
        for (int j = 0; j < attributes.length; j++)
        {
            WebAttribute attribute = attributes[j];
            String name = attribute.getName();
            if (name.equalsIgnoreCase(PromotionCodeGroupPO.domainIDAttribute
                .getAttributeName()))
            {
                domainID = attribute.getValue();
            }
            if (domainID != null)
            {
                break;
            }
        }
        // return an error message if the domain ID is missing
        if (null == domainID)
        {
            return getClass() + ": could not find attribute " + PromotionCodeGroupPO.domainIDAttribute.getAttributeName();
        }
        // The domain is looked up by UUID, so it must already exist on the target before the group
        // can be accepted.
        Domain domain = domainMgr.getDomainByUUID(domainID);
        if (null == domain)
        {
            return getClass() + ": domain with UUID (" + domainID + ") does not exist on target system";
        }
        
        // check for application and user groups
        WebObject[] dependents = wo.getDependents();
        // With no dependents, only the domain check applies.
        if (dependents == null || dependents.length == 0)
        {
            return "valid";
        }
        
        String validationErrorMsg = null;
        for (int i = 0; i < dependents.length; i++)
        {
            WebObject dependent = dependents[i];

            // Dependents are told apart by the fully qualified class name of the assignment
            // object; dependents with any other name are skipped without checks.
            if (dependent.getName().equals(PromoCodeGroupAppAssignmentPO.class.getName()))
            {
                if((validationErrorMsg = existApplication(dependent.getAttributes()))!=null)
                {
                    return validationErrorMsg;
                }
            }
            else if (dependent.getName().equals(PromoCodeGroupUGrpAssignmentPO.class.getName()))
            {
                if((validationErrorMsg = existUserGroup(dependent.getAttributes()))!=null)
                {
                    return validationErrorMsg;
                }
            }
        }
        
        return "valid";
    }
    
    /**
     * Returns null when the application exists, or an error message otherwise. The first attribute
     * matching the application ID name is used. A missing attribute or an absent application
     * manager is reported the same way as an unknown UUID.
     */
    private String existApplication(WebAttribute[] dependentAttributes)
    {
        String appID = null;
        for (int j = 0; j < dependentAttributes.length; j++)
        {
            WebAttribute attribute = dependentAttributes[j];
            String name = attribute.getName();
            if (name.equalsIgnoreCase(PromoCodeGroupAppAssignmentPO.appIDAttribute
                .getAttributeName()))
            {
                appID = attribute.getValue();
                break;
            }
        }

        if(null == appID || null == applicationMgr || null == applicationMgr.getApplicationByUUID(appID))
        {
            return getClass() + ": could not find assigned Application with UUID (" + appID + ")";
        }
        
        return null;       
    }
    
    /**
     * Returns null when the user group exists, or an error message otherwise. Both the group ID
     * and its domain ID are required. There is no break, so if an attribute name repeats, the last
     * value wins.
     */
    private String existUserGroup(WebAttribute[] dependentAttributes)
    {
        String userGroupID = null;
        String userGroupDomainID = null;
        for (int j = 0; j < dependentAttributes.length; j++)
        {
            WebAttribute attribute = dependentAttributes[j];
            String name = attribute.getName();
            if (name.equalsIgnoreCase(PromoCodeGroupUGrpAssignmentPO.userGroupIDAttribute
                .getAttributeName()))
            {
                userGroupID = attribute.getValue();
            }
            else if (name.equalsIgnoreCase(PromoCodeGroupUGrpAssignmentPO.userGroupDomainIDAttribute
                .getAttributeName()))
            {
                userGroupDomainID = attribute.getValue();
            }
        }
        
        if(null == userGroupID || null == userGroupDomainID ||
           null == userGroupMgr.getUserGroup(userGroupID, userGroupDomainID))
        {
            return getClass() + ": could not find assigned UserGroup with userGroupID (" + userGroupID +
                   ") and userGroupDomainID (" + userGroupDomainID + ")";
        }
        
        return null;       
    }
    
    /**
     * Merge object
     * 
     * @param webObject WebObject
     * @param removeDeleted whether to remove items set as deleted
     * @param parameters Parameters
     * @return merged / affected objects 
     */
   @Override
   public java.util.Collection<ORMObject> merge(WebObject webObject, boolean removeDeleted, Map<String, Object> parameters)
   {
       // The superclass merge runs first. The extra step only applies when the merged web object
       // is the group itself, not one of its assignment dependents.
       java.util.Collection<ORMObject> affected = super.merge(webObject, removeDeleted, parameters);
       if (webObject.getName().equals(PromotionCodeGroupPO.class.getName()))
       {
           affected.addAll(getAssignedUserGroups(webObject.getDependents()));           
       }
       return affected;
   }
   
   /**
    * @param dependents Dependent WebObjects
    */
   private java.util.Collection<? extends ORMObject> getAssignedUserGroups(
           WebObject[] dependents)
   {
       // Collects the user group of each user group assignment dependent. Assignments lacking
       // either ID, or naming a group that cannot be found, are skipped. Two assignments to the
       // same group add it twice, because the result is a list.
       java.util.Collection<ORMObject> result = new ArrayList<ORMObject>();
       for (int i = 0; i < dependents.length; i++)
       {
           if (dependents[i].getName().equals(PromoCodeGroupUGrpAssignmentPO.class.getName()))
           {
               String userGroupID = null;
               String userGroupDomainID = null;
               for (int j = 0; j < dependents[i].getAttributes().length; j++)
               {
                   WebAttribute attribute = dependents[i].getAttributes()[j];
                   String name = attribute.getName();
                   if (name.equalsIgnoreCase(PromoCodeGroupUGrpAssignmentPO.userGroupIDAttribute
                       .getAttributeName()))
                   {
                       userGroupID = attribute.getValue();
                   }
                   else if (name.equalsIgnoreCase(PromoCodeGroupUGrpAssignmentPO.userGroupDomainIDAttribute
                       .getAttributeName()))
                   {
                       userGroupDomainID = attribute.getValue();
                   }
               }
               
               if(null != userGroupID && null != userGroupDomainID)
               {
                   UserGroup ug = userGroupMgr.getUserGroup(userGroupID, userGroupDomainID);
                   if (ug != null)
                   {
                       // The cast lets the group join the ORMObject collection. A UserGroup
                       // implementation that is not UserGroupPO would throw ClassCastException
                       // here.
                       result.add((UserGroupPO)ug);
                   }
               }
           }
       }
       return result;
   }

}

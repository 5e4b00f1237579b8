/*
 * Converts a marketing campaign into a WebObject for replication and, on the receiving side,
 * validates it and merges it back. create adds dependents for the campaign's target group, its
 * role assignments, its information and its user group assignments. It also adds the
 * promotion-side assignments that hold the target group and every pagelet assignment of that
 * group. It then writes the assigned promotion and pagelet UUIDs into two extra attributes as
 * separator-terminated lists. validate and merge read those lists back through
 * readAdditionalAttributes; validate checks that the referenced domain, user groups, promotions
 * and pagelets exist locally, and merge wraps the inherited merge with pagelet deactivation before
 * it and promotion, pagelet and user group post-processing after it. The merge helpers share a
 * one-element Boolean array so the current transaction is stored at most once per merge.
 */
package com.cyrinor.component.marketing.internal.campaign;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.staging.webservice.ExtensibleObjectWOProvider;
import com.cyrinor.beehive.core.capi.staging.webservice.WebAttribute;
import com.cyrinor.beehive.core.capi.staging.webservice.WebObject;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupInformation;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.beehive.core.internal.user.UserGroupAssignmentPO;
import com.cyrinor.beehive.core.internal.user.UserGroupPO;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.transaction.Transaction;
import com.cyrinor.component.foundation.capi.assignment.Assignment;
import com.cyrinor.component.foundation.capi.assignment.AssignmentLookupStrategy;
import com.cyrinor.component.foundation.capi.assignment.AssignmentStrategy;
import com.cyrinor.component.foundation.capi.assignment.AssignmentStrategyProvider;
import com.cyrinor.component.marketing.capi.campaign.Campaign;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.capi.rebate.RebateMgr;
import com.cyrinor.component.marketing.internal.common.WebAttributeHandler;
import com.cyrinor.component.marketing.internal.promotion.assignment.PageletPromotionAssignmentPO;
import com.cyrinor.component.marketing.internal.rebate.PromotionPO;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.PageletMgr;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletUserGroupAssignment;
import com.cyrinor.component.pmc.capi.sharing.ContentSharingHelper;
import com.cyrinor.component.pmc.capi.sharing.ContentSharingHelperProvider;
import com.cyrinor.component.pmc.internal.pagelet.PageletPO;
import com.cyrinor.component.pmc.internal.pagelet.PageletUserGroupAssignmentPO;
import com.cyrinor.component.pmc.internal.pagelet.PageletUserGroupAssignmentPOFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

/**
 * Extends the generic extensible-object provider with campaign-specific dependents and attributes;
 * the injected managers serve lookups, while pageletMgr and assignmentStrategyProvider are fetched
 * from NamingMgr on first use.
 */
public class CampaignWOProvider extends ExtensibleObjectWOProvider
{
    @Inject
    private DomainMgr domainMgr;
    @Inject
    private UserGroupMgr userGroupMgr;
    @Inject
    private NamingMgr namingMgr;
    @Inject
    private RebateMgr rebateMgr;
    @Inject
    private ORMMgr ormMgr;
    @Inject
    private ContentSharingHelperProvider provider;

    /**
     * Not injected; validate, validateCampaign and pageletPostProcess fill it through
     * NamingMgr.getManager, so any new use must do the same null check first.
     */
    private PageletMgr pageletMgr;
    /**
     * Also looked up lazily, and only when a pagelet assignment to a promotion-prefixed user group
     * is removed.
     */
    private AssignmentStrategyProvider assignmentStrategyProvider;
    
    /**
     * Attribute names written by writeAdditionalAttributes and read by readAdditionalAttributes;
     * both sides must use the same strings, and the read side compares them case-sensitively.
     */
    private static final String WA_NAME_PROMOTIONS = "assigned_promotions";
    private static final String WA_NAME_PAGELETS = "assigned_pagelets";
    /**
     * Every UUID is followed by this separator, so two UUIDs are written as "A;B;"; String.split
     * drops the trailing empty entry and gives back ["A", "B"].
     */
    private static final String UUID_SEPARATOR = ";";
    
    /**
     * User group ID prefixes checked by removePageletUserGroupAssignment; only pagelet assignments
     * whose group ID starts with one of these two strings, case-sensitively, are ever removed.
     */
    public static final String CAMPAING_USER_GROUP_ID = "CAMPAIGN_";
    public static final String PROMOTION_USER_GROUP_ID = "Promotion_";
    /**
     * Validates the attributes of pagelet user group assignment dependents, given the name of
     * their domain ID attribute.
     */
    @Inject
    private WebAttributeHandler webAttributeHandler;
    
    /**
     * create WebObject
     */
    @Override
    public WebObject create(Object orm, Map<String, Object> parameters)
    {
        // No object, no web object; callers get null rather than an empty WebObject.
        if(null == orm)
        {
            return null;
        }
        // Both casts require a CampaignPO; any other type throws ClassCastException here.
        Campaign campaign = (Campaign)orm;
        
        CampaignPO campaignPO = (CampaignPO)campaign;
        
        //get primary and indexed attributes
        WebObject webObject = super.create(campaignPO, parameters);
        
        Logger.info(this, "replicate campaign '{}'", campaignPO.getDisplayName());
        
        //add additional dependents
        //the target group of the campaign
        UserGroup targetGroup = campaignPO.getTargetGroup();
        
        // The target group is dereferenced directly from here on, so the campaign must have one.
        createAndAddDependentWebObjects(webObject, Arrays.asList(targetGroup).iterator(), parameters);
        // the role assignments of the target group
        createAndAddDependentWebObjects(webObject, targetGroup.createRoleAssignmentsIterator(), parameters);
        
        // The information object is optional and is added only when present.
        UserGroupInformation userGroupInformation = targetGroup.getUserGroupInformation();
        if(userGroupInformation != null)
        {
            createAndAddDependentWebObjects(webObject, Arrays.asList(userGroupInformation).iterator(), parameters);
        }
        //if user group assignments exists
        UserGroupPO targetGroupPO = (UserGroupPO)targetGroup;
        // The count check means the assignment collection is only fetched and iterated when it has
        // entries.
        if (targetGroupPO.getUserGroupAssignmentsCount() > 0)
        {
            createAndAddDependentWebObjects(webObject, targetGroupPO.getUserGroupAssignments().iterator(), parameters);
        }
        //search promotionUserGroup, assign it as a dependent object
        if (campaignPO.getPromotionPOsCount() > 0)
        {
            // get the user group assignment with the campaign user group as child (promotion user group as parent)
            Collection<UserGroupAssignmentPO> userGroupAssignments = new ArrayList<UserGroupAssignmentPO>();
            
            // For each promotion, scans the assignments of its target group and keeps only the
            // first whose child is the campaign target group, then breaks; so each promotion adds
            // at most one assignment, e.g. three promotions whose groups all contain the campaign
            // group give three dependents.
            for(PromotionPO promotion : campaignPO.getPromotionPOs())
            {
                // Assumes each promotion's target group is a UserGroupPO, as the cast requires.
                for(UserGroupAssignmentPO uga : ((UserGroupPO)promotion.getTargetGroup()).getUserGroupAssignments())
                {
                    if(uga.getChildUserGroup().equals(targetGroupPO))
                    {
                        userGroupAssignments.add(uga);
                        break;
                    }
                }
            }
            
            if (userGroupAssignments.size() > 0)
            {
                createAndAddDependentWebObjects(webObject, userGroupAssignments.iterator(), parameters);
            }
        }

        // get all PUGAs of the campaign user group
        if (campaign.getAssignedContentCount() > 0)
        {
            // The query selects every PageletUserGroupAssignmentPO row matching both the ID and
            // the domain ID of the campaign target group, i.e. all pagelet assignments of that
            // group, not only those of the campaign's assigned content.
            PageletUserGroupAssignmentPOFactory pageletUserGroupAssignmentPOFactory = (PageletUserGroupAssignmentPOFactory) namingMgr.lookupFactory(PageletUserGroupAssignmentPO.class);
            Collection<?> assignedUserGroups = pageletUserGroupAssignmentPOFactory.getObjectsBySQLWhere(" userGroupID=? AND userGroupDomainID=? ",
                            new Object[] { campaign.getTargetGroup().getID(), campaign.getTargetGroup().getDomainID() });
            if (assignedUserGroups.size() > 0)
            {
                createAndAddDependentWebObjects(webObject, assignedUserGroups.iterator(), parameters);
            }
        }
        
        //add additional attributes - the assigned promotion and pagelet UUIDs
        writeAdditionalAttributes(campaignPO, webObject);
        
        return webObject;
    }
    
    /**
     * Appends up to two attributes, one with promotion UUIDs and one with assigned pagelet UUIDs.
     * The attribute array is copied into a list only once, on first need, and written back only if
     * something was added; a campaign with neither leaves the web object untouched, and the
     * reading side then sees empty arrays.
     */
    private void writeAdditionalAttributes(CampaignPO campaignPO, WebObject webObject)
    {
        WebAttribute wa;
        List<WebAttribute> waList = null;
        // Reused for both lists despite its name; each branch starts it afresh with a new buffer.
        StringBuffer promotionUUIDs;
        
        if (campaignPO.getPromotionsCount() > 0)
        {
            promotionUUIDs = new StringBuffer();
            for(Promotion referencedPromotion : campaignPO.getPromotions())
            {
                promotionUUIDs.append(referencedPromotion.getUUID());
                promotionUUIDs.append(UUID_SEPARATOR);
            }
            wa = new WebAttribute();
            wa.setName(WA_NAME_PROMOTIONS);
            wa.setValue(promotionUUIDs.toString());
    
            // getAttributes returns a fixed-size array, so it is copied into a LinkedList to allow
            // appending.
            waList = new LinkedList<WebAttribute>(Arrays.asList(webObject.getAttributes()));
            waList.add(wa);
        }
        
        if (campaignPO.getAssignedContentCount() > 0)
        {
            promotionUUIDs = new StringBuffer();
            
            Iterator<Pagelet> pageletIt = campaignPO.getAssignedContent().iterator();
    
            while (pageletIt.hasNext())
            {
                promotionUUIDs.append(pageletIt.next().getUUID());
                promotionUUIDs.append(UUID_SEPARATOR);
            }
            
            wa = new WebAttribute();
            wa.setName(WA_NAME_PAGELETS);
            wa.setValue(promotionUUIDs.toString());

            // Only copies when the promotion branch has not already done so; copying again would
            // drop the promotions attribute just added.
            if (waList == null)
            {
                waList = new LinkedList<WebAttribute>(Arrays.asList(webObject.getAttributes()));
            }
            waList.add(wa);
        }
        
        if (waList != null)
        {
            // The zero-length array only supplies the element type; toArray returns a new array
            // sized to the list.
            WebAttribute[] dummy = new WebAttribute[0];
            webObject.setAttributes(waList.toArray(dummy));
        }
    }
    
    /**
     * validate the campaign
     */
    public String validate(WebObject wo)
    {
        // Returns the literal "valid" when validateCampaign finds nothing, otherwise its error
        // message. On failure it also adjusts the local promotions and pagelets named in the
        // incoming lists before returning, so a failed validation is not free of side effects.
        String validationErrorMsg;
        
        // false keeps the two list attributes on the web object; validation does not strip them.
        List<String[]> assignedObjects = readAdditionalAttributes(wo,false);
        
        // Index 0 always holds the promotion UUIDs and index 1 the pagelet UUIDs, each non-null
        // but possibly empty.
        String[] assignedPromotions = assignedObjects.get(0);
        String[] assignedPagelets = assignedObjects.get(1);
                
        validationErrorMsg = validateCampaign(wo, assignedPromotions, assignedPagelets);
        if (validationErrorMsg != null)
        {
            // With nothing referenced there is nothing local to adjust, so the error is returned
            // at once.
            if (assignedPromotions.length == 0 && assignedPagelets.length == 0)
                return validationErrorMsg;
            
            String campaignUUID = null;

            // find the UUID of the campaign
            for (int j = 0; j < wo.getAttributes().length; j++)
            {
                // The UUID attribute is matched case-insensitively; if it is missing, no local
                // object is changed but the error is still returned.
                if (wo.getAttributes()[j].getName().equalsIgnoreCase(CampaignPO.UUIDAttribute.getAttributeName()))
                {
                    campaignUUID = wo.getAttributes()[j].getValue();
                    break;
                }
            }

            if (campaignUUID != null)
            {
                CampaignPOFactory campaignFactory = (CampaignPOFactory) namingMgr.lookupFactory(CampaignPO.class);
                CampaignPOKey key = new CampaignPOKey(campaignUUID);
                // Looked up in the local store; null means this campaign does not exist on this
                // system.
                CampaignPO campaign = campaignFactory.getObjectByPrimaryKey(key);
                Promotion promotion;
                Pagelet pagelet;
                
                if (assignedPromotions.length > 0)
                {
                    for (int j = 0; j < assignedPromotions.length; j++)
                    {
                        promotion = rebateMgr.getPromotion(assignedPromotions[j]);
                        if(promotion != null)
                        {
                            // With a local campaign the promotion is re-linked and its target
                            // group aligned; without one it is detached and disabled by
                            // removeCampaignFromPromotion.
                            if (campaign != null) 
                            {
                                setCampaignToPromotion(campaign, (PromotionPO)promotion);
                            }
                            else
                            {
                                removeCampaignFromPromotion((PromotionPO)promotion);
                            }
                        }
                    }
                }
                if (assignedPagelets.length > 0)
                {
                    if (pageletMgr == null) {
                        pageletMgr = NamingMgr.getManager((PageletMgr.class));
                    }
                    for (int j = 0; j < assignedPagelets.length; j++)
                    {
                        pagelet = pageletMgr.getPagelet(assignedPagelets[j]);
                        // Deactivates a found pagelet when the campaign is absent locally or the
                        // pagelet has no user group assignments; e.g. campaign present and one
                        // assignment keeps it active, campaign present and no assignments
                        // deactivates it.
                        if (pagelet != null && 
                            !(campaign != null && pagelet.getUserGroupAssignments().iterator().hasNext()))
                        {
                            pagelet.setActive(false);
                        }
                    }
                }
            }
            return validationErrorMsg;
        }
        return "valid";
    }
    
    private List<String[]> readAdditionalAttributes(WebObject wo, boolean removeAttributes)
    {
        // Copies the attributes into a list so entries can be removed through the iterator; names
        // here are compared case-sensitively, unlike the CampaignPO attribute lookups elsewhere.
        List<WebAttribute> waList = new LinkedList<WebAttribute>(Arrays.asList(wo.getAttributes()));
        String[] assignedPromotions = null;
        String[] assignedPagelets = null;
        
        Iterator<WebAttribute> listIt = waList.iterator();
        
        while (listIt.hasNext())
        {
            WebAttribute attribute = listIt.next();
            
            if (attribute.getName().equals(WA_NAME_PROMOTIONS))
            {
                // A null or blank value leaves the array null, which later becomes empty, so an
                // attribute holding only spaces means nothing is assigned.
                if (attribute.getValue() != null && !attribute.getValue().trim().isEmpty())
                    assignedPromotions = attribute.getValue().split(UUID_SEPARATOR);
                if (removeAttributes)
                    listIt.remove();
            }
            else if (attribute.getName().equals(WA_NAME_PAGELETS))
            {
                if (attribute.getValue() != null && !attribute.getValue().trim().isEmpty())
                    assignedPagelets = attribute.getValue().split(UUID_SEPARATOR);
                if (removeAttributes)
                    listIt.remove();
            }
            
            // Stops once both lists have a value; if either is blank or absent the scan runs to
            // the end. When removing, any list attribute after the stop point stays on the web
            // object.
            if (assignedPromotions != null && assignedPagelets != null)
                break;
        }
        // Results are never null, so callers can test length directly.
        if (assignedPagelets == null)
            assignedPagelets = new String[0];
        if (assignedPromotions == null)
            assignedPromotions = new String[0];
            
        // Only in remove mode is the shortened list written back to wo; every caller in this class
        // passes false.
        if (removeAttributes)
        {
            WebAttribute[] dummy = new WebAttribute[0];
            wo.setAttributes(waList.toArray(dummy));
        }
        
        // Positions are fixed: callers read promotions at 0 and pagelets at 1.
        List<String[]> result = new ArrayList<String[]>();
        result.add(assignedPromotions);
        result.add(assignedPagelets);
        return result;
    }

    /**
     * validate the Campaign object
     * 
     * @param wo
     * @param assignedPromotions
     * @param assignedPagelets
     * @return the validation error message or <code>null</code> if the campaign is valid
     */
    private String validateCampaign(WebObject wo, String[] assignedPromotions, String[] assignedPagelets)
    {
        String domainUUID = null;
        String targetGroupID = null;
        String targetGroupDomainID = null;

        // check domainID, domain must exists on target system
        WebAttribute[] attributes = wo.getAttributes();
        // One pass collects the three values case-insensitively and stops as soon as all three are
        // found, so a repeated attribute before that point overwrites the earlier value and one
        // after it is ignored.
        for (int j = 0; j < attributes.length; j++)
        {
            if (attributes[j].getName().equalsIgnoreCase(CampaignPO.domainIDAttribute.getAttributeName()))
            {
                domainUUID = attributes[j].getValue();
            }
            else if (attributes[j].getName().equalsIgnoreCase(CampaignPO.targetGroupIDAttribute.getAttributeName()))
            {
                targetGroupID = attributes[j].getValue();
            }
            else if (attributes[j].getName().equalsIgnoreCase(CampaignPO.targetGroupDomainIDAttribute.getAttributeName()))
            {
                targetGroupDomainID = attributes[j].getValue();
            }

            if (targetGroupDomainID != null 
                    && targetGroupID != null 
                    && domainUUID != null)
            {
                break;
            }
        }
        // Only the domain ID is mandatory at this point; missing target group values surface later
        // in existsUserGroup, which compares against them.
        if (null == domainUUID)
        {
            // Messages are prefixed with this.getClass(), which prints as "class " followed by the
            // fully qualified class name.
            return this.getClass() + ": could not find attribute domainID";
        }
        Domain domain = domainMgr.getDomainByUUID(domainUUID);
        if (null == domain)
        {
            return this.getClass() + ": domain with UUID (" + domainUUID + ") does not exist on target system";
        }
        else
        {
            // check if the needed(where the domain is relevant) dependents exist
            WebObject[] dependents = wo.getDependents();
            WebObject dependent;
            String validationErrorMsg = null;
            // Dependents are checked in array order and the first failure is returned; other
            // dependent types, such as the target group or its role assignments, pass without
            // checks here.
            for (int j = 0; j < dependents.length; j++)
            {
                dependent = dependents[j];
                if (dependent.getName().equals(UserGroupAssignmentPO.class.getName()))
                {
                    // Each user group assignment must point to a user group that exists locally,
                    // as decided by existsUserGroup.
                    if ((validationErrorMsg = existsUserGroup(dependent.getAttributes(), targetGroupID, targetGroupDomainID)) != null)
                    {
                        return validationErrorMsg;
                    }
                }
                else if (dependent.getName().equals(PageletUserGroupAssignmentPO.class.getName()))
                {
                    // validate the attributes of the pagelet user group assignment
                    validationErrorMsg = webAttributeHandler.validateWebAttributes(dependent.getAttributes(), PageletUserGroupAssignmentPO.domainIDAttribute.getAttributeName());
                    if (validationErrorMsg != null) return validationErrorMsg;
                }
            }

            // Each referenced promotion is looked up by UUID through RebateMgr; the first missing
            // one ends validation.
            if (assignedPromotions.length > 0)
            {
                // every referenced promotion must exist on target system
                for (int j = 0; j < assignedPromotions.length; j++)
                {
                    if (rebateMgr.getPromotion(assignedPromotions[j]) == null)
                    {
                        return this.getClass() + ": referenced promotion with UUID '" + assignedPromotions[j] + "' not replicated to target system";
                    }
                }
            }
            if (assignedPagelets.length > 0)
            {
                if (pageletMgr == null)
                {
                    pageletMgr = NamingMgr.getManager((PageletMgr.class));
                }
                for (int j = 0; j < assignedPagelets.length; j++)
                {
                    // Each referenced pagelet must be found by UUID; the first missing one ends
                    // validation with its UUID in the message.
                    if (pageletMgr.getPagelet(assignedPagelets[j]) == null)
                    {
                        return this.getClass() + ": referenced pagelet with UUID '" + assignedPagelets[j] + "' not replicated to target system";
                    }
                }
            }

        }
        // null tells validate that the campaign is valid.
        return null;
    }
    
    private String existsUserGroup(WebAttribute[] dependentAttributes, String targetGroupID, String targetGroupDomainID)
    {
        // Reads the child and parent group keys of one UserGroupAssignmentPO dependent. If the
        // child is the campaign target group, the parent is the group to verify, otherwise the
        // child is; e.g. child (G, D) equal to target (G, D) with parent (P, D) makes it look up P
        // in D.
        String userGroupID = null;
        String userGroupDomainID = null;
        String parentUserGroupID = null;
        String parentUserGroupDomainID = null;
        WebAttribute attribute;
        String name;
        for (int j = 0; j < dependentAttributes.length; j++)
        {
            attribute = dependentAttributes[j];
            name = attribute.getName();

            if (name.equalsIgnoreCase(UserGroupAssignmentPO.childUserGroupIDAttribute.getAttributeName()))
            {
                userGroupID = attribute.getValue();
            }
            else if (name.equalsIgnoreCase(UserGroupAssignmentPO.childUserGroupDomainIDAttribute.getAttributeName()))
            {
                userGroupDomainID = attribute.getValue();
            }
            else if (name.equalsIgnoreCase(UserGroupAssignmentPO.parentUserGroupIDAttribute.getAttributeName()))
            {
                parentUserGroupID = attribute.getValue();
            }
            else if (name.equalsIgnoreCase(UserGroupAssignmentPO.parentUserGroupDomainIDAttribute.getAttributeName()))
            {
                parentUserGroupDomainID = attribute.getValue();
            }
            // Leaves the loop as soon as all four keys are known; later attributes are not read.
            if (parentUserGroupDomainID != null 
                    && parentUserGroupID != null
                    && userGroupDomainID != null
                    && userGroupID != null)
            {
                break;
            }
        }
        // If any of the four keys is missing, control falls through to the error, whose message
        // shows whatever child values were read, possibly null.
        if (parentUserGroupDomainID != null 
                && parentUserGroupID != null
                && userGroupDomainID != null
                && userGroupID != null)

        {
            // When targetGroupID is null, equals returns false and the child group is the one
            // checked.
            if (userGroupID.equals(targetGroupID) && userGroupDomainID.equals(targetGroupDomainID))
            {
                userGroupID = parentUserGroupID;
                userGroupDomainID = parentUserGroupDomainID;
            }
            
            if (userGroupMgr.getUserGroup(userGroupID, userGroupDomainID) != null)
            {
                return null;
            }
        }
        return this.getClass() + ": could not find assigned UserGroup with userGroupID (" + userGroupID + ") and userGroupDomainID (" + userGroupDomainID + ")";
    }


    /**
     * merges the web object and post-processes the assigned promotions, pagelets and user groups of a campaign
     */
    @Override
    public Collection<ORMObject> merge(WebObject webObject, boolean removeDeleted, Map<String, Object> parameters)
    {
        // One-element array used as a mutable flag shared by every storeTransaction call in the
        // helpers, so the current transaction is stored at most once in this merge, whichever
        // helper runs first.
        Boolean[] alreadyStored = new Boolean[1];
        alreadyStored[0] = new Boolean(false);

        // All of these stay null for web objects that are not campaigns, which pass straight
        // through to super.merge.
        Domain domain = null;
        String targetGroupID = null;
        String targetGroupDomainID = null;
        String[] assignedPromotions = null;
        String[] assignedPagelets = null;
        Collection<ORMObject> affectedPagelets = null;

        // Only campaign web objects, matched by the CampaignPO class name, get the extra handling
        // before and after the inherited merge.
        if (webObject.getName().equals(CampaignPO.class.getName()))
        {
            // read the values of the assigned_promotions and assigned_pagelets attributes
            // if these attributes don't exist or the value is empty, nothing is assigned.
            String domainUUID = null;

            // read domainID and target group attributes
            WebAttribute[] attributes = webObject.getAttributes();

            // Same case-insensitive three-value scan as in validateCampaign, with the same early
            // exit.
            for (int j = 0; j < attributes.length; j++)
            {
                if (attributes[j].getName().equalsIgnoreCase(CampaignPO.domainIDAttribute.getAttributeName()))
                {
                    domainUUID = attributes[j].getValue();
                }
                else if (attributes[j].getName().equalsIgnoreCase(CampaignPO.targetGroupIDAttribute.getAttributeName()))
                {
                    targetGroupID = attributes[j].getValue();
                }
                else if (attributes[j].getName().equalsIgnoreCase(CampaignPO.targetGroupDomainIDAttribute
                                .getAttributeName()))
                {
                    targetGroupDomainID = attributes[j].getValue();
                }

                if (targetGroupDomainID != null 
                        && targetGroupID != null 
                        && domainUUID != null)
                {
                    break;
                }
            }
            
            // The domain is resolved once here and passed to the helpers for content sharing
            // lookups and assignment strategies.
            domain = domainMgr.getDomainByUUID(domainUUID);
            
            List<String[]> assignedObjects = readAdditionalAttributes(webObject, false);
            
            assignedPromotions = assignedObjects.get(0);
            assignedPagelets = assignedObjects.get(1);
            
            // Runs before super.merge, so it sees the campaign's assigned content as stored
            // locally before the incoming web object is applied.
            affectedPagelets = manageActivationOfCurrentAssignedPagelets( 
                                                                         webObject, 
                                                                         domain,
                                                                         targetGroupID,
                                                                         targetGroupDomainID,
                                                                         alreadyStored,
                                                                         assignedPagelets);
        }
            
            // The inherited merge applies the web object and its dependents and returns the
            // objects it affected.
            Collection<ORMObject> affected = super.merge(webObject, removeDeleted, parameters);
        // affectedPagelets is set only in the matching branch above, so it is non-null here.
        if (webObject.getName().equals(CampaignPO.class.getName())) 
        {
            // returned Array must contain the campaignPO as first item
            affected.addAll(affectedPagelets);
    
            CampaignPO campaign = null;
            Iterator iterator = affected.iterator();
            // Only the first element is examined; if it is not a CampaignPO, promotion and pagelet
            // post-processing are skipped, while user groups are still collected below.
            if (iterator.hasNext())
            {
                ORMObject orm = (ORMObject) iterator.next();
                if (orm instanceof CampaignPO)
                {
                    campaign = (CampaignPO) orm;
                }
            }
            if (campaign != null)
            {
                // Promotions run first: those dropped from the list are detached and each listed
                // one is re-linked to the merged campaign.
                affected.addAll( 
                        promotionPostProcess(
                            campaign, 
                            assignedPromotions,
                            alreadyStored));
                // Then assignments of the listed pagelets to other campaign or promotion groups
                // are removed.
                affected.addAll( 
                        pageletPostProcess(
                            domain, 
                            targetGroupID,
                            targetGroupDomainID,
                            alreadyStored,
                            assignedPagelets));
            }
            // Adds the user groups on the far side of each user group assignment dependent; this
            // runs even when no campaign was found.
            affected.addAll(getAssignedUserGroups(webObject.getDependents(), targetGroupID, targetGroupDomainID));
        }
        return affected;
    }
    
    /**
     * Removes the campaign and promotion user group assignments of the assigned pagelets
     * that don't belong to the target group of this campaign.
     *
     * @param domain
     * @param targetGroupID
     * @param targetGroupDomainID
     * @param alreadyStored
     * @param assignedPagelets
     * @return the pagelets whose user group assignments were removed
     */
    private Collection<? extends ORMObject> pageletPostProcess(
                    Domain domain,
                    String targetGroupID,
                    String targetGroupDomainID, 
                    Boolean[] alreadyStored, 
                    String[] assignedPagelets)
    {
        // An empty list returns at once, without storing the transaction.
        if(assignedPagelets.length == 0)
        {
            return Collections.emptyList();
        }
        Pagelet pagelet;
        // LinkedHashSet keeps insertion order and records a pagelet once even when several of its
        // assignments are removed.
        Set<ORMObject> affected = new LinkedHashSet<ORMObject>();
        
        if (pageletMgr == null)
        {
            pageletMgr = NamingMgr.getManager((PageletMgr.class));
        }
        for (int j = 0; j < assignedPagelets.length; j++)
        {
            // Pagelets not found locally are skipped here; validateCampaign reports them as
            // missing during validation.
            pagelet = pageletMgr.getPagelet(assignedPagelets[j]);
            if (pagelet != null)
            {
                // store the current transaction before reading the assignments of the pagelet
                storeTransaction(alreadyStored);
                
                                // The sharing helper for the campaign domain narrows the pagelet's
                                // assignments to those it treats as local; only these are
                                // candidates for removal.
                                ContentSharingHelper sHelper = provider.get(domain);
                
                Collection<? extends PageletUserGroupAssignment> userGroupAssignments = sHelper.getLocalAssignments(pagelet.getUserGroupAssignments());
                for(PageletUserGroupAssignment puga : userGroupAssignments)
                {
                    // Assignments to the campaign's own target group are kept; both target values
                    // must be non-null here since equals is called on them.
                    if(targetGroupID.equals(puga.getUserGroup().getID()) && targetGroupDomainID.equals(puga.getUserGroup().getDomainID()))
                    {
                        continue;
                    }
                    
                    // Any other assignment whose group ID carries a campaign or promotion prefix
                    // is removed; e.g. a pagelet assigned to this campaign and also to another
                    // campaign's group loses the latter.
                    if(removePageletUserGroupAssignment(pagelet, (PageletUserGroupAssignmentPO)puga, domain))
                    {
                        affected.add((PageletPO)pagelet);
                    }
                }
            }
        }

        return affected;
    }
    
    /**
     * Remove the PageletUserGroupAssignment. If the PUGA is assigned to a Promotion
     * the assignment between Promotion and PUGA must first be removed. 
     *
     * @param pagelet
     * @param puga
     * @param domain
     * @return <code>true</code> when the user group is removed, <code>false</code> otherwise.
     */
    private boolean removePageletUserGroupAssignment(Pagelet pagelet,
                    PageletUserGroupAssignmentPO puga, Domain domain)
    {
        // A group ID with neither prefix leaves the assignment untouched and reports false.
        if (!(puga.getUserGroupID().startsWith(CAMPAING_USER_GROUP_ID) || puga.getUserGroupID().startsWith(PROMOTION_USER_GROUP_ID)))
        {
            return false;
        }
        
        // For promotion groups, the strategy is chosen by the domain's site and the
        // Pagelet-to-Promotion pair, and the lookup gets the pagelet with a null promotion; every
        // PageletPromotionAssignmentPO it returns for this domain is removed, not only one tied to
        // this user group.
        if (puga.getUserGroupID().startsWith(PROMOTION_USER_GROUP_ID)) {
            if (assignmentStrategyProvider == null) {
                assignmentStrategyProvider = NamingMgr.getProvider(AssignmentStrategyProvider.class);
            }
            // get the assignment and remove it
            AssignmentStrategy promoAS = assignmentStrategyProvider.getAssignmentStrategy(
                            domain.getSite(), Pagelet.class, Promotion.class);
            AssignmentLookupStrategy<Pagelet, Promotion> promoALS = promoAS
                            .getAssignmentLookupStrategy(pagelet, (Promotion) null);
            promoALS.setSearchParameterDomain(domain);

            Collection<? extends Assignment<Pagelet, Promotion>> promoAssignments = promoALS
                            .getAssignments();
            for (Assignment<Pagelet, Promotion> ppa : promoAssignments) {
                // Assignments of other implementation types are left in place.
                if (ppa instanceof PageletPromotionAssignmentPO) {
                    ((PageletPromotionAssignmentPO)ppa).remove();
                }
            }
        }
        // The pagelet assignment itself is removed for both prefixes, so past the prefix check the
        // result is always true.
        puga.remove();
            return true;
        }

    /**
     * this method deactivates the pagelets of the campaign which are no longer assigned by the webObject and whose
     * local user group assignments all belong to the target group of the campaign
     *
     * @param webObject
     * @param domain
     * @param targetGroupID
     * @param targetGroupDomainID
     * @param alreadyStored
     * @param assignedPagelets
     * @return the Collection of deactivated pagelets or an empty collection
     */
    private Collection<ORMObject> manageActivationOfCurrentAssignedPagelets(
                    WebObject webObject, 
                    Domain domain,
                    String targetGroupID,
                    String targetGroupDomainID,
                    Boolean[] alreadyStored,
                    String[] assignedPagelets)
    {
        // The campaign UUID is read case-insensitively; without it nothing is deactivated and the
        // transaction is not stored.
        String campaignUUID = null;
        for (int j = 0; j < webObject.getAttributes().length; j++)
        {
            if (webObject.getAttributes()[j].getName().equalsIgnoreCase(CampaignPO.UUIDAttribute.getAttributeName()))
            {
                campaignUUID = webObject.getAttributes()[j].getValue();
                break;
            }
        }
        if (campaignUUID == null)
        {
            return Collections.emptyList(); 
        }
        
        CampaignPOFactory campaignFactory = (CampaignPOFactory) namingMgr.lookupFactory(CampaignPO.class);
        CampaignPOKey key = new CampaignPOKey(campaignUUID);
        // Looked up in the local store; a campaign that does not exist yet has no earlier pagelets
        // to compare.
        CampaignPO campaign = campaignFactory.getObjectByPrimaryKey(key);

        if (campaign == null)
        {
            return Collections.emptyList();
        }
        
        // store the current transaction before querying the content sharing assignments
        storeTransaction(alreadyStored);
        
        // iterate over the pagelets assigned to the campaign
        if (campaign.getAssignedContentCount() == 0)
        {
            // The store above runs even when the campaign turns out to have no assigned content.
            return Collections.emptyList();
        }
        
        // Holds each deactivated pagelet once, in iteration order.
        Set<ORMObject> affected = new LinkedHashSet<ORMObject>();
        // convert array into list for helper purpose
        List<String> pageletUUIDs = Arrays.asList(assignedPagelets);       
        
        Iterator<Pagelet> pageletIt = campaign.getAssignedContent().iterator();
        PageletPO pagelet;
        while (pageletIt.hasNext())
        {
            pagelet = (PageletPO) pageletIt.next();
            // Only pagelets that the incoming list no longer names are considered; contains
            // compares exact UUID strings.
            if(!pageletUUIDs.contains(pagelet.getUUID()))
            {
                // are all user group assignments of these pagelets only from the target group of this campaign?
                // yes -> deactivate pagelet
                // no -> keep pagelet activated
                boolean deactivate = true;
                                // As in pageletPostProcess, only assignments the sharing helper
                                // treats as local take part in the decision.
                                ContentSharingHelper sHelper = provider.get(domain);
                Collection<? extends PageletUserGroupAssignment> userGroupAssignments = sHelper.getLocalAssignments(pagelet.getUserGroupAssignments());
                for(PageletUserGroupAssignment puga : userGroupAssignments)
                {
                    // A single local assignment to another group keeps the pagelet active; with no
                    // local assignments the loop never runs and the pagelet is deactivated. E.g.
                    // {target} deactivates, {target, other} does not.
                    if(!targetGroupID.equals(puga.getUserGroup().getID())
                            || !targetGroupDomainID.equals(puga.getUserGroup().getDomainID()))
                    {
                        deactivate = false;
                        break;
                    }
                }
                if(deactivate)
                {
                        pagelet.setActive(false);
                    affected.add(pagelet);
                }
            }
        }
        return affected;
    }

    /**
     * stores the current transaction once
     *
     * @param alreadyStored
     *            flag holder telling whether the transaction was already stored
     */
    private void storeTransaction(Boolean[] alreadyStored)
    {
        // The first call stores the current transaction from the ORM engine's transaction manager
        // and sets the flag; later calls with the same array do nothing. Unboxing needs a non-null
        // element, which merge provides by initializing it to false.
        if(!alreadyStored[0])
        {
            Transaction tx = ormMgr.getORMEngine().getTransactionManager()
                            .getCurrentTransaction();
            tx.store();
            alreadyStored[0] = new Boolean(true);
        }
    }

    /**
     * this method removes the campaign from promotions which are not in the campaign or leave it untouched.
     * it also will be assigned promotions with the passed in promotionUUIDs to the campaign
     *
     * @param campaign
     * @param assignedPromotions
     * @param alreadyStored
     * @return the affected promotions
     */
    private Collection<ORMObject> promotionPostProcess(
                   CampaignPO campaign,
                   String[] assignedPromotions,
                   Boolean[] alreadyStored)
    {
        // LinkedHashSet so a promotion that is both detached and re-linked, or listed twice,
        // appears once.
        Set<ORMObject> affected = new LinkedHashSet<ORMObject>();
        Promotion promotion;

        List<String> promotionUUIDs = Arrays.asList(assignedPromotions);
        
        // First pass detaches promotions currently linked to the campaign that are missing from
        // the list; e.g. linked {A, B} with incoming "A;C;" detaches and disables B, then links A
        // and C if they exist locally.
        for (PromotionPO promotion2 : campaign.getPromotionPOs())
        {
            if (!promotionUUIDs.contains(promotion2.getUUID()))
            {
                removeCampaignFromPromotion(promotion2);
                affected.add(promotion2);
            }
        }
        // Second pass re-links every listed promotion, including ones already linked, so the
        // target group alignment in setCampaignToPromotion runs on each merge; unknown UUIDs are
        // skipped.
        if (assignedPromotions.length != 0)
        {
            for (int j = 0; j < assignedPromotions.length; j++)
            {
                promotion = rebateMgr.getPromotion(assignedPromotions[j]);
                if(promotion != null)
                {
                    setCampaignToPromotion(campaign, (PromotionPO)promotion);
                    affected.add((PromotionPO)promotion);
                }
            }
        }

        return affected;
    }

    /**
     * removes the campaign relationship from the promotion
     * 
     * @param promotion
     *            the promotion {@link PromotionPO}
     */
    private void removeCampaignFromPromotion(PromotionPO promotion)
    {
        // The flags are only written when set; whatever its prior state, the promotion ends
        // disabled and without a campaign.
        if (promotion.isUseCampaignTargetGroup())
        {
            promotion.setUseCampaignTargetGroup(false);
        }

        if (promotion.isUseCampaignTimeFrame())
        {
            promotion.setUseCampaignTimeFrame(false);
        }
        promotion.setEnabled(false);
        promotion.setCampaign(null);
    }

    /**
     * assigns the campaign to the promotion and aligns the promotion target group with the campaign target group
     *
     * @param campaign
     * @param promotion
     */
    private void setCampaignToPromotion(CampaignPO campaign, PromotionPO promotion)
    {
        // Keeps group membership consistent with the flag: if the promotion uses the campaign
        // target group and that group is not yet its child, it is added; if the flag is off and
        // the group is a child, it is removed; otherwise membership is left as is.
        if (promotion.isUseCampaignTargetGroup()
                        && !userGroupMgr.isUserGroupChild(campaign.getTargetGroup(), promotion.getTargetGroup(), false))
        {
            rebateMgr.addUserGroupToPromotionTargetGroup(promotion, campaign.getTargetGroup());
        }
        else if (!promotion.isUseCampaignTargetGroup()
                        && userGroupMgr.isUserGroupChild(campaign.getTargetGroup(), promotion.getTargetGroup(), false))
        {
            rebateMgr.removeUserGroupFromPromotionTargetGroup(promotion, campaign.getTargetGroup());
        }
        // The campaign link is set in all three cases.
        promotion.setCampaignPO(campaign);
    }


    /**
     * find the user groups on the other side of the user group assignment dependents of the target group
     *
     * @param dependents
     * @param targetGroupID
     * @param targetGroupDomainID
     * @return the found user groups
     */
    private Collection<? extends ORMObject> getAssignedUserGroups(
                    WebObject[] dependents, 
                    String targetGroupID,
                    String targetGroupDomainID)
    {
        // An ArrayList, so the same group can appear twice if two dependents point to it.
        Collection<ORMObject> result = new ArrayList<ORMObject>();
        
        String userGroupID;
        String userGroupDomainID;
        String name;
        String parentUserGroupID;
        String parentUserGroupDomainID;
        WebAttribute attribute;
        UserGroup ug;
        
        for (int i = 0; i < dependents.length; i++)
        {
            // Only user group assignment dependents are inspected; all others are ignored.
            if (dependents[i].getName().equals(UserGroupAssignmentPO.class.getName()))
            {
                // Reset for each dependent so values from one assignment never carry over to the
                // next.
                userGroupID = null;
                userGroupDomainID = null;
                 parentUserGroupID = null;
                parentUserGroupDomainID = null;
                
                for (int j = 0; j < dependents[i].getAttributes().length; j++)
                {
                    attribute = dependents[i].getAttributes()[j];
                    
                    name = attribute.getName();

                    if (name.equalsIgnoreCase(UserGroupAssignmentPO.childUserGroupIDAttribute.getAttributeName()))
                    {
                        userGroupID = attribute.getValue();
                    }
                    else if (name.equalsIgnoreCase(UserGroupAssignmentPO.childUserGroupDomainIDAttribute
                                .getAttributeName()))
                    {
                        userGroupDomainID = attribute.getValue();
                    }
                    else if (name.equalsIgnoreCase(UserGroupAssignmentPO.parentUserGroupIDAttribute
                                .getAttributeName()))
                    {
                        parentUserGroupID = attribute.getValue();
                    }
                    else if (name.equalsIgnoreCase(UserGroupAssignmentPO.parentUserGroupDomainIDAttribute
                                .getAttributeName()))
                    {
                        parentUserGroupDomainID = attribute.getValue();
                    }
                    if (parentUserGroupDomainID != null 
                            && parentUserGroupID != null
                            && userGroupDomainID != null
                            && userGroupID != null)
                    {
                        break;
                    }
                }
                // Dependents missing any of the four keys are skipped silently here, whereas
                // existsUserGroup reports them during validation.
                if (parentUserGroupDomainID != null
                        && parentUserGroupID != null 
                        && userGroupDomainID != null
                        && userGroupID != null)

                {
                    // IS this user group assigned to the current user group? -> return other user group
                    if (userGroupID.equals(targetGroupID) && userGroupDomainID.equals(targetGroupDomainID))
                    {
                        userGroupID = parentUserGroupID;
                        userGroupDomainID = parentUserGroupDomainID;
                    }
                    
                    // Groups not found locally are skipped; found ones are cast to UserGroupPO
                    // before being collected.
                    ug = userGroupMgr.getUserGroup(userGroupID, userGroupDomainID);
                    if (ug != null)
                    {
                        result.add((UserGroupPO)ug);
                    }
                }
            }
        }
        return result;   
    }
}

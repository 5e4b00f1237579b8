package com.cyrinor.component.marketing.internal.rebate;

import com.google.common.collect.Iterators;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.component.ComponentMgr;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.ApplicationMgr;
import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.CurrentApplicationProvider;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectPO;
import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.staging.webservice.CircularReferenceWebObjectProvider;
import com.cyrinor.beehive.core.capi.staging.webservice.WebAttribute;
import com.cyrinor.beehive.core.capi.staging.webservice.WebObject;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupInformation;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.beehive.core.internal.user.UserGroupAssignmentPO;
import com.cyrinor.beehive.core.internal.user.UserGroupPO;
import com.cyrinor.beehive.core.internal.user.UserGroupPOKey;
import com.cyrinor.beehive.foundation.util.LRUCache;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.transaction.Transaction;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogMgr;
import com.cyrinor.beehive.xcs.capi.product.ProductMgr;
import com.cyrinor.component.foundation.capi.assignment.Assignment;
import com.cyrinor.component.foundation.capi.assignment.AssignmentLookupStrategy;
import com.cyrinor.component.foundation.capi.assignment.AssignmentStrategy;
import com.cyrinor.component.foundation.capi.assignment.AssignmentStrategyProvider;
import com.cyrinor.component.foundation.capi.content.AdditionalContent;
import com.cyrinor.component.foundation.capi.content.AdditionalContentMgr;
import com.cyrinor.component.marketing.capi.code.PromotionCodeGroupRepository;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.capi.rebate.RebateFilterGroup;
import com.cyrinor.component.marketing.capi.rebate.RebateMgr;
import com.cyrinor.component.marketing.internal.code.PromoCodeGroupPromoAssignmentPO;
import com.cyrinor.component.marketing.internal.common.WebAttributeHandler;
import com.cyrinor.component.marketing.internal.promotion.assignment.PageletPromotionAssignmentPO;
import com.cyrinor.component.marketing.internal.promotion.assignment.PromotionAppAssignmentPO;
import com.cyrinor.component.marketing.internal.promotion.condition.RebateConditionPO;
import com.cyrinor.component.organization.capi.budget.Budget;
import com.cyrinor.component.organization.capi.budget.BudgetMgr;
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

/**
 * a Component to replicate the PromotionPO
 *
 *
 */
public class PromotionWOProvider extends CircularReferenceWebObjectProvider
{
    @Inject
    private NamingMgr namingMgr;

    @Inject
    private DomainMgr domainMgr;

    @Inject
    private UserGroupMgr userGroupMgr;

    @Inject
    private RebateMgr rebateMgr;

    @Inject
    private ApplicationMgr applicationMgr;

    @Inject
    private ORMMgr ormMgr;

    @Inject
    private PageletMgr pageletMgr;

    @Inject
    private BudgetMgr budgetMgr;
    
    @Inject
    private AdditionalContentMgr contentMgr;
    
    @Inject
    private ProductMgr productMgr;
    
    @Inject
    private CatalogMgr catalogMgr;

    @Inject
    private AssignmentStrategyProvider assignmentStrategyProvider;
    
    /**
     * Gives a ContentSharingHelper for a domain; its getLocalAssignments reduces pagelet and user
     * group assignment collections to the ones it selects for that domain, both when writing and
     * when merging.
     */
    @Inject
    private ContentSharingHelperProvider provider;
    
    @Inject
    private CurrentApplicationProvider applicationProvider;

    /**
     * Name of the extra web attribute that carries the local pagelet UUIDs from create to validate
     * and merge; it is not a promotion attribute and merge removes it before the superclass sees
     * the web object.
     */
    private static final String WA_NAME_PAGELETS = "assigned_pagelets";

    /**
     * Each UUID is followed by this separator, so the written value ends with one; String.split
     * drops the trailing empty piece when reading.
     */
    private static final String UUID_SEPARATOR = ";";

    /**
     * User group ID prefix checked case-sensitively by removePageletUserGroupAssignment; a pagelet
     * user group assignment whose group ID starts with it is removed without further work.
     */
    public static final String CAMPAING_USER_GROUP_ID = "CAMPAIGN_";

    /**
     * User group ID prefix that, besides removing the pagelet user group assignment, also causes
     * all pagelet-to-promotion assignments of that pagelet in the domain to be removed.
     */
    public static final String PROMOTION_USER_GROUP_ID = "Promotion_";

    /**
     * Used only by validatePromotion, to check the attributes of PageletUserGroupAssignmentPO
     * dependents against the domain ID attribute name.
     */
    @Inject
    private WebAttributeHandler webAttributeHandler;

    /**
     * Builds the promotion web object: the superclass creates the base object, then file
     * references, the assigned_pagelets attribute and all dependents are added, in that order.
     */
    @Override
    public WebObject create(Object object, Map<String, Object> parameters)
    {

        // A null promotion yields no web object rather than an exception.
        if (null == object)
        {
            return null;
        }

        // Any object other than a PromotionPO fails here with a ClassCastException.
        PromotionPO po = (PromotionPO)object;

        // Null when parameters carry no DomainID; writeAdditionalAttributes passes it to the
        // sharing provider as is.
        Domain domain = getDomain(parameters);

        WebObject webObject = super.create(po, parameters);
        
        Collection<String> files = new ArrayList<String>();

        Collection<AttributeValue> values = po.getAttributeValues();
        for (AttributeValue attributeValue : values)
        {
            // Only attribute values of type 14 that hold non-null text are scanned for file
            // references, so that referenced files are replicated together with the promotion.
            if (attributeValue.getType() == 14 && !attributeValue.getTextValueNull())
            {
                files.addAll(extractFileReferences(attributeValue.getTextValue()));
            }
        }

        addDependentFiles(webObject, files);

        // Must run after super.create, because it appends to the attribute array the superclass
        // built.
        writeAdditionalAttributes((PromotionPO)object, webObject, domain);

        return addDependents((Promotion)object, webObject, parameters);
    }

    /**
     * Returns null when parameters are null, empty or have no DomainID entry; otherwise the lookup
     * result, which may itself be null for an unknown UUID.
     */
    private Domain getDomain(Map<String, Object> parameters)
    {
        Domain domain = null;
        if (parameters != null && !parameters.isEmpty() && parameters.get("DomainID") != null)
        {
            return domainMgr.getDomainByUUID((String)parameters.get("DomainID"));
        }
        return domain;
    }

    /**
     * Attaches everything the promotion depends on, parents before children where the order
     * matters: rebates first, then per rebate its actions, filter group assignments, filter object
     * assignments and filter groups, then all conditions, budget, target group, application
     * assignments, code group assignments, files and local pagelet assignments.
     */
    private WebObject addDependents(Promotion promotion, WebObject webObject, Map<String, Object> parameters)
    {

        PromotionPO promotionPO = (PromotionPO)promotion;

        Logger.info(this, "replicate promotion '{}'", promotion.getDisplayName());

        // Rebates are added before their own children so that they precede their actions and
        // filter groups in the dependents.
        createAndAddDependentWebObjects(webObject, promotionPO.getRebatePOs().iterator(), parameters);

        Iterator<RebatePO> rebateIterator = promotionPO.getRebatePOs().iterator();
        // Collects the condition trees of all rebates; they are added in one batch after the loop.
        List<RebateConditionPO> rebateConditions = new ArrayList<RebateConditionPO>();
        while (rebateIterator.hasNext())
        {
            RebatePO rebate = rebateIterator.next();
            addConditions(rebateConditions, rebate.getRebateConditionPO());

            createAndAddDependentWebObjects(webObject, rebate.getActionPOs().iterator(), parameters);
            createAndAddDependentWebObjects(webObject, rebate.getRebateFilterGroupAssignmentPOs().iterator(), parameters);

            // A second iterator over the same assignments, since the first one was consumed by the
            // call above.
            Iterator<RebateFilterGroupAssignmentPO> rebateFilterGroupAssignmentsIterator = rebate.getRebateFilterGroupAssignmentPOs()
                            .iterator();
            List<RebateFilterGroupPO> rebateFilterGroups = new ArrayList<RebateFilterGroupPO>();
            while (rebateFilterGroupAssignmentsIterator.hasNext())
            {
                RebateFilterGroupAssignmentPO rebateFilterGroupAssignment = rebateFilterGroupAssignmentsIterator.next();
                RebateFilterGroupPO rebateFilterGroup = rebateFilterGroupAssignment.getFilterGroupPO();
                // Assignments whose filter group cannot be resolved are skipped; for the others
                // the filter object assignments are attached at once and the groups themselves
                // after the loop.
                if (null != rebateFilterGroup)
                {
                    rebateFilterGroups.add(rebateFilterGroup);
                    createAndAddDependentWebObjects(webObject, rebateFilterGroup.getFilterObjectAssignmentPOs().iterator(), parameters);
                }
            }

            // Filter groups of this rebate only; an empty list adds nothing.
            if (rebateFilterGroups.size() > 0)
            {
                createAndAddDependentWebObjects(webObject, rebateFilterGroups.iterator(), parameters);
            }
        }
        // Example: two rebates with conditions A (sub B) and C give [A, B, C], added together
        // here.
        if (rebateConditions.size() > 0)
        {
            createAndAddDependentWebObjects(webObject, rebateConditions.iterator(), parameters);
        }

        // A promotion whose budget ID resolves to nothing gets no budget, budget period or account
        // dependents.
        Budget budget = budgetMgr.getBudget(promotionPO.getBudgetID());
        if (null != budget)
        {
            createAndAddDependentWebObjects(webObject, Iterators.singletonIterator(budget), parameters);
            createAndAddDependentWebObjects(webObject, budget.createBudgetPeriodsIterator(), parameters);
            createAndAddDependentWebObjects(webObject, Iterators.singletonIterator(budget.getAccount()), parameters);
        }

        // The target group is dereferenced right away, so a promotion must have one; its role
        // assignments follow it.
        UserGroup userGroup = promotionPO.getTargetGroup();
        createAndAddDependentWebObjects(webObject, Iterators.singletonIterator(userGroup), parameters);
        createAndAddDependentWebObjects(webObject, userGroup.createRoleAssignmentsIterator(), parameters);

        UserGroupInformation userGroupInformation = userGroup.getUserGroupInformation();
        if (userGroupInformation != null)
        {
            createAndAddDependentWebObjects(webObject, Iterators.singletonIterator(userGroupInformation), parameters);
        }

        // Cast to reach the group's user group assignments, which carry the child groups
        // validatePromotion checks on the target.
        UserGroupPO userGroupPO = (UserGroupPO)userGroup;
        createAndAddDependentWebObjects(webObject, userGroupPO.getUserGroupAssignments().iterator(), parameters);

        // The iterator is only used as an emptiness test; application assignments are attached
        // only when at least one application ID exists.
        Iterator<String> appIDs = promotionPO.createAppIDsIterator();
        if (appIDs.hasNext())
        {
            createAndAddDependentWebObjects(webObject, promotionPO.createPromotionAppAssignmentPOsIterator(), parameters);
        }

        // Code group assignments are only needed when a coupon code is required and codes come
        // from code groups rather than a single code.
        if (promotionPO.isCouponCodeRequired() && !promotionPO.isUseSingleCode())
        {
            // The repository is fetched by name from the current application context, not
            // injected.
            PromotionCodeGroupRepository grpRepository = (PromotionCodeGroupRepository)AppContextUtil.getCurrentAppContext().getApp()
                            .getNamedObject("promotionCodeGroupRepository");

            createAndAddDependentWebObjects(webObject,
                            grpRepository.getPromotionAssignmentPOsCollection(promotionPO.getUUID()).iterator(), parameters);
        }
        
        // Attachment files from additional content are collected separately from those found in
        // create and added in their own call.
        Collection<String> files = new ArrayList<>();
        addAdditionalContent(promotion, files);
        addDependentFiles(webObject, files);
        
        // replicate the local pagelet assignments and the pagelet user group assignments of the target group
        Collection<PageletPromotionAssignmentPO> as = provider.get(getDomain(parameters))
                        .getLocalAssignments(promotionPO.getPromotionPageletAssignmentPOs());
        if (!as.isEmpty())
        {
            createAndAddDependentWebObjects(webObject, as.iterator(), parameters);
            
            // The factory is looked up by persistent class so that assignments can be searched
            // with a SQL where clause.
            PageletUserGroupAssignmentPOFactory pageletUserGroupAssignmentPOFactory =
                            (PageletUserGroupAssignmentPOFactory) namingMgr.lookupFactory(PageletUserGroupAssignmentPO.class);
            // Finds every pagelet user group assignment for the promotion's target group by its ID
            // and domain ID, bound as query parameters; this runs only when the promotion has
            // local pagelet assignments.
            Collection<?> assignedUserGroups = pageletUserGroupAssignmentPOFactory
                            .getObjectsBySQLWhere(" userGroupID=? AND userGroupDomainID=? ",
                                                  new Object[] {promotionPO.getTargetGroup().getID(), promotionPO.getTargetGroup().getDomainID()});
            if(assignedUserGroups.size() > 0)
            {
                // Unchecked cast of the raw result collection to the iterator type the helper
                // expects.
                createAndAddDependentWebObjects(webObject, (Iterator<? extends ORMObject>) assignedUserGroups.iterator(), parameters);
            }
        }
        return webObject;
    }

    /**
     * Returns the literal "valid" on success or the first error message; on error it may also
     * deactivate pagelets listed in assigned_pagelets.
     */
    public String validate(WebObject wo)
    {
        // read attribute "assigned_pagelets" from wo
        String[] assignedPagelets = readAdditionalAttributes(wo, false);

        // promo specific validation
        String validationErrorMsg = validatePromotion(wo);

        if (validationErrorMsg != null)
        {

            String promotionUUID = null;

            // read promotion uuid from web object
            for (int j = 0; j < wo.getAttributes().length; j++)
            {
                if (wo.getAttributes()[j].getName().equalsIgnoreCase(PersistentObjectPO.UUIDAttribute.getAttributeName()))
                {
                    promotionUUID = wo.getAttributes()[j].getValue();
                    break;
                }
            }

            if (promotionUUID != null)
            {

                // Null when the promotion does not yet exist on the target system.
                Promotion promotion = rebateMgr.getPromotion(promotionUUID);

                // If validation fails, the assigned pagelets may have to be deactivated.
                if (assignedPagelets.length > 0)
                {
                    for (String assignedPagelet : assignedPagelets)
                    {
                        Pagelet pagelet = pageletMgr.getPagelet(assignedPagelet);
                        if (pagelet != null)
                        {
                            // promotion does not exist or pagelet has no user group assignment
                            if (!(promotion != null && pagelet.getUserGroupAssignments().iterator().hasNext()))
                            {
                                pagelet.setActive(false);
                            }
                        }
                    }
                }
            }
            return validationErrorMsg;
        }

        return "valid";
    }

    /**
     * Validates promotion specific dependencies - UserGroupAssignment (Customer Groups) - Application assignments (optional).
     * 
     * @param wo
     * @return validation error message or null, if wo is valid.
     */
    private String validatePromotion(WebObject wo)
    {

        String id = null;
        String domainUUID = null;
        String promotionUUID = null;
        List<String> rebateFilterGroupAssignmentIDs = new ArrayList<String>();
        List<String> rebateFilterGroupIDs = new ArrayList<String>();
        HashMap<String, ArrayList<String>> rebateFilterGroupObjectAssignments = new HashMap<String, ArrayList<String>>();
        HashMap<String, String> rebateFilterGroupObjectTypes = new HashMap<String, String>();

        WebAttribute[] attributes = wo.getAttributes();
        for (WebAttribute attribute : attributes)
        {
            if (attribute.getName().equalsIgnoreCase(PersistentObjectPO.domainIDAttribute.getAttributeName()))
            {
                domainUUID = attribute.getValue();
            }
            if (attribute.getName().equalsIgnoreCase(PromotionPO.IDAttribute.getAttributeName()))
            {
                id = attribute.getValue();
            }
            if (attribute.getName().equalsIgnoreCase(PersistentObjectPO.UUIDAttribute.getAttributeName()))
            {
                promotionUUID = attribute.getValue();
            }
            // Stops scanning once all three attributes are found; a later duplicate attribute is
            // then ignored.
            if (domainUUID != null && id != null && promotionUUID != null)
            {
                break;
            }
        }

        if (null == domainUUID)
        {
            return this.getClass() + ": could not find attribute " + PersistentObjectPO.domainIDAttribute.getAttributeName();
        }
        Domain domain = domainMgr.getDomainByUUID(domainUUID);
        if (null == domain)
        {
            return this.getClass() + ": domain with UUID " + domainUUID + " does not exist on target system";
        }

        if (null == id)
        {
            return this.getClass() + ": could not find attribute " + PromotionPO.IDAttribute.getAttributeName();
        }
        if (null == promotionUUID)
        {
            return this.getClass() + ": could not find attribute " + PersistentObjectPO.UUIDAttribute.getAttributeName();
        }
        // Example: the target holds promotion ID "X" with UUID A; an incoming "X" with UUID A is
        // an update and passes, with UUID B it is rejected.
        Promotion promotion = rebateMgr.getPromotionByID(id, domain);
        if (promotion != null && !promotion.getUUID().equals(promotionUUID))
        {
            return this.getClass() + ": Another promotion with the same ID '" + id + "' already exists on live system";
        }

        String validationErrorMsg = null;
        // Reads the budget source from the promotion's own attributes, not from a dependent.
        if ((validationErrorMsg = existsBudgetSource(wo.getAttributes())) != null)
        {
            return validationErrorMsg;
        }

        PromotionCodeGroupRepository grpRepository = (PromotionCodeGroupRepository)AppContextUtil.getCurrentAppContext().getApp()
                        .getNamedObject("promotionCodeGroupRepository");
        // Dependents that are not of a listed class are not checked; filter group kinds are only
        // collected here and resolved after the loop.
        WebObject[] dependents = wo.getDependents();
        for (WebObject dependent : dependents)
        {
            if (dependent.getName().equals(UserGroupAssignmentPO.class.getName()))
            {
                if ((validationErrorMsg = existsChildUserGroup(dependent.getAttributes())) != null)
                {
                    return validationErrorMsg;
                }
            }
            else if (dependent.getName().equals(PageletUserGroupAssignmentPO.class.getName()))
            {
                validationErrorMsg = webAttributeHandler.validateWebAttributes(dependent.getAttributes(),
                                                                               PageletUserGroupAssignmentPO.domainIDAttribute.getAttributeName());

                if (validationErrorMsg != null)
                {
                    return validationErrorMsg;
                }
            }
            else if (dependent.getName().equals(PageletPromotionAssignmentPO.class.getName()))
            {
                if ((validationErrorMsg = existsPagelet(dependent.getAttributes())) != null)
                {
                    return validationErrorMsg;
                }
            }
            else if (dependent.getName().equals(RebateFilterGroupPO.class.getName()))
            {
                // Records the group's filter object type keyed by UUID, which the loop below looks
                // up with the group ID of each object assignment.
                setRebateFilterGroupID(rebateFilterGroupObjectTypes, rebateFilterGroupIDs, dependent.getAttributes());
            }
            else if (dependent.getName().equals(RebateFilterGroupAssignmentPO.class.getName()))
            {
                setRebateFilterGroupAssignmentRebateFilterGroupID(rebateFilterGroupAssignmentIDs, dependent.getAttributes());
            }
            else if (dependent.getName().equals(RebateFilterObjectAssignmentPO.class.getName()))
            {
                // Builds the map from filter group ID to the object IDs that must resolve on the
                // target.
                setRebateFilterGroupObjectAssignment(rebateFilterGroupObjectAssignments, dependent.getAttributes());
            }
            else if (dependent.getName().equals(PromoCodeGroupPromoAssignmentPO.class.getName()))
            {
                if ((validationErrorMsg = existsPromotionCodeGroup(grpRepository, dependent.getAttributes())) != null)
                {
                    return validationErrorMsg;
                }
            }
            else if (dependent.getName().equals(PromotionAppAssignmentPO.class.getName()))
            {
                if ((validationErrorMsg = existsApplication(dependent.getAttributes())) != null)
                {
                    return validationErrorMsg;
                }
            }
        }

        // Example: group G of type PRODUCT with objects p1 and p2 resolves both as products in the
        // domain; a missing p2 returns an error naming p2. Any other type, or a group with no
        // recorded type, is resolved as catalog or category instead.
        if (rebateFilterGroupObjectAssignments.size() > 0)
        {
            for (String rebateFilterGroupID : rebateFilterGroupObjectAssignments.keySet())
            {

                ArrayList<String> objectIDs = rebateFilterGroupObjectAssignments.get(rebateFilterGroupID);
                String rebateFilterGroupObjectType = rebateFilterGroupObjectTypes.get(rebateFilterGroupID);
                if (null != rebateFilterGroupObjectType && rebateFilterGroupObjectType.equals(RebateFilterGroup.FilterObjectType.PRODUCT.toString()))
                {
                    for (String objectID : objectIDs)
                    {
                        if (null == productMgr.resolveProductFromID(objectID, domain))
                        {
                            return this.getClass()
                                            + ": could not find Product from RebateFilterObjectAssignment with objectID (" + objectID + ")";
                        }
                    }
                }
                else
                {
                    for (String objectID : objectIDs)
                    {
                        if (null == catalogMgr.resolveCatalogCategoryFromID(objectID))
                        {
                            return this.getClass()
                                            + ": could not find Catalog/Category from RebateFilterObjectAssignment with objectID ("
                                            + objectID + ")";
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Uses the first pageletID attribute; a missing attribute gives an error showing "null" as
     * UUID.
     */
    private String existsPagelet(WebAttribute[] dependentAttributes)
    {

        String pageletUUID = null;
        for (WebAttribute attribute : dependentAttributes)
        {
            String name = attribute.getName();
            if (name.equalsIgnoreCase(PageletPromotionAssignmentPO.pageletIDAttribute.getAttributeName()))
            {
                pageletUUID = attribute.getValue();
                break;
            }
        }

        if (null == pageletUUID || null == pageletMgr.getPagelet(pageletUUID))
        {
            return this.getClass() + ": could not find assigned Pagelet with pageletUUID (" + pageletUUID + ")";
        }
        return null;
    }

    /**
     * Same pattern as existsPagelet, resolving the code group UUID through the repository passed
     * in from validatePromotion.
     */
    private String existsPromotionCodeGroup(PromotionCodeGroupRepository grpRepository, WebAttribute[] dependentAttributes)
    {

        String promoCodeGroupUUID = null;
        for (WebAttribute attribute : dependentAttributes)
        {
            String name = attribute.getName();
            if (name.equalsIgnoreCase(PromoCodeGroupPromoAssignmentPO.promoCodeGroupUUIDAttribute.getAttributeName()))
            {
                promoCodeGroupUUID = attribute.getValue();
                break;
            }
        }

        if (null == promoCodeGroupUUID || null == grpRepository.getPromotionCodeGroupByUUID(promoCodeGroupUUID))
        {
            return this.getClass() + ": could not find assigned PromotionCodeGroup with promoCodeGroupUUID (" + promoCodeGroupUUID + ")";
        }
        return null;
    }

    // check if child-usergroup WebAttributes are valid; i.e. exists on target system
    private String existsChildUserGroup(WebAttribute[] dependentAttributes)
    {

        // No break in this loop, so if an attribute occurs twice its last value wins; both ID and
        // domain ID are required.
        String childUserGroupID = null;
        String childUserGroupDomainID = null;
        for (WebAttribute attribute : dependentAttributes)
        {
            String name = attribute.getName();
            if (name.equalsIgnoreCase(UserGroupAssignmentPO.childUserGroupIDAttribute.getAttributeName()))
            {
                childUserGroupID = attribute.getValue();
            }
            else if (name.equalsIgnoreCase(UserGroupAssignmentPO.childUserGroupDomainIDAttribute.getAttributeName()))
            {
                childUserGroupDomainID = attribute.getValue();
            }
        }

        if (null == childUserGroupID || null == childUserGroupDomainID
                        || null == userGroupMgr.getUserGroup(childUserGroupID, childUserGroupDomainID))
        {
            return this.getClass() + ": could not find assigned ChildUserGroup with childUserGroupID (" + childUserGroupID
                            + ") and childUserGroupDomainID (" + childUserGroupDomainID + ")";
        }
        return null;
    }

    /**
     * Flattens a condition tree depth-first, parent before children; a null condition adds
     * nothing. Example: A with subs B (which has C) and D gives A, B, C, D.
     */
    private void addConditions(List<RebateConditionPO> conditions, RebateConditionPO condition)
    {
        if (null != condition)
        {
            conditions.add(condition);
            for (RebateConditionPO subCondition : condition.getSubConditionPOs())
            {
                addConditions(conditions, subCondition);
            }
        }
    }

    /**
     * Adds "UUID_domainID" to ids only when both are present, and records the object type under
     * the UUID alone when UUID and type are present.
     */
    private void setRebateFilterGroupID(HashMap<String, String> objectTypes, List<String> ids, WebAttribute[] dependentAttributes)
    {
        String UUID = null;
        String domainID = null;
        String objectType = null;
        for (WebAttribute attribute : dependentAttributes)
        {
            String name = attribute.getName();
            if (name.equalsIgnoreCase(PersistentObjectPO.UUIDAttribute.getAttributeName()))
            {
                UUID = attribute.getValue();
            }
            else if (name.equalsIgnoreCase(PersistentObjectPO.domainIDAttribute.getAttributeName()))
            {
                domainID = attribute.getValue();
            }
            else if (name.equalsIgnoreCase(RebateFilterGroupPO.filterObjectTypeAttribute.getAttributeName()))
            {
                objectType = attribute.getValue();
            }
        }
        if (null != UUID && null != domainID)
        {
            ids.add(UUID + "_" + domainID);
        }
        if (null != UUID && null != objectType)
        {
            objectTypes.put(UUID, objectType);
        }

    }

    /**
     * 
     * @param ids here are all RebateFilterObjectAssignment-IDs integrated
     * @param dependentAttributes
     * 
     */
    private void setRebateFilterGroupObjectAssignment(HashMap<String, ArrayList<String>> ids, WebAttribute[] dependentAttributes)
    {
        String rebateFilterGroupID = null;
        String objectID = null;
        for (WebAttribute attribute : dependentAttributes)
        {
            String name = attribute.getName();
            if (name.equalsIgnoreCase(RebateFilterObjectAssignmentPO.rebateFilterGroupIDAttribute.getAttributeName()))
            {
                rebateFilterGroupID = attribute.getValue();
            }
            else if (name.equalsIgnoreCase(RebateFilterObjectAssignmentPO.objectIDAttribute.getAttributeName()))
            {
                objectID = attribute.getValue();
            }
        }
        if (null != rebateFilterGroupID && null != objectID)
        {
            if (ids.get(rebateFilterGroupID) == null)
            {
                ArrayList<String> tmpList = new ArrayList<String>();
                tmpList.add(objectID);
                ids.put(rebateFilterGroupID, tmpList);
            }
            else
            {
                ids.get(rebateFilterGroupID).add(objectID);
            }
        }
    }

    /**
     * Adds "groupID_domainID" once; a repeated pair or a missing part adds nothing.
     */
    private void setRebateFilterGroupAssignmentRebateFilterGroupID(List<String> ids, WebAttribute[] dependentAttributes)
    {
        String rebateFilterGroupID = null;
        String domainID = null;
        for (WebAttribute attribute : dependentAttributes)
        {
            String name = attribute.getName();
            if (name.equalsIgnoreCase(RebateFilterGroupAssignmentPO.rebateFilterGroupIDAttribute.getAttributeName()))
            {
                rebateFilterGroupID = attribute.getValue();
            }
            else if (name.equalsIgnoreCase(PersistentObjectPO.domainIDAttribute.getAttributeName()))
            {
                domainID = attribute.getValue();
            }
        }
        if (null != rebateFilterGroupID && null != domainID && !ids.contains(rebateFilterGroupID + "_" + domainID))
        {
            ids.add(rebateFilterGroupID + "_" + domainID);
        }
    }

    /**
     * A null or empty budget source ID counts as no budget source and passes; only a non-empty ID
     * that cannot be resolved is an error.
     */
    private String existsBudgetSource(WebAttribute[] dependentAttributes)
    {

        String budgetSourceID = null;
        for (WebAttribute attribute : dependentAttributes)
        {
            String name = attribute.getName();
            if (name.equalsIgnoreCase(PromotionPO.budgetSourceIDAttribute.getAttributeName()))
            {
                budgetSourceID = attribute.getValue();
                break;
            }
        }

        if (null != budgetSourceID && !budgetSourceID.isEmpty() && null == rebateMgr.resolvePromotionBudgetSourceFromID(budgetSourceID))
        {
            return this.getClass() + ": could not find assigned BudgetSource with ID (" + budgetSourceID + ")";
        }
        return null;
    }

    /**
     * Also fails when no ApplicationMgr was injected, reporting the app ID as not found.
     */
    private String existsApplication(WebAttribute[] dependentAttributes)
    {

        String appID = null;
        for (WebAttribute attribute : dependentAttributes)
        {
            String name = attribute.getName();
            if (name.equalsIgnoreCase(PromotionAppAssignmentPO.appIDAttribute.getAttributeName()))
            {
                appID = attribute.getValue();
                break;
            }
        }

        if (null == appID || null == applicationMgr || null == applicationMgr.getApplicationByUUID(appID))
        {
            return this.getClass() + ": could not find assigned Application with UUID (" + appID + ")";
        }
        return null;
    }

    /**
     * For every locale, all additional content of the object (selected with "All") contributes its
     * value as a file under "promotionattachments".
     */
    private void addAdditionalContent(ExtensibleObject xObj, Collection<String> files)
    {
        Iterator<LocaleInformation> locales = localeMgr.createLocaleIterator();
        while (locales.hasNext()) {
           LocaleInformation locale = locales.next();
           Iterator<AdditionalContent> it = contentMgr.createAdditionalContentIterator(xObj, "All", locale);
           while (it.hasNext()) {
              AdditionalContent c = it.next();
              addToFiles(files, "promotionattachments", c.getValue());
           }
        }
     }

    /**
     * Example: local pagelet assignments P1 and P2 produce attribute assigned_pagelets = "P1;P2;".
     * Nothing is added when there are no local assignments.
     */
    private void writeAdditionalAttributes(PromotionPO promotion, WebObject webObject, Domain domain)
    {
        Collection<PageletPromotionAssignmentPO> as = provider.get(domain)
                        .getLocalAssignments(promotion.getPromotionPageletAssignmentPOs());
        if (!as.isEmpty())
        {

            StringBuffer pageletUUIDs = new StringBuffer();

            for (PageletPromotionAssignmentPO pageletPromotionAssignmentPO : as)
            {
                pageletUUIDs.append(pageletPromotionAssignmentPO.getPageletID());
                pageletUUIDs.append(UUID_SEPARATOR);
            }

            WebAttribute wa = new WebAttribute();
            wa.setName(WA_NAME_PAGELETS);
            wa.setValue(pageletUUIDs.toString());

            // Copied into a LinkedList because the list from Arrays.asList has a fixed size and
            // add would throw UnsupportedOperationException.
            List<WebAttribute> waList = new LinkedList<WebAttribute>(Arrays.asList(webObject.getAttributes()));

            waList.add(wa);

            // The enlarged list replaces the attribute array, since the array itself cannot grow.
            webObject.setAttributes(waList.toArray(new WebAttribute[0]));
        }
    }

    /**
     * reads 'assigned_pagelets' from the attribute list, and optionally removes this attribute
     * 
     * @param wo
     * @param removeAttributes set true, if additional Attributes should be removed from wo
     * @return String[] assignedPagelets
     */
    private String[] readAdditionalAttributes(WebObject wo, boolean removeAttributes)
    {


        List<WebAttribute> waList = new LinkedList<WebAttribute>(Arrays.asList(wo.getAttributes()));

        // Default result, so callers never receive null; it stays empty when the attribute is
        // absent or blank.
        String[] assignedPagelets = new String[0];

        for (Iterator<WebAttribute> iter = waList.iterator(); iter.hasNext();)
        {
            WebAttribute attribute = iter.next();

            if (attribute.getName().equals(WA_NAME_PAGELETS))
            {
                if (attribute.getValue() != null && !attribute.getValue().trim().isEmpty())
                {
                    // "P1;P2;" splits to ["P1", "P2"].
                    assignedPagelets = attribute.getValue().split(UUID_SEPARATOR);
                }
                if (removeAttributes)
                {
                    iter.remove();
                }
                // Only the first assigned_pagelets attribute is read and, if asked, removed.
                break;
            }
        }
        // The attribute array is rewritten only in remove mode, leaving wo untouched during
        // validate.
        if (removeAttributes)
        {
            wo.setAttributes(waList.toArray(new WebAttribute[0]));
        }
        return assignedPagelets;
    }

    /**
     * Non-promotion web objects go straight to the superclass merge; for promotions, pagelet and
     * user group handling surrounds it.
     */
    @Override
    public Collection<ORMObject> merge(WebObject webObject, boolean removeDeleted, Map<String, Object> parameters)
    {


        boolean handlesPromo = webObject.getName().equals(PromotionPO.class.getName());
        String targetGroupID = null;
        String targetGroupDomainID = null;
        String domainUUID = null;
        Domain domain = null;
        Collection<ORMObject> affectedPagelets = null;
        // One-element array used as a mutable flag shared by
        // manageActivationOfCurrentAssignedPagelets and pageletPostProcess, so storeTransaction
        // runs only once.
        Boolean[] alreadyStored = {Boolean.FALSE};
        String[] assignedPagelets = null;
        ArrayList<ORMObject> oldChildUserGroups = new ArrayList<ORMObject>();

        if (handlesPromo)
        {
            // read domain and target group
            WebAttribute[] attributes = webObject.getAttributes();
            for (WebAttribute attribute : attributes)
            {
                if (attribute.getName().equalsIgnoreCase(PersistentObjectPO.domainIDAttribute.getAttributeName()))
                {
                    domainUUID = attribute.getValue();
                }
                else if (attribute.getName().equalsIgnoreCase(PromotionPO.targetGroupIDAttribute.getAttributeName()))
                {
                    targetGroupID = attribute.getValue();
                }
                else if (attribute.getName().equalsIgnoreCase(PromotionPO.targetGroupDomainIDAttribute.getAttributeName()))
                {
                    targetGroupDomainID = attribute.getValue();
                }
                if (targetGroupDomainID != null && targetGroupID != null && domainUUID != null)
                {
                    break;
                }
            }
                
            // read assigned pagelets from attribute list
            assignedPagelets = readAdditionalAttributes(webObject, true);

            // Resolved from the promotion's domain attribute and used by both pagelet steps for
            // local assignment lookups.
            domain = domainMgr.getDomainByUUID(domainUUID);

            // deactivate currently assigned pagelets that are no longer assigned and only assigned to the target group
            affectedPagelets = manageActivationOfCurrentAssignedPagelets(webObject, domain, targetGroupID, targetGroupDomainID, alreadyStored, assignedPagelets);

            // cache current child user groups for UserGroupAssignment clean up
            UserGroup ug = userGroupMgr.getUserGroup(targetGroupID, targetGroupDomainID);
            if(ug != null)
            {
                Iterator<UserGroup> ugIt = userGroupMgr.createChildUserGroupsIterator(ug);
                while(ugIt.hasNext())
                {
                    oldChildUserGroups.add((ORMObject)ugIt.next());
                }
            }
            
            // clear the user group assignments cache
            LRUCache<String, Map<UserGroupPOKey, UserGroup>> cache =
                            (LRUCache<String, Map<UserGroupPOKey, UserGroup>>)((ComponentMgr)NamingMgr.getManager(ComponentMgr.class)).getGlobalComponentInstance("UserGroupAssignmentsCache");
            cache.clear();
        }
        
        Collection<ORMObject> affected = super.merge(webObject, removeDeleted, parameters);

        if (!handlesPromo)
        {
            return affected;
        }

        // Not null here, because this point is reached only for promotions, where it was set
        // above.
        affected.addAll(affectedPagelets);  

        // pagelets postprocessing
        affected.addAll(pageletPostProcess(domain, targetGroupID, targetGroupDomainID, alreadyStored, assignedPagelets));

        // add the new and the old child user groups of the target group to the affected objects
        WebObject[] dependents = webObject.getDependents();
        Collection<? extends ORMObject> assignedChildUserGroups = getAssignedChildUserGroups(dependents);        
        affected.addAll(assignedChildUserGroups);
        affected.addAll(oldChildUserGroups);
        
        return affected;
    }

    /**
     * Returns an empty list when the web object has no UUID, the promotion is not yet on the
     * target, or it has no pagelet assignments; otherwise the pagelets it deactivated.
     */
    private Collection<ORMObject> manageActivationOfCurrentAssignedPagelets(WebObject webObject, Domain domain, String targetGroupID, String targetGroupDomainID, Boolean[] alreadyStored, String[] assignedPagelets)
    {

        String promotionUUID = null;

        // get promotion UUID
        for (int j = 0; j < webObject.getAttributes().length; j++)
        {
            if (webObject.getAttributes()[j].getName().equalsIgnoreCase(PersistentObjectPO.UUIDAttribute.getAttributeName()))
            {
                promotionUUID = webObject.getAttributes()[j].getValue();
                break;
            }
        }

        if (promotionUUID == null)
        {
            return Collections.emptyList();
        }

        Promotion promotion = rebateMgr.getPromotion(promotionUUID);

        if (promotion == null)
        {
            return Collections.emptyList();
        }

        // Stores the current transaction before pagelet assignments are read or changed; the
        // shared flag makes later calls skip this.
        storeTransaction(alreadyStored);

        if (((PromotionPO)promotion).getPromotionPageletAssignmentPOsCount() == 0)
        {
            return Collections.emptyList();
        }

        Collection<ORMObject> affected = new ArrayList<ORMObject>();
        // assignedPagelets is never null here, since readAdditionalAttributes returns an empty
        // array at worst.
        List<String> pageletUUIDs = Arrays.asList(assignedPagelets);
        ContentSharingHelper sHelper = provider.get(domain);
        
        // loop over pagelet list to find assigned pagelets to deactivate
        for (PageletPromotionAssignmentPO pageletPromotionAssignmentPO : sHelper.getLocalAssignments(((PromotionPO)promotion).getPromotionPageletAssignmentPOs()))
        {
            Pagelet pagelet = pageletPromotionAssignmentPO.getPagelet();
            // pagelet is no longer assigned to the replicated promotion
            if (!pageletUUIDs.contains(pagelet.getUUID()))
            {
                boolean deactivate = true;

                // check for existing user group assignments to avoid deactivation of pagelets, if its user group assignment not only matches the target group of current Promotion
                Collection<? extends PageletUserGroupAssignment> userGroupAssignments = sHelper.getLocalAssignments(pagelet.getUserGroupAssignments());
                // A pagelet is deactivated only when all of its local user group assignments
                // belong to the target group, including when it has none. Example: assignments to
                // target T only lead to deactivation, an extra one to group G keeps it active.
                for (PageletUserGroupAssignment puga : userGroupAssignments)
                {
                    // keep pagelet state, if it is assigned to another user group
                    if (!targetGroupID.equals(puga.getUserGroup().getID()) || !targetGroupDomainID.equals(puga.getUserGroup().getDomainID()))
                    {
                        deactivate = false;
                        break;
                    }
                }
                if (deactivate)
                {
                    pagelet.setActive(false);
                    affected.add((PageletPO)pagelet);
                }
            }
        }

        return affected;
    }

    /**
     * Stores the current ORM transaction on the first call of a merge and sets the flag so later
     * calls do nothing.
     */
    private void storeTransaction(Boolean[] alreadyStored)
    {
        if (!alreadyStored[0])
        {
            // store the current transaction once
            Transaction tx = ormMgr.getORMEngine().getTransactionManager().getCurrentTransaction();
            tx.store();
            alreadyStored[0] = new Boolean(true);
        }
    }

    /**
     * Removes the campaign and promotion user group assignments of the assigned pagelets that do not match the target
     * group.
     * 
     * @return the pagelets whose user group assignments were removed
     */
    private Collection<? extends ORMObject> pageletPostProcess(Domain domain, String targetGroupID, String targetGroupDomainID, Boolean[] alreadyStored,
                                                               String[] assignedPagelets)
    {

        // An empty incoming list means nothing to clean up and no transaction store.
        if (assignedPagelets.length == 0)
        {
            return Collections.emptyList();
        }
        Set<ORMObject> affected = new LinkedHashSet<ORMObject>();

        for (String assignedPagelet : assignedPagelets)
        {
            Pagelet pagelet = pageletMgr.getPagelet(assignedPagelet);
            if (pagelet != null)
            {
                // Storing happens only when at least one assigned pagelet exists on the target.
                storeTransaction(alreadyStored);

                ContentSharingHelper sHelper = provider.get(domain);
                Collection<? extends PageletUserGroupAssignment> userGroupAssignments = sHelper.getLocalAssignments(pagelet.getUserGroupAssignments());
                for (PageletUserGroupAssignment puga : userGroupAssignments)
                {
                    // assignments to the target group are kept
                    if (!(targetGroupID.equals(puga.getUserGroup().getID()) && targetGroupDomainID.equals(puga.getUserGroup().getDomainID())))
                    {
                        if (removePageletUserGroupAssignment(pagelet, (PageletUserGroupAssignmentPO)puga, domain))
                        {
                            affected.add((PageletPO)pagelet);
                        }
                    }
                }
            }
        }

        return affected;
    }

    /**
     * Returns true when the assignment was removed. Example: a "Promotion_X" group also removes
     * the pagelet's promotion assignments, "CAMPAIGN_Y" removes only the assignment, and any other
     * group returns false and stays.
     */
    private boolean removePageletUserGroupAssignment(Pagelet pagelet, PageletUserGroupAssignmentPO puga, Domain domain)
    {
        // only campaign and promotion user groups are handled
        if (!(puga.getUserGroupID().startsWith(CAMPAING_USER_GROUP_ID) || puga.getUserGroupID().startsWith(PROMOTION_USER_GROUP_ID)))
        {
            return false;
        }
        if (puga.getUserGroupID().startsWith(PROMOTION_USER_GROUP_ID))
        {
            /*
             * get all existing assignment objects to this pagelet (= pagelet to promotion) and delete them.
             */
            AssignmentStrategy promoAS = assignmentStrategyProvider.getAssignmentStrategy((Application)applicationProvider.get(), Pagelet.class, Promotion.class);
            // The lookup is built with no promotion, only the pagelet, and limited to the given
            // domain.
            AssignmentLookupStrategy<Pagelet, Promotion> promoALS = promoAS.getAssignmentLookupStrategy(pagelet, (Promotion) null);
            promoALS.setSearchParameterDomain(domain);
            Collection<? extends Assignment<Pagelet, Promotion>> promoAssignments = promoALS.getAssignments();

            for (Assignment<Pagelet, Promotion> ppa : promoAssignments)
            {
               // Only assignments that are PageletPromotionAssignmentPO instances can be removed
               // here; others are left.
               if (ppa instanceof PageletPromotionAssignmentPO) ((PageletPromotionAssignmentPO)ppa).remove();
            }

        }

        // Removed for both prefixes, after any promotion assignments.
        puga.remove();
        return true;
    }

    /**  
     * Resolves the child user groups referenced by the UserGroupAssignmentPO dependents.
     * @return collection of UserGroup-ORMObjects  
     */  
    private Collection<? extends ORMObject> getAssignedChildUserGroups(WebObject[] dependents)
    {
        Collection<ORMObject> result = new ArrayList<ORMObject>();

        for (WebObject dependent : dependents)
        {
            if (dependent.getName().equals(UserGroupAssignmentPO.class.getName()))
            {

                String childUserGroupID = null;
                String childUserGroupDomainID = null;

                WebAttribute[] attributes = dependent.getAttributes();
                for (WebAttribute attribute : attributes)
                {
                    String name = attribute.getName();
                    if (name.equalsIgnoreCase(UserGroupAssignmentPO.childUserGroupIDAttribute.getAttributeName()))
                    {
                        childUserGroupID = attribute.getValue();
                    }
                    else if (name.equalsIgnoreCase(UserGroupAssignmentPO.childUserGroupDomainIDAttribute.getAttributeName()))
                    {
                        childUserGroupDomainID = attribute.getValue();
                    }
                }

                if (null != childUserGroupID && null != childUserGroupDomainID)
                {
                    UserGroup ug = userGroupMgr.getUserGroup(childUserGroupID, childUserGroupDomainID);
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

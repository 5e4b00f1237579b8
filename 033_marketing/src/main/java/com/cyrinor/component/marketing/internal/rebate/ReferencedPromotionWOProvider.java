/*
 * Turns a referenced promotion into a staging web object, then checks and merges promotion web
 * objects on the target system. create wraps the promotion as a dependent of the
 * referenced-promotion object. It then strips the promotion's campaign attribute and its first
 * campaign user group assignment. validate looks at each PromotionPO dependent and checks that the
 * domain, budget source, user groups, pagelets, filter objects, code groups and applications it
 * references exist on the target. If a check fails, it may deactivate pagelets named in the extra
 * "assigned_pagelets" attribute. merge reads that pagelet list, removes the attribute, and adjusts
 * pagelet activation and user group assignments before and after the base merge. It shares a
 * one-element flag so the current transaction is stored at most once per merge.
 */
package com.cyrinor.component.marketing.internal.rebate;

import com.google.common.collect.Iterators;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.ApplicationMgr;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.staging.webservice.BasicWebObjectProvider;
import com.cyrinor.beehive.core.capi.staging.webservice.WebAttribute;
import com.cyrinor.beehive.core.capi.staging.webservice.WebObject;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.beehive.core.internal.user.UserGroupAssignmentPO;
import com.cyrinor.beehive.core.internal.user.UserGroupPO;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.transaction.Transaction;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogMgr;
import com.cyrinor.beehive.xcs.capi.product.ProductMgr;
import com.cyrinor.component.foundation.capi.assignment.Assignment;
import com.cyrinor.component.foundation.capi.assignment.AssignmentLookupStrategy;
import com.cyrinor.component.foundation.capi.assignment.AssignmentStrategy;
import com.cyrinor.component.foundation.capi.assignment.AssignmentStrategyProvider;
import com.cyrinor.component.marketing.capi.code.PromotionCodeGroupRepository;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.capi.rebate.RebateMgr;
import com.cyrinor.component.marketing.internal.code.PromoCodeGroupPromoAssignmentPO;
import com.cyrinor.component.marketing.internal.promotion.assignment.PageletPromotionAssignmentPO;
import com.cyrinor.component.marketing.internal.promotion.assignment.PromotionAppAssignmentPO;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.PageletMgr;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletUserGroupAssignment;
import com.cyrinor.component.pmc.capi.sharing.ContentSharingHelper;
import com.cyrinor.component.pmc.capi.sharing.ContentSharingHelperProvider;
import com.cyrinor.component.pmc.internal.pagelet.PageletPO;
import com.cyrinor.component.pmc.internal.pagelet.PageletUserGroupAssignmentPO;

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

public class ReferencedPromotionWOProvider extends BasicWebObjectProvider
{
    @Inject
    private ApplicationMgr applicationMgr;

    @Inject
    private DomainMgr domainMgr;

    @Inject
    private UserGroupMgr userGroupMgr;

    @Inject
    private RebateMgr rebateMgr;

    @Inject
    private ORMMgr ormMgr;

    /**
     * Yields a ContentSharingHelper for a domain, which reduces a pagelet's user group assignments
     * to the local ones before they are inspected.
     */
    @Inject
    private ContentSharingHelperProvider provider;

    /**
     * Fetched through NamingMgr on the first filter object check and reused afterwards.
     */
    private CatalogMgr catalogMgr;

    private ProductMgr productMgr;

    /**
     * Fetched through NamingMgr by whichever of validate, existsPagelet or pageletPostProcess
     * needs it first.
     */
    private PageletMgr pageletMgr;

    /**
     * Fetched only when an assignment with the Promotion_ prefix is removed.
     */
    private AssignmentStrategyProvider assignmentStrategyProvider;

    /**
     * Taken from the current application's named object "promotionCodeGroupRepository" on first
     * use.
     */
    private PromotionCodeGroupRepository grpRepository;

    /*
     * ( non-Javadoc )
     * 
     * @see com.cyrinor.beehive.core.capi.staging.webservice.BasicWebObjectProvider#create(java.lang.Object,
     * java.util.Map)
     */
    @Override
    public WebObject create(Object object, Map<String, Object> parameters)
    {
        // A null input produces no web object instead of failing.
        if (null == object)
        {
            return null;
        }
        // The cast assumes the object is a ReferencedPromotion; any other type throws
        // ClassCastException here.
        ReferencedPromotion referencedPromo = (ReferencedPromotion)object;
        // A referenced promotion without a promotion is skipped entirely, so the caller gets null.
        if (null == referencedPromo.getPromotion())
        {
            return null;
        }
        // The base provider builds the web object for the wrapper itself; the promotion is added
        // as its dependent on the next line.
        WebObject webObject = super.create(referencedPromo, parameters);
        // The promotion becomes a dependent named after PromotionPO, which is what
        // manipulateWebObject looks for.
        createAndAddDependentWebObjects(webObject, Iterators.singletonIterator(referencedPromo.getPromotion()),
                parameters);

        // Stripping must come after the dependents exist, because it edits the promotion dependent
        // in place.
        manipulateWebObject(webObject);
        return webObject;
    }

    // First WebObject = ReferencedPromotionPO
    // Second Webobject = PromotionPO
    private void manipulateWebObject(WebObject webObject)
    {

        // Only dependents named after PromotionPO are changed; all others pass through untouched.
        for (WebObject dependent : webObject.getDependents())
        {

            if (dependent.getName().equals(PromotionPO.class.getName()))
            {

                // remove Campaign attribute
                dependent.setAttributes(removeCampaignFromWebObject(dependent));

                // Remove CAMPAIGN_UserGroupAssignments
                dependent.setDependents(removeCampaignUserGroupAssignmentFromWebObject(dependent));
            }
        }
    }

    /**
     * Returns a new dependents array without the first UserGroupAssignmentPO whose child user
     * group ID starts with CAMPAIGN_. For example, with assignments to CAMPAIGN_a and CAMPAIGN_b,
     * only the one for CAMPAIGN_a is dropped, because the loop stops after the first removal.
     */
    private WebObject[] removeCampaignUserGroupAssignmentFromWebObject(WebObject webObject)
    {
        // The copy goes into a LinkedList because the list from Arrays.asList has a fixed size and
        // does not support removal through its iterator.
        List<WebObject> woList = new LinkedList<WebObject>(Arrays.asList(webObject.getDependents()));

        Iterator<WebObject> listIt = woList.iterator();


        while (listIt.hasNext())
        {


            WebObject dependent = listIt.next();

            if (dependent.getName().equals(UserGroupAssignmentPO.class.getName()))
            {
                boolean remove = false;

                for (int j = 0; j < dependent.getAttributes().length; j++)
                {

                    // Both conditions must hold on the same attribute: the name must be the child
                    // user group ID and its value must carry the campaign prefix.
                    if ((dependent.getAttributes()[j].getName()
                            .equals(UserGroupAssignmentPO.childUserGroupIDAttribute.getAttributeName()))
                            && (dependent.getAttributes()[j].getValue().startsWith(CAMPAIGN_USER_GROUP_ID)))
                    {
                        remove = true;
                        break;
                    }

                }
                if (remove)
                {
                    listIt.remove();
                    // Leaving the outer loop here means at most one assignment is removed per
                    // call.
                    break;
                }

            }

        }

        return woList.toArray(new WebObject[0]);
    }

    /**
     * Copies the attributes and drops the first one named after the campaign ID attribute; the
     * name match is case-sensitive.
     */
    private WebAttribute[] removeCampaignFromWebObject(WebObject dependent)
    {
        List<WebAttribute> waList = new LinkedList<WebAttribute>(Arrays.asList(dependent.getAttributes()));

        Iterator<WebAttribute> listIt = waList.iterator();

        while (listIt.hasNext())
        {

            if (listIt.next().getName().equals(PromotionPO.campaignIDAttribute.getAttributeName()))
            {
                listIt.remove();
                break;
            }

        }

        return waList.toArray(new WebAttribute[0]);
    }

    /**
     * Returns the error text of the first PromotionPO dependent that fails validation, or the
     * literal "valid" when all pass or there are none.
     */
    public String validate(WebObject wo)
    {
        WebObject[] dependents = wo.getDependents();
        for (int i = 0; i < dependents.length; i++)
        {
            if (!dependents[i].getName().equals(PromotionPO.class.getName()))
            {
                continue;
            }
            // Passing false reads the pagelet list without removing the attribute, so merge can
            // still find and remove it later.
            String[] assignedPagelets = readAdditionalAttributes(dependents[i], false);
            String errorMsg = null;
            if ((errorMsg = validatePromotion(dependents[i])) != null)
            {// get promotion UUID to check activation/deactivation
             // of assigned pagelets
                String promotionUUID = null;
                // Matches the UUID attribute name case-insensitively; without a UUID no pagelet is
                // touched, but the error is still returned.
                for (int j = 0; j < dependents[i].getAttributes().length; j++)
                {
                    if (dependents[i].getAttributes()[j].getName()
                            .equalsIgnoreCase(PromotionPO.UUIDAttribute.getAttributeName()))
                    {
                        promotionUUID = dependents[i].getAttributes()[j].getValue();
                        break;
                    }
                }
                if (promotionUUID != null)
                {
                    // The promotion may be null here, for example when it has not yet been
                    // transferred to the target.
                    Promotion promotion = rebateMgr.getPromotion(promotionUUID);
                    if (assignedPagelets.length > 0)
                    {
                        if (pageletMgr == null)
                        {
                            pageletMgr = NamingMgr.getManager(PageletMgr.class);
                        }
                        for (int j = 0; j < assignedPagelets.length; j++)
                        {
                            Pagelet pagelet = pageletMgr.getPagelet(assignedPagelets[j]);
                            // A listed pagelet is deactivated when the promotion is unknown on the
                            // target or the pagelet has no user group assignments at all. Pagelet
                            // IDs that do not resolve are skipped.
                            if (pagelet != null && (promotion == null
                                // no new assignemnts will be managed
                                    || !pagelet.getUserGroupAssignments().iterator().hasNext()))

                            {
                                pagelet.setActive(false);
                            }
                        }
                    }
                }
                // Returns on the first failing promotion, so later dependents are not validated.
                return errorMsg;
            }
        }

        return "valid";
    }

    /**
     * Returns null when every check passes, otherwise the first error text. The domain is checked
     * first, then the budget source, then each dependent in array order, each handled by the check
     * that matches its type name.
     */
    private String validatePromotion(WebObject promotionWO)
    {
        String domainUUID = null;
        List<String> rebateFilterGroupAssignmentIDs = new ArrayList<String>();
        List<String> rebateFilterGroupIDs = new ArrayList<String>();
        HashMap<String, String> rebateFilterGroupObjectTypes = new HashMap<String, String>();

        // get domainUUID from Promotion webobject, skipping other objects
        for (WebAttribute attr : promotionWO.getAttributes())
        {
            if (attr.getName().equals(PromotionPO.domainIDAttribute.getAttributeName()))
            {
                domainUUID = attr.getValue();
                break;
            }
        }

        if (null == domainUUID)
        {
            // Concatenating getClass() inserts the Class string, "class " followed by the full
            // class name, as the message prefix.
            return this.getClass() + ": could not find attribute " + PromotionPO.domainIDAttribute.getAttributeName();
        }

        Domain domain = domainMgr.getDomainByUUID(domainUUID);
        if (null == domain)
        {
            return this.getClass() + ": domain with UUID (" + domainUUID + ") does not exist on target system";
        }
        String validationErrorMsg = null;
        // The budget source is read from the promotion's own attributes, not from a dependent.
        if ((validationErrorMsg = existsBudgetSource(promotionWO.getAttributes())) != null)
        {
            return validationErrorMsg;
        }

        WebObject[] dependents = promotionWO.getDependents();
        for (int i = 0; i < dependents.length; i++)
        {
            WebObject dependent = dependents[i];

            if (dependent.getName().equals(UserGroupAssignmentPO.class.getName()))
            {
                if ((validationErrorMsg = existsUserGroup(dependent.getAttributes())) != null)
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
                // Filter group dependents produce no error; they only add to the collected ID and
                // type lists.
                this.setRebateFilterGroupID(rebateFilterGroupObjectTypes, rebateFilterGroupIDs,
                        dependent.getAttributes());
            }
            else if (dependent.getName().equals(RebateFilterGroupAssignmentPO.class.getName()))
            {
                // Keys from filter group assignments go into their own list in the same
                // "id_domain" form.
                this.setRebateFilterGroupAssignmentRebateFilterGroupID(rebateFilterGroupAssignmentIDs,
                        dependent.getAttributes());
            }
            else if (dependent.getName().equals(RebateFilterObjectAssignmentPO.class.getName()))
            {
                // The target domain is passed along so a product reference can be resolved within
                // it.
                if ((validationErrorMsg = existsAssignedRebateFilterObject(domain, dependent.getAttributes())) != null)
                {
                    return validationErrorMsg;
                }
            }
            else if (dependent.getName().equals(PromoCodeGroupPromoAssignmentPO.class.getName()))
            {
                if ((validationErrorMsg = existsPromotionCodeGroup(dependent.getAttributes())) != null)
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


        return null;
    }

    /**
     * Passes when the object ID resolves as a catalog category or as a product in the domain.
     * Because && binds tighter than ||, the check fails when the ID is missing, or when both
     * lookups return null.
     */
    private String existsAssignedRebateFilterObject(Domain domain, WebAttribute[] dependentAttributes)
    {
        String objectID = null;
        for (int j = 0; j < dependentAttributes.length; j++)
        {
            WebAttribute attribute = dependentAttributes[j];
            String name = attribute.getName();
            if (name.equalsIgnoreCase(RebateFilterObjectAssignmentPO.objectIDAttribute.getAttributeName()))
            {
                objectID = attribute.getValue();
                break;
            }
        }
        if (this.catalogMgr == null)
        {
            catalogMgr = NamingMgr.getManager(CatalogMgr.class);
        }
        if (this.productMgr == null)
        {
            productMgr = NamingMgr.getManager(ProductMgr.class);
        }
        if (null == objectID || (null == this.catalogMgr.resolveCatalogCategoryFromID(objectID))
                && (null == this.productMgr.resolveProductFromID(objectID, domain)))
        {
            return this.getClass() + ": could not find Catalog/Category or Product from RebateFilterObjectAssignment "
                    + "with objectID (" + objectID + ")";
        }
        return null;
    }

    /**
     * Fails when the assignment has no pagelet ID or the pagelet manager cannot resolve it.
     */
    private String existsPagelet(WebAttribute[] dependentAttributes)
    {
        String pageletUUID = null;
        for (int j = 0; j < dependentAttributes.length; j++)
        {
            WebAttribute attribute = dependentAttributes[j];
            String name = attribute.getName();
            if (name.equalsIgnoreCase(PageletPromotionAssignmentPO.pageletIDAttribute.getAttributeName()))
            {
                pageletUUID = attribute.getValue();
                break;
            }
        }
        if (this.pageletMgr == null)
        {
            pageletMgr = NamingMgr.getManager(PageletMgr.class);
        }
        if (null == pageletUUID || null == this.pageletMgr.getPagelet(pageletUUID))
        {
            return this.getClass() + ": could not find assigned Pagelet with pageletUUID (" + pageletUUID + ")";
        }
        return null;
    }

    /**
     * Fails when the promotion code group UUID is missing or the repository finds no group for it.
     */
    private String existsPromotionCodeGroup(WebAttribute[] dependentAttributes)
    {
        String promoCodeGroupUUID = null;
        for (int j = 0; j < dependentAttributes.length; j++)
        {
            WebAttribute attribute = dependentAttributes[j];
            String name = attribute.getName();
            if (name.equalsIgnoreCase(PromoCodeGroupPromoAssignmentPO.promoCodeGroupUUIDAttribute.getAttributeName()))
            {
                promoCodeGroupUUID = attribute.getValue();
                break;
            }
        }
        if (this.grpRepository == null)
        {
            // The cast assumes the named object is a PromotionCodeGroupRepository; a different
            // type throws ClassCastException.
            grpRepository = (PromotionCodeGroupRepository)AppContextUtil.getCurrentAppContext().getApp()
                    .getNamedObject("promotionCodeGroupRepository");
        }
        if (null == promoCodeGroupUUID
                || null == this.grpRepository.getPromotionCodeGroupByUUID(promoCodeGroupUUID))
        {
            return this.getClass() + ": could not find assigned PromotionCodeGroup with promoCodeGroupUUID ("
                    + promoCodeGroupUUID + ")";
        }
        return null;
    }

    /**
     * Both the child group ID and its domain ID are needed to look up the group. The loop has no
     * break, so if a name occurs twice, the last value wins.
     */
    private String existsUserGroup(WebAttribute[] dependentAttributes)
    {
        String userGroupID = null;
        String userGroupDomainID = null;
        for (int j = 0; j < dependentAttributes.length; j++)
        {
            WebAttribute attribute = dependentAttributes[j];
            String name = attribute.getName();
            if (name.equalsIgnoreCase(UserGroupAssignmentPO.childUserGroupIDAttribute.getAttributeName()))
            {
                userGroupID = attribute.getValue();
            }
            else
            if (name.equalsIgnoreCase(UserGroupAssignmentPO.childUserGroupDomainIDAttribute.getAttributeName()))
            {
                userGroupDomainID = attribute.getValue();
            }
        }
        if (null == userGroupID || null == userGroupDomainID
                || null == userGroupMgr.getUserGroup(userGroupID, userGroupDomainID))
        {
            return this.getClass() + ": could not find assigned UserGroup with userGroupID (" + userGroupID + ")"
                    + " and userGroupDomainID (" + userGroupDomainID + ")";
        }
        return null;
    }

    /**
     * Adds the key "UUID_domainID" to ids (for example UUID abc with domain d1 gives abc_d1) and
     * maps the UUID to its filter object type. Each part is added only when the values it needs
     * are present, and no duplicate check is made.
     */
    private void setRebateFilterGroupID(HashMap<String, String> objectTypes, List<String> ids,
            WebAttribute[] dependentAttributes)
    {
        String UUID = null;
        String domainID = null;
        String objectType = null;
        for (int j = 0; j < dependentAttributes.length; j++)
        {
            WebAttribute attribute = dependentAttributes[j];
            String name = attribute.getName();
            if (name.equalsIgnoreCase(RebateFilterGroupPO.UUIDAttribute.getAttributeName()))
            {
                UUID = attribute.getValue();
            }
            else
            if (name.equalsIgnoreCase(RebateFilterGroupPO.domainIDAttribute.getAttributeName()))
            {
                domainID = attribute.getValue();
            }
            else
            if (name.equalsIgnoreCase(RebateFilterGroupPO.filterObjectTypeAttribute.getAttributeName()))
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
     * Adds the key "groupID_domainID" only when both parts are present and the key is not already
     * in the list.
     */
    private void setRebateFilterGroupAssignmentRebateFilterGroupID(List<String> ids, WebAttribute[] dependentAttributes)
    {
        String rebateFilterGroupID = null;
        String domainID = null;
        for (int j = 0; j < dependentAttributes.length; j++)
        {
            WebAttribute attribute = dependentAttributes[j];
            String name = attribute.getName();
            if (name.equalsIgnoreCase(RebateFilterGroupAssignmentPO.rebateFilterGroupIDAttribute.getAttributeName()))
            {
                rebateFilterGroupID = attribute.getValue();
            }
            else
            if (name.equalsIgnoreCase(RebateFilterGroupAssignmentPO.domainIDAttribute.getAttributeName()))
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
     * A missing or empty budget source ID counts as valid. Only a non-empty ID that the rebate
     * manager cannot resolve produces an error.
     */
    private String existsBudgetSource(WebAttribute[] dependentAttributes)
    {
        String budgetSourceID = null;
        for (int j = 0; j < dependentAttributes.length; j++)
        {
            WebAttribute attribute = dependentAttributes[j];
            String name = attribute.getName();
            if (name.equalsIgnoreCase(PromotionPO.budgetSourceIDAttribute.getAttributeName()))
            {
                budgetSourceID = attribute.getValue();
                break;
            }
        }
        if (null != budgetSourceID && !budgetSourceID.isEmpty()
                && null == this.rebateMgr.resolvePromotionBudgetSourceFromID(budgetSourceID))
        {
            return this.getClass() + ": could not find assigned BudgetSource with ID (" + budgetSourceID + ")";
        }
        return null;
    }

    /**
     * An application reference also fails when no application manager was injected, because then
     * the UUID cannot be checked.
     */
    private String existsApplication(WebAttribute[] dependentAttributes)
    {
        String appID = null;
        for (int j = 0; j < dependentAttributes.length; j++)
        {
            WebAttribute attribute = dependentAttributes[j];
            String name = attribute.getName();
            if (name.equalsIgnoreCase(PromotionAppAssignmentPO.appIDAttribute.getAttributeName()))
            {
                appID = attribute.getValue();
                break;
            }
        }
        if (null == appID || null == this.applicationMgr
                || null == this.applicationMgr.getApplicationByUUID(appID))
        {
            return this.getClass() + ": could not find assigned Application with UUID (" + appID + ")";
        }
        return null;
    }

    /**
     * Name of the extra attribute that carries the promotion's pagelet UUIDs.
     */
    private static final String WA_NAME_PAGELETS = "assigned_pagelets";

    /**
     * Separator between pagelet UUIDs in that attribute's value.
     */
    private static final String UUID_SEPARATOR = ";";


    /**
     * Returns the pagelet UUIDs from the first attribute named assigned_pagelets, or an empty
     * array when it is missing or blank. With removeAttributes set, that attribute is dropped from
     * the web object even when its value is blank.
     */
    private String[] readAdditionalAttributes(WebObject wo, boolean removeAttributes)
    {
        List<WebAttribute> waList = new LinkedList<WebAttribute>(Arrays.asList(wo.getAttributes()));
        String[] assignedPagelets = new String[0];
        Iterator<WebAttribute> listIt = waList.iterator();
        while (listIt.hasNext())
        {
            WebAttribute attribute = listIt.next();
            if (!attribute.getName().equals(WA_NAME_PAGELETS))
            {
                continue;
            }
            if (attribute.getValue() != null && !attribute.getValue().trim().isEmpty())
            {
                // String.split takes a regular expression and drops trailing empty strings:
                // "p1;p2;" gives [p1, p2], while ";p1" gives an empty first entry.
                assignedPagelets = attribute.getValue().split(UUID_SEPARATOR);
            }
            if (removeAttributes)
            {
                listIt.remove();
            }
            break;
        }

        if (removeAttributes)
        {
            // The web object gets the shortened attribute array only in remove mode; otherwise it
            // is left unchanged.
            wo.setAttributes(waList.toArray(new WebAttribute[0]));
        }
        return assignedPagelets;
    }


    /*
     * ( non-Javadoc )
     * 
     * @see com.cyrinor.beehive.core.capi.staging.webservice.BasicWebObjectProvider#merge(com.cyrinor.beehive.core.
     * capi.staging.webservice.WebObject, boolean, java.util.Map)
     */
    @Override
    public Collection<ORMObject> merge(WebObject webObject, boolean removeDeleted, Map<String, Object> parameters)
    {
        // A one-element array serves as a mutable flag shared by the helper methods, so
        // storeTransaction writes the current transaction only once per merge.
        Boolean[] alreadyStored = new Boolean[1];
        alreadyStored[0] = new Boolean(false);
        Domain domain = null;
        String targetGroupID = null;
        String targetGroupDomainID = null;
        String[] assignedPagelets = null;
        Collection<ORMObject> affectedPagelets = null;
        if (webObject.getName().equals(PromotionPO.class.getName()))
        {
            // For a promotion, deleted dependents are always removed, whatever the caller passed.
            removeDeleted = true;
            String domainUUID = null;
            for (WebAttribute attr : webObject.getAttributes())
            {
                if (attr.getName().equals(PromotionPO.domainIDAttribute.getAttributeName()))
                {
                    domainUUID = attr.getValue();
                }
                else
                if (attr.getName().equalsIgnoreCase(PromotionPO.targetGroupIDAttribute.getAttributeName()))
                {
                    targetGroupID = attr.getValue();
                }
                else
                if (attr.getName().equalsIgnoreCase(PromotionPO.targetGroupDomainIDAttribute.getAttributeName()))
                {
                    targetGroupDomainID = attr.getValue();
                }
                // Stops scanning once all three values are found. The domain ID name is matched
                // case-sensitively, while the target group names are matched case-insensitively.
                if (targetGroupDomainID != null && targetGroupID != null && domainUUID != null)
                {
                    break;
                }
            }
            domain = domainMgr.getDomainByUUID(domainUUID);

            // The pagelet attribute must be removed before super.merge runs; the UUIDs it held
            // drive both pagelet passes.
            assignedPagelets = readAdditionalAttributes(webObject, true);
            // Runs before the base merge, so the pagelet assignments it inspects are those of the
            // promotion already stored on the target.
            affectedPagelets = manageActivationOfCurrentAssignedPagelets(webObject, domain, targetGroupID,
                    targetGroupDomainID, alreadyStored, assignedPagelets);

        }

        // For other web object types this base merge is the whole result.
        Collection<ORMObject> affected = super.merge(webObject, removeDeleted, parameters);

        if (webObject.getName().equals(PromotionPO.class.getName()))
        {
            // affectedPagelets was set in the first branch under the same name check, so it is not
            // null here.
            affected.addAll(affectedPagelets);
            // Runs after the base merge and cleans up user group assignments on the pagelets that
            // are still listed.
            affected.addAll(pageletPostProcess(domain, targetGroupID, targetGroupDomainID, alreadyStored,
                    assignedPagelets));
            // store Assigned User Groups
            affected.addAll(getAssignedChildUserGroups(webObject.getDependents()));

        }

        return affected;
    }

    /*
     * Checks the currently assigned pagelets and sets their active state:
     * ONLY pagelets which have only one assignment to user groups, e.g. CAMPAIGN_/Promotion_<UUID>, which will be
     * deleted,
     * will be deactivated.
     */
    private Collection<ORMObject> manageActivationOfCurrentAssignedPagelets(WebObject webObject, Domain domain,
            String targetGroupID, String targetGroupDomainID, Boolean[] alreadyStored, String[] assignedPagelets)
    {
        // Returns the pagelets it deactivated. It returns an empty list when the web object has no
        // UUID, the promotion is unknown on the target, or it has no pagelet assignments.
        String promotionUUID = null;
        for (int j = 0; j < webObject.getAttributes().length; j++)
        {
            if (webObject.getAttributes()[j].getName()
                    .equalsIgnoreCase(PromotionPO.UUIDAttribute.getAttributeName()))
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

        // Stores the pending work of the current transaction once, before the existing pagelet
        // assignments are read.
        storeTransaction(alreadyStored);

        // The cast assumes the promotion returned by the rebate manager is a PromotionPO.
        if (((PromotionPO)promotion).getPromotionPageletAssignmentPOsCount() == 0)
        // nothing to do
        {
            return Collections.emptyList();
        }

        Collection<ORMObject> affected = new ArrayList<ORMObject>();

        List<String> pageletUUIDs = Arrays.asList(assignedPagelets);
        for (PageletPromotionAssignmentPO pageletPromotionAssignmentPO : ((PromotionPO)promotion)
                .getPromotionPageletAssignmentPOs())
        {
            Pagelet pagelet = pageletPromotionAssignmentPO.getPagelet();
            // Only pagelets that are no longer in the new list are candidates for deactivation.
            if (!pageletUUIDs.contains(pagelet.getUUID()))
            {
                boolean deactivate = true;
                // check assigned UserGroupAssignments
                ContentSharingHelper sHelper = provider.get(domain);
                Collection<? extends PageletUserGroupAssignment> userGroupAssignments =
                        sHelper.getLocalAssignments(pagelet.getUserGroupAssignments());
                // The pagelet stays deactivatable only if every local assignment is to the target
                // group. For example, with target group T in domain d, assignments [T/d] or none
                // lead to deactivation, while [T/d, G/d] keep it active.
                for (PageletUserGroupAssignment puga : userGroupAssignments)
                {
                    // ignore pagelet if there is more assignment as the CAMPAIGN_/Promotion_<UUID>
                    if (!targetGroupID.equals(puga.getUserGroup().getID())
                            || !targetGroupDomainID.equals(puga.getUserGroup().getDomainID()))
                    {
                        deactivate = false;
                        break;
                    }
                }
                if (deactivate)
                {
                    pagelet.setActive(false);
                    // The cast assumes the pagelet is a PageletPO so it can be returned as an
                    // affected ORM object.
                    affected.add((PageletPO)pagelet);
                }
            }
        }

        return affected;
    }


    /**
     * Stores the current transaction the first time it is called in a merge, then sets the shared
     * flag so later calls do nothing.
     */
    private void storeTransaction(Boolean[] alreadyStored)
    {
        if (!alreadyStored[0])
        {
            Transaction tx = ormMgr.getORMEngine().getTransactionManager().getCurrentTransaction();
            tx.store();
            alreadyStored[0] = new Boolean(true);
        }

    }

    /**
     * For each listed pagelet that resolves, removes the local user group assignments that are not
     * to the target group and carry the CAMPAIGN_ or Promotion_ prefix. Each changed pagelet is
     * returned once.
     */
    private Collection<? extends ORMObject> pageletPostProcess(Domain domain, String targetGroupID,
            String targetGroupDomainID, Boolean[] alreadyStored, String[] assignedPagelets)
    {
        if (assignedPagelets.length == 0)
        {
            return Collections.emptyList();
        }
        // A LinkedHashSet keeps each pagelet once, even when several of its assignments are
        // removed, and preserves the order in which they were found.
        Set<ORMObject> affected = new LinkedHashSet<ORMObject>();
        if (this.pageletMgr == null)
        {
            pageletMgr = NamingMgr.getManager(PageletMgr.class);
        }
        for (int j = 0; j < assignedPagelets.length; j++)
        {
            Pagelet pagelet = pageletMgr.getPagelet(assignedPagelets[j]);
            if (pagelet != null)
            {
                // remove obsolete CAMPAIGN_/Promotion_ user group assignments
                storeTransaction(alreadyStored);
                ContentSharingHelper sHelper = provider.get(domain);
                Collection<? extends PageletUserGroupAssignment> userGroupAssignments =
                        sHelper.getLocalAssignments(pagelet.getUserGroupAssignments());
                for (PageletUserGroupAssignment puga : userGroupAssignments)
                {
                    if ((!targetGroupID.equals(puga.getUserGroup().getID())
                            || !targetGroupDomainID.equals(puga.getUserGroup().getDomainID()))
                            && removePageletUserGroupAssignment(pagelet, (PageletUserGroupAssignmentPO)puga, domain))
                    {
                        affected.add((PageletPO)pagelet);
                    }
                }
            }
        }

        return affected;
    }

    /**
     * Returns false and changes nothing when the user group ID has neither prefix. Otherwise it
     * removes the assignment, after first removing the pagelet's promotion assignments when the
     * prefix is Promotion_.
     */
    private boolean removePageletUserGroupAssignment(Pagelet pagelet, PageletUserGroupAssignmentPO puga, Domain domain)
    {
        if (!(puga.getUserGroupID().startsWith(CAMPAIGN_USER_GROUP_ID))
                && (!(puga.getUserGroupID().startsWith(PROMOTION_USER_GROUP_ID))))
        {
            return false;
        }

        if (puga.getUserGroupID().startsWith(PROMOTION_USER_GROUP_ID))
        {
            if (assignmentStrategyProvider == null)
            {
                assignmentStrategyProvider = NamingMgr.getProvider(AssignmentStrategyProvider.class);
            }
            // The strategy is chosen for the domain's site and for the Pagelet and Promotion
            // types.
            AssignmentStrategy promoAS = assignmentStrategyProvider.getAssignmentStrategy(domain.getSite(),
                    Pagelet.class, Promotion.class);
            AssignmentLookupStrategy<Pagelet, Promotion> promoALS =
                    promoAS.getAssignmentLookupStrategy(pagelet, (Promotion)null);
            promoALS.setSearchParameterDomain(domain);
            Collection<? extends Assignment<Pagelet, Promotion>> promoAssignments = promoALS.getAssignments();
            for (Assignment<Pagelet, Promotion> ppa : promoAssignments)
            {
                // Only results that are PageletPromotionAssignmentPO instances can be removed; any
                // other kind is skipped.
                if (ppa instanceof PageletPromotionAssignmentPO)
                {
                    ((PageletPromotionAssignmentPO)ppa).remove();
                }
            }
        }
        // Reached for both prefixes; the caller then counts the pagelet as affected.
        puga.remove();
        return true;

    }


    /**
     * Resolves the child user groups named by UserGroupAssignmentPO dependents. Dependents missing
     * either ID, or naming a group the manager cannot find, are skipped.
     */
    private Collection<? extends ORMObject> getAssignedChildUserGroups(WebObject[] dependents)
    {
        Collection<ORMObject> result = new ArrayList<>();
        String childUserGroupID = null;
        String childUserGroupDomainID = null;
        for (int i = 0; i < dependents.length; i++)
        {
            if (!dependents[i].getName().equals(UserGroupAssignmentPO.class.getName()))
            {
                continue;
            }
            // Both IDs are reset for each dependent so values from an earlier assignment cannot
            // carry over.
            childUserGroupID = null;
            childUserGroupDomainID = null;
            for (int j = 0; j < dependents[i].getAttributes().length; j++)
            {
                WebAttribute attribute = dependents[i].getAttributes()[j];
                String name = attribute.getName();
                if (name.equalsIgnoreCase(UserGroupAssignmentPO.childUserGroupIDAttribute.getAttributeName()))
                {
                    childUserGroupID = attribute.getValue();
                }
                else
                if (name.equalsIgnoreCase(UserGroupAssignmentPO.childUserGroupDomainIDAttribute.getAttributeName()))
                {
                    childUserGroupDomainID = attribute.getValue();
                }
            }
            if (null == childUserGroupID || null == childUserGroupDomainID)
            {
                continue;
            }
            UserGroup ug = userGroupMgr.getUserGroup(childUserGroupID, childUserGroupDomainID);

            if (ug != null)
            {
                // The cast assumes the user group manager returns UserGroupPO instances.
                result.add((UserGroupPO)ug);
            }
        }
        return result;
    }

    /**
     * Prefix of campaign user group IDs. create strips assignments to these groups, and pagelet
     * cleanup removes them.
     */
    public static final String CAMPAIGN_USER_GROUP_ID = "CAMPAIGN_";

    /**
     * Prefix of promotion user group IDs. Removing such an assignment also removes the pagelet's
     * promotion assignments.
     */
    public static final String PROMOTION_USER_GROUP_ID = "Promotion_";

}

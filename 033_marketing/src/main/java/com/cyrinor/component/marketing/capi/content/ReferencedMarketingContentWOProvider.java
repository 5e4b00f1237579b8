/*
 * Turns ReferencedPagelet wrappers into web objects, validates incoming pagelet web objects, and
 * merges them back into persistent objects. In create, the base provider builds the wrapper's web
 * object and the wrapped pagelet is attached as a dependent. Each PageletPO dependent is then
 * stripped of campaign and promotion user-group assignments and of all promotion assignments. In
 * validate, each PageletPO dependent is checked against the AB test groups, parent pagelets and
 * parent slots it references. In merge, slot-pagelet positions from a synthetic attribute are
 * applied before the default merge. Both injected managers are shared by these paths.
 */
package com.cyrinor.component.marketing.capi.content;

import com.google.common.collect.Iterators;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.staging.webservice.BasicWebObjectProvider;
import com.cyrinor.beehive.core.capi.staging.webservice.WebAttribute;
import com.cyrinor.beehive.core.capi.staging.webservice.WebObject;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.component.marketing.capi.abtest.ABTestMgr;
import com.cyrinor.component.marketing.internal.abtest.assignment.PageletABTestGroupAssignmentPO;
import com.cyrinor.component.marketing.internal.pagelet.ReferencedPagelet;
import com.cyrinor.component.marketing.internal.promotion.assignment.PageletPromotionAssignmentPO;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.PageletMgr;
import com.cyrinor.component.pmc.capi.pagelet.Slot;
import com.cyrinor.component.pmc.capi.pagelet.SlotPageletAssignment;
import com.cyrinor.component.pmc.internal.pagelet.PageletPO;
import com.cyrinor.component.pmc.internal.pagelet.PageletUserGroupAssignmentPO;
import com.cyrinor.component.pmc.internal.pagelet.SlotPO;
import com.cyrinor.component.pmc.internal.pagelet.SlotPageletAssignmentPO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Web object provider for referenced marketing content pagelets.
 */
public class ReferencedMarketingContentWOProvider extends BasicWebObjectProvider
{
    /**
     * Used only in validatePagelet, to confirm that an assigned AB test group ID resolves to an
     * existing group.
     */
    @Inject
    private ABTestMgr abTestMgr;

    /**
     * Resolves pagelets, slots and slot-pagelet assignments by ID during validation and merge.
     */
    @Inject
    private PageletMgr pageletMgr;

    /**
     * Name of an extra attribute on a PageletPO web object that readAdditionalAttributes consumes
     * and removes; its value lists entries of the form assignmentID=position.
     */
    private static final String WA_NAME_PARENT_SLOT_PAGELET_ASSIGNMENTS = "PAGELET_PARENTSLOTPA_PARENTSLOT_SUBSLOTPA";

    /**
     * Separates entries inside that attribute, e.g. "a1=2.0;a2=5.5" gives the entries "a1=2.0" and
     * "a2=5.5".
     */
    private static final String UUID_SEPARATOR = ";";

    /**
     * Splits one entry into assignment ID and position, e.g. "a1=2.0" gives "a1" and "2.0".
     */
    private static final String VALUE_SEPARATOR = "=";

    /**
     * A user-group assignment whose user group ID starts with this prefix, or with
     * PROMOTION_USER_GROUP_ID, is dropped from created web objects.
     */
    public final String CAMPAING_USER_GROUP_ID = "CAMPAIGN_";

    public final String PROMOTION_USER_GROUP_ID = "Promotion_";
    
    /**
     * Overwritten to manipulate "PageletUserGroupAssignmentPO" and "PageletPromotionAssignmentPO" WebObject hierarchy.
     * 
     * @param object
     *            the object
     * @param parameters
     *            the parameters
     * @return the web object
     */
    @Override
    public WebObject create(Object object, Map<String, Object> parameters)
    {
        // A null input yields no web object instead of failing on the cast below.
        if (null == object)
        {
            return null;
        }

        // Any non-null object passed in must be a ReferencedPagelet, or this cast throws
        // ClassCastException.
        ReferencedPagelet referencedPagelet = (ReferencedPagelet) object;

        // A wrapper without a pagelet produces no web object at all.
        if (null == referencedPagelet.getPagelet())
        {
            return null;
        }

        WebObject webObject = super.create(referencedPagelet, parameters);

        // The wrapped pagelet becomes a dependent, so that pagelet travels together with the
        // wrapper.
        createAndAddDependentWebObjects(webObject, Iterators.singletonIterator(referencedPagelet.getPagelet()),
                        parameters);

        for (WebObject dependent : webObject.getDependents())
        {

            // Only PageletPO dependents are filtered; all other dependents are kept unchanged.
            if (dependent.getName().equals(PageletPO.class.getName()))
            {
                dependent.setDependents(manipulateWebObject(dependent));
            }

        }

        return webObject;
    }

    /**
     * Returns a filtered copy of the dependents rather than altering the original array. When
     * dependents are null, an empty array is returned, so the caller always stores a non-null
     * array.
     */
    private WebObject[] manipulateWebObject(WebObject webObject)
    {
        if (null == webObject.getDependents())
        {
            return new WebObject[0];
        }

        // Copies into a LinkedList because the list from Arrays.asList is fixed-size and would
        // reject listIt.remove().
        List<WebObject> woList = new LinkedList<>(Arrays.asList(webObject.getDependents()));

        Iterator<WebObject> listIt = woList.iterator();
        while (listIt.hasNext())
        {
            WebObject dependent = listIt.next();

            if (dependent.getName().equals(PageletUserGroupAssignmentPO.class.getName()))
            {
                for (int j = 0; j < dependent.getAttributes().length; j++)
                {
                    if (dependent.getAttributes()[j].getName()
                                    .equals(PageletUserGroupAssignmentPO.userGroupIDAttribute.getAttributeName()))
                    {
                        // For example, "Promotion_42" or "CAMPAIGN_7" causes removal, while
                        // "Customers" is kept.
                        if (dependent.getAttributes()[j].getValue().startsWith(CAMPAING_USER_GROUP_ID)
                                        || dependent.getAttributes()[j].getValue().startsWith(PROMOTION_USER_GROUP_ID))
                        {
                            listIt.remove();
                        }
                        // Stops at the first user-group ID attribute, so that attribute alone
                        // decides and remove() is never called twice for the same element.
                        break;
                    }
                }
            }
            else if (dependent.getName().equals(PageletPromotionAssignmentPO.class.getName()))
            {
                listIt.remove();
            }
        }

        return woList.toArray(new WebObject[0]);
    }

    /**
     * Validates the pagelets among the dependents of the given web object.
     * 
     * @param wo
     *            the web object to validate
     * @return an error message, or "valid" if no error was found
     */
    public String validate(WebObject wo)
    {
        // Returns the first error found among the PageletPO dependents; non-pagelet dependents are
        // not checked.
        WebObject[] dependents = wo.getDependents();
        for (int i = 0; i < dependents.length; i++)
        {
            if (dependents[i].getName().equals(PageletPO.class.getName()))
            {
                String errorMsg = null;
                if ((errorMsg = validatePagelet(dependents[i])) != null)
                {
                    return errorMsg;
                }
            }
        }

        // Success is signalled by the literal string "valid", not by null as in the private
        // checks.
        return "valid";
    }

    /**
     * Returns an error text or null. As a side effect, it removes slot-pagelet assignments whose
     * parent slot no longer exists.
     */
    private String validatePagelet(WebObject wo)
    {
        String validationErrorMsg = null;

        // parent Pagelet
        if (null != (validationErrorMsg = existsParentPagelet(wo.getAttributes())))
        {
            return validationErrorMsg;
        }

        if (wo.getDependents() == null)
        {
            return null;
        }

        // Copied into a mutable list so that dependentIt.remove() can drop assignments.
        List<WebObject> dependents = new LinkedList<>(Arrays.asList(wo.getDependents()));
        boolean skipSlotPageletAssignment = false;
        // dependents
        Iterator<WebObject> dependentIt = dependents.iterator();
        while (dependentIt.hasNext())
        {
            WebObject dependent = dependentIt.next();

            if (dependent.getName().equals(PageletABTestGroupAssignmentPO.class.getName()))
            {
                String abTestGroupID = null;

                for (WebAttribute attr : dependent.getAttributes())
                {
                    // The name match ignores case; if several attributes match, the last one wins.
                    if (attr.getName().equalsIgnoreCase("abTestGroupID"))
                    {
                        abTestGroupID = attr.getValue();
                    }
                }

                // A missing abTestGroupID attribute and an unknown group both fail the whole
                // validation at once.
                if ((abTestGroupID == null) || (abTestMgr.getABTestGroup(abTestGroupID) == null))
                {
                    return this.getClass() + ": Could not find assigned ABTestGroup with abTestGroupID ("
                                    + abTestGroupID + ").";
                }
            }
            else if (pageletMgr != null && dependent.getName().equals(SlotPageletAssignmentPO.class.getName()))
            {
                // A null result means the ID or the parent slot ID attribute was missing; such an
                // assignment is kept.
                Boolean result = existsParentSlotFromSlotPageletAssignment(dependent.getAttributes());
                if (result != null && !result.booleanValue())
                {
                    // remove assignment
                    dependentIt.remove();
                    // Records that a removal happened, so the dependents array is rewritten only
                    // when something changed.
                    skipSlotPageletAssignment = true;
                }
            }

        }

        if (skipSlotPageletAssignment)
        {
            // set changed dependents
            wo.setDependents(dependents.toArray(new WebObject[0]));
        }

        return null;
    }

    /**
     * Fails only when a parent UUID is present and cannot be resolved; a pagelet without that
     * attribute passes.
     */
    private String existsParentPagelet(WebAttribute[] attributes)
    {
        String parentUUID = null;

        for (int j = 0; j < attributes.length; j++)
        {
            WebAttribute attribute = attributes[j];
            String name = attribute.getName();

            if (name.equalsIgnoreCase(PageletPO.parentUUIDAttribute.getAttributeName()))
            {
                parentUUID = attribute.getValue();
            }

            // Stops at the first parent UUID attribute found; later attributes are ignored.
            if (null != parentUUID)
            {
                break;
            }
        }

        if (null != parentUUID && null == pageletMgr.getPagelet(parentUUID))
        {
            return this.getClass() + ": could not find assigned parent pagelet with parentUUID (" + parentUUID + ")";
        }

        return null;
    }

    /**
     * Gives a three-valued answer: true if the parent slot exists, false if it is missing (with a
     * warning), and null if either attribute is absent. The lookup runs as soon as both attributes
     * have been seen, whatever their order.
     */
    private Boolean existsParentSlotFromSlotPageletAssignment(WebAttribute[] dependentAttributes)
    {
        String id = null;
        String parentSlotID = null;

        for (int j = 0; j < dependentAttributes.length; j++)
        {
            WebAttribute attribute = dependentAttributes[j];
            String name = attribute.getName();

            if (name.equalsIgnoreCase(SlotPageletAssignmentPO.parentSlotIDAttribute.getAttributeName()))
            {
                parentSlotID = attribute.getValue();
            }
            else if (name.equalsIgnoreCase(SlotPageletAssignmentPO.idAttribute.getAttributeName()))
            {
                id = attribute.getValue();
            }

            if (id != null && parentSlotID != null)
            {
                if (pageletMgr.getSlot(parentSlotID) != null)
                {
                    return true;
                }
                else
                {
                    Logger.warn(this,
                                    this.getClass()
                                    + ": could not find ParentSlot with ID '{}' - skipping SlotPageletAssignment with ID '{}'",
                                    new Object[] { parentSlotID, id });
                    return false;
                }
            }
        }

        return null;
    }

    /**
     * Applies the slot pagelet assignment positions for a PageletPO before the default merge and collects the affected
     * parent pagelets and parent slots.
     * 
     * @param webObject
     *            the web object
     * @param removeDeleted
     *            the remove deleted
     * @param parameters
     *            the parameters
     * @return the collection
     * @see SlotPageletAssignmentPO
     * @see PageletPO
     */
    @Override
    public Collection<ORMObject> merge(WebObject webObject, boolean removeDeleted, Map<String, Object> parameters)
    {
        // Collects objects touched by this merge: parent pagelets whose assignment positions
        // changed, everything the base merge returns, and the parent slot of a merged slot-pagelet
        // assignment.
        Collection<ORMObject> affected = new ArrayList<>();

        // direct pagelet call
        if (webObject.getName().equals(PageletPO.class.getName()))
        {
            // This must run before super.merge, because readAdditionalAttributes also strips the
            // synthetic attribute that PageletPO does not know.
            for (String attribute : readAdditionalAttributes(webObject))
            {
                String[] values = attribute.split(VALUE_SEPARATOR);
                SlotPageletAssignment spa = null;
                // Entries without exactly one "=" and entries with an unknown assignment ID are
                // skipped silently.
                if ((values.length == 2) && (null != (spa = pageletMgr.getSlotPageletAssignment(values[0]))))
                {
                    // A non-numeric position such as "a1=x" throws NumberFormatException here;
                    // "a1=3" gives 3.0.
                    double newPosition = new Double(values[1]);
                    // An unchanged position leaves the assignment and its parent pagelet out of
                    // the affected list.
                    if (spa.getPosition() != newPosition)
                    {
                        spa.setPosition(newPosition);

                        // Assumes the assignment's target is a Slot; the cast throws otherwise.
                        Pagelet parentPagelet = ((Slot) spa.getTo()).getParentPagelet();

                        // add parent pagelet to affected list
                        if ((parentPagelet instanceof PageletPO) && (!affected.contains(parentPagelet)))
                        {
                            // The contains check keeps a parent pagelet from being added twice
                            // when several of its assignments move.
                            affected.add((PageletPO) parentPagelet);
                        }
                    }
                }
            }
        }

        // default pagelet logic
        affected.addAll(super.merge(webObject, removeDeleted, parameters));

        // slotpageletassignment
        if (webObject.getName().equals(SlotPageletAssignmentPO.class.getName()))
        {
            // For a slot-pagelet assignment, its parent slot is added after the default merge, but
            // only if it resolves to a SlotPO.
            String slotUUID = getWebAttributeValue(SlotPageletAssignmentPO.parentSlotIDAttribute.getAttributeName(),
                            webObject);
            Slot parentSlot;

            if (null != slotUUID && null != (parentSlot = pageletMgr.getSlot(slotUUID))
                            && parentSlot instanceof SlotPO)
            {
                ((Collection) affected).add((SlotPO) parentSlot);
            }
        }

        return affected;
    }
    
    /**
     * Returns the assignmentID=position entries, or an empty array when the attribute is absent or
     * blank. It removes that attribute from the web object in place.
     */
    private String[] readAdditionalAttributes(WebObject wo)
    {
        // fix position of content
        List<WebAttribute> waList = new LinkedList<>(Arrays.asList(wo.getAttributes()));
        String[] positions = new String[0];

        Iterator<WebAttribute> listIt = waList.iterator();
        while (listIt.hasNext())
        {
            WebAttribute attribute = listIt.next();

            if (!attribute.getName().equals(WA_NAME_PARENT_SLOT_PAGELET_ASSIGNMENTS))
            {
                continue;
            }

            if ((attribute.getValue() != null) && (!attribute.getValue().trim().isEmpty()))
            {
                positions = attribute.getValue().split(UUID_SEPARATOR);
            }

            // remove attribute because it's unknown for PageletPO
            listIt.remove();

            // set WebAttribute array again (without unkown attribute)
            wo.setAttributes(waList.toArray(new WebAttribute[0]));
            // Only the first attribute with that name is read and removed.
            break; // ok - there is only one
        }

        return positions;
    }
}

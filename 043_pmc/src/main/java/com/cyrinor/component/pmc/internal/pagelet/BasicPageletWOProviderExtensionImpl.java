/*
 * Staging extension that exports and imports pagelet web objects. On export, handleWODependents
 * attaches these dependents: configuration parameters, sub-slots, placeholders, placeholder
 * definitions, domain-filtered user group assignments, and the parent slot and placeholder
 * assignments. It also records the positions of sibling assignments in two tracking attributes of
 * the form uuid=position;. validateWO drops dependents whose user group or parent slot cannot be
 * found. mergeWO reads the tracking attributes back and removes them from the web object. It then
 * applies changed positions to existing assignments, collects the touched parents and delegates to
 * the inherited merge.
 */
package com.cyrinor.component.pmc.internal.pagelet;

import com.google.common.collect.Collections2;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterators;
import com.cyrinor.beehive.core.capi.domain.CurrentApplicationProvider;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.staging.webservice.CircularReferenceWebObjectProvider;
import com.cyrinor.beehive.core.capi.staging.webservice.WebAttribute;
import com.cyrinor.beehive.core.capi.staging.webservice.WebObject;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.beehive.core.capi.util.DomainPredicate;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.component.foundation.capi.assignment.AssignmentStrategy;
import com.cyrinor.component.foundation.capi.assignment.AssignmentStrategyProvider;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.PageletMgr;
import com.cyrinor.component.pmc.capi.pagelet.PageletPlaceholderMgr;
import com.cyrinor.component.pmc.capi.pagelet.PageletWOProviderExtension;
import com.cyrinor.component.pmc.capi.pagelet.Placeholder;
import com.cyrinor.component.pmc.capi.pagelet.Slot;
import com.cyrinor.component.pmc.capi.pagelet.SlotPageletAssignment;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletAssignment;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletPlaceholderAssignment;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletUserGroupAssignment;
import com.cyrinor.component.pmc.capi.sharing.ContentSharingHelper;
import com.cyrinor.component.pmc.capi.sharing.ContentSharingHelperProvider;
import com.cyrinor.component.pmc.internal.pagelet.template.AbstractPlaceholderPO;
import com.cyrinor.component.pmc.internal.pagelet.template.assignment.PageletPlaceholderAssignmentLookup;
import com.cyrinor.component.pmc.internal.pagelet.template.assignment.PageletPlaceholderAssignmentPO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * <p>
 * The {@code BasicPageletWOProviderExtensionImpl} class is the staging extension for
 * {@link PageletPO}.
 * 
 */
@Singleton
public class BasicPageletWOProviderExtensionImpl extends CircularReferenceWebObjectProvider implements
                PageletWOProviderExtension
{
    /**
     * Used by existsUserGroup to look up the user group named by a dependent's id and domain id
     * attributes.
     */
    @Inject
    private UserGroupMgr userGroupMgr;
    /**
     * Resolves the DomainID parameter into a Domain in getDomain.
     */
    @Inject
    private DomainMgr domainMgr;
    /**
     * Supplies the Pagelet-to-Placeholder assignment strategy whose lookup is cast to
     * PageletPlaceholderAssignmentLookup.
     */
    @Inject
    private AssignmentStrategyProvider asProvider;
    /**
     * Passed to the assignment strategy provider, so the placeholder lookup used depends on the
     * current application.
     */
    @Inject
    private CurrentApplicationProvider currentApplication;
    /**
     * validateWO checks this for null before verifying parent slots, but mergeWO uses it without
     * that check to resolve slot pagelet assignments and slots by UUID.
     */
    @Inject
    private PageletMgr pageletMgr;
    /**
     * Resolves placeholder assignments and placeholders by UUID during merge.
     */
    @Inject
    private PageletPlaceholderMgr placeholderMgr;
    /**
     * Gives the ContentSharingHelper for a domain; its sharing target domains widen the set used
     * to filter user group assignments.
     */
    @Inject
    private ContentSharingHelperProvider provider;

    public BasicPageletWOProviderExtensionImpl()
    {
        NamingMgr.injectMembers(this);
    }

    /**
     * Name of the tracking attribute holding uuid=position pairs for the other sub-pagelet
     * assignments of the parent slots. It is written on export and removed again in mergeWO.
     */
    private static final String WA_NAME_PARENT_SLOT_PAGELET_ASSIGNMENTS = "PAGELET_PARENTSLOTPA_PARENTSLOT_SUBSLOTPA";

    /**
     * Name of the tracking attribute holding uuid=position pairs for the other pagelet assignments
     * of the parent placeholders.
     */
    private static final String WA_PLACEHOLDER_PAGELET_ASSIGNMENTS = "PARENT_PLACEHOLDER_PAs";

    /**
     * Ends each pair, e.g. A=1.0;B=2.0; for two siblings; readAdditionalAttributes splits on it.
     */
    private static final String UUID_SEPARATOR = ";";

    /**
     * Separates UUID from position inside a pair. A UUID containing this character splits into
     * more than two parts, and mergeWO skips that pair.
     */
    private static final String VALUE_SEPARATOR = "=";


    /**
     * Each createAndAddDependentWebObjects call appends the dependents from one iterator. The
     * debug lines report the pagelet's own count getters, not what was actually added.
     */
    @Override
    public void handleWODependents(WebObject webObject, Pagelet pagelet, Map<String, Object> parameters)
    {
        // config parameters
        createAndAddDependentWebObjects(webObject, pagelet.createConfigurationParametersIterator(), parameters);
        // subslots
        createAndAddDependentWebObjects(webObject, pagelet.createSubSlotsIterator(), parameters);
        Logger.debug(this, "found {} subslots for pagelet '{}'",
                        Integer.valueOf(pagelet.getSubSlotsCount()), pagelet);
        // placeholders
        createAndAddDependentWebObjects(webObject, pagelet.createPlaceholdersIterator(), parameters);
        Logger.debug(this, "found {} placeholders for pagelet '{}'",
                        Integer.valueOf(pagelet.getPlaceholdersCount()), pagelet);
        // placehoder definitions
        createAndAddDependentWebObjects(webObject, pagelet.createPlaceholderDefinitionsIterator(),
                        parameters);
        Logger.debug(this, "found {} placeholder definitions for pagelet '{}'",
                        Integer.valueOf(pagelet.getPlaceholderDefinitionsCount()), pagelet);

        // user group assignments
        Domain domain = getDomain(parameters);
        // The helper is requested even when domain is null; in that case the set handed to
        // DomainPredicate holds only the sharing target domains.
        ContentSharingHelper csh = provider.get(domain);
        ImmutableSet.Builder<Domain> domainsBuilder = new ImmutableSet.Builder<Domain>();
        // ImmutableSet.Builder rejects null elements, hence the guard; a domain that is also a
        // sharing target ends up in the set once.
        if (domain != null)
        {
            domainsBuilder.add(domain);
        }
        ImmutableSet<Domain> domains = domainsBuilder.addAll(csh.getSharingTargetDomains()).build();
        DomainPredicate<PersistentObject> domainPredicate = new DomainPredicate<PersistentObject>(domains);
        // Collections2.filter returns a live view, so the iterator below and the size() call in
        // the debug line each apply the predicate again.
        Collection<? extends PageletUserGroupAssignment> userGroupAssignments = Collections2.filter(
                        pagelet.getUserGroupAssignments(), domainPredicate);
        createAndAddDependentWebObjects(webObject, userGroupAssignments.iterator(), parameters);
        Logger.debug(this, "found {} user group assignments for pagelet '{}'",
                        Integer.valueOf(userGroupAssignments.size()), pagelet);

        // find parent slots
        findParentSlotAssignments(webObject, pagelet, parameters, domain);
        // find placeholders of the parent pagelet
        findParentPlaceholerAssignments(webObject, pagelet, parameters, domain);

    }

    /**
     * 
     * @param webObject
     * @param pagelet
     * @param parameters
     * @param domain
     */
    private void findParentPlaceholerAssignments(WebObject webObject, Pagelet pagelet,
                    Map<String, Object> parameters, Domain domain)
    {
        // One buffer collects pairs across all parent placeholders, so a single attribute covers
        // every placeholder the pagelet is assigned to.
        StringBuffer positionAttribute = new StringBuffer();
        // placeholderassignments of the selected pagelet
        PageletPlaceholderAssignmentLookup parentLookup = getPageletPlaceholderAssignmentLookup(pagelet,
                        null);
        // The domain is passed through even when null; the lookup runs from the pagelet with no
        // placeholder fixed.
        parentLookup.setSearchParameterDomain(domain);

        // find assigned placeholder
        for (PageletAssignment<Placeholder> parent : parentLookup.getAssignments())
        { // add ParentPlaceholder
            // The parent assignment itself becomes a dependent, so it is exported together with
            // the pagelet.
            createAndAddDependentWebObjects(webObject, Iterators.singletonIterator(parent), parameters);

            // search for other pageletassignments in the placeholder
            PageletPlaceholderAssignmentLookup childLookup = getPageletPlaceholderAssignmentLookup(null,
                            parent.getTo());
            // The reverse lookup (no pagelet, placeholder fixed) lists the pagelet assignments of
            // that same placeholder in the domain.
            childLookup.setSearchParameterDomain(domain);
            for (PageletAssignment<Placeholder> child : childLookup.getAssignments())
            { // skip assignment with parent pagelet
                // The pagelet's own assignment is already a dependent, so only siblings are
                // recorded; e.g. sibling X at position 3.0 appends X=3.0;.
                if (!parent.equals(child))
                {
                    positionAttribute.append(child.getUUID() + VALUE_SEPARATOR + child.getPosition()
                                    + UUID_SEPARATOR);
                }
            }
        }
        // add positions to attributes
        if (positionAttribute.length() > 0)
        {
            // Written only when at least one sibling exists; a pagelet alone in its placeholders
            // gets no attribute, and mergeWO then finds nothing to apply.
            WebAttribute wa = new WebAttribute();
            wa.setName(WA_PLACEHOLDER_PAGELET_ASSIGNMENTS);
            wa.setValue(positionAttribute.toString());
            // copy to list and add a new element
            List<WebAttribute> waList = new LinkedList<WebAttribute>(Arrays.asList(webObject.getAttributes()));
            // The attributes are held as an array, so a longer array is built from a list copy and
            // set back.
            waList.add(wa);
            // and set the new attribute list
            webObject.setAttributes(waList.toArray(new WebAttribute[0]));
        }

    }

    /**
     * 
     * @param from
     * @param to
     * 
     * @return
     */
    private PageletPlaceholderAssignmentLookup getPageletPlaceholderAssignmentLookup(Pagelet from,
                    Placeholder to)
    {
        // The strategy is chosen per current application. The cast assumes its
        // Pagelet-to-Placeholder lookup strategy is a PageletPlaceholderAssignmentLookup; any
        // other type throws ClassCastException.
        AssignmentStrategy as = asProvider.getAssignmentStrategy(currentApplication.get(), Pagelet.class,
                        Placeholder.class);
        return (PageletPlaceholderAssignmentLookup)as.getAssignmentLookupStrategy(from, to);
    }

    /**
     * 
     * @param webObject
     * @param pagelet
     * @param parameters
     * @param domain
     */
    private void findParentSlotAssignments(WebObject webObject, Pagelet pagelet,
                    Map<String, Object> parameters, Domain domain)
    {
        // Only parent slot assignments for the given domain are requested; the domain may be null.
        Iterator<?> slotPageletAssignments = pagelet.createParentSlotPageletAssignmentsIterator(domain);
        // When the pagelet has no parent slot, nothing is added and nothing is logged.
        if (slotPageletAssignments.hasNext())
        {
            StringBuffer positionAttribute = new StringBuffer();
            while (slotPageletAssignments.hasNext())
            { // add the parent slot
                // The iterator is untyped, so each element is cast and must be a
                // SlotPageletAssignment.
                SlotPageletAssignment parentSlotPageletAssignment = (SlotPageletAssignment)slotPageletAssignments
                                .next();
                createAndAddDependentWebObjects(webObject,
                                Iterators.singletonIterator(parentSlotPageletAssignment), parameters);
                // find all subslotpageletassignmets of the parent-parent-slot
                Iterator<SlotPageletAssignment> parentSubSlotPageletAssignments = ((Slot)parentSlotPageletAssignment
                                .getTo()).createSlotSubPageletAssignmentsIterator();
                // Walks every sub-pagelet assignment of the parent slot, including this pagelet's
                // own, which the equals check below skips.
                while (parentSubSlotPageletAssignments.hasNext())
                {
                    SlotPageletAssignment parentSubSlotPageletAssignment = parentSubSlotPageletAssignments
                                    .next();
                    // skip assignment to parent slot
                    if (!parentSubSlotPageletAssignment.equals(parentSlotPageletAssignment))
                    {
                        // Pairs from all parent slots share one buffer; siblings P at 1.0 and Q at
                        // 2.0 give P=1.0;Q=2.0;.
                        positionAttribute.append(parentSubSlotPageletAssignment.getUUID() + VALUE_SEPARATOR
                                        + parentSubSlotPageletAssignment.getPosition() + UUID_SEPARATOR);
                    }
                }
            }
            // add positions to attributes
            if (positionAttribute.length() > 0)
            {
                WebAttribute wa = new WebAttribute();
                wa.setName(WA_NAME_PARENT_SLOT_PAGELET_ASSIGNMENTS);
                wa.setValue(positionAttribute.toString());
                // copy to list and add a new element
                List<WebAttribute> waList = new LinkedList<WebAttribute>(Arrays.asList(webObject
                                .getAttributes()));
                waList.add(wa);
                // and set the new attribute list
                webObject.setAttributes(waList.toArray(new WebAttribute[0]));
            }
            // Logged whenever a parent slot exists, even if no sibling produced an attribute.
            Logger.debug(this, "found slot pagelet assignments for pagelet '{}'", pagelet);
        }
    }

    /**
     * Gets the domain out of the given parameter map {@code parameters}.
     * 
     * @param parameters
     *        the context parameters.
     * 
     * @return the domain if available, otherwise {@code null}
     */
    private Domain getDomain(Map<String, Object> parameters)
    {
        Domain domain = null;
        // Null or empty parameters, or a missing DomainID, give null, which callers pass on to the
        // helper and lookups. A non-String DomainID value fails the cast.
        if (parameters != null && !parameters.isEmpty() && parameters.get("DomainID") != null)
        {
            return domainMgr.getDomainByUUID((String)parameters.get("DomainID"));
        }
        return domain;
    }

    /**
     * Every path returns "valid"; invalid dependents are only logged or dropped, never reported to
     * the caller.
     */
    @Override
    public String validateWO(WebObject webObject)
    {
        // pagelet has no dependents
        if (webObject.getDependents() == null)
        {
            return "valid";
        }

        // Copied into a LinkedList because the fixed-size list from Arrays.asList cannot remove
        // elements through its iterator.
        List<WebObject> dependents = new LinkedList<WebObject>(Arrays.asList(webObject.getDependents()));

        // check all dependents for validation
        boolean skipSlotPageletAssignment = false;
        for (Iterator<WebObject> dependentIt = dependents.iterator(); dependentIt.hasNext();)
        {
            WebObject dependent = dependentIt.next();
            String validationErrorMsg = null;
            // A user group that cannot be found is logged and the dependent is dropped; the
            // method still returns "valid".
            if (dependent.getName().equals(PageletUserGroupAssignmentPO.class.getName()))
            {
                if ((validationErrorMsg = existsUserGroup(dependent.getAttributes())) != null)
                {
                    Logger.warn(this, "Ignoring pagelet-usergroup assignment due to '{}'",
                                    validationErrorMsg);
                    dependentIt.remove();
                    // Records that the dependent list changed, so the shortened array is written
                    // back after the loop.
                    skipSlotPageletAssignment = true;
                }
            }
            // only do the remove if we have a pageletMgr
            else if (pageletMgr != null && dependent.getName().equals(SlotPageletAssignmentPO.class.getName()))
            {
                Boolean result = existsParentSlotFromSlotPageletAssignment(dependent.getAttributes());
                // A null result means the id or parent slot id attribute was missing, and the
                // dependent is kept.
                if ((result != null) && !result.booleanValue())
                {
                    dependentIt.remove();
                    skipSlotPageletAssignment = true;
                }
            }
        }
        // The dependent array is replaced only when something was removed.
        if (skipSlotPageletAssignment)
        {
            webObject.setDependents(dependents.toArray(new WebObject[0]));
        }

        return "valid";
    }

    /**
     * Returns null when the group exists, otherwise a message. Attribute names match
     * case-insensitively. A missing id or domain id counts as not found without calling
     * userGroupMgr, because the || short-circuits.
     */
    private String existsUserGroup(WebAttribute[] dependentAttributes)
    {
        String userGroupID = null;
        String userGroupDomainID = null;

        // read attributes
        for (int j = 0; j < dependentAttributes.length; j++)
        {
            WebAttribute attribute = dependentAttributes[j];
            String name = attribute.getName();

            if (name.equalsIgnoreCase(PageletUserGroupAssignmentPO.userGroupIDAttribute.getAttributeName()))
            {
                userGroupID = attribute.getValue();
            }
            else
                if (name.equalsIgnoreCase(PageletUserGroupAssignmentPO.userGroupDomainIDAttribute
                                .getAttributeName()))
                {
                    userGroupDomainID = attribute.getValue();
                }
        }

        // check consistence
        if ((null == userGroupID) || (null == userGroupDomainID)
                        || (null == userGroupMgr.getUserGroup(userGroupID, userGroupDomainID)))
        {
            return this.getClass() + ": could not find assigned UserGroup with userGroupID (" + userGroupID
                            + ") and userGroupDomainID (" + userGroupDomainID + ")";
        }
        else
        {
            return null;
        }
    }


    /**
     * Three-valued result: TRUE if the parent slot exists, FALSE if it does not, null if id and
     * parent slot id never both appear among the attributes.
     */
    private Boolean existsParentSlotFromSlotPageletAssignment(WebAttribute[] dependentAttributes)
    {
        String id = null;
        String parentSlotID = null;

        // read attributes
        for (int j = 0; j < dependentAttributes.length; j++)
        {
            WebAttribute attribute = dependentAttributes[j];
            String name = attribute.getName();

            if (name.equalsIgnoreCase(SlotPageletAssignmentPO.parentSlotIDAttribute.getAttributeName()))
            {
                parentSlotID = attribute.getValue();
            }
            else
                if (name.equalsIgnoreCase(SlotPageletAssignmentPO.idAttribute.getAttributeName()))
                {
                    id = attribute.getValue();
                }

            // The check runs as soon as both values have been read, so any later attributes are
            // never examined.
            if ((null != id) && (null != parentSlotID))
            {
                // check consistence
                if (null == pageletMgr.getSlot(parentSlotID))
                {
                    Logger.warn(this,
                                    this.getClass()
                                                    + ": could not find ParentSlot with ID '{}' - skipping SlotPageletAssignment with ID '{}'",
                                    parentSlotID, id);
                    return Boolean.FALSE;
                }
                else
                {
                    return Boolean.TRUE;
                }
            }
        }

        return null;
    }


    /**
     * Position tracking runs only for pagelet web objects; other names go straight to super.merge.
     * The touched parents come first in the result, ahead of the objects merged by the superclass.
     */
    @Override
    public Collection<ORMObject> mergeWO(WebObject webObject, boolean removeDeleted,
                    Map<String, Object> parameters)
    {
        // A list, not a set: only parent pagelets are checked with contains, so slots and
        // placeholders can appear more than once.
        Collection<ORMObject> affected = new ArrayList<>();
        try
        {
            // for the pagelet assignments we need to check if the position has changed
            if (webObject.getName().equals(PageletPO.class.getName()))
            {
                // readAdditionalAttributes also strips the tracking attribute from the web object,
                // so super.merge at the end does not receive it.
                for (String attribute : readAdditionalAttributes(webObject,
                                WA_NAME_PARENT_SLOT_PAGELET_ASSIGNMENTS))
                {
                    String[] values = attribute.split(VALUE_SEPARATOR);
                    SlotPageletAssignment spa = null;
                    // A pair that does not split into exactly two parts, or whose UUID matches no
                    // assignment, is skipped silently.
                    if ((values.length == 2) && ((spa = pageletMgr.getSlotPageletAssignment(values[0])) != null))
                    {
                        // new Double throws on a malformed number; the outer catch then logs it
                        // and throws it on, so the whole merge fails.
                        double newPostion = new Double(values[1]).doubleValue();
                        // Exact double comparison: "A=2.0" against a stored 2.0 changes nothing
                        // and marks no parent.
                        if (spa.getPosition() != newPostion)
                        { // position changed
                            spa.setPosition(newPostion);
                            // mark the parent as changed
                            final Pagelet parentPagelet = ((Slot)spa.getTo()).getParentPagelet();
                            // Only PageletPO parents are collected, each at most once.
                            if (parentPagelet instanceof PageletPO
                                            && (!affected.contains((PageletPO)parentPagelet)))
                            {
                                affected.add((PageletPO)parentPagelet);
                            }
                        }
                    }
                }
                // for the placeholder assignments
                for (String attribute : readAdditionalAttributes(webObject,
                                WA_PLACEHOLDER_PAGELET_ASSIGNMENTS))
                {
                    String[] values = attribute.split(VALUE_SEPARATOR);
                    PageletPlaceholderAssignment ppa = null;
                    if ((values.length == 2)
                                    && ((ppa = placeholderMgr.getPageletPlaceholderAssignment(values[0])) != null))
                    {
                        // A malformed position here fails the whole merge in the same way as for
                        // slot assignments.
                        double newPostion = new Double(values[1]).doubleValue();
                        if (ppa.getPosition() != newPostion)
                        { // position changed
                            ppa.setPosition(newPostion);
                            // mark the parent as changed
                            final Pagelet parentPagelet = ((Placeholder)ppa.getTo()).getTemplate();
                            // For a placeholder, the parent pagelet is the placeholder's template.
                            if (parentPagelet instanceof PageletPO
                                            && (!affected.contains((PageletPO)parentPagelet)))
                            {
                                affected.add((PageletPO)parentPagelet);
                            }
                        }
                    }
                }
                // Parents of dependent slot and placeholder assignments are added whether or not
                // any position changed.
                if (webObject.getDependents() != null)
                {
                    for (WebObject dependentWebObject : webObject.getDependents())
                    {
                        if (dependentWebObject.getName().equals(SlotPageletAssignmentPO.class.getName()))
                        {
                            String slotUUID = getWebAttributeValue(
                                            SlotPageletAssignmentPO.parentSlotIDAttribute.getAttributeName(),
                                            dependentWebObject);
                            Slot parentSlot;
                            // A missing parent slot UUID, an unknown slot or a slot that is not a
                            // SlotPO is skipped.
                            if (slotUUID != null && (parentSlot = pageletMgr.getSlot(slotUUID)) != null
                                            && parentSlot instanceof SlotPO)
                            {
                                affected.add((SlotPO)parentSlot);
                            }
                        }
                        if (dependentWebObject.getName().equals(PageletPlaceholderAssignmentPO.class.getName()))
                        {
                            String placeholderID = getWebAttributeValue(PageletPlaceholderAssignmentPO.placeholderIDAttribute
                                            .getAttributeName(), dependentWebObject);
                            Placeholder p;
                            // A missing placeholder id, an unknown placeholder or one that is not
                            // an AbstractPlaceholderPO is skipped.
                            if (placeholderID != null
                                            && (p = placeholderMgr.getPlaceholder(placeholderID)) != null
                                            && p instanceof AbstractPlaceholderPO)
                            {
                                affected.add((AbstractPlaceholderPO)p);
                            }
                        }
                    }
                }
            }
            // merge all
            affected.addAll(super.merge(webObject, removeDeleted, parameters));
        }
        catch (Exception e)
        {
            // The exception is rethrown unchanged; positions already set on assignments above are
            // not reverted here.
            Logger.error(this, "Error in mergeWO", e);
            throw e;
        }
        return affected;
    }

    /**
     * 
     * read attributes on internal implementation parameters
     * 
     * @param wo
     * @param name
     * @return
     */
    private String[] readAdditionalAttributes(WebObject wo, String name)
    { // copy the attribute array to a list
        // Returns an empty array when the attribute is absent or blank, and only the first
        // attribute with the name is handled. A present attribute is removed even when blank.
        // String.split drops trailing empty strings, so A=1.0;B=2.0; yields two entries.
        List<WebAttribute> waList = new LinkedList<WebAttribute>(Arrays.asList(wo.getAttributes()));

        // search for the attribute and remove it
        String[] positions = new String[0];
        for (Iterator<WebAttribute> listIt = waList.iterator(); listIt.hasNext();)
        {
            WebAttribute attribute = listIt.next();
            if (attribute.getName().equals(name))
            {
                if (attribute.getValue() != null && !attribute.getValue().trim().isEmpty())
                {
                    positions = attribute.getValue().split(UUID_SEPARATOR);
                }
                listIt.remove();
                // reset the attributes ( without the internal tracking attribute)
                wo.setAttributes(waList.toArray(new WebAttribute[0]));
                break;
            }
        }
        return positions;
    }
}

package com.cyrinor.component.pmc.internal.impex;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.component.pmc.internal.pagelet.PageletPO;
import com.cyrinor.component.pmc.internal.pagelet.template.AbstractPlaceholderPO;
import com.cyrinor.component.pmc.internal.pagelet.template.PageletPlaceholderAssignmentPlaceholderPO;
import com.cyrinor.component.pmc.internal.pagelet.template.ParentPageletPlaceholderPO;
import com.cyrinor.component.pmc.internal.pagelet.template.SlotPageletAssignmentPlaceholderPO;
import com.cyrinor.component.pmc.internal.pagelet.template.overriding.OverridingPageletPlaceholderPO;
import com.cyrinor.component.pmc.internal.pagelet.template.overriding.OverridingPageletPlaceholderPOAlternateKey;
import com.cyrinor.component.pmc.internal.pagelet.template.overriding.OverridingPageletPlaceholderPOFactory;

/**
 * The type {@link PlaceholderRef} represents a placeholder reference from a pagelet. A placeholder reference contains
 * parent objects of the placeholder it references to (e.g. pagelet or pagelet-assignment) and the placeholder
 * definition ID from the corresponding template. It can be used to get the concrete placeholder object from a pagelet
 * instance.
 */
public class PlaceholderRef {

    /**
     * The type enumerates possible placeholder types.
     */
    public enum PlaceholderType {
        PARENT, SLOT_ASSIGNMENT, PLACEHOLDER_ASSIGNMENT, OVERRIDING
    }

    private String placeholderID = null;
    /**
     * Only stored and read through its accessors; getPlaceholder never consults it.
     */
    private String placeholderUUID = null;
    private PlaceholderType type = null;
    private String assignmentID = null;
    private String templateID = null;
    private String templateDomainName = null;

    /**
     * Create a new {@code PlaceholderRef} object.
     *
     * @param placeholderID
     * @param type
     */
    public PlaceholderRef(String placeholderID, PlaceholderType type) {
        this.placeholderID = placeholderID;
        this.type = type;
    }

    /**
     * @return the assignment ID
     */
    public String getAssignmentID() {
        return assignmentID;
    }

    /**
     * @param assignmentID
     *            the assignment ID to set
     */
    public void setAssignmentID(String assignmentID) {
        this.assignmentID = assignmentID;
    }

    /**
     * @return the placeholder UUID
     */
    public String getPlaceholderUUID() {
        return placeholderUUID;
    }

    /**
     * @param placeholderUUID
     *            the placeholder UUID
     */
    public void setPlaceholderUUID(String placeholderUUID) {
        this.placeholderUUID = placeholderUUID;
    }

    /**
     * @return the placeholder ID
     */
    public String getPlaceholderID() {
        return this.placeholderID;
    }

    /**
     * @return the placeholder type
     */
    public PlaceholderType getType() {
        return type;
    }

    /**
     * @return the template ID
     */
    public String getTemplateID() {
        return templateID;
    }

    /**
     * @param templateID
     *            the template ID to set
     */
    public void setTemplateID(String templateID) {
        this.templateID = templateID;
    }

    /**
     * @return the template domain name
     */
    public String getTemplateDomainName() {
        return templateDomainName;
    }

    /**
     * @param templateDomainName
     *            the template domain name to set
     */
    public void setTemplateDomainName(String templateDomainName) {
        this.templateDomainName = templateDomainName;
    }

    /**
     * Gets the placeholder object represented by this {@link PlaceholderRef}.
     *
     * @param pagelet
     *            the pagelet this {@link PlaceholderRef} belongs to
     * @param domain
     *            the domain used to look up an overriding placeholder
     * @return the placeholder object or {@code null} if the pagelet has no such placeholder
     */
    public AbstractPlaceholderPO getPlaceholder(PageletPO pagelet, Domain domain) {
        AbstractPlaceholderPO result = null;

        // The type is set only by the constructor; a null type makes this switch throw a
        // NullPointerException.
        switch (type) {
            case PARENT:
                result = getParentPageletPlaceholder(pagelet);
                break;

            case PLACEHOLDER_ASSIGNMENT:
                result = getPageletPlaceholderAssignmentPlaceholder(pagelet);
                break;

            case SLOT_ASSIGNMENT:
                result = getSlotPageletAssignmentPlaceholder(pagelet);
                break;

            case OVERRIDING:
                // The domain is read only here, so for the other types it may be null; for
                // OVERRIDING a null domain throws.
                result = getOverridingPlaceholder(pagelet, domain.getUUID());
                break;
        }

        return result;
    }

    /**
     * Overriding placeholders are not searched among the pagelet's placeholders but looked up by
     * alternate key of placeholder ID and domain UUID. The pagelet only supplies the engine that
     * owns the factory.
     */
    private AbstractPlaceholderPO getOverridingPlaceholder(final PageletPO pagelet, final String domainID) {
        OverridingPageletPlaceholderPOFactory factory = (OverridingPageletPlaceholderPOFactory) pagelet.getEngine()
                        .getFactory(OverridingPageletPlaceholderPO.class);
        OverridingPageletPlaceholderPOAlternateKey key = new OverridingPageletPlaceholderPOAlternateKey(
                        getPlaceholderID(), domainID);
        return factory.getObjectByAlternateKey(key);
    }

    private ParentPageletPlaceholderPO getParentPageletPlaceholder(final PageletPO pagelet) {
        // Returns the first parent placeholder whose target definition ID equals the placeholder
        // ID; null when none matches.
        for (AbstractPlaceholderPO phPO : pagelet.getPlaceholderPOs()) {
            if (phPO instanceof ParentPageletPlaceholderPO
                            && phPO.getTargetPlaceholderDefinition().getId().equals(placeholderID)) {
                return (ParentPageletPlaceholderPO) phPO;
            }
        }

        return null;
    }

    private SlotPageletAssignmentPlaceholderPO getSlotPageletAssignmentPlaceholder(final PageletPO pagelet) {
        for (AbstractPlaceholderPO phPO : pagelet.getPlaceholderPOs()) {
            if (phPO instanceof SlotPageletAssignmentPlaceholderPO
                            && phPO.getTargetPlaceholderDefinition().getId().equals(placeholderID)) {
                SlotPageletAssignmentPlaceholderPO spapPO = (SlotPageletAssignmentPlaceholderPO) phPO;
                // Without an assignment ID no slot assignment placeholder can ever match, so the
                // result is null even when the definition ID matches.
                if (assignmentID != null && spapPO.getAssignment().getId().equals(assignmentID)) {
                    return spapPO;
                }
            }
        }

        return null;
    }

    private PageletPlaceholderAssignmentPlaceholderPO getPageletPlaceholderAssignmentPlaceholder(
                    final PageletPO pagelet) {
        for (AbstractPlaceholderPO phPO : pagelet.getPlaceholderPOs()) {
            if (phPO instanceof PageletPlaceholderAssignmentPlaceholderPO
                            && phPO.getTargetPlaceholderDefinition().getId().equals(placeholderID)) {
                PageletPlaceholderAssignmentPlaceholderPO ppapPO = (PageletPlaceholderAssignmentPlaceholderPO) phPO;
                // As for slot assignments, a null assignment ID always yields null; both the
                // definition ID and the assignment ID must match.
                if (assignmentID != null && ppapPO.getAssignment().getId().equals(assignmentID)) {
                    return ppapPO;
                }
            }
        }

        return null;
    }

    /**
     * @see java.lang.Object#toString()
     */

    @Override
    public String toString() {
        // Assignment ID, UUID and template domain are left out of this text.
        StringBuilder builder = new StringBuilder();
        builder.append("PlaceholderRef [PlaceholderID=");
        builder.append(placeholderID);
        builder.append(", templateID=");
        builder.append(templateID);
        builder.append(", type=");
        builder.append(type);
        builder.append("]");
        return builder.toString();
    }

}

/*
 * Converts an unmarshalled pagelet-placeholder assignment into an
 * ElementPageletPlaceholderAssignment, including a PlaceholderRef that names the template
 * placeholder the pagelet is placed into. transform checks the source and target types and
 * delegates to transformAssignment. That method copies the assignment and pagelet ids and resolves
 * the pagelet domain, falling back to the controller's domain. It then builds the reference from
 * the first placeholder variant present, and finally copies the validity dates, online flag and
 * position.
 */
package com.cyrinor.component.pmc.internal.impex;

import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.component.foundation.capi.impex.JAXBContentHandler;
import com.cyrinor.component.foundation.capi.impex.XmlPath;
import com.cyrinor.component.pmc.binding.impex.PageletPlaceholderAssignmentType;
import com.cyrinor.component.pmc.binding.impex.PlaceholderReferenceType;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

/**
 * This class transforms the pagelet-placeholder-assignment JAXB element into an
 * {@link ElementPageletPlaceholderAssignment} IMPEX object.
 */
public class PageletPlaceholderAssignmentHandler extends JAXBContentHandler {

    /**
     * Create a new {@code PageletPlaceholderAssignmentHandler} object.
     */
    public PageletPlaceholderAssignmentHandler() {
        super("com.cyrinor.component.pmc.binding.impex", new XmlPath[] {
                        XmlPath.newInstance(new QName("http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex",
                                        "pagelet-placeholder-assignment")) });
    }

    @Override
    public void transform(final Object source, final Element target) {
        // Non-JAXB sources and mismatched value or target types are ignored, which leaves the
        // created element empty.
        if (!(source instanceof JAXBElement)) {
            return;
        }

        JAXBElement<?> jaxbElement = (JAXBElement<?>) source;

        if (jaxbElement.getValue() instanceof PageletPlaceholderAssignmentType
                        && target instanceof ElementPageletPlaceholderAssignment) {
            PageletPlaceholderAssignmentType sourceAssignment = (PageletPlaceholderAssignmentType) jaxbElement
                            .getValue();
            ElementPageletPlaceholderAssignment targetAssignment = (ElementPageletPlaceholderAssignment) target;
            transformAssignment(sourceAssignment, targetAssignment);

        }

    }

    private void transformAssignment(final PageletPlaceholderAssignmentType source,
                    final ElementPageletPlaceholderAssignment target) {
        target.setImportMode(this.defaultImportMode);
        target.setAssignmentID(source.getId());
        target.setPageletID(source.getPagelet().getId());

        // A null pagelet domain falls back to the importing controller's domain name.
        String pageletDomainName = source.getPagelet().getDomain();
        pageletDomainName = pageletDomainName != null ? pageletDomainName : this.controller.getDomainName();

        target.setPageletDomainName(pageletDomainName);

        // The placeholder element is dereferenced without a null check, so an assignment with no
        // placeholder throws a NullPointerException below.
        PlaceholderReferenceType placeholderRefType = source.getPlaceholder();
        PlaceholderRef placeholderRef = null;

        // The variants are tested in a fixed order: parent, slot assignment, placeholder
        // assignment, overriding. The first non-null one wins, and any later variants set on the
        // same source are ignored.
        if (placeholderRefType.getParentPlaceholder() != null) {
            placeholderRef = new PlaceholderRef(placeholderRefType.getParentPlaceholder().getPlaceholderId(),
                            PlaceholderRef.PlaceholderType.PARENT);
        }
        else if (placeholderRefType.getPageletSlotAssignmentPlaceholder() != null) {
            // The slot-assignment and placeholder-assignment variants also carry an assignment id.
            // PlaceholderRef needs it to choose among placeholders that share a definition id; if
            // it is null, those lookups return null.
            placeholderRef = new PlaceholderRef(placeholderRefType.getPageletSlotAssignmentPlaceholder()
                            .getPlaceholderId(), PlaceholderRef.PlaceholderType.SLOT_ASSIGNMENT);
            placeholderRef.setAssignmentID(placeholderRefType.getPageletSlotAssignmentPlaceholder().getAssignmentId());
        }
        else if (placeholderRefType.getPageletPlaceholderAssignmentPlaceholder() != null) {
            placeholderRef = new PlaceholderRef(placeholderRefType.getPageletPlaceholderAssignmentPlaceholder()
                            .getPlaceholderId(), PlaceholderRef.PlaceholderType.PLACEHOLDER_ASSIGNMENT);
            placeholderRef.setAssignmentID(placeholderRefType.getPageletPlaceholderAssignmentPlaceholder()
                            .getAssignmentId());
        }
        else if (placeholderRefType.getPageletOverridingPlaceholder() != null) {
            // The parent and overriding variants set no assignment id, so it stays null on the
            // reference.
            placeholderRef = new PlaceholderRef(placeholderRefType.getPageletOverridingPlaceholder()
                            .getPlaceholderId(), PlaceholderRef.PlaceholderType.OVERRIDING);
        }

        // If no variant is present, no reference is set on the target, and the template id and
        // domain are never read.
        if (placeholderRef != null) {
            placeholderRef.setTemplateID(placeholderRefType.getPageletId());

            // The template domain uses the same fallback as the pagelet domain: a null
            // getPageletDomain() yields controller.getDomainName().
            String templateDomainName = placeholderRefType.getPageletDomain() != null ? placeholderRefType
                            .getPageletDomain() : this.controller.getDomainName();
            placeholderRef.setTemplateDomainName(templateDomainName);

            target.setPlaceholderRef(placeholderRef);
        }

        target.setValidFrom(source.getValidFrom());
        target.setValidTo(source.getValidTo());
        target.setOnlineflag(source.isOnline());
        target.setPosition(source.getPosition());
    }

    @Override
    public Element createElement() {
        return new ElementPageletPlaceholderAssignment();
    }

}

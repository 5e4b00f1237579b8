/*
 * Maps an unmarshalled pagelet-slot assignment onto an ElementSlotPageletAssignment, which places
 * a sub-pagelet into a slot of a parent pagelet. transform checks the source and target types and
 * delegates to transformSlotPageletAssignment. The slot is identified by its definition name, its
 * domain and its parent pagelet id, not by an id of its own. Missing domains fall back to the
 * controller's domain name, and the import mode comes from defaultImportMode.
 */
package com.cyrinor.component.pmc.internal.impex;

import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.component.foundation.capi.impex.JAXBContentHandler;
import com.cyrinor.component.foundation.capi.impex.XmlPath;
import com.cyrinor.component.pmc.binding.impex.PageletSlotAssignmentType;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.namespace.QName;

/**
 * This class transforms the pagelet-slot-assignment JAXB element into an {@code ElementSlotPageletAssignment} IMPEX
 * object.
 */
public class SlotPageletAssignmentHandler extends JAXBContentHandler {

    /**
     * Create a new {@code SlotPageletAssignmentHandler} object.
     *
     * @throws JAXBException
     *             JAXBException occurred.
     */
    public SlotPageletAssignmentHandler() throws JAXBException {
        // A single path matches the pagelet-slot-assignment element by its qualified name.
        super("com.cyrinor.component.pmc.binding.impex", new XmlPath[] {
                        XmlPath.newInstance(new QName("http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex",
                                        "pagelet-slot-assignment")) });
    }

    @Override
    public Element createElement() {
        return new ElementSlotPageletAssignment();
    }

    @Override
    public void transform(final Object source, final Element target) {
        // Any other source, or a mismatched value or target type, leaves the target empty.
        if (!(source instanceof JAXBElement)) {
            return;
        }

        JAXBElement<?> sourceEl = (JAXBElement<?>) source;
        if (sourceEl.getValue() instanceof PageletSlotAssignmentType
                        && target instanceof ElementSlotPageletAssignment) {
            PageletSlotAssignmentType sourcePLSA = (PageletSlotAssignmentType) sourceEl.getValue();
            ElementSlotPageletAssignment targetPLSA = (ElementSlotPageletAssignment) target;
            transformSlotPageletAssignment(sourcePLSA, targetPLSA);
        }
    }

    private void transformSlotPageletAssignment(final PageletSlotAssignmentType source,
                    final ElementSlotPageletAssignment target) {

        // The pagelet and slot references are read without null checks, so a missing one throws a
        // NullPointerException.
        String pageletDomainName = source.getPagelet().getDomain();
        String slotDomainName = source.getSlot().getDomain();

        // Each null domain falls back independently to controller.getDomainName(). For example, a
        // pagelet domain that is given and a slot domain that is absent yield the given name and
        // the controller's name respectively.
        pageletDomainName = pageletDomainName != null ? pageletDomainName : this.controller.getDomainName();
        slotDomainName = slotDomainName != null ? slotDomainName : this.controller.getDomainName();

        target.setImportMode(this.defaultImportMode);
        target.setAssignmentID(source.getId());
        target.setSubPageletID(source.getPagelet().getId());
        target.setSubPageletDomainName(pageletDomainName);
        target.setParentSlotDefinitionName(source.getSlot().getDefinitionName());
        target.setParentSlotDomainName(slotDomainName);
        target.setParentSlotParentPageletID(source.getSlot().getParentPageletId());
        target.setValidFrom(source.getValidFrom());
        target.setValidTo(source.getValidTo());
        target.setOnlineflag(source.isOnline());
        target.setPosition(source.getPosition());
    }
}

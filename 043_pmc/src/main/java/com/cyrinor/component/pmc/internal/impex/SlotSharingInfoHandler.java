/*
 * Copies the sharing attributes of a slot from an unmarshalled pagelet-slot-sharing-information
 * element into an ElementSlotSharingInfo: definition name, domain, parent pagelet id, and the
 * hidden and read-only flags. transform acts only on a JAXBElement holding that binding type with
 * a matching target, and otherwise does nothing. createElement supplies the empty target, and the
 * import mode comes from defaultImportMode.
 */
package com.cyrinor.component.pmc.internal.impex;

import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.component.foundation.capi.impex.JAXBContentHandler;
import com.cyrinor.component.pmc.binding.impex.PageletSlotSharingInformationType;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

/**
 * This class transforms the pagelet-slot-sharing-information JAXB element into an {@code ElementSlotSharingInfo}
 * IMPEX object.
 */
@Deprecated
public class SlotSharingInfoHandler extends JAXBContentHandler {

    /**
     * Create a new {@code SlotSharingInfoHandler} class.
     */
    public SlotSharingInfoHandler() {
        // This handler passes a plain array of qualified names rather than XmlPath instances, so
        // it uses a different base constructor from the other handlers.
        super("com.cyrinor.component.pmc.binding.impex", new QName[] {
                        new QName("http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex",
                                        "pagelet-slot-sharing-information") });
    }

    @Override
    public void transform(final Object source, final Element target) {
        if (!(source instanceof JAXBElement)) {
            return;
        }

        JAXBElement<?> sourceEl = (JAXBElement<?>) source;
        if (sourceEl.getValue() instanceof PageletSlotSharingInformationType
                        && target instanceof ElementSlotSharingInfo) {
            PageletSlotSharingInformationType slotSharingInfoJaxb = (PageletSlotSharingInformationType) sourceEl
                            .getValue();
            ElementSlotSharingInfo sharingInfoElement = (ElementSlotSharingInfo) target;

            sharingInfoElement.setSlotDefinitionName(slotSharingInfoJaxb.getDefinitionName());
            // The domain is copied as given, with no fallback to the controller's domain name, so
            // it can remain null.
            sharingInfoElement.setSlotDomainName(slotSharingInfoJaxb.getDomain());
            sharingInfoElement.setParentPageletID(slotSharingInfoJaxb.getParentPageletId());
            sharingInfoElement.setHidden(slotSharingInfoJaxb.isHidden());
            sharingInfoElement.setReadOnly(slotSharingInfoJaxb.isReadOnly());
            sharingInfoElement.setImportMode(this.defaultImportMode);
        }
    }

    @Override
    public Element createElement() {
        return new ElementSlotSharingInfo();
    }
}

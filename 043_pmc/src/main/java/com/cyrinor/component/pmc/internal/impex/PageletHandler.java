package com.cyrinor.component.pmc.internal.impex;

import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.component.foundation.capi.impex.XmlPath;
import com.cyrinor.component.pmc.binding.impex.ComplexTypeCustomAttribute;
import com.cyrinor.component.pmc.binding.impex.ExtensionBoundsType;
import com.cyrinor.component.pmc.binding.impex.PageletBaseType;
import com.cyrinor.component.pmc.binding.impex.PageletReferenceType;
import com.cyrinor.component.pmc.binding.impex.PageletSlotSharingInformationBaseType;
import com.cyrinor.component.pmc.binding.impex.PageletSlotType;
import com.cyrinor.component.pmc.binding.impex.PageletUserGroupAssignmentsType;
import com.cyrinor.component.pmc.binding.impex.PlaceholderConfigurationType;
import com.cyrinor.component.pmc.binding.impex.PlaceholderDefinitionType;

import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.namespace.QName;

/**
 * This class handles ElementPagelet XML elements.
 *
 */
public class PageletHandler extends ConfigurationParameterCtnrHandler {

    /**
     * This Set is used to store the pagelet IDs already analyzed. If duplicates are found only the first
     * one in a document will be imported.
     */
    private Set<String> pageletIDs = new HashSet<String>();

    /**
     * @throws JAXBException jaxb exception
     *
     */
    public PageletHandler() throws JAXBException {
        // Only these eight element names in the bc_pmc impex namespace are registered. transform()
        // derives the page, template and shared flags from exactly these local names.
        super(
              "com.cyrinor.component.pmc.binding.impex",
              new XmlPath[] {
                              XmlPath.newInstance(new QName("http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex", "pagelet-page")),
                              XmlPath.newInstance(new QName("http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex", "pagelet-component")),
                              XmlPath.newInstance(new QName("http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex", "shared-pagelet-page")),
                              XmlPath.newInstance(new QName("http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex", "shared-pagelet-component")),
                              XmlPath.newInstance(new QName("http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex", "page-template")),
                              XmlPath.newInstance(new QName("http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex", "component-template")),
                              XmlPath.newInstance(new QName("http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex", "shared-page-template")),
                              XmlPath.newInstance(new QName("http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex", "shared-component-template")) });
    }

    @Override
    public Element createElement() {
        return new ElementPagelet();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void transform(Object source, Element target) {
        if (source instanceof JAXBElement) {
            JAXBElement<?> sourceEl = (JAXBElement<?>)source;
            // A source that is not a JAXBElement wrapping a PageletBaseType, or a target that is
            // not an ElementPagelet, is left untouched without a log entry.
            if (sourceEl.getValue() instanceof PageletBaseType && target instanceof ElementPagelet) {
                PageletBaseType sourcePL = (PageletBaseType)sourceEl.getValue();
                ElementPagelet targetPL = (ElementPagelet)target;
                // The flags below are derived from the XML element name alone, so they depend on
                // the eight names registered in the constructor.
                String elementName = sourceEl.getName().getLocalPart();

                targetPL.setPageflag(elementName.endsWith("-page") || elementName.endsWith("page-template"));
                // This is true for the four template element names, for example
                // "shared-component-template". Both transform methods branch on
                // targetPL.isTemplate(), so the flags are set before either one runs.
                targetPL.setTemplateFlag(elementName.endsWith("-template"));
                boolean isShared = isSharedPagelet(elementName);
                // isShared decides both the duplicate key and which transform method runs.
                targetPL.setShared(isShared);

                // ID and Domain generate a unique key for a shared Pagelet element.
                String id = isShared ? sourcePL.getId() + "@" + sourcePL.getDomain() : sourcePL.getId();
                // Duplicate detection uses the key built above and lasts as long as this handler
                // instance, since nothing here clears pageletIDs. Only the first element per key
                // is transformed. For example, two shared pagelets "home" in domain "SiteA" both
                // give "home@SiteA", so the second is skipped. A non-shared "home" gives just
                // "home" and does not collide with them.
                if (!this.pageletIDs.contains(id)) {
                    this.pageletIDs.add(id);
                    targetPL.setImportMode(defaultImportMode);
                    if (isShared) {
                        this.transformSharedPagelet(sourcePL, targetPL);
                    }
                    else {
                        this.transformPagelet(sourcePL, targetPL);
                    }
                }
                else {
                    // A duplicate still yields an ElementPagelet, but with import mode 1 instead
                    // of defaultImportMode and with no ID, domain, slots or attributes copied. The
                    // duplicate key is logged as the only message argument.
                    targetPL.setImportMode(1);
                    logger.logMessage(
                                      2,
                                      "bc_pmc.impex.PageletDuplicateID",
                                      new Object[] {id});
                }
            }
        }
    }

    /**
     * This function is called to transform a SharedPagelet or SharedPageletTemplate element of the import XML
     * document.
     *
     * @param sourcePL the SharedPagelet or SharedPageletTemplate represented by type PageletBaseType
     * @param targetPL the corresponding ElementPagelet
     */
    private void transformSharedPagelet(PageletBaseType sourcePL, ElementPagelet targetPL) {
        // Shared pagelets keep their own domain from the XML, which is also part of their
        // duplicate key. Unlike plain pagelets, no parent, display names, descriptions, slots or
        // author are copied.
        targetPL.setPageletID(sourcePL.getId());
        targetPL.setDomainName(sourcePL.getDomain());
        targetPL.setDefinitionName(sourcePL.getDefinitionName());
        targetPL.setValidFrom(sourcePL.getValidFrom());
        targetPL.setValidTo(sourcePL.getValidTo());

        // An instance of SharedPagelet/SharedPageletTemplate can not have a parent, so no parent handling required.

        // Templates ( SharedPageletTemplates and SharedComponentTemplates ) do not contain Onlineflags.
        if (sourcePL.isOnline() != null) {
            targetPL.setOnlineflag(Boolean.valueOf(sourcePL.isOnline().booleanValue()));
        }

        // Configuration Parameters from import.
        transformConfigurationParameters(sourcePL.getConfigurationParameters(), targetPL);

        // Sharing information can only be handled in case of instances of shared Pagelets (not possible for
        // SharedPageletTemplates).
        if (!targetPL.isTemplate()) {
            // User-group assignments and shared slots are only read for shared instances. For
            // shared templates, any such content in the XML is ignored.
            transformPageletUserGroupAssignment(sourcePL, targetPL);

            transformSharedSlots(sourcePL, targetPL);
        }

        // PlaceholderConfigurations from XML document.
        transformPlaceholderConfigurations(sourcePL, targetPL);

        // PlaceholderDefinitions of the SharedPagelet or SharedPageletTemplate.
        transformPlaceholderDefinitions(sourcePL, targetPL);

        // CustomAttributes from import.
        if (sourcePL.getCustomAttributes() != null) {
            // Transform declared Attributes.
            for (ComplexTypeCustomAttribute ca : sourcePL.getCustomAttributes().getCustomAttribute()) {
                transformCustomAttribute(ca, targetPL);
            }
        }
    }

    /**
     * This function is called to transform a Pagelet or PageletTemplate element of the import XML document.
     *
     * @param sourcePL the Pagelet or PageletTemplate represented by type PageletBaseType
     * @param targetPL the corresponding ElementPagelet
     */
    private void transformPagelet(PageletBaseType sourcePL, ElementPagelet targetPL) {
        // Plain pagelets get no domain name from the XML. A parent is optional and is referenced
        // by ID and domain.
        targetPL.setPageletID(sourcePL.getId());
        targetPL.setDefinitionName(sourcePL.getDefinitionName());
        if (sourcePL.getParent() != null) {
            targetPL.setParentID(sourcePL.getParent().getId());
            targetPL.setParentDomainName(sourcePL.getParent().getDomain());
        }
        targetPL.setValidFrom(sourcePL.getValidFrom());
        targetPL.setValidTo(sourcePL.getValidTo());
        // Templates take their online flag from the active attribute, and instances take it from
        // the online attribute.
        if (targetPL.isTemplate()) {
            targetPL.setOnlineflag(Boolean.valueOf(sourcePL.isActive().booleanValue()));
        }
        else {
            targetPL.setOnlineflag(Boolean.valueOf(sourcePL.isOnline().booleanValue()));
        }

        if (sourcePL.getAuthor() != null) {
            ElementPageletUser targetPLU = new ElementPageletUser(
                            sourcePL.getAuthor().getBusinessPartnerNo(),
                            sourcePL.getAuthor().getDomain());
            targetPL.setAuthor(targetPLU);
        }

        // DisplayNames of the Pagelet or PageletTemplate from import.
        transformDisplayNames(sourcePL.getDisplayName(), targetPL);

        // Descriptions of the Pagelet or PageletTemplate from import.
        transformDescriptions(sourcePL.getDescription(), targetPL);

        // Configuration Parameters from import.
        transformConfigurationParameters(sourcePL.getConfigurationParameters(), targetPL);

        // Slots from the Page or PageTemplate.
        transformSlots(sourcePL, targetPL);

        // PlaceholderConfigurations from import
        transformPlaceholderConfigurations(sourcePL, targetPL);

        // Placeholder definitions are read only for templates and user-group assignments only for
        // instances. The other kind of content is ignored in each case.
        if (targetPL.isTemplate()) {
            // PlaceholderDefinitions of the root Pagelet template.
            transformPlaceholderDefinitions(sourcePL, targetPL);
        }
        else {
            transformPageletUserGroupAssignment(sourcePL, targetPL);
        }

        // CustomAttributes from import
        if (sourcePL.getCustomAttributes() != null) {
            // Transform declared Attributes.
            for (ComplexTypeCustomAttribute ca : sourcePL.getCustomAttributes().getCustomAttribute()) {
                transformCustomAttribute(ca, targetPL);
            }
        }
    }

    /**
     * This function is called to transform the SharedSlots element of a SharedPagelet which is the information about
     * one Pagelet sharing. It defines how the Slot hides in the current Pagelet.
     *
     * @param sourcePL the SharedPagelet represented by type PageletBaseType
     * @param targetPL the corresponding ElementPagelet
     */
    private void transformSharedSlots(PageletBaseType sourcePL, ElementPagelet targetPL) {
        // SharedSlot information for the current shared Pagelet from import.
        if (sourcePL.getSharedSlots() != null && sourcePL.getSharedSlots().getSlot() != null
                        && sourcePL.getSharedSlots().getSlot().size() != 0) {
            for (PageletSlotSharingInformationBaseType sourceSlot : sourcePL.getSharedSlots().getSlot()) {
                // Each shared slot keeps a reference to the owning pagelet and carries only the
                // definition name and the hidden and read-only flags.
                ElementSharedSlot targetSlot = new ElementSharedSlot(
                                targetPL,
                                sourceSlot.getDefinitionName(),
                                sourceSlot.isHidden(),
                                sourceSlot.isReadOnly());
                targetPL.getSharedSlots().add(targetSlot);
            }
        }
    }

    /**
     * This function is called to transform the <slots> element of a Pagelet or PageletTemplate.
     *
     * @param sourcePL the Pagelet or PageletTemplate represented by type PageletBaseType
     * @param targetPL the corresponding ElementPagelet
     */
    private void transformSlots(PageletBaseType sourcePL, ElementPagelet targetPL) {
        // Slots information for the current Pagelet or PageletTemplate from import.
        if (sourcePL.getSlots() != null && sourcePL.getSlots().getSlot() != null
                        && sourcePL.getSlots().getSlot().size() != 0) {
            for (PageletSlotType sourceSlot : sourcePL.getSlots().getSlot()) {
                ElementSlot targetSlot = new ElementSlot();
                targetSlot.setImportMode(defaultImportMode);
                targetSlot.setDefinitionName(sourceSlot.getDefinitionName());
                targetSlot.setOptional(sourceSlot.isOptional());
                targetSlot.setSorting(sourceSlot.isSorting());
                // Read-only and hideable are only set when present in the XML, so the ElementSlot
                // keeps its own values otherwise. Optional and sorting are always passed through.
                if (sourceSlot.isReadOnly() != null) {
                    targetSlot.setReadOnly(sourceSlot.isReadOnly());
                }
                if (sourceSlot.isHideable() != null) {
                    targetSlot.setHideable(sourceSlot.isHideable());
                }
                targetSlot.setParentPagelet(targetPL);

                // ConfigurationParameter of the Slot from import.
                // Configuration parameters only attach to root templates
                if (sourcePL.getParent() == null) {
                    // Skipped whenever the source pagelet has a parent, whatever its template
                    // flag. Custom attributes below are copied regardless.
                    transformConfigurationParameters(sourceSlot.getConfigurationParameters(), targetSlot);
                }

                // CustomAttributes from import.
                if (sourceSlot.getCustomAttributes() != null) {
                    // Transform declared Attributes.
                    for (ComplexTypeCustomAttribute ca : sourceSlot.getCustomAttributes().getCustomAttribute()) {
                        transformCustomAttribute(ca, targetSlot);
                    }
                }

                targetPL.getSlots().add(targetSlot);
            }
        }
    }

    /**
     * This function is called to transform the placeholder configurations of a Pagelet or PageletTemplate.
     *
     * @param sourcePL the Pagelet or PageletTemplate represented by type PageletBaseType
     * @param targetPL the corresponding ElementPagelet
     */
    private void transformPlaceholderConfigurations(PageletBaseType sourcePL, ElementPagelet targetPL) {
        // PlaceholderConfigurations from XML document.
        if (sourcePL.getPlaceholderConfigurations() != null
                        && sourcePL.getPlaceholderConfigurations().getPlaceholderConfiguration() != null
                        && sourcePL.getPlaceholderConfigurations().getPlaceholderConfiguration().size() != 0) {
            for (PlaceholderConfigurationType sourcePHC : sourcePL.getPlaceholderConfigurations().getPlaceholderConfiguration()) {
                ElementPlaceholderConfiguration targetPHC = new ElementPlaceholderConfiguration();
                targetPHC.setImportMode(defaultImportMode);
                targetPHC.setHideTargetContent(sourcePHC.isHideTargetContent());
                targetPHC.setPlaceTargetContentOnTop(sourcePHC.isPlaceTargetContentOnTop());
                // The four reference kinds are exclusive here: the first non-null one in this
                // order wins and the rest are ignored. Only slot-assignment and
                // placeholder-assignment references carry an assignment ID.
                PlaceholderRef placeholderRef = null;
                if (sourcePHC.getParentPlaceholder() != null) {
                    placeholderRef = new PlaceholderRef(
                                    sourcePHC.getParentPlaceholder().getPlaceholderId(),
                                    PlaceholderRef.PlaceholderType.PARENT);
                }
                else if (sourcePHC.getPageletSlotAssignmentPlaceholder() != null) {
                    placeholderRef = new PlaceholderRef(
                                    sourcePHC.getPageletSlotAssignmentPlaceholder().getPlaceholderId(),
                                    PlaceholderRef.PlaceholderType.SLOT_ASSIGNMENT);
                    placeholderRef.setAssignmentID(sourcePHC.getPageletSlotAssignmentPlaceholder().getAssignmentId());
                }
                else if (sourcePHC.getPageletPlaceholderAssignmentPlaceholder() != null) {
                    placeholderRef = new PlaceholderRef(
                                    sourcePHC.getPageletPlaceholderAssignmentPlaceholder().getPlaceholderId(),
                                    PlaceholderRef.PlaceholderType.PLACEHOLDER_ASSIGNMENT);
                    placeholderRef.setAssignmentID(sourcePHC.getPageletPlaceholderAssignmentPlaceholder().getAssignmentId());
                }
                else if (sourcePHC.getPageletOverridingPlaceholder() != null) {
                    placeholderRef = new PlaceholderRef(
                                    sourcePHC.getPageletOverridingPlaceholder().getPlaceholderId(),
                                    PlaceholderRef.PlaceholderType.OVERRIDING);
                }
                // A configuration without any recognised reference is still added to the pagelet,
                // just without a PlaceholderRef.
                if (placeholderRef != null) {
                    // The referenced placeholder belongs to the current pagelet in the import domain.
                    placeholderRef.setTemplateID(targetPL.getPageletID());
                    // The template domain is the import domain from the controller, not the source
                    // domain attribute that transformSharedPagelet copies.
                    placeholderRef.setTemplateDomainName(this.controller.getDomainName());
                    targetPHC.setPlaceholderRef(placeholderRef);
                }

                targetPL.getPlaceholderConfigurations().add(targetPHC);
            }
        }
    }

    /**
     * This function is called to transform the placeholder definitions of a Pagelet Template.
     *
     * @param sourcePL the Pagelet or PageletTemplate represented by type PageletBaseType
     * @param targetPL the corresponding ElementPagelet
     */
    private void transformPlaceholderDefinitions(PageletBaseType sourcePL, ElementPagelet targetPL) {
        if (sourcePL.getPlaceholderDefinitions() != null
                        && sourcePL.getPlaceholderDefinitions().getPlaceholderDefinition() != null
                        && sourcePL.getPlaceholderDefinitions().getPlaceholderDefinition().size() != 0) {
            // The set is rebuilt on each call, so duplicates are only detected within one pagelet.
            // The same definition ID may appear under different pagelets.
            Set<String> placeholderDefinitionIDs = new HashSet<String>();
            for (PlaceholderDefinitionType sourcePHD : sourcePL.getPlaceholderDefinitions().getPlaceholderDefinition()) {
                ElementPlaceholderDefinition targetPHD = new ElementPlaceholderDefinition();
                // A repeated ID inside one pagelet is logged and its element is dropped: it gets
                // import mode 1 but is never added to targetPL.
                if (placeholderDefinitionIDs.contains(sourcePHD.getId())) {
                    targetPHD.setImportMode(1);
                    logger.logMessage(
                                      2,
                                      "bc_pmc.impex.PlaceholderDefinitionDuplicateID",
                                      new Object[] {sourcePHD.getId()});
                }
                else {
                    placeholderDefinitionIDs.add(sourcePHD.getId());
                    targetPHD.setImportMode(defaultImportMode);
                    targetPHD.setDefinitionID(sourcePHD.getId());
                    targetPHD.setExternal(sourcePHD.isExternal());
                    targetPHD.setDefinitionName(sourcePHD.getDefinitionName());
                    if (sourcePHD.getPosition() != null) {
                        targetPHD.setPosition(sourcePHD.getPosition());
                    }

                    // PageletTemplate.
                    targetPHD.setParentPageletID(sourcePL.getId());
                    // The parent pagelet ID and domain come from the source element, while the
                    // PlaceholderRef below uses the controller's import domain.
                    targetPHD.setParentPageletDomain(sourcePL.getDomain());
                    // PlaceholderDefinition displayName and description.
                    this.transformGenericAttributeStrings(
                                    sourcePHD.getDisplayName(),
                                    targetPHD,
                                    "displayName",
                                    targetPHD.getDisplayName());
                    this.transformGenericAttributeStrings(
                                    sourcePHD.getDescription(),
                                    targetPHD,
                                    "description",
                                    targetPHD.getDescription());

                    PlaceholderRef placeholderRef = null;
                    // A slot excludes all placeholder references. When a slot is given, no
                    // PlaceholderRef is built even if the XML also holds one.
                    if (sourcePHD.getSlot() != null) {
                        targetPHD.setSlotDefinitionName(sourcePHD.getSlot().getDefinitionName());
                    }
                    else if (sourcePHD.getParentPlaceholder() != null) {
                        placeholderRef = new PlaceholderRef(
                                        sourcePHD.getParentPlaceholder().getPlaceholderId(),
                                        PlaceholderRef.PlaceholderType.PARENT);
                    }
                    else if (sourcePHD.getPageletSlotAssignmentPlaceholder() != null) {
                        placeholderRef = new PlaceholderRef(
                                        sourcePHD.getPageletSlotAssignmentPlaceholder().getPlaceholderId(),
                                        PlaceholderRef.PlaceholderType.SLOT_ASSIGNMENT);
                        placeholderRef.setAssignmentID(sourcePHD.getPageletSlotAssignmentPlaceholder().getAssignmentId());
                    }
                    else if (sourcePHD.getPageletPlaceholderAssignmentPlaceholder() != null) {
                        placeholderRef = new PlaceholderRef(
                                        sourcePHD.getPageletPlaceholderAssignmentPlaceholder().getPlaceholderId(),
                                        PlaceholderRef.PlaceholderType.PLACEHOLDER_ASSIGNMENT);
                        placeholderRef.setAssignmentID(sourcePHD.getPageletPlaceholderAssignmentPlaceholder().getAssignmentId());
                    }
                    else if (sourcePHD.getPageletOverridingPlaceholder() != null) {
                        placeholderRef = new PlaceholderRef(
                                        sourcePHD.getPageletOverridingPlaceholder().getPlaceholderId(),
                                        PlaceholderRef.PlaceholderType.OVERRIDING);
                    }

                    if (placeholderRef != null) {
                        // The referenced placeholder belongs to the current pagelet in the import domain.
                        placeholderRef.setTemplateID(targetPL.getPageletID());
                        placeholderRef.setTemplateDomainName(this.controller.getDomainName());
                        targetPHD.setPlaceholderRef(placeholderRef);
                    }

                    // CustomAttributes of the PlaceholderDefinition.
                    if (sourcePHD.getCustomAttributes() != null) {
                        // Transform declared Attributes.
                        for (ComplexTypeCustomAttribute ca : sourcePHD.getCustomAttributes().getCustomAttribute()) {
                            transformCustomAttribute(ca, targetPHD);
                        }
                    }

                    // This runs after the custom attributes are copied. It adds a constraint
                    // container only when the extension bounds list at least one pagelet
                    // definition or component template.
                    transformPageletConstraintCtnr(sourcePHD, targetPHD);

                    targetPL.getPlaceholderDefinitions().add(targetPHD);
                }
            }
        }
    }

    /**
     * This function is called to transform the pagelet constraint container of a placeholder definition.
     *
     * @param sourcePHDType the PlaceholderDefinitionType
     * @param targetPHD the corresponding ElementPlaceholderDefinition
     */
    private void transformPageletConstraintCtnr(PlaceholderDefinitionType sourcePHDType,
                                                ElementPlaceholderDefinition targetPHD) {
        // A container is created only when at least one of the two lists is non-empty, so empty
        // extension bounds add nothing to the definition.
        if ((sourcePHDType.getExtensionBounds() != null)
                        && (((sourcePHDType.getExtensionBounds().getPageletDefinitions() != null)
                                        && (sourcePHDType.getExtensionBounds().getPageletDefinitions().getPageletDefinition() != null)
                                        && (sourcePHDType.getExtensionBounds().getPageletDefinitions().getPageletDefinition().size() != 0)) || ((sourcePHDType.getExtensionBounds().getComponentTemplates() != null)
                                        && (sourcePHDType.getExtensionBounds().getComponentTemplates().getComponentTemplateConstraint() != null)
                                        && (sourcePHDType.getExtensionBounds().getComponentTemplates().getComponentTemplateConstraint().size() != 0)))) {
            ElementPageletConstraintCtnr pageletConstraintCtnr = new ElementPageletConstraintCtnr();
            pageletConstraintCtnr.setImportMode(defaultImportMode);
            // The container and every child constraint carry the placeholder definition ID.
            pageletConstraintCtnr.setPlaceholderDefinitionID(sourcePHDType.getId());

            if ((sourcePHDType.getExtensionBounds().getPageletDefinitions() != null)
                            && (sourcePHDType.getExtensionBounds().getPageletDefinitions().getPageletDefinition() != null)
                            && (sourcePHDType.getExtensionBounds().getPageletDefinitions().getPageletDefinition().size() > 0)) {
                for (ExtensionBoundsType.PageletDefinitions.PageletDefinition pageletDefinition : sourcePHDType.getExtensionBounds()
                                .getPageletDefinitions().getPageletDefinition()) {
                    ElementPageletDefinitionConstraint pageletDefinitionConstraint = new ElementPageletDefinitionConstraint();
                    pageletDefinitionConstraint.setImportMode(defaultImportMode);
                    pageletDefinitionConstraint.setDefinitionName(pageletDefinition.getDefinitionName());
                    pageletDefinitionConstraint.setPlaceholderDefinitionID(sourcePHDType.getId());

                    pageletConstraintCtnr.getPageletDefinitionConstraint().add(pageletDefinitionConstraint);
                }
            }

            if ((sourcePHDType.getExtensionBounds().getComponentTemplates() != null)
                            && (sourcePHDType.getExtensionBounds().getComponentTemplates().getComponentTemplateConstraint() != null)
                            && (sourcePHDType.getExtensionBounds().getComponentTemplates().getComponentTemplateConstraint().size() > 0)) {
                for (PageletReferenceType componentTemplate : sourcePHDType.getExtensionBounds()
                                .getComponentTemplates().getComponentTemplateConstraint()) {
                    ElementPageletConstraint pageletConstraint = new ElementPageletConstraint();
                    pageletConstraint.setImportMode(defaultImportMode);
                    pageletConstraint.setID(componentTemplate.getId());
                    pageletConstraint.setDomain(componentTemplate.getDomain());
                    pageletConstraint.setPlaceholderDefinitionID(sourcePHDType.getId());

                    pageletConstraintCtnr.getPageletConstraint().add(pageletConstraint);
                }
            }

            targetPHD.getPageletConstraintCtnr().add(pageletConstraintCtnr);
        }
    }

    /**
     * This function is called to transform the UserGroup assignment of a Pagelet.
     *
     * @param sourcePL the Pagelet represented by type PageletBaseType
     * @param targetPL the corresponding ElementPagelet
     */
    private void transformPageletUserGroupAssignment(PageletBaseType sourcePL, ElementPagelet targetPL) {
        if (sourcePL.getPageletUserGroupAssignments() != null && sourcePL.getPageletUserGroupAssignments().getUserGroup() != null
                        && sourcePL.getPageletUserGroupAssignments().getUserGroup().size() != 0) {
            for (PageletUserGroupAssignmentsType.UserGroup source : sourcePL.getPageletUserGroupAssignments().getUserGroup()) {
                ElementPageletUserGroupAssignment target = new ElementPageletUserGroupAssignment();
                target.setImportMode(defaultImportMode);
                target.setUserGroupID(source.getId());
                target.setUserGroupDomainName(source.getDomain());
                targetPL.getPageletUserGroupAssignments().add(target);
            }
        }
    }

    /**
     * This function decides if a XML element is a Shared Pagelet.
     *
     * @param elementName Name of the element.
     * @return true if the given element is a Shared Pagelet, otherwise false.
     */
    private boolean isSharedPagelet(String elementName) {
        // This must match the four "shared-" names registered in the constructor. Any other name
        // is treated as non-shared and keyed by its ID alone.
        boolean result = elementName.equals("shared-pagelet-page") || elementName.equals("shared-pagelet-component")
                        || elementName.equals("shared-page-template") || elementName.equals("shared-component-template");
        return result;
    }

}

/*
 * EMF package interface for the pagelet model. It publishes the namespace constants, a singleton
 * built by PageletPackageImpl.init(), the numeric IDs of selected features, and getters for the
 * metaobject of each model class and of its features. A feature ID is the position of that feature
 * among all features of its class and supertypes. Code that calls eGet, eSet or eIsSet with one of
 * these numbers therefore reaches a different feature if PageletPackageImpl changes the order. The
 * nested Literals interface caches selected class metaobjects and depends on the singleton already
 * existing.
 */
package com.cyrinor.component.pmc.capi.definition.pagelet;

import com.cyrinor.component.pmc.internal.definition.pagelet.PageletPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

/**
 * The package of the pagelet model: its classes and their features. The feature IDs are positions in
 * the features of a class and its supertypes, in the order that PageletPackageImpl creates them.
 */
public interface PageletPackage extends EPackage
{
    String eNAME = "pmc";

    /**
     * EMF registers the package under this namespace URI, and serialized models name it. Changing
     * the URI stops existing models from resolving to this package.
     */
    String eNS_URI = "http://www.cyrinor.de/pagelet/2010";

    String eNS_PREFIX = "pagelet";

    /**
     * Initialized when the interface itself is first initialized. Every Literals constant and
     * every getter call on the package goes through this single instance.
     */
    PageletPackage eINSTANCE = PageletPackageImpl.init();

    /**
     * ID 0: the configuration mappings are the first feature of their container class.
     */
    int CONFIGURATION_PARAMETER_MAPPING_DEFINITION_CTNR__CONFIGURATION_MAPPINGS = 0;

    /**
     * ID 4: four features of the container class and its supertypes come before the list of
     * context object relation extensions.
     */
    int CONTEXT_OBJECT_RELATION_EXTENSION_CTNR__CONTEXT_OBJECT_RELATION_EXTENSIONS = 4;

    /**
     * IDs 0 to 3 of one class, in this order: parameter mappings, context object relation,
     * extension definition container, then id. Each ID is one more than the number of features
     * that precede it.
     */
    int CONTEXT_OBJECT_RELATION_EXTENSION__PARAMETER_MAPPINGS = 0;

    int CONTEXT_OBJECT_RELATION_EXTENSION__CONTEXT_OBJECT_RELATION = 1;

    int CONTEXT_OBJECT_RELATION_EXTENSION__CONTENT_ENTRY_POINT_EXTENSION_DEFINITION_CTNR = 2;

    int CONTEXT_OBJECT_RELATION_EXTENSION__ID = 3;

    /**
     * IDs 0 to 4 of one class: parameter mappings and configuration mappings first, then the entry
     * point definition, the pagelet and the id.
     */
    int CONTENT_ENTRY_POINT_EXTENSION_DEFINITION__PARAMETER_MAPPINGS = 0;

    int CONTENT_ENTRY_POINT_EXTENSION_DEFINITION__CONFIGURATION_MAPPINGS = 1;

    int CONTENT_ENTRY_POINT_EXTENSION_DEFINITION__CONTENT_ENTRY_POINT_DEFINITION = 2;

    int CONTENT_ENTRY_POINT_EXTENSION_DEFINITION__PAGELET = 3;

    int CONTENT_ENTRY_POINT_EXTENSION_DEFINITION__ID = 4;

    int ICONABLE_ELEMENT__IMAGE = 0;

    /**
     * ID 20: twenty features, with IDs 0 to 19, precede the content entry point extensions in a
     * pagelet definition. This single constant shifts whenever a feature is added before it.
     */
    int PAGELET_DEFINITION__CONTENT_ENTRY_POINT_EXTENSIONS = 20;

    /**
     * A getter named after a class returns that class's EClass. A getter named Class_Feature
     * returns one feature of that class: an EReference when the feature holds model objects, an
     * EAttribute when it holds plain values.
     */
    EClass getPageletModelRegistry();

    EClass getPageletModel();

    EReference getPageletModel_PageletDefinitions();

    EReference getPageletModel_SlotDefinitions();

    EReference getPageletModel_CallParameterInterfaces();

    EReference getPageletModel_ComponentEntryPointDefinitions();

    EReference getPageletModel_PageEntryPointDefinitions();

    EReference getPageletModel_ContextObjectRelations();

    EReference getPageletModel_ConfigurationParameterTypes();

    EAttribute getPageletModel_Overrides();

    EClass getPageletDefinition();

    EReference getPageletDefinition_RenderPipeline();

    EReference getPageletDefinition_RenderTemplate();

    EReference getPageletDefinition_OnEditPipeline();

    EAttribute getPageletDefinition_Cacheable();

    EAttribute getPageletDefinition_Container();

    EReference getPageletDefinition_SlotInclusionDefinitions();

    EReference getPageletDefinition_ContentEntryPointExtensionDefinitions();

    /**
     * Pagelet definitions, slot definitions, page and component entry point definitions, call
     * parameter interface definitions and context object relations each have their own
     * PageletModel reference getter.
     */
    EReference getPageletDefinition_PageletModel();

    EClass getSlotDefinition();

    EReference getSlotDefinition_PageletModel();

    EClass getConfigurationParameterDefinitionCtnr();

    EReference getConfigurationParameterDefinitionCtnr_ConfigurationParameterDefinitions();

    EClass getConfigurationParameterDefinition();

    EAttribute getConfigurationParameterDefinition_Localizable();

    EAttribute getConfigurationParameterDefinition_Visible();

    EAttribute getConfigurationParameterDefinition_Multiple();

    EReference getConfigurationParameterDefinition_DefaultValue();

    EAttribute getConfigurationParameterDefinition_TypeReference();

    EClass getConfigurationParameterType();

    EAttribute getConfigurationParameterType_ValueHandler();

    EClass getContentEntryPointDefinition();

    EReference getContentEntryPointDefinition_PageletPipeline();

    EAttribute getContentEntryPointDefinition_PageletAssignmentsEnabled();

    EClass getPageEntryPointDefinition();

    EReference getPageEntryPointDefinition_PageletModel();

    EClass getComponentEntryPointDefinition();

    EReference getComponentEntryPointDefinition_PageletModel();

    EClass getCallParameterInterface();

    EReference getCallParameterInterface_CallParameterDefinitions();

    EClass getCallParameterInterfaceDefinition();

    EReference getCallParameterInterfaceDefinition_PageletModel();

    EClass getCallParameterDefinitionCtnr();

    EReference getCallParameterDefinitionCtnr_CallParameterInterfaces();

    EClass getCallParameterDefinition();

    EAttribute getCallParameterDefinition_From();

    EClass getParameterMappingDefinition();

    EAttribute getParameterMappingDefinition_Source();

    EAttribute getParameterMappingDefinition_Target();

    EClass getParameterMappingDefinitionCtnr();

    EReference getParameterMappingDefinitionCtnr_ParameterMappings();

    EClass getConfigurationParameterMappingDefinitionCtnr();

    EReference getConfigurationParameterMappingDefinitionCtnr_ConfigurationMappings();

    EClass getLifeCycleDefinition();

    EAttribute getLifeCycleDefinition_SystemManaged();

    EClass getIncludable();

    EAttribute getIncludable_RemoteInclude();

    EClass getSlotInclusionDefinition();

    EReference getSlotInclusionDefinition_SlotDefinition();

    EReference getSlotInclusionDefinition_Pagelet();

    EAttribute getSlotInclusionDefinition_Optional();

    EAttribute getSlotInclusionDefinition_Id();

    EClass getContentEntryPointExtensionDefinition();

    EReference getContentEntryPointExtensionDefinition_ContentEntryPointDefinition();

    EReference getContentEntryPointExtensionDefinition_Pagelet();

    EAttribute getContentEntryPointExtensionDefinition_Id();

    EClass getMultiplicityDefinition();

    EAttribute getMultiplicityDefinition_Multiplicity();

    EAttribute getMultiplicityDefinition_LowerBound();

    EAttribute getMultiplicityDefinition_UpperBound();

    EClass getListParameterDefinition();

    EReference getListParameterDefinition_ParameterDefinitions();

    EClass getContextObjectRelation();

    EAttribute getContextObjectRelation_ObjectType();

    EReference getContextObjectRelation_PageletEntryPointPipeline();

    EAttribute getContextObjectRelation_ContextType();

    EReference getContextObjectRelation_ContentEntryPointDefinitionInclusions();

    EReference getContextObjectRelation_PageletModel();

    EClass getContextObjectRelationExtension();

    EReference getContextObjectRelationExtension_ContextObjectRelation();

    EReference getContextObjectRelationExtension_ContentEntryPointExtensionDefinitionCtnr();

    EAttribute getContextObjectRelationExtension_Id();

    EClass getContextObjectRelationExtensionCtnr();

    EReference getContextObjectRelationExtensionCtnr_ContextObjectRelationExtensions();

    EClass getComposabilityDefinition();

    EAttribute getComposabilityDefinition_Page();

    EClass getContentEntryPointDefinitionInclusion();

    EReference getContentEntryPointDefinitionInclusion_ContentEntryPointDefinition();

    EReference getContentEntryPointDefinitionInclusion_ContextObjectRelation();

    /**
     * Unlike ContentEntryPointDefinitionInclusion, the page and component inclusion classes
     * declare no feature getters of their own here.
     */
    EClass getPageEntryPointDefinitionInclusion();

    EClass getComponentEntryPointDefinitionInclusion();

    EClass getTypeAliasCtnr();

    EAttribute getTypeAliasCtnr_TypeAliasFactory();

    EClass getIconableElement();

    EReference getIconableElement_Image();

    /**
     * This class declares no feature getters in this interface.
     */
    EClass getParameterValueHandler();

    /**
     * An enumeration type rather than a class, so it has literals instead of features.
     */
    EEnum getMultiplicity();

    /**
     * A data type rather than a class. Its values are stored as plain attribute values, as in the
     * TypeAliasCtnr_TypeAliasFactory attribute.
     */
    EDataType getTypeAliasFactory();

    PageletFactory getPageletFactory();

    /**
     * Constants for class metaobjects, each fetched once from eINSTANCE when Literals is first
     * used. Only classes are listed here, so features are still reached through the package
     * getters.
     */
    interface Literals
    {
        EClass COMPONENT_ENTRY_POINT_DEFINITION = eINSTANCE.getComponentEntryPointDefinition();

        EClass COMPONENT_ENTRY_POINT_DEFINITION_INCLUSION = eINSTANCE.getComponentEntryPointDefinitionInclusion();

        EClass CONFIGURATION_PARAMETER_DEFINITION = eINSTANCE.getConfigurationParameterDefinition();

        EClass CONFIGURATION_PARAMETER_TYPE = eINSTANCE.getConfigurationParameterType();

        EClass CONTENT_ENTRY_POINT_EXTENSION_DEFINITION = eINSTANCE.getContentEntryPointExtensionDefinition();

        EClass CONTEXT_OBJECT_RELATION = eINSTANCE.getContextObjectRelation();

        EClass CONTEXT_OBJECT_RELATION_EXTENSION = eINSTANCE.getContextObjectRelationExtension();

        EClass ICONABLE_ELEMENT = eINSTANCE.getIconableElement();

        EClass LIST_PARAMETER_DEFINITION = eINSTANCE.getListParameterDefinition();

        EClass PAGELET_DEFINITION = eINSTANCE.getPageletDefinition();

        EClass PAGELET_MODEL = eINSTANCE.getPageletModel();

        EClass PAGELET_MODEL_REGISTRY = eINSTANCE.getPageletModelRegistry();

        EClass PAGE_ENTRY_POINT_DEFINITION = eINSTANCE.getPageEntryPointDefinition();

        EClass PAGE_ENTRY_POINT_DEFINITION_INCLUSION = eINSTANCE.getPageEntryPointDefinitionInclusion();

        EClass SLOT_DEFINITION = eINSTANCE.getSlotDefinition();

        EClass SLOT_INCLUSION_DEFINITION = eINSTANCE.getSlotInclusionDefinition();
    }
}

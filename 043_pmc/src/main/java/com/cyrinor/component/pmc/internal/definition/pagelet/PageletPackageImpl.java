/*
 * Builds the Ecore metamodel for pagelet definitions with EMF and registers it in the global
 * package registry: about thirty classes with their features, type parameters, supertypes and
 * operations, plus one enum and one data type. init() drives a fixed order. It gets or creates the
 * single package object, creates every classifier and feature in createPackageContents, and
 * completes names, types, bounds, supertypes, operations and annotations in
 * initializePackageContents. It then freezes the package and puts it in the registry. The getters
 * return the classifier fields and find features by their position in each class's own feature
 * list, so they depend on the order of the create calls and are null or fail before creation has
 * run. Flags make each build step run once per instance, and a static flag makes later init()
 * calls return the registered package.
 */
package com.cyrinor.component.pmc.internal.definition.pagelet;

import com.cyrinor.beehive.emf.core.CorePackage;
import com.cyrinor.beehive.emf.pipeline.PipelinePackage;
import com.cyrinor.beehive.emf.template.TemplatePackage;
import com.cyrinor.component.pmc.capi.definition.pagelet.CallParameterDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.CallParameterDefinitionCtnr;
import com.cyrinor.component.pmc.capi.definition.pagelet.CallParameterInterface;
import com.cyrinor.component.pmc.capi.definition.pagelet.CallParameterInterfaceDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ComponentEntryPointDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ComponentEntryPointDefinitionInclusion;
import com.cyrinor.component.pmc.capi.definition.pagelet.ComposabilityDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterDefinitionCtnr;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterMappingDefinitionCtnr;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterType;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContentEntryPointDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContentEntryPointDefinitionInclusion;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContentEntryPointExtensionDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContextObjectRelation;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContextObjectRelationExtension;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContextObjectRelationExtensionCtnr;
import com.cyrinor.component.pmc.capi.definition.pagelet.IconableElement;
import com.cyrinor.component.pmc.capi.definition.pagelet.Includable;
import com.cyrinor.component.pmc.capi.definition.pagelet.LifeCycleDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ListParameterDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.Multiplicity;
import com.cyrinor.component.pmc.capi.definition.pagelet.MultiplicityDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageEntryPointDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageEntryPointDefinitionInclusion;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletFactory;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletModel;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletModelRegistry;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletPackage;
import com.cyrinor.component.pmc.capi.definition.pagelet.ParameterMappingDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ParameterMappingDefinitionCtnr;
import com.cyrinor.component.pmc.capi.definition.pagelet.ParameterValueHandler;
import com.cyrinor.component.pmc.capi.definition.pagelet.SlotDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.SlotInclusionDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.TypeAliasCtnr;
import com.cyrinor.component.pmc.capi.definition.pagelet.TypeAliasFactory;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EGenericType;
import org.eclipse.emf.ecore.EOperation;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.ETypeParameter;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * An implementation of the model <b>Package</b>.
 */
public class PageletPackageImpl extends EPackageImpl implements PageletPackage {
    /**
     * Each classifier field below starts null, is filled in createPackageContents and completed in
     * initializePackageContents; its getter returns it unchanged, so any caller that runs before
     * creation gets null.
     */
    private EClass pageletModelRegistryEClass = null;

    /**
     * Owns, through containment lists set up in initializePackageContents, the pagelet, slot, call
     * parameter interface, entry point, context object relation and parameter type definitions,
     * and keeps a back reference on most of them.
     */
    private EClass pageletModelEClass = null;

    /**
     * Takes eight supertypes in initializePackageContents, among them both parameter containers,
     * Includable and a type alias container whose type argument is PageletDefinition itself.
     */
    private EClass pageletDefinitionEClass = null;

    private EClass slotDefinitionEClass = null;

    /**
     * Abstract interface classifier; its single containment list and its two lookup operations are
     * inherited by pagelet definitions, content entry points and context object relations.
     */
    private EClass configurationParameterDefinitionCtnrEClass = null;

    private EClass configurationParameterDefinitionEClass = null;

    private EClass configurationParameterTypeEClass = null;

    private EClass contentEntryPointDefinitionEClass = null;

    private EClass pageEntryPointDefinitionEClass = null;

    private EClass componentEntryPointDefinitionEClass = null;

    /**
     * Concrete class holding a list of core parameters; CallParameterDefinitionCtnr and
     * CallParameterInterfaceDefinition both take it as a supertype.
     */
    private EClass callParameterInterfaceEClass = null;

    private EClass callParameterInterfaceDefinitionEClass = null;

    private EClass callParameterDefinitionCtnrEClass = null;

    private EClass callParameterDefinitionEClass = null;

    private EClass parameterMappingDefinitionEClass = null;

    private EClass parameterMappingDefinitionCtnrEClass = null;

    private EClass configurationParameterMappingDefinitionCtnrEClass = null;

    private EClass lifeCycleDefinitionEClass = null;

    /**
     * Abstract mix-in with one boolean feature, remoteInclude, whose default literal is false;
     * pagelet, slot and component entry point definitions take it as a supertype.
     */
    private EClass includableEClass = null;

    private EClass slotInclusionDefinitionEClass = null;

    private EClass contentEntryPointExtensionDefinitionEClass = null;

    private EClass multiplicityDefinitionEClass = null;

    private EClass listParameterDefinitionEClass = null;

    private EClass contextObjectRelationEClass = null;

    private EClass contextObjectRelationExtensionEClass = null;

    private EClass contextObjectRelationExtensionCtnrEClass = null;

    private EClass composabilityDefinitionEClass = null;

    private EClass contentEntryPointDefinitionInclusionEClass = null;

    private EClass pageEntryPointDefinitionInclusionEClass = null;

    private EClass componentEntryPointDefinitionInclusionEClass = null;

    private EClass typeAliasCtnrEClass = null;

    private EClass iconableElementEClass = null;

    /**
     * Declared last among the fields, but created with classifier ID 7, between the parameter type
     * and the content entry point; the order of the create calls fixes the IDs, not the order of
     * these declarations.
     */
    private EClass parameterValueHandlerEClass = null;

    /**
     * Enum with five literals added in initializePackageContents; the first literal becomes the
     * default of the multiplicity attribute.
     */
    private EEnum multiplicityEEnum = null;

    /**
     * Generic data type over TypeAliasFactory with one type parameter bounded by the core
     * BaseElement; it is marked as not serializable, so its values cannot be written out as text.
     */
    private EDataType typeAliasFactoryEDataType = null;

    /**
     * Private so that instances come only from init(); hands the namespace URI and the pagelet
     * factory singleton to the EMF base class.
     */
    private PageletPackageImpl() {
        super("http://www.cyrinor.de/pagelet/2010", PageletFactory.eINSTANCE);
    }

    /**
     * Static, so one flag covers every call while this class is loaded; once it is true, init()
     * does no building and only reads the registry.
     */
    private static boolean isInited = false;

    /**
     * Returns the pagelet package and builds it on the first call. A PageletPackageImpl already in
     * the registry under the namespace URI is reused. Any other entry, such as a lazy descriptor,
     * or no entry at all, leads to a new instance.
     */
    public static PageletPackage init() {
        // Later calls look the package up by namespace URI instead of keeping a reference, so they
        // return whatever the registry holds at that moment.
        if (isInited) { return (PageletPackage)EPackage.Registry.INSTANCE
                        .getEPackage("http://www.cyrinor.de/pagelet/2010"); }

        // Obtain or create and register package
        PageletPackageImpl thePageletPackage =
                        (PageletPackageImpl)(EPackage.Registry.INSTANCE
                                        .get("http://www.cyrinor.de/pagelet/2010") instanceof PageletPackageImpl
                                                        ? EPackage.Registry.INSTANCE
                                                                        .get("http://www.cyrinor.de/pagelet/2010")
                                                                        : new PageletPackageImpl());

        // Set before any building, so a nested call to init() made while the steps below run
        // returns early instead of starting a second build.
        isInited = true;

        // Initialize simple dependencies
        PipelinePackage.eINSTANCE.eClass();

        // Create package meta-data objects
        thePageletPackage.createPackageContents();

        // Initialize created meta-data
        thePageletPackage.initializePackageContents();

        // Mark meta-data to indicate it can't be changed
        thePageletPackage.freeze();

        // Update the registry and return the package
        EPackage.Registry.INSTANCE.put("http://www.cyrinor.de/pagelet/2010", thePageletPackage);
        // By now the registry entry and the returned value are the same frozen instance, replacing
        // any descriptor that was stored under the URI.
        return thePageletPackage;
    }

    /**
     * Classifier getters like this one return the field as it is; before createPackageContents has
     * run they return null.
     */
    @Override
    public EClass getPageletModelRegistry() {
        return pageletModelRegistryEClass;
    }

    @Override
    public EClass getPageletModel() {
        return pageletModelEClass;
    }

    /**
     * Feature getters index the class's own feature list, not the list that includes inherited
     * features; position 0 is the first feature created for that class in createPackageContents.
     * PageletModel's features carry IDs 3 to 10 at positions 0 to 7, so the position is the ID
     * minus 3: pageletDefinitions, ID 3, is at position 0.
     */
    @Override
    public EReference getPageletModel_PageletDefinitions() {
        return (EReference)pageletModelEClass.getEStructuralFeatures().get(0);
    }

    @Override
    public EReference getPageletModel_SlotDefinitions() {
        return (EReference)pageletModelEClass.getEStructuralFeatures().get(1);
    }

    @Override
    public EReference getPageletModel_CallParameterInterfaces() {
        return (EReference)pageletModelEClass.getEStructuralFeatures().get(2);
    }

    @Override
    public EReference getPageletModel_ComponentEntryPointDefinitions() {
        return (EReference)pageletModelEClass.getEStructuralFeatures().get(3);
    }

    @Override
    public EReference getPageletModel_PageEntryPointDefinitions() {
        return (EReference)pageletModelEClass.getEStructuralFeatures().get(4);
    }

    @Override
    public EReference getPageletModel_ContextObjectRelations() {
        return (EReference)pageletModelEClass.getEStructuralFeatures().get(5);
    }

    @Override
    public EReference getPageletModel_ConfigurationParameterTypes() {
        return (EReference)pageletModelEClass.getEStructuralFeatures().get(6);
    }

    /**
     * Position 7 holds the eighth and last create call for PageletModel, its only attribute (ID
     * 10), hence the cast to EAttribute; moving that call would make this cast throw
     * ClassCastException.
     */
    @Override
    public EAttribute getPageletModel_Overrides() {
        return (EAttribute)pageletModelEClass.getEStructuralFeatures().get(7);
    }

    @Override
    public EClass getPageletDefinition() {
        return pageletDefinitionEClass;
    }

    /**
     * PageletDefinition's own features carry IDs 14 to 21 at positions 0 to 7: three references,
     * two attributes, then three references, which is why the casts change type at positions 3 and
     * 5.
     */
    @Override
    public EReference getPageletDefinition_RenderPipeline() {
        return (EReference)pageletDefinitionEClass.getEStructuralFeatures().get(0);
    }

    @Override
    public EReference getPageletDefinition_RenderTemplate() {
        return (EReference)pageletDefinitionEClass.getEStructuralFeatures().get(1);
    }

    @Override
    public EReference getPageletDefinition_OnEditPipeline() {
        return (EReference)pageletDefinitionEClass.getEStructuralFeatures().get(2);
    }

    /**
     * Position 3 is the first attribute of PageletDefinition, created with ID 17; position 4
     * follows with ID 18.
     */
    @Override
    public EAttribute getPageletDefinition_Cacheable() {
        return (EAttribute)pageletDefinitionEClass.getEStructuralFeatures().get(3);
    }

    @Override
    public EAttribute getPageletDefinition_Container() {
        return (EAttribute)pageletDefinitionEClass.getEStructuralFeatures().get(4);
    }

    @Override
    public EReference getPageletDefinition_SlotInclusionDefinitions() {
        return (EReference)pageletDefinitionEClass.getEStructuralFeatures().get(5);
    }

    @Override
    public EReference getPageletDefinition_ContentEntryPointExtensionDefinitions() {
        return (EReference)pageletDefinitionEClass.getEStructuralFeatures().get(6);
    }

    /**
     * Container end of PageletModel's pageletDefinitions containment; EMF keeps the two ends in
     * step, so this is set when the definition is added to that list.
     */
    @Override
    public EReference getPageletDefinition_PageletModel() {
        return (EReference)pageletDefinitionEClass.getEStructuralFeatures().get(7);
    }

    @Override
    public EClass getSlotDefinition() {
        return slotDefinitionEClass;
    }

    /**
     * SlotDefinition has one own feature, created with ID 17, so it is at position 0 whatever its
     * four supertypes contribute.
     */
    @Override
    public EReference getSlotDefinition_PageletModel() {
        return (EReference)slotDefinitionEClass.getEStructuralFeatures().get(0);
    }

    @Override
    public EClass getConfigurationParameterDefinitionCtnr() {
        return configurationParameterDefinitionCtnrEClass;
    }

    /**
     * ID 0 at position 0; this abstract container has no supertypes, so its own feature is also
     * its first feature overall.
     */
    @Override
    public EReference getConfigurationParameterDefinitionCtnr_ConfigurationParameterDefinitions() {
        return (EReference)configurationParameterDefinitionCtnrEClass.getEStructuralFeatures()
                        .get(0);
    }

    @Override
    public EClass getConfigurationParameterDefinition() {
        return configurationParameterDefinitionEClass;
    }

    @Override
    public EAttribute getConfigurationParameterDefinition_Localizable() {
        // ConfigurationParameterDefinition's features carry IDs 11 to 15 at positions 0 to 4.
        return (EAttribute)configurationParameterDefinitionEClass.getEStructuralFeatures().get(0);
    }

    @Override
    public EAttribute getConfigurationParameterDefinition_Visible() {
        return (EAttribute)configurationParameterDefinitionEClass.getEStructuralFeatures().get(1);
    }

    @Override
    public EAttribute getConfigurationParameterDefinition_Multiple() {
        return (EAttribute)configurationParameterDefinitionEClass.getEStructuralFeatures().get(2);
    }

    /**
     * Position 3 is the one reference among four attributes; the five create calls must stay in
     * the order attribute, attribute, attribute, reference, attribute for these casts to hold.
     */
    @Override
    public EReference getConfigurationParameterDefinition_DefaultValue() {
        return (EReference)configurationParameterDefinitionEClass.getEStructuralFeatures().get(3);
    }

    @Override
    public EAttribute getConfigurationParameterDefinition_TypeReference() {
        return (EAttribute)configurationParameterDefinitionEClass.getEStructuralFeatures().get(4);
    }

    @Override
    public EClass getConfigurationParameterType() {
        return configurationParameterTypeEClass;
    }

    @Override
    public EAttribute getConfigurationParameterType_ValueHandler() {
        // Only own feature of ConfigurationParameterType, ID 10; its default and constraint are
        // set in initializePackageContents and createElementDetailsAnnotations.
        return (EAttribute)configurationParameterTypeEClass.getEStructuralFeatures().get(0);
    }

    @Override
    public EClass getContentEntryPointDefinition() {
        return contentEntryPointDefinitionEClass;
    }

    @Override
    public EReference getContentEntryPointDefinition_PageletPipeline() {
        // ContentEntryPointDefinition has two own features, IDs 10 and 11: the pipeline reference
        // at position 0 and the boolean at position 1.
        return (EReference)contentEntryPointDefinitionEClass.getEStructuralFeatures().get(0);
    }

    @Override
    public EAttribute getContentEntryPointDefinition_PageletAssignmentsEnabled() {
        return (EAttribute)contentEntryPointDefinitionEClass.getEStructuralFeatures().get(1);
    }

    @Override
    public EClass getPageEntryPointDefinition() {
        return pageEntryPointDefinitionEClass;
    }

    @Override
    public EReference getPageEntryPointDefinition_PageletModel() {
        // Back end of PageletModel's pageEntryPointDefinitions containment, created with ID 16.
        return (EReference)pageEntryPointDefinitionEClass.getEStructuralFeatures().get(0);
    }

    @Override
    public EClass getComponentEntryPointDefinition() {
        return componentEntryPointDefinitionEClass;
    }

    @Override
    public EReference getComponentEntryPointDefinition_PageletModel() {
        // Back end of PageletModel's componentEntryPointDefinitions containment, created with ID
        // 20.
        return (EReference)componentEntryPointDefinitionEClass.getEStructuralFeatures().get(0);
    }

    @Override
    public EClass getCallParameterInterface() {
        return callParameterInterfaceEClass;
    }

    @Override
    public EReference getCallParameterInterface_CallParameterDefinitions() {
        // List of core parameters, created with ID 0 since CallParameterInterface has no
        // supertypes.
        return (EReference)callParameterInterfaceEClass.getEStructuralFeatures().get(0);
    }

    @Override
    public EClass getCallParameterInterfaceDefinition() {
        return callParameterInterfaceDefinitionEClass;
    }

    @Override
    public EReference getCallParameterInterfaceDefinition_PageletModel() {
        // Back end of PageletModel's callParameterInterfaces containment, created with ID 9.
        return (EReference)callParameterInterfaceDefinitionEClass.getEStructuralFeatures().get(0);
    }

    @Override
    public EClass getCallParameterDefinitionCtnr() {
        return callParameterDefinitionCtnrEClass;
    }

    @Override
    public EReference getCallParameterDefinitionCtnr_CallParameterInterfaces() {
        // Holds contained named-element references to call parameter interface definitions, not
        // the definitions themselves; its ID is 1 because the one supertype,
        // CallParameterInterface, brings the feature with ID 0.
        return (EReference)callParameterDefinitionCtnrEClass.getEStructuralFeatures().get(0);
    }

    @Override
    public EClass getCallParameterDefinition() {
        return callParameterDefinitionEClass;
    }

    @Override
    public EAttribute getCallParameterDefinition_From() {
        // Only own attribute of CallParameterDefinition, created with ID 9 after what it inherits
        // from the core parameter class.
        return (EAttribute)callParameterDefinitionEClass.getEStructuralFeatures().get(0);
    }

    @Override
    public EClass getParameterMappingDefinition() {
        return parameterMappingDefinitionEClass;
    }

    @Override
    public EAttribute getParameterMappingDefinition_Source() {
        // Position 0 holds source and position 1 target; both are required element names.
        return (EAttribute)parameterMappingDefinitionEClass.getEStructuralFeatures().get(0);
    }

    @Override
    public EAttribute getParameterMappingDefinition_Target() {
        return (EAttribute)parameterMappingDefinitionEClass.getEStructuralFeatures().get(1);
    }

    @Override
    public EClass getParameterMappingDefinitionCtnr() {
        return parameterMappingDefinitionCtnrEClass;
    }

    @Override
    public EReference getParameterMappingDefinitionCtnr_ParameterMappings() {
        // Single containment list of the abstract mapping container, created with ID 0; it is
        // typed by the container's own two type parameters.
        return (EReference)parameterMappingDefinitionCtnrEClass.getEStructuralFeatures().get(0);
    }

    @Override
    public EClass getConfigurationParameterMappingDefinitionCtnr() {
        return configurationParameterMappingDefinitionCtnrEClass;
    }

    @Override
    public EReference getConfigurationParameterMappingDefinitionCtnr_ConfigurationMappings() {
        // Same shape as the plain mapping container's list, but typed by this container's S, which
        // is bounded by ConfigurationParameterDefinition.
        return (EReference)configurationParameterMappingDefinitionCtnrEClass.getEStructuralFeatures()
                        .get(0);
    }

    @Override
    public EClass getLifeCycleDefinition() {
        return lifeCycleDefinitionEClass;
    }

    @Override
    public EAttribute getLifeCycleDefinition_SystemManaged() {
        // Only feature of the abstract life-cycle mix-in, ID 0; page and component entry points
        // and context object relations inherit it.
        return (EAttribute)lifeCycleDefinitionEClass.getEStructuralFeatures().get(0);
    }

    @Override
    public EClass getIncludable() {
        return includableEClass;
    }

    @Override
    public EAttribute getIncludable_RemoteInclude() {
        // Only feature of Includable, ID 0; its default literal is false.
        return (EAttribute)includableEClass.getEStructuralFeatures().get(0);
    }

    @Override
    public EClass getSlotInclusionDefinition() {
        return slotInclusionDefinitionEClass;
    }

    @Override
    public EReference getSlotInclusionDefinition_SlotDefinition() {
        // SlotInclusionDefinition's own features carry IDs 2 to 5: its two supertypes, the two
        // mapping containers, bring one feature each, IDs 0 and 1.
        return (EReference)slotInclusionDefinitionEClass.getEStructuralFeatures().get(0);
    }

    @Override
    public EReference getSlotInclusionDefinition_Pagelet() {
        // Back end of PageletDefinition's slotInclusionDefinitions containment, at position 1.
        return (EReference)slotInclusionDefinitionEClass.getEStructuralFeatures().get(1);
    }

    @Override
    public EAttribute getSlotInclusionDefinition_Optional() {
        return (EAttribute)slotInclusionDefinitionEClass.getEStructuralFeatures().get(2);
    }

    @Override
    public EAttribute getSlotInclusionDefinition_Id() {
        // Derived and read-only id at position 3; it is not changeable, so no value is stored
        // through this feature.
        return (EAttribute)slotInclusionDefinitionEClass.getEStructuralFeatures().get(3);
    }

    @Override
    public EClass getContentEntryPointExtensionDefinition() {
        return contentEntryPointExtensionDefinitionEClass;
    }

    @Override
    public EReference getContentEntryPointExtensionDefinition_ContentEntryPointDefinition() {
        // ContentEntryPointExtensionDefinition has the same two mapping-container supertypes as a
        // slot inclusion, so its own IDs also start at 2: reference, reference, attribute.
        return (EReference)contentEntryPointExtensionDefinitionEClass.getEStructuralFeatures()
                        .get(0);
    }

    @Override
    public EReference getContentEntryPointExtensionDefinition_Pagelet() {
        return (EReference)contentEntryPointExtensionDefinitionEClass.getEStructuralFeatures()
                        .get(1);
    }

    @Override
    public EAttribute getContentEntryPointExtensionDefinition_Id() {
        // Derived, read-only and required id, the third own feature, ID 4.
        return (EAttribute)contentEntryPointExtensionDefinitionEClass.getEStructuralFeatures()
                        .get(2);
    }

    @Override
    public EClass getMultiplicityDefinition() {
        return multiplicityDefinitionEClass;
    }

    @Override
    public EAttribute getMultiplicityDefinition_Multiplicity() {
        // Positions 0 to 2 hold multiplicity, lowerBound and upperBound, IDs 0 to 2, since
        // MultiplicityDefinition has no supertypes.
        return (EAttribute)multiplicityDefinitionEClass.getEStructuralFeatures().get(0);
    }

    @Override
    public EAttribute getMultiplicityDefinition_LowerBound() {
        return (EAttribute)multiplicityDefinitionEClass.getEStructuralFeatures().get(1);
    }

    @Override
    public EAttribute getMultiplicityDefinition_UpperBound() {
        // Its default literal is 1, so an instance with nothing set reports bounds 0 and 1.
        return (EAttribute)multiplicityDefinitionEClass.getEStructuralFeatures().get(2);
    }

    @Override
    public EClass getListParameterDefinition() {
        return listParameterDefinitionEClass;
    }

    @Override
    public EReference getListParameterDefinition_ParameterDefinitions() {
        // Only own feature of ListParameterDefinition, ID 16, right after the last
        // ConfigurationParameterDefinition feature, ID 15, which is its single supertype.
        return (EReference)listParameterDefinitionEClass.getEStructuralFeatures().get(0);
    }

    @Override
    public EClass getContextObjectRelation() {
        return contextObjectRelationEClass;
    }

    @Override
    public EAttribute getContextObjectRelation_ObjectType() {
        // ContextObjectRelation's own features carry IDs 13 to 17 at positions 0 to 4 and
        // alternate attribute, reference, attribute, reference, reference.
        return (EAttribute)contextObjectRelationEClass.getEStructuralFeatures().get(0);
    }

    @Override
    public EReference getContextObjectRelation_PageletEntryPointPipeline() {
        return (EReference)contextObjectRelationEClass.getEStructuralFeatures().get(1);
    }

    @Override
    public EAttribute getContextObjectRelation_ContextType() {
        return (EAttribute)contextObjectRelationEClass.getEStructuralFeatures().get(2);
    }

    @Override
    public EReference getContextObjectRelation_ContentEntryPointDefinitionInclusions() {
        // Position 3 is the containment of inclusions; its opposite is the read-only
        // contextObjectRelation reference on each inclusion.
        return (EReference)contextObjectRelationEClass.getEStructuralFeatures().get(3);
    }

    @Override
    public EReference getContextObjectRelation_PageletModel() {
        // Position 4, the back end of PageletModel's contextObjectRelations containment.
        return (EReference)contextObjectRelationEClass.getEStructuralFeatures().get(4);
    }

    @Override
    public EClass getContextObjectRelationExtension() {
        return contextObjectRelationExtensionEClass;
    }

    @Override
    public EReference getContextObjectRelationExtension_ContextObjectRelation() {
        // ContextObjectRelationExtension's own features start at ID 1 because its single
        // supertype, the plain mapping container, brings ID 0.
        return (EReference)contextObjectRelationExtensionEClass.getEStructuralFeatures().get(0);
    }

    @Override
    public EReference getContextObjectRelationExtension_ContentEntryPointExtensionDefinitionCtnr() {
        return (EReference)contextObjectRelationExtensionEClass.getEStructuralFeatures().get(1);
    }

    @Override
    public EAttribute getContextObjectRelationExtension_Id() {
        // Position 2 holds the ID attribute of the extension, which is neither stored in a field
        // nor persisted; see initializePackageContents.
        return (EAttribute)contextObjectRelationExtensionEClass.getEStructuralFeatures().get(2);
    }

    @Override
    public EClass getContextObjectRelationExtensionCtnr() {
        return contextObjectRelationExtensionCtnrEClass;
    }

    @Override
    public EReference getContextObjectRelationExtensionCtnr_ContextObjectRelationExtensions() {
        // Containment list whose opposite is the extension's
        // contentEntryPointExtensionDefinitionCtnr reference, created with ID 4.
        return (EReference)contextObjectRelationExtensionCtnrEClass.getEStructuralFeatures()
                        .get(0);
    }

    @Override
    public EClass getComposabilityDefinition() {
        return composabilityDefinitionEClass;
    }

    @Override
    public EAttribute getComposabilityDefinition_Page() {
        // Only feature of the abstract composability mix-in, ID 0.
        return (EAttribute)composabilityDefinitionEClass.getEStructuralFeatures().get(0);
    }

    @Override
    public EClass getContentEntryPointDefinitionInclusion() {
        return contentEntryPointDefinitionInclusionEClass;
    }

    @Override
    public EReference getContentEntryPointDefinitionInclusion_ContentEntryPointDefinition() {
        // Inclusion features carry IDs 8 and 9: the reference to the included entry point at
        // position 0 and the read-only back reference at position 1.
        return (EReference)contentEntryPointDefinitionInclusionEClass.getEStructuralFeatures()
                        .get(0);
    }

    @Override
    public EReference getContentEntryPointDefinitionInclusion_ContextObjectRelation() {
        return (EReference)contentEntryPointDefinitionInclusionEClass.getEStructuralFeatures()
                        .get(1);
    }

    @Override
    public EClass getPageEntryPointDefinitionInclusion() {
        // No own features; everything comes from ContentEntryPointDefinitionInclusion with its
        // type argument bound to PageEntryPointDefinition.
        return pageEntryPointDefinitionInclusionEClass;
    }

    @Override
    public EClass getComponentEntryPointDefinitionInclusion() {
        // No own features; everything comes from ContentEntryPointDefinitionInclusion with its
        // type argument bound to ComponentEntryPointDefinition.
        return componentEntryPointDefinitionInclusionEClass;
    }

    @Override
    public EClass getTypeAliasCtnr() {
        return typeAliasCtnrEClass;
    }

    @Override
    public EAttribute getTypeAliasCtnr_TypeAliasFactory() {
        // Only feature of TypeAliasCtnr, ID 0, typed by the TypeAliasFactory data type.
        return (EAttribute)typeAliasCtnrEClass.getEStructuralFeatures().get(0);
    }

    @Override
    public EClass getIconableElement() {
        return iconableElementEClass;
    }

    @Override
    public EReference getIconableElement_Image() {
        // Only feature of IconableElement, ID 0: a non-containment reference to a localizable
        // string.
        return (EReference)iconableElementEClass.getEStructuralFeatures().get(0);
    }

    @Override
    public EClass getParameterValueHandler() {
        // Has no features, only the operations added in initializePackageContents.
        return parameterValueHandlerEClass;
    }

    @Override
    public EEnum getMultiplicity() {
        return multiplicityEEnum;
    }

    @Override
    public EDataType getTypeAliasFactory() {
        return typeAliasFactoryEDataType;
    }

    @Override
    public PageletFactory getPageletFactory() {
        // Returns the factory passed to the constructor, cast to the pagelet factory interface.
        return (PageletFactory)getEFactoryInstance();
    }

    private boolean isCreated = false;

    /**
     * Creates the meta-model objects for the package.
     */
    public void createPackageContents() {
        // A second call returns at once, so no feature is created twice and the positions the
        // getters read stay fixed.
        if (isCreated) { return; }
        isCreated = true;

        // Create classes and their features
        pageletModelRegistryEClass = createEClass(0);

        // The createEClass argument is the classifier ID; the IDs run 0 to 32 in call order, then
        // the enum takes 33 and the data type 34, and EMF adds each classifier to the package in
        // this same order.
        pageletModelEClass = createEClass(1);
        // Each create call appends one feature to the owner's own list and records the number as
        // its feature ID; the getters read list positions, so the order of these calls, not the
        // numbers, decides which getter returns which feature.
        createEReference(pageletModelEClass, 3);
        createEReference(pageletModelEClass, 4);
        createEReference(pageletModelEClass, 5);
        createEReference(pageletModelEClass, 6);
        createEReference(pageletModelEClass, 7);
        createEReference(pageletModelEClass, 8);
        createEReference(pageletModelEClass, 9);
        // Eighth call for PageletModel, so this attribute with ID 10 is the one
        // getPageletModel_Overrides reads at position 7.
        createEAttribute(pageletModelEClass, 10);

        pageletDefinitionEClass = createEClass(2);
        // IDs start at 14, which leaves 0 to 13 for features PageletDefinition inherits through
        // the supertypes added in initializePackageContents; EMF numbers inherited features first,
        // supertype by supertype.
        createEReference(pageletDefinitionEClass, 14);
        createEReference(pageletDefinitionEClass, 15);
        createEReference(pageletDefinitionEClass, 16);
        createEAttribute(pageletDefinitionEClass, 17);
        createEAttribute(pageletDefinitionEClass, 18);
        createEReference(pageletDefinitionEClass, 19);
        createEReference(pageletDefinitionEClass, 20);
        createEReference(pageletDefinitionEClass, 21);

        slotDefinitionEClass = createEClass(3);
        createEReference(slotDefinitionEClass, 17);

        configurationParameterDefinitionCtnrEClass = createEClass(4);
        // ID 0 because this container has no supertypes; the same holds for every class below
        // whose first own feature is created with ID 0.
        createEReference(configurationParameterDefinitionCtnrEClass, 0);

        configurationParameterDefinitionEClass = createEClass(5);
        // Four attributes and one reference, IDs 11 to 15; the reference in fourth place is why
        // getConfigurationParameterDefinition_DefaultValue casts to EReference.
        createEAttribute(configurationParameterDefinitionEClass, 11);
        createEAttribute(configurationParameterDefinitionEClass, 12);
        createEAttribute(configurationParameterDefinitionEClass, 13);
        createEReference(configurationParameterDefinitionEClass, 14);
        createEAttribute(configurationParameterDefinitionEClass, 15);

        configurationParameterTypeEClass = createEClass(6);
        createEAttribute(configurationParameterTypeEClass, 10);

        // Created without features; its type parameter and operations come later in
        // initializePackageContents.
        parameterValueHandlerEClass = createEClass(7);

        contentEntryPointDefinitionEClass = createEClass(8);
        createEReference(contentEntryPointDefinitionEClass, 10);
        createEAttribute(contentEntryPointDefinitionEClass, 11);

        pageEntryPointDefinitionEClass = createEClass(9);
        createEReference(pageEntryPointDefinitionEClass, 16);

        componentEntryPointDefinitionEClass = createEClass(10);
        createEReference(componentEntryPointDefinitionEClass, 20);

        callParameterInterfaceEClass = createEClass(11);
        createEReference(callParameterInterfaceEClass, 0);

        callParameterInterfaceDefinitionEClass = createEClass(12);
        createEReference(callParameterInterfaceDefinitionEClass, 9);

        callParameterDefinitionCtnrEClass = createEClass(13);
        // ID 1 follows from the single supertype, CallParameterInterface, whose own list reference
        // has ID 0.
        createEReference(callParameterDefinitionCtnrEClass, 1);

        callParameterDefinitionEClass = createEClass(14);
        createEAttribute(callParameterDefinitionEClass, 9);

        parameterMappingDefinitionEClass = createEClass(15);
        createEAttribute(parameterMappingDefinitionEClass, 0);
        createEAttribute(parameterMappingDefinitionEClass, 1);

        parameterMappingDefinitionCtnrEClass = createEClass(16);
        createEReference(parameterMappingDefinitionCtnrEClass, 0);

        configurationParameterMappingDefinitionCtnrEClass = createEClass(17);
        createEReference(configurationParameterMappingDefinitionCtnrEClass, 0);

        lifeCycleDefinitionEClass = createEClass(18);
        createEAttribute(lifeCycleDefinitionEClass, 0);

        includableEClass = createEClass(19);
        createEAttribute(includableEClass, 0);

        slotInclusionDefinitionEClass = createEClass(20);
        // Starts at ID 2, after one inherited feature from each of the two mapping containers
        // given as supertypes in initializePackageContents.
        createEReference(slotInclusionDefinitionEClass, 2);
        createEReference(slotInclusionDefinitionEClass, 3);
        createEAttribute(slotInclusionDefinitionEClass, 4);
        createEAttribute(slotInclusionDefinitionEClass, 5);

        contentEntryPointExtensionDefinitionEClass = createEClass(21);
        createEReference(contentEntryPointExtensionDefinitionEClass, 2);
        createEReference(contentEntryPointExtensionDefinitionEClass, 3);
        createEAttribute(contentEntryPointExtensionDefinitionEClass, 4);

        multiplicityDefinitionEClass = createEClass(22);
        createEAttribute(multiplicityDefinitionEClass, 0);
        createEAttribute(multiplicityDefinitionEClass, 1);
        createEAttribute(multiplicityDefinitionEClass, 2);

        listParameterDefinitionEClass = createEClass(23);
        // ID 16 continues directly from ConfigurationParameterDefinition's last own feature, ID
        // 15, since that class is the only supertype.
        createEReference(listParameterDefinitionEClass, 16);

        contextObjectRelationEClass = createEClass(24);
        createEAttribute(contextObjectRelationEClass, 13);
        createEReference(contextObjectRelationEClass, 14);
        createEAttribute(contextObjectRelationEClass, 15);
        createEReference(contextObjectRelationEClass, 16);
        createEReference(contextObjectRelationEClass, 17);

        contextObjectRelationExtensionEClass = createEClass(25);
        // Starts at ID 1 because the plain mapping container, the only supertype, brings the
        // feature with ID 0.
        createEReference(contextObjectRelationExtensionEClass, 1);
        createEReference(contextObjectRelationExtensionEClass, 2);
        createEAttribute(contextObjectRelationExtensionEClass, 3);

        contextObjectRelationExtensionCtnrEClass = createEClass(26);
        createEReference(contextObjectRelationExtensionCtnrEClass, 4);

        composabilityDefinitionEClass = createEClass(27);
        createEAttribute(composabilityDefinitionEClass, 0);

        contentEntryPointDefinitionInclusionEClass = createEClass(28);
        // IDs 8 and 9; the two mapping containers among this class's supertypes bring one feature
        // each toward the eight inherited ones.
        createEReference(contentEntryPointDefinitionInclusionEClass, 8);
        createEReference(contentEntryPointDefinitionInclusionEClass, 9);

        // Both inclusion variants get classifiers but no own features.
        pageEntryPointDefinitionInclusionEClass = createEClass(29);

        componentEntryPointDefinitionInclusionEClass = createEClass(30);

        typeAliasCtnrEClass = createEClass(31);
        createEAttribute(typeAliasCtnrEClass, 0);

        iconableElementEClass = createEClass(32);
        createEReference(iconableElementEClass, 0);

        // Create enums
        multiplicityEEnum = createEEnum(33);

        // Create data types
        typeAliasFactoryEDataType = createEDataType(34);
    }

    private boolean isInitialized = false;

    /**
     * Complete the initialization of the package and its meta-model. This method is guarded to have
     * no affect on any invocation but its first.
     */
    public void initializePackageContents() {
        // Runs once per instance and needs createPackageContents to have run first, since every
        // step below fills in objects made there; on a fresh instance the classifier fields would
        // still be null.
        if (isInitialized) { return; }
        isInitialized = true;

        // Initialize package
        setName("pmc"); //$NON-NLS-1$
        // The package name and the namespace prefix differ; EMF writes the prefix into serialized
        // documents, while the name identifies the package itself.
        setNsPrefix("pagelet"); //$NON-NLS-1$
        setNsURI("http://www.cyrinor.de/pagelet/2010"); //$NON-NLS-1$

        // Obtain other dependent packages
        CorePackage theCorePackage =
                        (CorePackage)EPackage.Registry.INSTANCE.getEPackage("http://www.cyrinor.de/core/2010");
        // These lookups need the core, pipeline and template packages already registered under
        // their URIs; init() forces only the pipeline package, so the core and template packages
        // must be registered before this runs, or the first use below of a null result fails.
        PipelinePackage thePipelinePackage =
                        (PipelinePackage)EPackage.Registry.INSTANCE
                                        .getEPackage("http://www.cyrinor.de/pipeline/2010");
        TemplatePackage theTemplatePackage =
                        (TemplatePackage)EPackage.Registry.INSTANCE
                                        .getEPackage("http://www.cyrinor.de/template/2010");

        // Create type parameters
        ETypeParameter parameterValueHandlerEClass_T =
                        addETypeParameter(parameterValueHandlerEClass, "T"); //$NON-NLS-1$
        // Type parameters are added before any generic type below refers to them;
        // ParameterMappingDefinition and both mapping containers get two, S and T, and each
        // remaining generic classifier gets one, T.
        ETypeParameter parameterMappingDefinitionEClass_S =
                        addETypeParameter(parameterMappingDefinitionEClass, "S"); //$NON-NLS-1$
        ETypeParameter parameterMappingDefinitionEClass_T =
                        addETypeParameter(parameterMappingDefinitionEClass, "T"); //$NON-NLS-1$
        ETypeParameter parameterMappingDefinitionCtnrEClass_S =
                        addETypeParameter(parameterMappingDefinitionCtnrEClass, "S"); //$NON-NLS-1$
        ETypeParameter parameterMappingDefinitionCtnrEClass_T =
                        addETypeParameter(parameterMappingDefinitionCtnrEClass, "T"); //$NON-NLS-1$
        ETypeParameter configurationParameterMappingDefinitionCtnrEClass_S =
                        addETypeParameter(configurationParameterMappingDefinitionCtnrEClass, "S"); //$NON-NLS-1$
        ETypeParameter configurationParameterMappingDefinitionCtnrEClass_T =
                        addETypeParameter(configurationParameterMappingDefinitionCtnrEClass, "T"); //$NON-NLS-1$
        ETypeParameter contextObjectRelationEClass_T =
                        addETypeParameter(contextObjectRelationEClass, "T"); //$NON-NLS-1$
        ETypeParameter contentEntryPointDefinitionInclusionEClass_T =
                        addETypeParameter(contentEntryPointDefinitionInclusionEClass, "T"); //$NON-NLS-1$
        ETypeParameter typeAliasCtnrEClass_T =
                        addETypeParameter(typeAliasCtnrEClass, "T"); //$NON-NLS-1$
        ETypeParameter typeAliasFactoryEDataType_T =
                        addETypeParameter(typeAliasFactoryEDataType, "T"); //$NON-NLS-1$

        // Set bounds for type parameters
        EGenericType g1 = createEGenericType(theCorePackage.getParameter());
        // Each bound gets a fresh EGenericType because a generic type is contained by exactly one
        // owner in EMF; adding the same object to a second bound list would move it out of the
        // first.
        parameterMappingDefinitionEClass_S.getEBounds().add(g1);
        g1 = createEGenericType(theCorePackage.getParameter());
        parameterMappingDefinitionEClass_T.getEBounds().add(g1);
        g1 = createEGenericType(theCorePackage.getParameter());
        parameterMappingDefinitionCtnrEClass_S.getEBounds().add(g1);
        g1 = createEGenericType(theCorePackage.getParameter());
        parameterMappingDefinitionCtnrEClass_T.getEBounds().add(g1);
        // The configuration mapping container's S is bounded by ConfigurationParameterDefinition
        // while its T stays bounded by the core parameter, unlike the plain container, whose S and
        // T are both core parameters.
        g1 = createEGenericType(getConfigurationParameterDefinition());
        configurationParameterMappingDefinitionCtnrEClass_S.getEBounds().add(g1);
        g1 = createEGenericType(theCorePackage.getParameter());
        configurationParameterMappingDefinitionCtnrEClass_T.getEBounds().add(g1);
        g1 = createEGenericType(getContentEntryPointDefinition());
        // ContextObjectRelation's T and ContentEntryPointDefinitionInclusion's T share the
        // ContentEntryPointDefinition bound, which lets the two classes pass their T to each other
        // in their references further down.
        contextObjectRelationEClass_T.getEBounds().add(g1);
        g1 = createEGenericType(getContentEntryPointDefinition());
        contentEntryPointDefinitionInclusionEClass_T.getEBounds().add(g1);
        g1 = createEGenericType(theCorePackage.getBaseElement());
        // The type alias container and the type alias factory data type are both bounded by the
        // core BaseElement, so the argument each class passes later must be a BaseElement.
        typeAliasCtnrEClass_T.getEBounds().add(g1);
        g1 = createEGenericType(theCorePackage.getBaseElement());
        typeAliasFactoryEDataType_T.getEBounds().add(g1);

        // Add supertypes to classes
        g1 = createEGenericType(theCorePackage.getElementRegistry());
        // g1 is the raw supertype and g2 its type argument, giving ElementRegistry<PageletModel>;
        // the next block gives PageletModel the matching RegistryElement<PageletModelRegistry>,
        // pairing the registry with its elements.
        EGenericType g2 = createEGenericType(getPageletModel());
        g1.getETypeArguments().add(g2);
        pageletModelRegistryEClass.getEGenericSuperTypes().add(g1);
        g1 = createEGenericType(theCorePackage.getRegistryElement());
        g2 = createEGenericType(getPageletModelRegistry());
        g1.getETypeArguments().add(g2);
        pageletModelEClass.getEGenericSuperTypes().add(g1);
        g1 = createEGenericType(theCorePackage.getResourceSetIdentifiable());
        // Supertype order matters: EMF lists inherited features supertype by supertype in this
        // order, ahead of a class's own features, which is what the feature IDs in
        // createPackageContents count on.
        pageletModelEClass.getEGenericSuperTypes().add(g1);
        g1 = createEGenericType(getCallParameterDefinitionCtnr());
        pageletDefinitionEClass.getEGenericSuperTypes().add(g1);
        g1 = createEGenericType(getConfigurationParameterDefinitionCtnr());
        pageletDefinitionEClass.getEGenericSuperTypes().add(g1);
        g1 = createEGenericType(theCorePackage.getGroupableElement());
        pageletDefinitionEClass.getEGenericSuperTypes().add(g1);
        g1 = createEGenericType(theCorePackage.getBaseElement());
        pageletDefinitionEClass.getEGenericSuperTypes().add(g1);
        g1 = createEGenericType(getIncludable());
        pageletDefinitionEClass.getEGenericSuperTypes().add(g1);
        g1 = createEGenericType(getComposabilityDefinition());
        pageletDefinitionEClass.getEGenericSuperTypes().add(g1);
        g1 = createEGenericType(getTypeAliasCtnr());
        // The type alias container is mixed in with the class itself as argument, here
        // TypeAliasCtnr<PageletDefinition>; slot, parameter type, page entry point, component
        // entry point and call parameter interface definitions follow the same pattern.
        g2 = createEGenericType(getPageletDefinition());
        g1.getETypeArguments().add(g2);
        pageletDefinitionEClass.getEGenericSuperTypes().add(g1);
        g1 = createEGenericType(getIconableElement());
        pageletDefinitionEClass.getEGenericSuperTypes().add(g1);
        g1 = createEGenericType(getIncludable());
        slotDefinitionEClass.getEGenericSuperTypes().add(g1);
        g1 = createEGenericType(getMultiplicityDefinition());
        slotDefinitionEClass.getEGenericSuperTypes().add(g1);
        g1 = createEGenericType(getContentEntryPointDefinition());
        // SlotDefinition also extends ContentEntryPointDefinition, so a slot carries the content
        // entry point's pipeline reference and parameter containers.
        slotDefinitionEClass.getEGenericSuperTypes().add(g1);
        g1 = createEGenericType(getTypeAliasCtnr());
        g2 = createEGenericType(getSlotDefinition());
        g1.getETypeArguments().add(g2);
        slotDefinitionEClass.getEGenericSuperTypes().add(g1);
        g1 = createEGenericType(theCorePackage.getParameter());
        configurationParameterDefinitionEClass.getEGenericSuperTypes().add(g1);
        g1 = createEGenericType(theCorePackage.getNameableElement());
        configurationParameterDefinitionEClass.getEGenericSuperTypes().add(g1);
        g1 = createEGenericType(theCorePackage.getParametersBindingElement());
        g2 = createEGenericType(theCorePackage.getParameter());
        g1.getETypeArguments().add(g2);
        g2 = createEGenericType(theCorePackage.getParameterValueBinding());
        g1.getETypeArguments().add(g2);
        // Two levels of nesting give ParametersBindingElement<Parameter,
        // ParameterValueBinding<Parameter>>: g3 is the argument of g2, and g2 is the second
        // argument of g1.
        EGenericType g3 = createEGenericType(theCorePackage.getParameter());
        g2.getETypeArguments().add(g3);
        configurationParameterDefinitionEClass.getEGenericSuperTypes().add(g1);
        g1 = createEGenericType(theCorePackage.getBaseElement());
        configurationParameterTypeEClass.getEGenericSuperTypes().add(g1);
        g1 = createEGenericType(theCorePackage.getGroupableElement());
        configurationParameterTypeEClass.getEGenericSuperTypes().add(g1);
        g1 = createEGenericType(theCorePackage.getTypedElement());
        configurationParameterTypeEClass.getEGenericSuperTypes().add(g1);
        g1 = createEGenericType(theCorePackage.getParameterizedElement());
        g2 = createEGenericType(theCorePackage.getParameter());
        g1.getETypeArguments().add(g2);
        configurationParameterTypeEClass.getEGenericSuperTypes().add(g1);
        g1 = createEGenericType(getTypeAliasCtnr());
        g2 = createEGenericType(getConfigurationParameterType());
        g1.getETypeArguments().add(g2);
        configurationParameterTypeEClass.getEGenericSuperTypes().add(g1);
        // Supertypes without type arguments can go straight into getESuperTypes; EMF builds the
        // matching generic supertype for each.
        contentEntryPointDefinitionEClass.getESuperTypes().add(theCorePackage.getBaseElement());
        contentEntryPointDefinitionEClass.getESuperTypes()
                        .add(theCorePackage.getGroupableElement());
        contentEntryPointDefinitionEClass.getESuperTypes().add(getCallParameterDefinitionCtnr());
        contentEntryPointDefinitionEClass.getESuperTypes().add(getConfigurationParameterDefinitionCtnr());
        g1 = createEGenericType(getContentEntryPointDefinition());
        pageEntryPointDefinitionEClass.getEGenericSuperTypes().add(g1);
        g1 = createEGenericType(getLifeCycleDefinition());
        pageEntryPointDefinitionEClass.getEGenericSuperTypes().add(g1);
        g1 = createEGenericType(getContextObjectRelationExtensionCtnr());
        pageEntryPointDefinitionEClass.getEGenericSuperTypes().add(g1);
        g1 = createEGenericType(getTypeAliasCtnr());
        g2 = createEGenericType(getPageEntryPointDefinition());
        g1.getETypeArguments().add(g2);
        pageEntryPointDefinitionEClass.getEGenericSuperTypes().add(g1);
        // The pipeline package's ParameterizedPipelineElement is the reason that package has to be
        // initialized before this method runs.
        g1 = createEGenericType(thePipelinePackage.getParameterizedPipelineElement());
        pageEntryPointDefinitionEClass.getEGenericSuperTypes().add(g1);
        g1 = createEGenericType(getContentEntryPointDefinition());
        componentEntryPointDefinitionEClass.getEGenericSuperTypes().add(g1);
        g1 = createEGenericType(getLifeCycleDefinition());
        componentEntryPointDefinitionEClass.getEGenericSuperTypes().add(g1);
        g1 = createEGenericType(getIncludable());
        componentEntryPointDefinitionEClass.getEGenericSuperTypes().add(g1);
        g1 = createEGenericType(getMultiplicityDefinition());
        componentEntryPointDefinitionEClass.getEGenericSuperTypes().add(g1);
        g1 = createEGenericType(getContextObjectRelationExtensionCtnr());
        componentEntryPointDefinitionEClass.getEGenericSuperTypes().add(g1);
        g1 = createEGenericType(getTypeAliasCtnr());
        g2 = createEGenericType(getComponentEntryPointDefinition());
        g1.getETypeArguments().add(g2);
        componentEntryPointDefinitionEClass.getEGenericSuperTypes().add(g1);
        g1 = createEGenericType(theCorePackage.getBaseElement());
        callParameterInterfaceDefinitionEClass.getEGenericSuperTypes().add(g1);
        g1 = createEGenericType(theCorePackage.getGroupableElement());
        callParameterInterfaceDefinitionEClass.getEGenericSuperTypes().add(g1);
        g1 = createEGenericType(getCallParameterInterface());
        callParameterInterfaceDefinitionEClass.getEGenericSuperTypes().add(g1);
        g1 = createEGenericType(getTypeAliasCtnr());
        g2 = createEGenericType(getCallParameterInterfaceDefinition());
        g1.getETypeArguments().add(g2);
        callParameterInterfaceDefinitionEClass.getEGenericSuperTypes().add(g1);
        callParameterDefinitionCtnrEClass.getESuperTypes().add(getCallParameterInterface());
        callParameterDefinitionEClass.getESuperTypes().add(theCorePackage.getParameter());
        // Slot inclusions mix in both mapping containers: the plain one with two core parameter
        // arguments and the configuration one with ConfigurationParameterDefinition and a core
        // parameter, which matches their S bounds.
        g1 = createEGenericType(getParameterMappingDefinitionCtnr());
        g2 = createEGenericType(theCorePackage.getParameter());
        g1.getETypeArguments().add(g2);
        g2 = createEGenericType(theCorePackage.getParameter());
        g1.getETypeArguments().add(g2);
        slotInclusionDefinitionEClass.getEGenericSuperTypes().add(g1);
        g1 = createEGenericType(getConfigurationParameterMappingDefinitionCtnr());
        g2 = createEGenericType(getConfigurationParameterDefinition());
        g1.getETypeArguments().add(g2);
        g2 = createEGenericType(theCorePackage.getParameter());
        g1.getETypeArguments().add(g2);
        slotInclusionDefinitionEClass.getEGenericSuperTypes().add(g1);
        g1 = createEGenericType(getParameterMappingDefinitionCtnr());
        g2 = createEGenericType(theCorePackage.getParameter());
        g1.getETypeArguments().add(g2);
        g2 = createEGenericType(theCorePackage.getParameter());
        g1.getETypeArguments().add(g2);
        contentEntryPointExtensionDefinitionEClass.getEGenericSuperTypes().add(g1);
        g1 = createEGenericType(getConfigurationParameterMappingDefinitionCtnr());
        g2 = createEGenericType(getConfigurationParameterDefinition());
        g1.getETypeArguments().add(g2);
        g2 = createEGenericType(theCorePackage.getParameter());
        g1.getETypeArguments().add(g2);
        contentEntryPointExtensionDefinitionEClass.getEGenericSuperTypes().add(g1);
        // Extending ConfigurationParameterDefinition is what places ListParameterDefinition's own
        // feature at ID 16.
        listParameterDefinitionEClass.getESuperTypes().add(getConfigurationParameterDefinition());
        g1 = createEGenericType(theCorePackage.getBaseElement());
        contextObjectRelationEClass.getEGenericSuperTypes().add(g1);
        g1 = createEGenericType(getCallParameterDefinitionCtnr());
        contextObjectRelationEClass.getEGenericSuperTypes().add(g1);
        g1 = createEGenericType(getComposabilityDefinition());
        contextObjectRelationEClass.getEGenericSuperTypes().add(g1);
        g1 = createEGenericType(getConfigurationParameterDefinitionCtnr());
        contextObjectRelationEClass.getEGenericSuperTypes().add(g1);
        g1 = createEGenericType(getLifeCycleDefinition());
        contextObjectRelationEClass.getEGenericSuperTypes().add(g1);
        g1 = createEGenericType(theCorePackage.getGroupableElement());
        contextObjectRelationEClass.getEGenericSuperTypes().add(g1);
        g1 = createEGenericType(getTypeAliasCtnr());
        g2 = createEGenericType(getContextObjectRelation());
        g1.getETypeArguments().add(g2);
        // Here the type argument is ContextObjectRelation<T>, using the relation's own type
        // parameter rather than a wildcard, so the alias container is typed by the same relation.
        g3 = createEGenericType(contextObjectRelationEClass_T);
        g2.getETypeArguments().add(g3);
        contextObjectRelationEClass.getEGenericSuperTypes().add(g1);
        g1 = createEGenericType(thePipelinePackage.getParameterizedPipelineElement());
        contextObjectRelationEClass.getEGenericSuperTypes().add(g1);
        g1 = createEGenericType(getParameterMappingDefinitionCtnr());
        g2 = createEGenericType(theCorePackage.getParameter());
        g1.getETypeArguments().add(g2);
        g2 = createEGenericType(theCorePackage.getParameter());
        g1.getETypeArguments().add(g2);
        contextObjectRelationExtensionEClass.getEGenericSuperTypes().add(g1);
        // The extension container takes plain supertypes only: ComposabilityDefinition and the
        // core ReferenceableElement.
        contextObjectRelationExtensionCtnrEClass.getESuperTypes()
                        .add(getComposabilityDefinition());
        contextObjectRelationExtensionCtnrEClass.getESuperTypes()
                        .add(theCorePackage.getReferenceableElement());
        g1 = createEGenericType(theCorePackage.getBaseElement());
        contentEntryPointDefinitionInclusionEClass.getEGenericSuperTypes().add(g1);
        g1 = createEGenericType(getConfigurationParameterMappingDefinitionCtnr());
        g2 = createEGenericType(getConfigurationParameterDefinition());
        g1.getETypeArguments().add(g2);
        g2 = createEGenericType(theCorePackage.getParameter());
        g1.getETypeArguments().add(g2);
        contentEntryPointDefinitionInclusionEClass.getEGenericSuperTypes().add(g1);
        g1 = createEGenericType(getParameterMappingDefinitionCtnr());
        g2 = createEGenericType(theCorePackage.getParameter());
        g1.getETypeArguments().add(g2);
        g2 = createEGenericType(theCorePackage.getParameter());
        g1.getETypeArguments().add(g2);
        contentEntryPointDefinitionInclusionEClass.getEGenericSuperTypes().add(g1);
        // The page inclusion gets all its features by binding the inclusion's T to
        // PageEntryPointDefinition; the component inclusion below binds
        // ComponentEntryPointDefinition, and both satisfy the ContentEntryPointDefinition bound on
        // T.
        g1 = createEGenericType(getContentEntryPointDefinitionInclusion());
        g2 = createEGenericType(getPageEntryPointDefinition());
        g1.getETypeArguments().add(g2);
        pageEntryPointDefinitionInclusionEClass.getEGenericSuperTypes().add(g1);
        g1 = createEGenericType(getContentEntryPointDefinitionInclusion());
        g2 = createEGenericType(getComponentEntryPointDefinition());
        g1.getETypeArguments().add(g2);
        componentEntryPointDefinitionInclusionEClass.getEGenericSuperTypes().add(g1);

        // Initialize classes, features, and operations; add parameters
        initEClass(pageletModelRegistryEClass, PageletModelRegistry.class,
                   "PageletModelRegistry", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$

        // initEClass sets the Java instance interface, the name and whether the class is abstract
        // or an interface; PageletModel is neither, so the factory can create it.
        initEClass(pageletModelEClass, PageletModel.class, "PageletModel", //$NON-NLS-1$
                   !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        // After the type come the opposite end, the name, the default, the lower and upper bounds
        // (-1 means unbounded), the owning interface and the flags; IS_COMPOSITE marks a
        // containment. With the opposite given, adding a definition here sets its pageletModel and
        // removing it clears that value.
        initEReference(getPageletModel_PageletDefinitions(),
                       this.getPageletDefinition(),
                       this.getPageletDefinition_PageletModel(), "pageletDefinitions", null, 0, -1, //$NON-NLS-1$
                       PageletModel.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
                       IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED,
                       !IS_ORDERED);
        initEReference(getPageletModel_SlotDefinitions(),
                       this.getSlotDefinition(), this.getSlotDefinition_PageletModel(),
                       "slotDefinitions", null, 0, -1, PageletModel.class, !IS_TRANSIENT, //$NON-NLS-1$
                       !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, IS_RESOLVE_PROXIES,
                       !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, !IS_ORDERED);
        // Flagged as ordered, unlike the sibling lists around it; configurationParameterTypes
        // below is flagged as ordered too.
        initEReference(getPageletModel_CallParameterInterfaces(),
                       this.getCallParameterInterfaceDefinition(),
                       this.getCallParameterInterfaceDefinition_PageletModel(),
                       "callParameterInterfaces", null, 0, -1, PageletModel.class, !IS_TRANSIENT, //$NON-NLS-1$
                       !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, IS_RESOLVE_PROXIES,
                       !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEReference(getPageletModel_ComponentEntryPointDefinitions(),
                       this.getComponentEntryPointDefinition(),
                       this.getComponentEntryPointDefinition_PageletModel(),
                       "componentEntryPointDefinitions", null, 0, -1, PageletModel.class, //$NON-NLS-1$
                       !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE,
                       IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, !IS_ORDERED);
        initEReference(getPageletModel_PageEntryPointDefinitions(),
                       this.getPageEntryPointDefinition(),
                       this.getPageEntryPointDefinition_PageletModel(),
                       "pageEntryPointDefinitions", null, 0, -1, PageletModel.class, //$NON-NLS-1$
                       !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE,
                       IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, !IS_ORDERED);
        // createEGenericType() with no classifier makes a wildcard, so the list is typed
        // ContextObjectRelation<?> and holds relations with any T.
        g1 = createEGenericType(this.getContextObjectRelation());
        g2 = createEGenericType();
        g1.getETypeArguments().add(g2);
        initEReference(getPageletModel_ContextObjectRelations(), g1,
                       this.getContextObjectRelation_PageletModel(),
                       "contextObjectRelations", null, 0, -1, PageletModel.class, !IS_TRANSIENT, //$NON-NLS-1$
                       !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, IS_RESOLVE_PROXIES,
                       !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, !IS_ORDERED);
        // A containment with no opposite: parameter types hold no reference back to their
        // PageletModel.
        initEReference(getPageletModel_ConfigurationParameterTypes(),
                       this.getConfigurationParameterType(), null,
                       "configurationParameterTypes", null, 0, -1, PageletModel.class, !IS_TRANSIENT, //$NON-NLS-1$
                       !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, IS_RESOLVE_PROXIES,
                       !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // Optional string with no default literal, so an unset value reads as null.
        initEAttribute(getPageletModel_Overrides(), ecorePackage.getEString(),
                       "overrides", null, 0, 1, PageletModel.class, !IS_TRANSIENT, !IS_VOLATILE, //$NON-NLS-1$
                       IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, !IS_ORDERED);

        initEClass(pageletDefinitionEClass, PageletDefinition.class, "PageletDefinition", //$NON-NLS-1$
                   !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        // The render pipeline is held through a contained NamedElementReference<StartNode> instead
        // of a direct cross reference, so each definition owns its own reference object.
        g1 = createEGenericType(theCorePackage.getNamedElementReference());
        g2 = createEGenericType(thePipelinePackage.getStartNode());
        g1.getETypeArguments().add(g2);
        initEReference(getPageletDefinition_RenderPipeline(), g1, null,
                       "renderPipeline", null, 0, 1, PageletDefinition.class, !IS_TRANSIENT, //$NON-NLS-1$
                       !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, IS_RESOLVE_PROXIES,
                       !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        g1 = createEGenericType(theCorePackage.getNamedElementReference());
        g2 = createEGenericType(theTemplatePackage.getTemplate());
        g1.getETypeArguments().add(g2);
        // Lower bound 1 makes the render template the only required single reference of a pagelet
        // definition; the pipelines and the back reference are optional.
        initEReference(getPageletDefinition_RenderTemplate(), g1, null,
                       "renderTemplate", null, 1, 1, PageletDefinition.class, !IS_TRANSIENT, //$NON-NLS-1$
                       !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, IS_RESOLVE_PROXIES,
                       !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, !IS_ORDERED);
        g1 = createEGenericType(theCorePackage.getNamedElementReference());
        g2 = createEGenericType(thePipelinePackage.getStartNode());
        g1.getETypeArguments().add(g2);
        initEReference(getPageletDefinition_OnEditPipeline(), g1, null,
                       "onEditPipeline", null, 0, 1, PageletDefinition.class, !IS_TRANSIENT, //$NON-NLS-1$
                       !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, IS_RESOLVE_PROXIES,
                       !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, !IS_ORDERED);
        // No default literal is given, so the boolean reads as false until set.
        initEAttribute(getPageletDefinition_Cacheable(),
                       ecorePackage.getEBoolean(), "cacheable", null, 0, 1, //$NON-NLS-1$
                       PageletDefinition.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
                       !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, !IS_ORDERED);
        initEAttribute(getPageletDefinition_Container(),
                       ecorePackage.getEBoolean(), "container", null, 0, 1, //$NON-NLS-1$
                       PageletDefinition.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
                       !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEReference(getPageletDefinition_SlotInclusionDefinitions(),
                       this.getSlotInclusionDefinition(),
                       this.getSlotInclusionDefinition_Pagelet(),
                       "slotInclusionDefinitions", null, 0, -1, PageletDefinition.class, //$NON-NLS-1$
                       !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE,
                       IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, !IS_ORDERED);
        // Unlike the other containments here, proxies in this list are not resolved on access.
        initEReference(getPageletDefinition_ContentEntryPointExtensionDefinitions(),
                       this.getContentEntryPointExtensionDefinition(),
                       this.getContentEntryPointExtensionDefinition_Pagelet(),
                       "contentEntryPointExtensionDefinitions", null, 0, -1, //$NON-NLS-1$
                       PageletDefinition.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
                       IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE,
                       !IS_DERIVED, !IS_ORDERED);
        // Not a containment: the container end of pageletDefinitions, kept in step with that list
        // by EMF.
        initEReference(getPageletDefinition_PageletModel(), this.getPageletModel(),
                       this.getPageletModel_PageletDefinitions(), "pageletModel", //$NON-NLS-1$
                       null, 0, 1, PageletDefinition.class, !IS_TRANSIENT, !IS_VOLATILE,
                       IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE,
                       IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        initEClass(slotDefinitionEClass, SlotDefinition.class, "SlotDefinition", !IS_ABSTRACT, //$NON-NLS-1$
                   !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        initEReference(getSlotDefinition_PageletModel(), this.getPageletModel(),
                       this.getPageletModel_SlotDefinitions(), "pageletModel", null, 0, 1, //$NON-NLS-1$
                       SlotDefinition.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
                       !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED,
                       IS_ORDERED);

        // Marked abstract and interface, so the factory creates no instances of this classifier;
        // classes that mix it in carry its features.
        initEClass(configurationParameterDefinitionCtnrEClass,
                   ConfigurationParameterDefinitionCtnr.class, "ConfigurationParameterDefinitionCtnr", //$NON-NLS-1$
                   IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        initEReference(getConfigurationParameterDefinitionCtnr_ConfigurationParameterDefinitions(),
                       this.getConfigurationParameterDefinition(), null,
                       "configurationParameterDefinitions", null, 0, -1, //$NON-NLS-1$
                       ConfigurationParameterDefinitionCtnr.class, !IS_TRANSIENT, !IS_VOLATILE,
                       IS_CHANGEABLE, IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE,
                       IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // Declares the operation signature in the metamodel only: one required name in, one
        // required definition out; the behavior lives in the instance classes.
        EOperation op =
                        addEOperation(configurationParameterDefinitionCtnrEClass,
                                      this.getConfigurationParameterDefinition(),
                                      "getConfigurationParameterDefinitionByName", 1, 1, IS_UNIQUE, IS_ORDERED);
        addEParameter(op, ecorePackage.getEString(), "name", 1, 1, IS_UNIQUE, !IS_ORDERED); //$NON-NLS-1$
        // The qualified-name lookup takes one required string and returns one required definition,
        // like the by-name lookup.
        op = addEOperation(configurationParameterDefinitionCtnrEClass,
                           this.getConfigurationParameterDefinition(),
                           "getConfigurationParameterDefinitionByQualifiedName", 1, 1,
                           IS_UNIQUE, !IS_ORDERED);
        addEParameter(op, ecorePackage.getEString(), "qualifiedName", 1, 1, IS_UNIQUE, //$NON-NLS-1$
                      IS_ORDERED);

        initEClass(configurationParameterDefinitionEClass,
                   ConfigurationParameterDefinition.class, "ConfigurationParameterDefinition", //$NON-NLS-1$
                   !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        // Default literal true, converted through EBoolean, so localizable and visible read as
        // true until set, while multiple below reads as false.
        initEAttribute(getConfigurationParameterDefinition_Localizable(),
                       ecorePackage.getEBoolean(), "localizable", "true", 0, 1, //$NON-NLS-1$ //$NON-NLS-2$
                       ConfigurationParameterDefinition.class, !IS_TRANSIENT, !IS_VOLATILE,
                       IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getConfigurationParameterDefinition_Visible(),
                       ecorePackage.getEBoolean(), "visible", "true", 0, 1, //$NON-NLS-1$ //$NON-NLS-2$
                       ConfigurationParameterDefinition.class, !IS_TRANSIENT, !IS_VOLATILE,
                       IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getConfigurationParameterDefinition_Multiple(),
                       ecorePackage.getEBoolean(), "multiple", null, 0, 1, //$NON-NLS-1$
                       ConfigurationParameterDefinition.class, !IS_TRANSIENT, !IS_VOLATILE,
                       IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // The default value is a contained localizable string, not a plain attribute.
        initEReference(getConfigurationParameterDefinition_DefaultValue(),
                       theCorePackage.getLocalizableString(), null, "defaultValue", //$NON-NLS-1$
                       null, 0, 1, ConfigurationParameterDefinition.class, !IS_TRANSIENT,
                       !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, IS_RESOLVE_PROXIES,
                       !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, !IS_ORDERED);
        // Required string; createElementDetailsAnnotations adds a constraint that ties it to the
        // ConfigurationParameterType classifier.
        initEAttribute(getConfigurationParameterDefinition_TypeReference(),
                       ecorePackage.getEString(), "typeReference", null, 1, 1, //$NON-NLS-1$
                       ConfigurationParameterDefinition.class, !IS_TRANSIENT, !IS_VOLATILE,
                       IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // The container's configurationParameterDefinitions list has no opposite, so there is no
        // back-reference feature here; this optional operation is the way back declared in the
        // metamodel.
        addEOperation(configurationParameterDefinitionEClass,
                      this.getConfigurationParameterDefinitionCtnr(),
                      "getConfigurationParameterDefinitionCtnr", 0, 1, IS_UNIQUE, //$NON-NLS-1$
                      IS_ORDERED);
        // Operations with a generic return type are added with a null type and get their type from
        // initEOperation once the generic type is built, here EMap<String,
        // ParameterValueBinding<Parameter>>.
        op =
                        addEOperation(configurationParameterDefinitionEClass, null,
                                      "getParameterValueBindingsAsMap", 0, 1, IS_UNIQUE, //$NON-NLS-1$
                                      IS_ORDERED);
        g1 = createEGenericType(ecorePackage.getEMap());
        g2 = createEGenericType(ecorePackage.getEString());
        g1.getETypeArguments().add(g2);
        g2 = createEGenericType(theCorePackage.getParameterValueBinding());
        g1.getETypeArguments().add(g2);
        g3 = createEGenericType(theCorePackage.getParameter());
        g2.getETypeArguments().add(g3);
        initEOperation(op, g1);

        initEClass(configurationParameterTypeEClass, ConfigurationParameterType.class,
                   "ConfigurationParameterType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
        // Required Java type name with a default literal naming a string value handler;
        // createElementDetailsAnnotations adds a constraint that the named type implements
        // ParameterValueHandler.
        initEAttribute(getConfigurationParameterType_ValueHandler(),
                       theCorePackage.getJavaTypeName(), "valueHandler", //$NON-NLS-1$
                       "com.cyrinor.component.pmc.capi.pagelet.configuration.ParameterValueHandlerMethods$StringParameterValue", //$NON-NLS-1$
                       1, 1, ConfigurationParameterType.class, !IS_TRANSIENT, !IS_VOLATILE,
                       IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // The type parameter T belongs to this operation, not to the class, so the return type
        // ParameterValueHandler<T> is chosen per call.
        op = addEOperation(configurationParameterTypeEClass, null, "getParameterValueHandler", //$NON-NLS-1$
                           0, 1, IS_UNIQUE, IS_ORDERED);
        ETypeParameter t1 = addETypeParameter(op, "T"); //$NON-NLS-1$
        g1 = createEGenericType(this.getParameterValueHandler());
        g2 = createEGenericType(t1);
        g1.getETypeArguments().add(g2);
        initEOperation(op, g1);
        op =
                        addEOperation(configurationParameterTypeEClass, null,
                                      "getAdditionalParametersAsMap", 0, 1, IS_UNIQUE, IS_ORDERED); //$NON-NLS-1$
        // Returns EMap<String, Parameter>; the return type is set through initEOperation as above.
        g1 = createEGenericType(ecorePackage.getEMap());
        g2 = createEGenericType(ecorePackage.getEString());
        g1.getETypeArguments().add(g2);
        g2 = createEGenericType(theCorePackage.getParameter());
        g1.getETypeArguments().add(g2);
        initEOperation(op, g1);

        // Interface classifier with type parameter T; its operations convert between character
        // data and T values.
        initEClass(parameterValueHandlerEClass, ParameterValueHandler.class,
                   "ParameterValueHandler", IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
        // First of two operations named getDeserialized: this one takes only the character data
        // and returns T.
        op = addEOperation(parameterValueHandlerEClass, null, "getDeserialized", 0, 1, IS_UNIQUE, //$NON-NLS-1$
                           IS_ORDERED);
        addEParameter(op, ecorePackage.getEString(), "cdata", 0, 1, IS_UNIQUE, IS_ORDERED); //$NON-NLS-1$
        g1 = createEGenericType(parameterValueHandlerEClass_T);
        initEOperation(op, g1);
        op =
                        addEOperation(parameterValueHandlerEClass, ecorePackage.getEString(),
                                      "getSerialized", 0, 1, IS_UNIQUE, IS_ORDERED);
        g1 = createEGenericType(parameterValueHandlerEClass_T);
        addEParameter(op, g1, "t", 0, 1, IS_UNIQUE, IS_ORDERED); //$NON-NLS-1$
        op =
                        addEOperation(parameterValueHandlerEClass, null,
                                      "getConfigurationParameterValueType", 0, 1, IS_UNIQUE, IS_ORDERED); //$NON-NLS-1$
        // Returns EJavaClass<T>, that is, the Java Class of the handler's value type.
        g1 = createEGenericType(ecorePackage.getEJavaClass());
        g2 = createEGenericType(parameterValueHandlerEClass_T);
        g1.getETypeArguments().add(g2);
        initEOperation(op, g1);
        // Overload of getDeserialized that also takes the configuration parameter definition;
        // Ecore allows two operations with one name when their parameters differ.
        op = addEOperation(parameterValueHandlerEClass, null, "getDeserialized", 0, 1, IS_UNIQUE, //$NON-NLS-1$
                           IS_ORDERED);
        addEParameter(op, ecorePackage.getEString(), "cdata", 0, 1, IS_UNIQUE, IS_ORDERED); //$NON-NLS-1$
        addEParameter(op, this.getConfigurationParameterDefinition(), "cpd", 0, 1, IS_UNIQUE, //$NON-NLS-1$
                      IS_ORDERED);
        g1 = createEGenericType(parameterValueHandlerEClass_T);
        initEOperation(op, g1);

        // Abstract interface classifier, yet slot, page entry point and component entry point
        // definitions all extend it and inherit its pipeline reference and its boolean.
        initEClass(contentEntryPointDefinitionEClass, ContentEntryPointDefinition.class,
                   "ContentEntryPointDefinition", IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
        g1 = createEGenericType(theCorePackage.getNamedElementReference());
        g2 = createEGenericType(thePipelinePackage.getStartNode());
        g1.getETypeArguments().add(g2);
        initEReference(getContentEntryPointDefinition_PageletPipeline(), g1, null,
                       "pageletPipeline", null, 0, 1, ContentEntryPointDefinition.class, //$NON-NLS-1$
                       !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE,
                       IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getContentEntryPointDefinition_PageletAssignmentsEnabled(),
                       ecorePackage.getEBoolean(), "pageletAssignmentsEnabled", null, 0, 1, //$NON-NLS-1$
                       ContentEntryPointDefinition.class, !IS_TRANSIENT, !IS_VOLATILE,
                       IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, !IS_ORDERED);
        // Many-valued and unordered operation returning pagelet definitions; no feature stores
        // them on the entry point.
        addEOperation(contentEntryPointDefinitionEClass, this.getPageletDefinition(),
                      "getPageletDefinitions", 0, -1, IS_UNIQUE, !IS_ORDERED); //$NON-NLS-1$

        initEClass(pageEntryPointDefinitionEClass, PageEntryPointDefinition.class,
                   "PageEntryPointDefinition", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
        // Container end of PageletModel's pageEntryPointDefinitions containment; the component
        // entry point below has the same kind of back reference.
        initEReference(getPageEntryPointDefinition_PageletModel(),
                       this.getPageletModel(),
                       this.getPageletModel_PageEntryPointDefinitions(), "pageletModel", null, //$NON-NLS-1$
                       0, 1, PageEntryPointDefinition.class, !IS_TRANSIENT, !IS_VOLATILE,
                       IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE,
                       IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        initEClass(componentEntryPointDefinitionEClass, ComponentEntryPointDefinition.class,
                   "ComponentEntryPointDefinition", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
        initEReference(getComponentEntryPointDefinition_PageletModel(),
                       this.getPageletModel(),
                       this.getPageletModel_ComponentEntryPointDefinitions(), "pageletModel", //$NON-NLS-1$
                       null, 0, 1, ComponentEntryPointDefinition.class, !IS_TRANSIENT,
                       !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES,
                       !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        initEClass(callParameterInterfaceEClass, CallParameterInterface.class,
                   "CallParameterInterface", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
        // Typed by the core parameter, not by CallParameterDefinition; the latter extends the core
        // parameter, so both fit in this list.
        initEReference(getCallParameterInterface_CallParameterDefinitions(),
                       theCorePackage.getParameter(), null, "callParameterDefinitions", null, //$NON-NLS-1$
                       0, -1, CallParameterInterface.class, !IS_TRANSIENT, !IS_VOLATILE,
                       IS_CHANGEABLE, IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE,
                       IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        initEClass(callParameterInterfaceDefinitionEClass, CallParameterInterfaceDefinition.class,
                   "CallParameterInterfaceDefinition", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
        initEReference(getCallParameterInterfaceDefinition_PageletModel(),
                       this.getPageletModel(),
                       this.getPageletModel_CallParameterInterfaces(), "pageletModel", null, //$NON-NLS-1$
                       0, 1, CallParameterInterfaceDefinition.class, !IS_TRANSIENT, !IS_VOLATILE,
                       IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE,
                       IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        initEClass(callParameterDefinitionCtnrEClass, CallParameterDefinitionCtnr.class,
                   "CallParameterDefinitionCtnr", IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
        // Contained NamedElementReference<CallParameterInterfaceDefinition> objects, one per
        // referenced interface definition.
        g1 = createEGenericType(theCorePackage.getNamedElementReference());
        g2 = createEGenericType(this.getCallParameterInterfaceDefinition());
        g1.getETypeArguments().add(g2);
        initEReference(getCallParameterDefinitionCtnr_CallParameterInterfaces(), g1,
                       null, "callParameterInterfaces", null, 0, -1, //$NON-NLS-1$
                       CallParameterDefinitionCtnr.class, !IS_TRANSIENT, !IS_VOLATILE,
                       IS_CHANGEABLE, IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE,
                       IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        initEClass(callParameterDefinitionEClass, CallParameterDefinition.class,
                   "CallParameterDefinition", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
        // Optional string with no default literal, read as null when unset.
        initEAttribute(getCallParameterDefinition_From(), ecorePackage.getEString(),
                       "from", null, 0, 1, CallParameterDefinition.class, !IS_TRANSIENT, //$NON-NLS-1$
                       !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED,
                       IS_ORDERED);

        initEClass(parameterMappingDefinitionEClass, ParameterMappingDefinition.class,
                   "ParameterMappingDefinition", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
        // Both ends of a mapping are required element names, source at position 0 and target at
        // position 1.
        initEAttribute(getParameterMappingDefinition_Source(),
                       theCorePackage.getElementName(), "source", null, 1, 1, //$NON-NLS-1$
                       ParameterMappingDefinition.class, !IS_TRANSIENT, !IS_VOLATILE,
                       IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getParameterMappingDefinition_Target(),
                       theCorePackage.getElementName(), "target", null, 1, 1, //$NON-NLS-1$
                       ParameterMappingDefinition.class, !IS_TRANSIENT, !IS_VOLATILE,
                       IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        initEClass(parameterMappingDefinitionCtnrEClass, ParameterMappingDefinitionCtnr.class,
                   "ParameterMappingDefinitionCtnr", IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
        // The list element type ParameterMappingDefinition<S, T> passes the container's own S and
        // T through, so a container bound with core parameters holds mappings between core
        // parameters.
        g1 = createEGenericType(this.getParameterMappingDefinition());
        g2 = createEGenericType(parameterMappingDefinitionCtnrEClass_S);
        g1.getETypeArguments().add(g2);
        g2 = createEGenericType(parameterMappingDefinitionCtnrEClass_T);
        g1.getETypeArguments().add(g2);
        initEReference(getParameterMappingDefinitionCtnr_ParameterMappings(), g1,
                       null, "parameterMappings", null, 0, -1, ParameterMappingDefinitionCtnr.class, //$NON-NLS-1$
                       !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE,
                       IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, !IS_ORDERED);

        initEClass(configurationParameterMappingDefinitionCtnrEClass,
                   ConfigurationParameterMappingDefinitionCtnr.class, "ConfigurationParameterMappingDefinitionCtnr", //$NON-NLS-1$
                   IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        // Same as the plain container, with this container's S bounded by
        // ConfigurationParameterDefinition.
        g1 = createEGenericType(this.getParameterMappingDefinition());
        g2 = createEGenericType(configurationParameterMappingDefinitionCtnrEClass_S);
        g1.getETypeArguments().add(g2);
        g2 = createEGenericType(configurationParameterMappingDefinitionCtnrEClass_T);
        g1.getETypeArguments().add(g2);
        initEReference(getConfigurationParameterMappingDefinitionCtnr_ConfigurationMappings(),
                       g1, null, "configurationMappings", null, 0, -1, ConfigurationParameterMappingDefinitionCtnr.class, //$NON-NLS-1$
                       !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE,
                       IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, !IS_ORDERED);

        initEClass(lifeCycleDefinitionEClass, LifeCycleDefinition.class, "LifeCycleDefinition", //$NON-NLS-1$
                   IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        // Optional boolean without a default literal, so it reads as false.
        initEAttribute(getLifeCycleDefinition_SystemManaged(),
                       ecorePackage.getEBoolean(), "systemManaged", null, 0, 1, //$NON-NLS-1$
                       LifeCycleDefinition.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
                       !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        initEClass(includableEClass, Includable.class, "Includable", IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
        // Default literal false, the same as EBoolean's own default, so remoteInclude reads as
        // false when unset.
        initEAttribute(getIncludable_RemoteInclude(),
                       ecorePackage.getEBoolean(), "remoteInclude", "false", 0, 1, //$NON-NLS-1$ //$NON-NLS-2$
                       Includable.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE,
                       !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        initEClass(slotInclusionDefinitionEClass, SlotInclusionDefinition.class,
                   "SlotInclusionDefinition", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
        g1 = createEGenericType(theCorePackage.getNamedElementReference());
        g2 = createEGenericType(this.getSlotDefinition());
        g1.getETypeArguments().add(g2);
        // Required reference object pointing at a slot definition by name, contained in the
        // inclusion.
        initEReference(getSlotInclusionDefinition_SlotDefinition(), g1, null,
                       "slotDefinition", null, 1, 1, SlotInclusionDefinition.class, !IS_TRANSIENT, //$NON-NLS-1$
                       !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, IS_RESOLVE_PROXIES,
                       !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, !IS_ORDERED);
        initEReference(getSlotInclusionDefinition_Pagelet(),
                       this.getPageletDefinition(),
                       this.getPageletDefinition_SlotInclusionDefinitions(), "pagelet", null, //$NON-NLS-1$
                       0, 1, SlotInclusionDefinition.class, !IS_TRANSIENT, !IS_VOLATILE,
                       IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE,
                       !IS_DERIVED, IS_ORDERED);
        initEAttribute(getSlotInclusionDefinition_Optional(),
                       ecorePackage.getEBoolean(), "optional", null, 0, 1, //$NON-NLS-1$
                       SlotInclusionDefinition.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
                       !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // Required but derived and not changeable: EMF creates no setter for it, and its value
        // comes from the instance class.
        initEAttribute(getSlotInclusionDefinition_Id(), ecorePackage.getEString(),
                       "id", null, 1, 1, SlotInclusionDefinition.class, !IS_TRANSIENT, //$NON-NLS-1$
                       !IS_VOLATILE, !IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, IS_DERIVED,
                       IS_ORDERED);

        initEClass(contentEntryPointExtensionDefinitionEClass,
                   ContentEntryPointExtensionDefinition.class, "ContentEntryPointExtensionDefinition", //$NON-NLS-1$
                   !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        g1 = createEGenericType(theCorePackage.getNamedElementReference());
        g2 = createEGenericType(this.getContentEntryPointDefinition());
        g1.getETypeArguments().add(g2);
        initEReference(getContentEntryPointExtensionDefinition_ContentEntryPointDefinition(),
                       g1, null, "contentEntryPointDefinition", null, 1, 1, ContentEntryPointExtensionDefinition.class, //$NON-NLS-1$
                       !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE,
                       IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, !IS_ORDERED);
        initEReference(getContentEntryPointExtensionDefinition_Pagelet(),
                       this.getPageletDefinition(),
                       this.getPageletDefinition_ContentEntryPointExtensionDefinitions(),
                       "pagelet", null, 0, 1, ContentEntryPointExtensionDefinition.class, //$NON-NLS-1$
                       !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE,
                       IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // Same derived, read-only and required id as on the slot inclusion.
        initEAttribute(getContentEntryPointExtensionDefinition_Id(),
                       ecorePackage.getEString(), "id", null, 1, 1, //$NON-NLS-1$
                       ContentEntryPointExtensionDefinition.class, !IS_TRANSIENT, !IS_VOLATILE,
                       !IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, IS_DERIVED, IS_ORDERED);

        initEClass(multiplicityDefinitionEClass, MultiplicityDefinition.class,
                   "MultiplicityDefinition", IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
        // No default literal, so the enum's first literal, ZERO_ONE, is the value of an unset
        // multiplicity.
        initEAttribute(getMultiplicityDefinition_Multiplicity(),
                       this.getMultiplicity(), "multiplicity", null, 0, 1, //$NON-NLS-1$
                       MultiplicityDefinition.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
                       !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getMultiplicityDefinition_LowerBound(), ecorePackage.getEInt(),
                       "lowerBound", null, 0, 1, MultiplicityDefinition.class, !IS_TRANSIENT, //$NON-NLS-1$
                       !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED,
                       IS_ORDERED);
        // Default literal 1 against lowerBound's EInt default of 0, so an unset definition has
        // multiplicity ZERO_ONE and bounds 0 and 1.
        initEAttribute(getMultiplicityDefinition_UpperBound(), ecorePackage.getEInt(),
                       "upperBound", "1", 0, 1, MultiplicityDefinition.class, !IS_TRANSIENT, //$NON-NLS-1$ //$NON-NLS-2$
                       !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED,
                       IS_ORDERED);
        // Boolean operation with no parameters; its result comes from the instance classes.
        addEOperation(multiplicityDefinitionEClass, ecorePackage.getEBoolean(),
                      "isMultiple", 0, 1, IS_UNIQUE, IS_ORDERED); //$NON-NLS-1$

        initEClass(listParameterDefinitionEClass, ListParameterDefinition.class,
                   "ListParameterDefinition", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
        // Nested configuration parameter definitions, contained by the list parameter and flagged
        // unordered.
        initEReference(getListParameterDefinition_ParameterDefinitions(),
                       this.getConfigurationParameterDefinition(), null,
                       "parameterDefinitions", null, 0, -1, ListParameterDefinition.class, //$NON-NLS-1$
                       !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, IS_RESOLVE_PROXIES,
                       !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, !IS_ORDERED);

        initEClass(contextObjectRelationEClass, ContextObjectRelation.class,
                   "ContextObjectRelation", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
        // Required string naming the object type.
        initEAttribute(getContextObjectRelation_ObjectType(),
                       ecorePackage.getEString(), "objectType", null, 1, 1, //$NON-NLS-1$
                       ContextObjectRelation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
                       !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        g1 = createEGenericType(theCorePackage.getNamedElementReference());
        g2 = createEGenericType(thePipelinePackage.getStartNode());
        g1.getETypeArguments().add(g2);
        initEReference(getContextObjectRelation_PageletEntryPointPipeline(), g1,
                       null, "pageletEntryPointPipeline", null, 1, 1, ContextObjectRelation.class, //$NON-NLS-1$
                       !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE,
                       IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // Many-valued attribute with lower bound 1, so a relation needs at least one context type
        // string.
        initEAttribute(getContextObjectRelation_ContextType(),
                       ecorePackage.getEString(), "contextType", null, 1, -1, //$NON-NLS-1$
                       ContextObjectRelation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
                       !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        g1 = createEGenericType(this.getContentEntryPointDefinitionInclusion());
        g2 = createEGenericType(contextObjectRelationEClass_T);
        g1.getETypeArguments().add(g2);
        // Typed ContentEntryPointDefinitionInclusion<T> with the relation's own T, and at least
        // one element is required; each inclusion's contextObjectRelation is its opposite.
        initEReference(getContextObjectRelation_ContentEntryPointDefinitionInclusions(),
                       g1, this.getContentEntryPointDefinitionInclusion_ContextObjectRelation(),
                       "contentEntryPointDefinitionInclusions", null, 1, -1, ContextObjectRelation.class, //$NON-NLS-1$
                       !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE,
                       IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEReference(getContextObjectRelation_PageletModel(),
                       this.getPageletModel(),
                       this.getPageletModel_ContextObjectRelations(), "pageletModel", null, //$NON-NLS-1$
                       0, 1, ContextObjectRelation.class, !IS_TRANSIENT, !IS_VOLATILE,
                       IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE,
                       !IS_DERIVED, IS_ORDERED);

        initEClass(contextObjectRelationExtensionEClass, ContextObjectRelationExtension.class,
                   "ContextObjectRelationExtension", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
        g1 = createEGenericType(theCorePackage.getNamedElementReference());
        g2 = createEGenericType(this.getContextObjectRelation());
        g1.getETypeArguments().add(g2);
        g3 = createEGenericType();
        g2.getETypeArguments().add(g3);
        // Refers to ContextObjectRelation<?> through a contained named reference; proxies are not
        // resolved on access.
        initEReference(getContextObjectRelationExtension_ContextObjectRelation(), g1,
                       null, "contextObjectRelation", null, 1, 1, ContextObjectRelationExtension.class, //$NON-NLS-1$
                       !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE,
                       !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, !IS_ORDERED);
        // Required container end of the extension container's contextObjectRelationExtensions
        // list.
        initEReference(getContextObjectRelationExtension_ContentEntryPointExtensionDefinitionCtnr(),
                       this.getContextObjectRelationExtensionCtnr(),
                       this.getContextObjectRelationExtensionCtnr_ContextObjectRelationExtensions(),
                       "contentEntryPointExtensionDefinitionCtnr", null, 1, 1, //$NON-NLS-1$
                       ContextObjectRelationExtension.class, !IS_TRANSIENT, !IS_VOLATILE,
                       IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE,
                       IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // Marked as the class's ID attribute, but transient and volatile: there is no field behind
        // it and it is not saved, so the instance class computes the value; it is also unsettable.
        initEAttribute(getContextObjectRelationExtension_Id(),
                       ecorePackage.getEString(), "id", null, 1, 1, //$NON-NLS-1$
                       ContextObjectRelationExtension.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE,
                       IS_UNSETTABLE, IS_ID, IS_UNIQUE, !IS_DERIVED, !IS_ORDERED);

        initEClass(contextObjectRelationExtensionCtnrEClass, ContextObjectRelationExtensionCtnr.class,
                   "ContextObjectRelationExtensionCtnr", IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
        // Containment with the extension's container reference as opposite; proxies are not
        // resolved on access.
        initEReference(getContextObjectRelationExtensionCtnr_ContextObjectRelationExtensions(),
                       this.getContextObjectRelationExtension(),
                       this.getContextObjectRelationExtension_ContentEntryPointExtensionDefinitionCtnr(),
                       "contextObjectRelationExtensions", null, 0, -1, ContextObjectRelationExtensionCtnr.class, //$NON-NLS-1$
                       !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE,
                       !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, !IS_ORDERED);

        initEClass(composabilityDefinitionEClass, ComposabilityDefinition.class,
                   "ComposabilityDefinition", IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
        // Optional boolean, false when unset; pagelet definitions, context object relations and
        // the extension container inherit it.
        initEAttribute(getComposabilityDefinition_Page(),
                       ecorePackage.getEBoolean(), "page", null, 0, 1, //$NON-NLS-1$
                       ComposabilityDefinition.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
                       !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        initEClass(contentEntryPointDefinitionInclusionEClass, ContentEntryPointDefinitionInclusion.class,
                   "ContentEntryPointDefinitionInclusion", IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
        g1 = createEGenericType(theCorePackage.getNamedElementReference());
        g2 = createEGenericType(contentEntryPointDefinitionInclusionEClass_T);
        g1.getETypeArguments().add(g2);
        // The included entry point is a required named reference typed by the inclusion's T, so
        // the page inclusion refers to page entry points and the component inclusion to component
        // entry points.
        initEReference(getContentEntryPointDefinitionInclusion_ContentEntryPointDefinition(),
                       g1, null, "contentEntryPointDefinition", null, 1, 1, ContentEntryPointDefinitionInclusion.class, //$NON-NLS-1$
                       !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE,
                       IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        g1 = createEGenericType(this.getContextObjectRelation());
        g2 = createEGenericType(contentEntryPointDefinitionInclusionEClass_T);
        g1.getETypeArguments().add(g2);
        // Not changeable and not a containment: this is the container end of the relation's
        // inclusion list, so it is set by adding the inclusion to that list, not by assignment.
        initEReference(getContentEntryPointDefinitionInclusion_ContextObjectRelation(),
                       g1, this.getContextObjectRelation_ContentEntryPointDefinitionInclusions(),
                       "contextObjectRelation", null, 1, 1, ContentEntryPointDefinitionInclusion.class, //$NON-NLS-1$
                       !IS_TRANSIENT, !IS_VOLATILE, !IS_CHANGEABLE, !IS_COMPOSITE,
                       IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        // Concrete classes with no features of their own; their supertype from above supplies
        // every feature.
        initEClass(pageEntryPointDefinitionInclusionEClass, PageEntryPointDefinitionInclusion.class,
                   "PageEntryPointDefinitionInclusion", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$

        initEClass(componentEntryPointDefinitionInclusionEClass, ComponentEntryPointDefinitionInclusion.class,
                   "ComponentEntryPointDefinitionInclusion", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$

        // Abstract interface mix-in that the definitions above take with themselves as type
        // argument.
        initEClass(typeAliasCtnrEClass, TypeAliasCtnr.class, "TypeAliasCtnr", IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
        g1 = createEGenericType(this.getTypeAliasFactory());
        g2 = createEGenericType(typeAliasCtnrEClass_T);
        g1.getETypeArguments().add(g2);
        // Transient, so the factory is not saved with the model; the data type is also not
        // serializable. The attribute is flagged neither unique nor ordered.
        initEAttribute(getTypeAliasCtnr_TypeAliasFactory(), g1, "typeAliasFactory", null, 0, 1, //$NON-NLS-1$
                       TypeAliasCtnr.class, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE,
                       !IS_ID, !IS_UNIQUE, !IS_DERIVED, !IS_ORDERED);
        // Returns TypeAliasCtnr<T> elements, zero or more, for the container's own T.
        op = addEOperation(typeAliasCtnrEClass, null, "getTypeAliases", 0, -1, IS_UNIQUE, IS_ORDERED); //$NON-NLS-1$
        g1 = createEGenericType(this.getTypeAliasCtnr());
        g2 = createEGenericType(typeAliasCtnrEClass_T);
        g1.getETypeArguments().add(g2);
        initEOperation(op, g1);

        initEClass(iconableElementEClass, IconableElement.class, "IconableElement", !IS_ABSTRACT, //$NON-NLS-1$
                   !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        // Not a containment: the image string is referenced, not owned by the iconable element.
        initEReference(getIconableElement_Image(),
                       theCorePackage.getLocalizableString(), null, "image", null, 0, 1, //$NON-NLS-1$
                       IconableElement.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
                       !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED,
                       IS_ORDERED);
        // Takes an optional locale string and returns an optional URL string.
        op = addEOperation(iconableElementEClass, ecorePackage.getEString(),
                           "getImageURL", 0, 1, IS_UNIQUE, IS_ORDERED); //$NON-NLS-1$
        addEParameter(op, ecorePackage.getEString(), "locale", 0, 1, IS_UNIQUE, IS_ORDERED); //$NON-NLS-1$

        // Initialize enums and add enum literals
        initEEnum(multiplicityEEnum, Multiplicity.class, "Multiplicity"); //$NON-NLS-1$
        // Literals are added in this order and each takes its name and value from the Java enum
        // constant; ZERO_ONE comes first and is therefore the default of the multiplicity
        // attribute.
        addEEnumLiteral(multiplicityEEnum, Multiplicity.ZERO_ONE);
        addEEnumLiteral(multiplicityEEnum, Multiplicity.ONE);
        addEEnumLiteral(multiplicityEEnum, Multiplicity.ZERO_MANY);
        addEEnumLiteral(multiplicityEEnum, Multiplicity.ONE_MANY);
        addEEnumLiteral(multiplicityEEnum, Multiplicity.MANY_MANY);

        // Initialize data types
        initEDataType(typeAliasFactoryEDataType, TypeAliasFactory.class, "TypeAliasFactory", //$NON-NLS-1$
                      !IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);

        // Create resource
        createResource("http://www.cyrinor.de/pagelet/2010"); //$NON-NLS-1$

        // Create annotations
        // http://www.cyrinor.de/core/2011/ElementDetails
        createElementDetailsAnnotations();
    }

    /**
     * Initializes the annotations for <b>http://www.cyrinor.de/core/2011/ElementDetails</b>.
     */
    protected void createElementDetailsAnnotations() {
        // Every annotation below uses this one source string, and each details array alternates
        // keys and values, so each call adds one key with one value.
        String source = "http://www.cyrinor.de/core/2011/ElementDetails"; //$NON-NLS-1$									
        // Annotations go on classifiers and features alike; this one adds a since key to the
        // registry class.
        addAnnotation(pageletModelRegistryEClass,
        		      source,
                new String[] {"since", //$NON-NLS-1$
                              "6.5"}); //$NON-NLS-1$
        // The overrides attribute gets a used-since key; the getter must return the feature
        // created in createPackageContents, which is why this runs after creation.
        addAnnotation(getPageletModel_Overrides(),
        		      source,
                new String[] {"used since", //$NON-NLS-1$
                              "7.4"}); //$NON-NLS-1$
        // The onEditPipeline reference is marked with an unused-since key, while the reference
        // itself stays in the metamodel.
        addAnnotation(getPageletDefinition_OnEditPipeline(),
        		      source,
                new String[] {"unused since", //$NON-NLS-1$
                              "7.4"}); //$NON-NLS-1$
        // Constraint value of the form Reference=…, naming this package's
        // ConfigurationParameterType classifier as what typeReference may point to.
        addAnnotation(getConfigurationParameterDefinition_TypeReference(),
        		source,
                new String[] {"constraints", //$NON-NLS-1$
                              "Reference=http://www.cyrinor.de/pagelet/2010-ConfigurationParameterType"}); //$NON-NLS-1$
        // TypeSimple constraint on the parameter type class as a whole.
        addAnnotation(configurationParameterTypeEClass,
        		source,
                new String[] {"constraints", //$NON-NLS-1$
                              "TypeSimple"}); //$NON-NLS-1$
        // TypeImplements constraint naming the ParameterValueHandler interface, for the Java type
        // named by valueHandler.
        addAnnotation(getConfigurationParameterType_ValueHandler(),
        		source,
                new String[] {"constraints", //$NON-NLS-1$
                              "TypeImplements=com.cyrinor.component.pmc.capi.definition.pagelet.ParameterValueHandler"}); //$NON-NLS-1$
        // The context object relation extension class and its container below both get
        // unused-since keys.
        addAnnotation(contextObjectRelationExtensionEClass,
        		source,
                new String[] {"unused since", //$NON-NLS-1$
                              "7.1"}); //$NON-NLS-1$
        addAnnotation(contextObjectRelationExtensionCtnrEClass,
        		source,
                new String[] {"unused since", //$NON-NLS-1$
                              "7.1"}); //$NON-NLS-1$
        // The three inclusion classes get since keys, this one for the abstract inclusion and the
        // next two for its page and component variants.
        addAnnotation(contentEntryPointDefinitionInclusionEClass,
        		source,
                new String[] {"since", //$NON-NLS-1$
                              "7.1"}); //$NON-NLS-1$
        addAnnotation(pageEntryPointDefinitionInclusionEClass,
        		source,
                new String[] {"since", //$NON-NLS-1$
                              "7.1"}); //$NON-NLS-1$
        addAnnotation(componentEntryPointDefinitionInclusionEClass,
        		source,
                new String[] {"since", //$NON-NLS-1$
                              "7.1"}); //$NON-NLS-1$
    }

} // PageletPackageImpl

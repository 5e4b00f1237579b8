package com.cyrinor.component.pmc.internal.definition.pagelet.util;

import com.cyrinor.beehive.emf.core.BaseElement;
import com.cyrinor.beehive.emf.core.DescribableElement;
import com.cyrinor.beehive.emf.core.ElementRegistry;
import com.cyrinor.beehive.emf.core.GroupableElement;
import com.cyrinor.beehive.emf.core.LoadableElement;
import com.cyrinor.beehive.emf.core.LocalReferenceableElement;
import com.cyrinor.beehive.emf.core.LocationElement;
import com.cyrinor.beehive.emf.core.ModelElement;
import com.cyrinor.beehive.emf.core.NameableElement;
import com.cyrinor.beehive.emf.core.NamedElement;
import com.cyrinor.beehive.emf.core.OptionalElement;
import com.cyrinor.beehive.emf.core.Parameter;
import com.cyrinor.beehive.emf.core.ParameterBinding;
import com.cyrinor.beehive.emf.core.ParameterizedElement;
import com.cyrinor.beehive.emf.core.ParametersBindingElement;
import com.cyrinor.beehive.emf.core.ReferenceableElement;
import com.cyrinor.beehive.emf.core.RegistryElement;
import com.cyrinor.beehive.emf.core.ResourceSetIdentifiable;
import com.cyrinor.beehive.emf.core.TypedElement;
import com.cyrinor.beehive.pipeline.capi.ParameterizedPipelineElement;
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
import com.cyrinor.component.pmc.capi.definition.pagelet.MultiplicityDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageEntryPointDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageEntryPointDefinitionInclusion;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletModel;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletModelRegistry;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletPackage;
import com.cyrinor.component.pmc.capi.definition.pagelet.ParameterMappingDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ParameterMappingDefinitionCtnr;
import com.cyrinor.component.pmc.capi.definition.pagelet.ParameterValueHandler;
import com.cyrinor.component.pmc.capi.definition.pagelet.SlotDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.SlotInclusionDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.TypeAliasCtnr;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.util.Switch;

/**
 * The Switch for the model's inheritance hierarchy. It supports the call {@link #doSwitch(EObject) doSwitch(object)} to
 * invoke the <code>caseXXX</code> method for each class of the model, starting with the actual class of the object and
 * proceeding up the inheritance hierarchy until a non-null result is returned, which is the result of the switch.
 */
public class PageletSwitch<T1> extends Switch<T1> {
    /**
     * The cached model package
     */
    protected static PageletPackage modelPackage;

    /**
     * Creates an instance of the switch.
     */
    public PageletSwitch() {
        // The package is cached in a static field shared by all instances, so every switch
        // compares against the same package object; the null check only avoids reassigning it and
        // is not synchronized, which is harmless because every thread assigns the same instance.
        if (modelPackage == null) {
            // Reading the package singleton here forces the package to be initialized before any
            // dispatch, so the classifier IDs used in the switch below are already fixed.
            modelPackage = PageletPackage.eINSTANCE;
        }
    }

    /**
     * Checks whether this is a switch for the given package.
     * 
     * @param ePackage the package in question.
     * @return whether this is a switch for the given package.
     */
    @Override
    protected boolean isSwitchFor(EPackage ePackage) {
        // Identity comparison is used, so a different package instance with the same namespace is
        // not treated as this model; the EMF base class then dispatches such objects by walking
        // the supertypes of their class instead of through the numbered cases below.
        return ePackage == modelPackage;
    }

    /**
     * Calls <code>caseXXX</code> for each class of the model until one returns a non null result; it yields that result.
     * 
     * @return the first non-null result returned by a <code>caseXXX</code> call.
     */
    @Override
    protected T1 doSwitch(int classifierID, EObject theEObject) {
        // Each case number must equal the classifier ID that the package assigns to the matching
        // class; if the IDs and cases drift apart, the cast at the top of a case fails with a
        // ClassCastException or the wrong case methods are offered.
        switch (classifierID) {
            // Inside every case the order of the calls decides which override wins: the first one
            // that returns non-null ends the chain, so a subclass overriding both a specific and a
            // general case method only sees the general one called when the specific one returns
            // null.
            case 0: {
                PageletModelRegistry pageletModelRegistry = (PageletModelRegistry) theEObject;
                // The registry is first offered as itself, then as the generic element registry,
                // and only afterwards as its named, location, model and loadable supertypes.
                T1 result = casePageletModelRegistry(pageletModelRegistry);
                if (result == null) {
                    result = caseElementRegistry(pageletModelRegistry);
                }
                if (result == null) {
                    result = caseNamedElement(pageletModelRegistry);
                }
                if (result == null) {
                    result = caseLocationElement(pageletModelRegistry);
                }
                if (result == null) {
                    result = caseModelElement(pageletModelRegistry);
                }
                if (result == null) {
                    result = caseLoadableElement(pageletModelRegistry);
                }
                if (result == null) {
                    // When no case method answers, the default case decides the result; with the
                    // defaults in this class the switch returns null.
                    result = defaultCase(theEObject);
                }
                return result;
            }
            case 1: {
                // A model is offered as a registry element before it is offered as resource-set
                // identifiable or named.
                PageletModel pageletModel = (PageletModel) theEObject;
                T1 result = casePageletModel(pageletModel);
                if (result == null) {
                    result = caseRegistryElement(pageletModel);
                }
                if (result == null) {
                    result = caseResourceSetIdentifiable(pageletModel);
                }
                if (result == null) {
                    result = caseNamedElement(pageletModel);
                }
                if (result == null) {
                    result = defaultCase(theEObject);
                }
                return result;
            }
            case 2: {
                PageletDefinition pageletDefinition = (PageletDefinition) theEObject;
                // A pagelet definition passes through sixteen type cases, container and groupable
                // views before the includable, composability and icon views, with local
                // referenceability tried last.
                T1 result = casePageletDefinition(pageletDefinition);
                if (result == null) {
                    result = caseCallParameterDefinitionCtnr(pageletDefinition);
                }
                if (result == null) {
                    result = caseConfigurationParameterDefinitionCtnr(pageletDefinition);
                }
                if (result == null) {
                    result = caseGroupableElement(pageletDefinition);
                }
                if (result == null) {
                    result = caseBaseElement(pageletDefinition);
                }
                if (result == null) {
                    result = caseIncludable(pageletDefinition);
                }
                if (result == null) {
                    result = caseComposabilityDefinition(pageletDefinition);
                }
                if (result == null) {
                    result = caseTypeAliasCtnr(pageletDefinition);
                }
                if (result == null) {
                    result = caseIconableElement(pageletDefinition);
                }
                if (result == null) {
                    result = caseCallParameterInterface(pageletDefinition);
                }
                if (result == null) {
                    result = caseReferenceableElement(pageletDefinition);
                }
                if (result == null) {
                    result = caseNameableElement(pageletDefinition);
                }
                if (result == null) {
                    result = caseDescribableElement(pageletDefinition);
                }
                if (result == null) {
                    result = caseModelElement(pageletDefinition);
                }
                if (result == null) {
                    result = caseNamedElement(pageletDefinition);
                }
                if (result == null) {
                    result = caseLocalReferenceableElement(pageletDefinition);
                }
                if (result == null) {
                    result = defaultCase(theEObject);
                }
                return result;
            }
            case 3: {
                // A slot definition is tried as includable and as having a multiplicity before it
                // is treated as a content entry point definition, so overriding the includable
                // case wins over the entry point case for slots.
                SlotDefinition slotDefinition = (SlotDefinition) theEObject;
                T1 result = caseSlotDefinition(slotDefinition);
                if (result == null) {
                    result = caseIncludable(slotDefinition);
                }
                if (result == null) {
                    result = caseMultiplicityDefinition(slotDefinition);
                }
                if (result == null) {
                    result = caseContentEntryPointDefinition(slotDefinition);
                }
                if (result == null) {
                    result = caseTypeAliasCtnr(slotDefinition);
                }
                if (result == null) {
                    result = caseBaseElement(slotDefinition);
                }
                if (result == null) {
                    result = caseGroupableElement(slotDefinition);
                }
                if (result == null) {
                    result = caseCallParameterDefinitionCtnr(slotDefinition);
                }
                if (result == null) {
                    result = caseConfigurationParameterDefinitionCtnr(slotDefinition);
                }
                if (result == null) {
                    result = caseReferenceableElement(slotDefinition);
                }
                if (result == null) {
                    result = caseNameableElement(slotDefinition);
                }
                if (result == null) {
                    result = caseDescribableElement(slotDefinition);
                }
                if (result == null) {
                    result = caseModelElement(slotDefinition);
                }
                if (result == null) {
                    result = caseCallParameterInterface(slotDefinition);
                }
                if (result == null) {
                    result = caseNamedElement(slotDefinition);
                }
                if (result == null) {
                    result = caseLocalReferenceableElement(slotDefinition);
                }
                if (result == null) {
                    result = defaultCase(theEObject);
                }
                return result;
            }
            case 4: {
                // Only the type itself and the default are tried; a container that is also
                // something else reaches its other views only through the case of its own concrete
                // class.
                ConfigurationParameterDefinitionCtnr configurationParameterDefinitionCtnr =
                                (ConfigurationParameterDefinitionCtnr) theEObject;
                T1 result = caseConfigurationParameterDefinitionCtnr(configurationParameterDefinitionCtnr);
                if (result == null) {
                    result = defaultCase(theEObject);
                }
                return result;
            }
            case 5: {
                // A configuration parameter definition is tried as a plain parameter before its
                // nameable, binding, typed and optional views.
                ConfigurationParameterDefinition configurationParameterDefinition =
                                (ConfigurationParameterDefinition) theEObject;
                T1 result = caseConfigurationParameterDefinition(configurationParameterDefinition);
                if (result == null) {
                    result = caseParameter(configurationParameterDefinition);
                }
                if (result == null) {
                    result = caseNameableElement(configurationParameterDefinition);
                }
                if (result == null) {
                    result = caseParametersBindingElement(configurationParameterDefinition);
                }
                if (result == null) {
                    result = caseTypedElement(configurationParameterDefinition);
                }
                if (result == null) {
                    result = caseOptionalElement(configurationParameterDefinition);
                }
                if (result == null) {
                    result = caseReferenceableElement(configurationParameterDefinition);
                }
                if (result == null) {
                    result = caseDescribableElement(configurationParameterDefinition);
                }
                if (result == null) {
                    result = caseModelElement(configurationParameterDefinition);
                }
                if (result == null) {
                    result = caseNamedElement(configurationParameterDefinition);
                }
                if (result == null) {
                    result = caseLocalReferenceableElement(configurationParameterDefinition);
                }
                if (result == null) {
                    result = defaultCase(theEObject);
                }
                return result;
            }
            case 6: {
                // A parameter type is tried as a base and groupable element before its typed and
                // parameterized views.
                ConfigurationParameterType configurationParameterType = (ConfigurationParameterType) theEObject;
                T1 result = caseConfigurationParameterType(configurationParameterType);
                if (result == null) {
                    result = caseBaseElement(configurationParameterType);
                }
                if (result == null) {
                    result = caseGroupableElement(configurationParameterType);
                }
                if (result == null) {
                    result = caseTypedElement(configurationParameterType);
                }
                if (result == null) {
                    result = caseParameterizedElement(configurationParameterType);
                }
                if (result == null) {
                    result = caseTypeAliasCtnr(configurationParameterType);
                }
                if (result == null) {
                    result = caseReferenceableElement(configurationParameterType);
                }
                if (result == null) {
                    result = caseNameableElement(configurationParameterType);
                }
                if (result == null) {
                    result = caseDescribableElement(configurationParameterType);
                }
                if (result == null) {
                    result = caseModelElement(configurationParameterType);
                }
                if (result == null) {
                    result = caseNamedElement(configurationParameterType);
                }
                if (result == null) {
                    result = caseLocalReferenceableElement(configurationParameterType);
                }
                if (result == null) {
                    result = defaultCase(theEObject);
                }
                return result;
            }
            case 7: {
                // The wildcard cast is unchecked at run time, so only the raw interface type is
                // guaranteed here.
                ParameterValueHandler<?> parameterValueHandler = (ParameterValueHandler<?>) theEObject;
                T1 result = caseParameterValueHandler(parameterValueHandler);
                if (result == null) {
                    result = defaultCase(theEObject);
                }
                return result;
            }
            case 8: {
                // A content entry point definition is offered as a base element first, then
                // through its grouping and parameter container views.
                ContentEntryPointDefinition contentEntryPointDefinition = (ContentEntryPointDefinition) theEObject;
                T1 result = caseContentEntryPointDefinition(contentEntryPointDefinition);
                if (result == null) {
                    result = caseBaseElement(contentEntryPointDefinition);
                }
                if (result == null) {
                    result = caseGroupableElement(contentEntryPointDefinition);
                }
                if (result == null) {
                    result = caseCallParameterDefinitionCtnr(contentEntryPointDefinition);
                }
                if (result == null) {
                    result = caseConfigurationParameterDefinitionCtnr(contentEntryPointDefinition);
                }
                if (result == null) {
                    result = caseReferenceableElement(contentEntryPointDefinition);
                }
                if (result == null) {
                    result = caseNameableElement(contentEntryPointDefinition);
                }
                if (result == null) {
                    result = caseDescribableElement(contentEntryPointDefinition);
                }
                if (result == null) {
                    result = caseModelElement(contentEntryPointDefinition);
                }
                if (result == null) {
                    result = caseCallParameterInterface(contentEntryPointDefinition);
                }
                if (result == null) {
                    result = caseNamedElement(contentEntryPointDefinition);
                }
                if (result == null) {
                    result = caseLocalReferenceableElement(contentEntryPointDefinition);
                }
                if (result == null) {
                    result = defaultCase(theEObject);
                }
                return result;
            }
            case 9: {
                // A page entry point definition is offered as a content entry point definition
                // before the life cycle, context relation and pipeline views, so a content entry
                // point override also catches page entry points unless the page case answers
                // first.
                PageEntryPointDefinition pageEntryPointDefinition = (PageEntryPointDefinition) theEObject;
                T1 result = casePageEntryPointDefinition(pageEntryPointDefinition);
                if (result == null) {
                    // This call ranks above every generic element case below, such as the base
                    // element case.
                    result = caseContentEntryPointDefinition(pageEntryPointDefinition);
                }
                if (result == null) {
                    result = caseLifeCycleDefinition(pageEntryPointDefinition);
                }
                if (result == null) {
                    result = caseContextObjectRelationExtensionCtnr(pageEntryPointDefinition);
                }
                if (result == null) {
                    result = caseTypeAliasCtnr(pageEntryPointDefinition);
                }
                if (result == null) {
                    result = caseParameterizedPipelineElement(pageEntryPointDefinition);
                }
                if (result == null) {
                    result = caseBaseElement(pageEntryPointDefinition);
                }
                if (result == null) {
                    result = caseGroupableElement(pageEntryPointDefinition);
                }
                if (result == null) {
                    result = caseCallParameterDefinitionCtnr(pageEntryPointDefinition);
                }
                if (result == null) {
                    result = caseConfigurationParameterDefinitionCtnr(pageEntryPointDefinition);
                }
                if (result == null) {
                    result = caseComposabilityDefinition(pageEntryPointDefinition);
                }
                if (result == null) {
                    result = caseReferenceableElement(pageEntryPointDefinition);
                }
                if (result == null) {
                    result = caseNameableElement(pageEntryPointDefinition);
                }
                if (result == null) {
                    result = caseDescribableElement(pageEntryPointDefinition);
                }
                if (result == null) {
                    result = caseModelElement(pageEntryPointDefinition);
                }
                if (result == null) {
                    result = caseCallParameterInterface(pageEntryPointDefinition);
                }
                if (result == null) {
                    result = caseNamedElement(pageEntryPointDefinition);
                }
                if (result == null) {
                    result = caseLocalReferenceableElement(pageEntryPointDefinition);
                }
                if (result == null) {
                    result = defaultCase(theEObject);
                }
                return result;
            }
            case 10: {
                // A component entry point definition goes through the same content entry point and
                // life cycle views as a page entry point, plus its includable and multiplicity
                // views.
                ComponentEntryPointDefinition componentEntryPointDefinition = (ComponentEntryPointDefinition) theEObject;
                T1 result = caseComponentEntryPointDefinition(componentEntryPointDefinition);
                if (result == null) {
                    result = caseContentEntryPointDefinition(componentEntryPointDefinition);
                }
                if (result == null) {
                    result = caseLifeCycleDefinition(componentEntryPointDefinition);
                }
                if (result == null) {
                    result = caseIncludable(componentEntryPointDefinition);
                }
                if (result == null) {
                    result = caseMultiplicityDefinition(componentEntryPointDefinition);
                }
                if (result == null) {
                    result = caseContextObjectRelationExtensionCtnr(componentEntryPointDefinition);
                }
                if (result == null) {
                    result = caseTypeAliasCtnr(componentEntryPointDefinition);
                }
                if (result == null) {
                    result = caseBaseElement(componentEntryPointDefinition);
                }
                if (result == null) {
                    result = caseGroupableElement(componentEntryPointDefinition);
                }
                if (result == null) {
                    result = caseCallParameterDefinitionCtnr(componentEntryPointDefinition);
                }
                if (result == null) {
                    result = caseConfigurationParameterDefinitionCtnr(componentEntryPointDefinition);
                }
                if (result == null) {
                    result = caseComposabilityDefinition(componentEntryPointDefinition);
                }
                if (result == null) {
                    result = caseReferenceableElement(componentEntryPointDefinition);
                }
                if (result == null) {
                    result = caseNameableElement(componentEntryPointDefinition);
                }
                if (result == null) {
                    result = caseDescribableElement(componentEntryPointDefinition);
                }
                if (result == null) {
                    result = caseModelElement(componentEntryPointDefinition);
                }
                if (result == null) {
                    result = caseCallParameterInterface(componentEntryPointDefinition);
                }
                if (result == null) {
                    result = caseNamedElement(componentEntryPointDefinition);
                }
                if (result == null) {
                    result = caseLocalReferenceableElement(componentEntryPointDefinition);
                }
                if (result == null) {
                    result = defaultCase(theEObject);
                }
                return result;
            }
            case 11: {
                CallParameterInterface callParameterInterface = (CallParameterInterface) theEObject;
                // This interface has no supertypes in the chain, so only its own case and the
                // default are tried.
                T1 result = caseCallParameterInterface(callParameterInterface);
                if (result == null) {
                    result = defaultCase(theEObject);
                }
                return result;
            }
            case 12: {
                CallParameterInterfaceDefinition callParameterInterfaceDefinition =
                                (CallParameterInterfaceDefinition) theEObject;
                T1 result = caseCallParameterInterfaceDefinition(callParameterInterfaceDefinition);
                if (result == null) {
                    result = caseBaseElement(callParameterInterfaceDefinition);
                }
                if (result == null) {
                    result = caseGroupableElement(callParameterInterfaceDefinition);
                }
                if (result == null) {
                    result = caseCallParameterInterface(callParameterInterfaceDefinition);
                }
                if (result == null) {
                    result = caseTypeAliasCtnr(callParameterInterfaceDefinition);
                }
                if (result == null) {
                    result = caseReferenceableElement(callParameterInterfaceDefinition);
                }
                if (result == null) {
                    result = caseNameableElement(callParameterInterfaceDefinition);
                }
                if (result == null) {
                    result = caseDescribableElement(callParameterInterfaceDefinition);
                }
                if (result == null) {
                    result = caseModelElement(callParameterInterfaceDefinition);
                }
                if (result == null) {
                    result = caseNamedElement(callParameterInterfaceDefinition);
                }
                if (result == null) {
                    result = caseLocalReferenceableElement(callParameterInterfaceDefinition);
                }
                if (result == null) {
                    result = defaultCase(theEObject);
                }
                return result;
            }
            case 13: {
                // A call parameter container is also offered as a call parameter interface before
                // falling back to the default.
                CallParameterDefinitionCtnr callParameterDefinitionCtnr = (CallParameterDefinitionCtnr) theEObject;
                T1 result = caseCallParameterDefinitionCtnr(callParameterDefinitionCtnr);
                if (result == null) {
                    result = caseCallParameterInterface(callParameterDefinitionCtnr);
                }
                if (result == null) {
                    result = defaultCase(theEObject);
                }
                return result;
            }
            case 14: {
                // A call parameter definition is offered as a parameter, then as typed and
                // optional; unlike a configuration parameter it has no nameable or binding step.
                CallParameterDefinition callParameterDefinition = (CallParameterDefinition) theEObject;
                T1 result = caseCallParameterDefinition(callParameterDefinition);
                if (result == null) {
                    result = caseParameter(callParameterDefinition);
                }
                if (result == null) {
                    result = caseTypedElement(callParameterDefinition);
                }
                if (result == null) {
                    result = caseOptionalElement(callParameterDefinition);
                }
                if (result == null) {
                    result = caseReferenceableElement(callParameterDefinition);
                }
                if (result == null) {
                    result = caseDescribableElement(callParameterDefinition);
                }
                if (result == null) {
                    result = caseModelElement(callParameterDefinition);
                }
                if (result == null) {
                    result = caseNamedElement(callParameterDefinition);
                }
                if (result == null) {
                    result = caseLocalReferenceableElement(callParameterDefinition);
                }
                if (result == null) {
                    result = defaultCase(theEObject);
                }
                return result;
            }
            case 15: {
                // Both type arguments are wildcards here; the generic case method accepts any
                // bound of the two parameters.
                ParameterMappingDefinition<?, ?> parameterMappingDefinition =
                                (ParameterMappingDefinition<?, ?>) theEObject;
                T1 result = caseParameterMappingDefinition(parameterMappingDefinition);
                if (result == null) {
                    result = defaultCase(theEObject);
                }
                return result;
            }
            case 16: {
                ParameterMappingDefinitionCtnr<?, ?> parameterMappingDefinitionCtnr =
                                (ParameterMappingDefinitionCtnr<?, ?>) theEObject;
                T1 result = caseParameterMappingDefinitionCtnr(parameterMappingDefinitionCtnr);
                if (result == null) {
                    result = defaultCase(theEObject);
                }
                return result;
            }
            case 17: {
                ConfigurationParameterMappingDefinitionCtnr<?, ?> configurationParameterMappingDefinitionCtnr =
                                (ConfigurationParameterMappingDefinitionCtnr<?, ?>) theEObject;
                T1 result = caseConfigurationParameterMappingDefinitionCtnr(configurationParameterMappingDefinitionCtnr);
                if (result == null) {
                    result = defaultCase(theEObject);
                }
                return result;
            }
            case 18: {
                LifeCycleDefinition lifeCycleDefinition = (LifeCycleDefinition) theEObject;
                T1 result = caseLifeCycleDefinition(lifeCycleDefinition);
                if (result == null) {
                    result = defaultCase(theEObject);
                }
                return result;
            }
            case 19: {
                Includable includable = (Includable) theEObject;
                T1 result = caseIncludable(includable);
                if (result == null) {
                    result = defaultCase(theEObject);
                }
                return result;
            }
            case 20: {
                // A slot inclusion is tried as a plain parameter mapping container before the
                // configuration parameter mapping container.
                SlotInclusionDefinition slotInclusionDefinition = (SlotInclusionDefinition) theEObject;
                T1 result = caseSlotInclusionDefinition(slotInclusionDefinition);
                if (result == null) {
                    result = caseParameterMappingDefinitionCtnr(slotInclusionDefinition);
                }
                if (result == null) {
                    result = caseConfigurationParameterMappingDefinitionCtnr(slotInclusionDefinition);
                }
                if (result == null) {
                    result = defaultCase(theEObject);
                }
                return result;
            }
            case 21: {
                // An extension definition uses the same two mapping container steps in the same
                // order as a slot inclusion.
                ContentEntryPointExtensionDefinition contentEntryPointExtensionDefinition =
                                (ContentEntryPointExtensionDefinition) theEObject;
                T1 result = caseContentEntryPointExtensionDefinition(contentEntryPointExtensionDefinition);
                if (result == null) {
                    result = caseParameterMappingDefinitionCtnr(contentEntryPointExtensionDefinition);
                }
                if (result == null) {
                    result = caseConfigurationParameterMappingDefinitionCtnr(contentEntryPointExtensionDefinition);
                }
                if (result == null) {
                    result = defaultCase(theEObject);
                }
                return result;
            }
            case 22: {
                MultiplicityDefinition multiplicityDefinition = (MultiplicityDefinition) theEObject;
                T1 result = caseMultiplicityDefinition(multiplicityDefinition);
                if (result == null) {
                    result = defaultCase(theEObject);
                }
                return result;
            }
            case 23: {
                // A list parameter definition is first offered as a configuration parameter
                // definition, so an override for configuration parameters also covers list
                // parameters unless the list case answers first.
                ListParameterDefinition listParameterDefinition = (ListParameterDefinition) theEObject;
                T1 result = caseListParameterDefinition(listParameterDefinition);
                if (result == null) {
                    result = caseConfigurationParameterDefinition(listParameterDefinition);
                }
                if (result == null) {
                    result = caseParameter(listParameterDefinition);
                }
                if (result == null) {
                    result = caseNameableElement(listParameterDefinition);
                }
                if (result == null) {
                    result = caseParametersBindingElement(listParameterDefinition);
                }
                if (result == null) {
                    result = caseTypedElement(listParameterDefinition);
                }
                if (result == null) {
                    result = caseOptionalElement(listParameterDefinition);
                }
                if (result == null) {
                    result = caseReferenceableElement(listParameterDefinition);
                }
                if (result == null) {
                    result = caseDescribableElement(listParameterDefinition);
                }
                if (result == null) {
                    result = caseModelElement(listParameterDefinition);
                }
                if (result == null) {
                    result = caseNamedElement(listParameterDefinition);
                }
                if (result == null) {
                    result = caseLocalReferenceableElement(listParameterDefinition);
                }
                if (result == null) {
                    result = defaultCase(theEObject);
                }
                return result;
            }
            case 24: {
                // A context object relation is offered as a base element before its container,
                // composability and life cycle views; the wildcard cast is unchecked.
                ContextObjectRelation<?> contextObjectRelation = (ContextObjectRelation<?>) theEObject;
                T1 result = caseContextObjectRelation(contextObjectRelation);
                if (result == null) {
                    result = caseBaseElement(contextObjectRelation);
                }
                if (result == null) {
                    result = caseCallParameterDefinitionCtnr(contextObjectRelation);
                }
                if (result == null) {
                    result = caseComposabilityDefinition(contextObjectRelation);
                }
                if (result == null) {
                    result = caseConfigurationParameterDefinitionCtnr(contextObjectRelation);
                }
                if (result == null) {
                    result = caseLifeCycleDefinition(contextObjectRelation);
                }
                if (result == null) {
                    result = caseGroupableElement(contextObjectRelation);
                }
                if (result == null) {
                    result = caseTypeAliasCtnr(contextObjectRelation);
                }
                if (result == null) {
                    result = caseParameterizedPipelineElement(contextObjectRelation);
                }
                if (result == null) {
                    result = caseReferenceableElement(contextObjectRelation);
                }
                if (result == null) {
                    result = caseNameableElement(contextObjectRelation);
                }
                if (result == null) {
                    result = caseDescribableElement(contextObjectRelation);
                }
                if (result == null) {
                    result = caseModelElement(contextObjectRelation);
                }
                if (result == null) {
                    result = caseCallParameterInterface(contextObjectRelation);
                }
                if (result == null) {
                    result = caseNamedElement(contextObjectRelation);
                }
                if (result == null) {
                    result = caseLocalReferenceableElement(contextObjectRelation);
                }
                if (result == null) {
                    result = defaultCase(theEObject);
                }
                return result;
            }
            case 25: {
                ContextObjectRelationExtension contextObjectRelationExtension =
                                (ContextObjectRelationExtension) theEObject;
                // A relation extension is only offered as a parameter mapping container, not as a
                // configuration parameter mapping container.
                T1 result = caseContextObjectRelationExtension(contextObjectRelationExtension);
                if (result == null) {
                    result = caseParameterMappingDefinitionCtnr(contextObjectRelationExtension);
                }
                if (result == null) {
                    result = defaultCase(theEObject);
                }
                return result;
            }
            case 26: {
                ContextObjectRelationExtensionCtnr contextObjectRelationExtensionCtnr =
                                (ContextObjectRelationExtensionCtnr) theEObject;
                // A relation extension container is offered as composable, referenceable and
                // named, in that order.
                T1 result = caseContextObjectRelationExtensionCtnr(contextObjectRelationExtensionCtnr);
                if (result == null) {
                    result = caseComposabilityDefinition(contextObjectRelationExtensionCtnr);
                }
                if (result == null) {
                    result = caseReferenceableElement(contextObjectRelationExtensionCtnr);
                }
                if (result == null) {
                    result = caseNamedElement(contextObjectRelationExtensionCtnr);
                }
                if (result == null) {
                    result = caseLocalReferenceableElement(contextObjectRelationExtensionCtnr);
                }
                if (result == null) {
                    result = defaultCase(theEObject);
                }
                return result;
            }
            case 27: {
                ComposabilityDefinition composabilityDefinition = (ComposabilityDefinition) theEObject;
                T1 result = caseComposabilityDefinition(composabilityDefinition);
                if (result == null) {
                    result = defaultCase(theEObject);
                }
                return result;
            }
            case 28: {
                // An inclusion is offered as a base element before its mapping containers, and
                // here the configuration mapping container comes before the plain mapping
                // container, the opposite of the slot inclusion order.
                ContentEntryPointDefinitionInclusion<?> contentEntryPointDefinitionInclusion =
                                (ContentEntryPointDefinitionInclusion<?>) theEObject;
                T1 result = caseContentEntryPointDefinitionInclusion(contentEntryPointDefinitionInclusion);
                if (result == null) {
                    result = caseBaseElement(contentEntryPointDefinitionInclusion);
                }
                if (result == null) {
                    result = caseConfigurationParameterMappingDefinitionCtnr(contentEntryPointDefinitionInclusion);
                }
                if (result == null) {
                    result = caseParameterMappingDefinitionCtnr(contentEntryPointDefinitionInclusion);
                }
                if (result == null) {
                    result = caseReferenceableElement(contentEntryPointDefinitionInclusion);
                }
                if (result == null) {
                    result = caseNameableElement(contentEntryPointDefinitionInclusion);
                }
                if (result == null) {
                    result = caseDescribableElement(contentEntryPointDefinitionInclusion);
                }
                if (result == null) {
                    result = caseModelElement(contentEntryPointDefinitionInclusion);
                }
                if (result == null) {
                    result = caseNamedElement(contentEntryPointDefinitionInclusion);
                }
                if (result == null) {
                    result = caseLocalReferenceableElement(contentEntryPointDefinitionInclusion);
                }
                if (result == null) {
                    result = defaultCase(theEObject);
                }
                return result;
            }
            case 29: {
                PageEntryPointDefinitionInclusion pageEntryPointDefinitionInclusion =
                                (PageEntryPointDefinitionInclusion) theEObject;
                // A page entry point inclusion is first offered as a generic content entry point
                // inclusion, then through the same chain a content entry point inclusion uses.
                T1 result = casePageEntryPointDefinitionInclusion(pageEntryPointDefinitionInclusion);
                if (result == null) {
                    result = caseContentEntryPointDefinitionInclusion(pageEntryPointDefinitionInclusion);
                }
                if (result == null) {
                    result = caseBaseElement(pageEntryPointDefinitionInclusion);
                }
                if (result == null) {
                    result = caseConfigurationParameterMappingDefinitionCtnr(pageEntryPointDefinitionInclusion);
                }
                if (result == null) {
                    result = caseParameterMappingDefinitionCtnr(pageEntryPointDefinitionInclusion);
                }
                if (result == null) {
                    result = caseReferenceableElement(pageEntryPointDefinitionInclusion);
                }
                if (result == null) {
                    result = caseNameableElement(pageEntryPointDefinitionInclusion);
                }
                if (result == null) {
                    result = caseDescribableElement(pageEntryPointDefinitionInclusion);
                }
                if (result == null) {
                    result = caseModelElement(pageEntryPointDefinitionInclusion);
                }
                if (result == null) {
                    result = caseNamedElement(pageEntryPointDefinitionInclusion);
                }
                if (result == null) {
                    result = caseLocalReferenceableElement(pageEntryPointDefinitionInclusion);
                }
                if (result == null) {
                    result = defaultCase(theEObject);
                }
                return result;
            }
            case 30: {
                ComponentEntryPointDefinitionInclusion componentEntryPointDefinitionInclusion =
                                (ComponentEntryPointDefinitionInclusion) theEObject;
                // A component entry point inclusion mirrors the page inclusion chain, with its own
                // case first.
                T1 result = caseComponentEntryPointDefinitionInclusion(componentEntryPointDefinitionInclusion);
                if (result == null) {
                    result = caseContentEntryPointDefinitionInclusion(componentEntryPointDefinitionInclusion);
                }
                if (result == null) {
                    result = caseBaseElement(componentEntryPointDefinitionInclusion);
                }
                if (result == null) {
                    result = caseConfigurationParameterMappingDefinitionCtnr(componentEntryPointDefinitionInclusion);
                }
                if (result == null) {
                    result = caseParameterMappingDefinitionCtnr(componentEntryPointDefinitionInclusion);
                }
                if (result == null) {
                    result = caseReferenceableElement(componentEntryPointDefinitionInclusion);
                }
                if (result == null) {
                    result = caseNameableElement(componentEntryPointDefinitionInclusion);
                }
                if (result == null) {
                    result = caseDescribableElement(componentEntryPointDefinitionInclusion);
                }
                if (result == null) {
                    result = caseModelElement(componentEntryPointDefinitionInclusion);
                }
                if (result == null) {
                    result = caseNamedElement(componentEntryPointDefinitionInclusion);
                }
                if (result == null) {
                    result = caseLocalReferenceableElement(componentEntryPointDefinitionInclusion);
                }
                if (result == null) {
                    result = defaultCase(theEObject);
                }
                return result;
            }
            case 31: {
                // The wildcard cast is unchecked; the case method sees the alias container with
                // any element type.
                TypeAliasCtnr<?> typeAliasCtnr = (TypeAliasCtnr<?>) theEObject;
                T1 result = caseTypeAliasCtnr(typeAliasCtnr);
                if (result == null) {
                    result = defaultCase(theEObject);
                }
                return result;
            }
            case 32: {
                IconableElement iconableElement = (IconableElement) theEObject;
                T1 result = caseIconableElement(iconableElement);
                if (result == null) {
                    result = defaultCase(theEObject);
                }
                return result;
            }
            default:
                // Any classifier ID without a case here, for example one added to the package
                // later, goes straight to the default case without trying any type case.
                return defaultCase(theEObject);
        }
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>PMC Model Registry</em>'. This
     * implementation returns null; returning a non-null result will terminate the switch.
     * 
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>PMC Model Registry</em>'.
     */
    public T1 casePageletModelRegistry(PageletModelRegistry object) {
        // Every case method in this class returns null so that, without overrides, each chain runs
        // through to the default case; a subclass returns non-null to stop the chain at that type.
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>PMC Model</em>'. This implementation returns
     * null; returning a non-null result will terminate the switch.
     * 
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>PMC Model</em>'.
     */
    public T1 casePageletModel(PageletModel object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Pagelet Definition</em>'. This
     * implementation returns null; returning a non-null result will terminate the switch.
     * 
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Pagelet Definition</em>'.
     */
    public T1 casePageletDefinition(PageletDefinition object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Slot Definition</em>'. This implementation
     * returns null; returning a non-null result will terminate the switch.
     * 
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Slot Definition</em>'.
     */
    public T1 caseSlotDefinition(SlotDefinition object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>PMC Configuration Parameter Definition
     * Ctnr</em>'. This implementation returns null; returning a non-null result will terminate the switch.
     * 
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>PMC Configuration Parameter Definition
     *         Ctnr</em>'.
     */
    public T1 caseConfigurationParameterDefinitionCtnr(ConfigurationParameterDefinitionCtnr object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>PMC Configuration Parameter
     * Definition</em>'. This implementation returns null; returning a non-null result will terminate the switch.
     * 
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>PMC Configuration Parameter
     *         Definition</em>'.
     */
    public T1 caseConfigurationParameterDefinition(ConfigurationParameterDefinition object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>PMC Configuration Parameter Type</em>'. This
     * implementation returns null; returning a non-null result will terminate the switch.
     * 
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>PMC Configuration Parameter Type</em>'.
     */
    public T1 caseConfigurationParameterType(ConfigurationParameterType object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Parameter Value Handler</em>'. This
     * implementation returns null; returning a non-null result will terminate the switch.
     * 
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Parameter Value Handler</em>'.
     */
    public <T> T1 caseParameterValueHandler(ParameterValueHandler<T> object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>PMC Content Entry Point Definition</em>'.
     * This implementation returns null; returning a non-null result will terminate the switch.
     * 
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>PMC Content Entry Point Definition</em>'.
     */
    public T1 caseContentEntryPointDefinition(ContentEntryPointDefinition object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>PMC Page Entry Point Definition</em>'. This
     * implementation returns null; returning a non-null result will terminate the switch.
     * 
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>PMC Page Entry Point Definition</em>'.
     */
    public T1 casePageEntryPointDefinition(PageEntryPointDefinition object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Component Entry Point Definition</em>'.
     * This implementation returns null; returning a non-null result will terminate the switch.
     * 
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Component Entry Point Definition</em>'.
     */
    public T1 caseComponentEntryPointDefinition(ComponentEntryPointDefinition object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>PMC Call Parameter Interface</em>'. This
     * implementation returns null; returning a non-null result will terminate the switch.
     * 
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>PMC Call Parameter Interface</em>'.
     */
    public T1 caseCallParameterInterface(CallParameterInterface object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>PMC Call Parameter Interface
     * Definition</em>'. This implementation returns null; returning a non-null result will terminate the switch.
     * 
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>PMC Call Parameter Interface
     *         Definition</em>'.
     */
    public T1 caseCallParameterInterfaceDefinition(CallParameterInterfaceDefinition object) {
        return null;
    }

    /**
     *
     * Returns the result of interpreting the object as an instance of '<em>PMC Call Parameter Definition Ctnr</em>'.
     * This implementation returns null; returning a non-null result will terminate the switch.
     *
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>PMC Call Parameter Definition Ctnr</em>'.
     *
     */
    public T1 caseCallParameterDefinitionCtnr(CallParameterDefinitionCtnr object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>PMC Call Parameter Definition</em>'. This
     * implementation returns null; returning a non-null result will terminate the switch.
     * 
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>PMC Call Parameter Definition</em>'.
     */
    public T1 caseCallParameterDefinition(CallParameterDefinition object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Parameter Mapping Definition</em>'. This
     * implementation returns null; returning a non-null result will terminate the switch.
     * 
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Parameter Mapping Definition</em>'.
     */
    public <S extends Parameter, T extends Parameter> T1 caseParameterMappingDefinition(ParameterMappingDefinition<S, T> object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Parameter Mapping Definition Ctnr</em>'.
     * This implementation returns null; returning a non-null result will terminate the switch.
     * 
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Parameter Mapping Definition Ctnr</em>'.
     */
    public <S extends Parameter, T extends Parameter> T1 caseParameterMappingDefinitionCtnr(ParameterMappingDefinitionCtnr<S, T> object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Configuration Parameter Mapping Definition
     * Ctnr</em>'. This implementation returns null; returning a non-null result will terminate the switch.
     * 
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Configuration Parameter Mapping Definition
     *         Ctnr</em>'.
     */
    public <S extends ConfigurationParameterDefinition, T extends Parameter> T1 caseConfigurationParameterMappingDefinitionCtnr(ConfigurationParameterMappingDefinitionCtnr<S, T> object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Life Cycle Definition</em>'. This
     * implementation returns null; returning a non-null result will terminate the switch.
     * 
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Life Cycle Definition</em>'.
     */
    public T1 caseLifeCycleDefinition(LifeCycleDefinition object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Includable</em>'. This implementation returns
     * null; returning a non-null result will terminate the switch.
     * 
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Includable</em>'.
     */
    public T1 caseIncludable(Includable object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Slot Inclusion Definition</em>'. This
     * implementation returns null; returning a non-null result will terminate the switch.
     * 
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Slot Inclusion Definition</em>'.
     */
    public T1 caseSlotInclusionDefinition(SlotInclusionDefinition object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>PMC Content Entry Point Extension
     * Definition</em>'. This implementation returns null; returning a non-null result will terminate the switch.
     * 
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>PMC Content Entry Point Extension
     *         Definition</em>'.
     */
    public T1 caseContentEntryPointExtensionDefinition(ContentEntryPointExtensionDefinition object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Multiplicity Definition</em>'. This
     * implementation returns null; returning a non-null result will terminate the switch.
     * 
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Multiplicity Definition</em>'.
     */
    public T1 caseMultiplicityDefinition(MultiplicityDefinition object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>List Parameter Definition</em>'. This
     * implementation returns null; returning a non-null result will terminate the switch.
     * 
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>List Parameter Definition</em>'.
     */
    public T1 caseListParameterDefinition(ListParameterDefinition object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Context Object Relation</em>'. This
     * implementation returns null; returning a non-null result will terminate the switch.
     * 
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Context Object Relation</em>'.
     */
    public <T extends ContentEntryPointDefinition> T1 caseContextObjectRelation(ContextObjectRelation<T> object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Context Object Relation Extension</em>'.
     * This implementation returns null; returning a non-null result will terminate the switch.
     * 
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Context Object Relation Extension</em>'.
     */
    public T1 caseContextObjectRelationExtension(ContextObjectRelationExtension object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Context Object Relation Extension Ctnr</em>
     * '. This implementation returns null; returning a non-null result will terminate the switch.
     * 
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Context Object Relation Extension Ctnr</em>
     *         '.
     */
    public T1 caseContextObjectRelationExtensionCtnr(ContextObjectRelationExtensionCtnr object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Composability Definition</em>'. This
     * implementation returns null; returning a non-null result will terminate the switch.
     * 
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Composability Definition</em>'.
     */
    public T1 caseComposabilityDefinition(ComposabilityDefinition object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Content Entry Point Definition
     * Inclusion</em>'. This implementation returns null; returning a non-null result will terminate the switch.
     * 
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Content Entry Point Definition
     *         Inclusion</em>'.
     */
    public <T extends ContentEntryPointDefinition> T1 caseContentEntryPointDefinitionInclusion(ContentEntryPointDefinitionInclusion<T> object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Page Entry Point Definition Inclusion</em>'.
     * This implementation returns null; returning a non-null result will terminate the switch.
     * 
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Page Entry Point Definition Inclusion</em>'.
     */
    public T1 casePageEntryPointDefinitionInclusion(PageEntryPointDefinitionInclusion object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Component Entry Point Definition
     * Inclusion</em>'. This implementation returns null; returning a non-null result will terminate the switch.
     * 
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Component Entry Point Definition
     *         Inclusion</em>'.
     */
    public T1 caseComponentEntryPointDefinitionInclusion(ComponentEntryPointDefinitionInclusion object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Type Alias Ctnr</em>'. This implementation
     * returns null; returning a non-null result will terminate the switch.
     * 
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Type Alias Ctnr</em>'.
     */
    public <T extends BaseElement> T1 caseTypeAliasCtnr(TypeAliasCtnr<T> object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Iconable Element</em>'. This implementation
     * returns null; returning a non-null result will terminate the switch.
     * 
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Iconable Element</em>'.
     */
    public T1 caseIconableElement(IconableElement object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Named Element</em>'. This implementation
     * returns null; returning a non-null result will terminate the switch.
     * 
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Named Element</em>'.
     */
    public T1 caseNamedElement(NamedElement object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Location Element</em>'. This implementation
     * returns null; returning a non-null result will terminate the switch.
     * 
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Location Element</em>'.
     */
    public T1 caseLocationElement(LocationElement object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Model Element</em>'. This implementation
     * returns null; returning a non-null result will terminate the switch.
     * 
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Model Element</em>'.
     */
    public T1 caseModelElement(ModelElement object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Loadable Element</em>'. This implementation
     * returns null; returning a non-null result will terminate the switch.
     * 
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Loadable Element</em>'.
     */
    public T1 caseLoadableElement(LoadableElement object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Element Registry</em>'. This implementation
     * returns null; returning a non-null result will terminate the switch.
     * 
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Element Registry</em>'.
     */
    public <E extends RegistryElement<?>> T1 caseElementRegistry(ElementRegistry<E> object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Registry Element</em>'. This implementation
     * returns null; returning a non-null result will terminate the switch.
     * 
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Registry Element</em>'.
     */
    public <R extends ElementRegistry<?>> T1 caseRegistryElement(RegistryElement<R> object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Resource Set Identifiable</em>'. This
     * implementation returns null; returning a non-null result will terminate the switch.
     * 
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Resource Set Identifiable</em>'.
     */
    public T1 caseResourceSetIdentifiable(ResourceSetIdentifiable object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Groupable Element</em>'. This implementation
     * returns null; returning a non-null result will terminate the switch.
     * 
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Groupable Element</em>'.
     */
    public T1 caseGroupableElement(GroupableElement object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Local Referenceable Element</em>'. This
     * implementation returns null; returning a non-null result will terminate the switch.
     * 
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Local Referenceable Element</em>'.
     */
    public T1 caseLocalReferenceableElement(LocalReferenceableElement object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Describable Element</em>'. This
     * implementation returns null; returning a non-null result will terminate the switch.
     * 
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Describable Element</em>'.
     */
    public T1 caseDescribableElement(DescribableElement object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Nameable Element</em>'. This implementation
     * returns null; returning a non-null result will terminate the switch.
     * 
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Nameable Element</em>'.
     */
    public T1 caseNameableElement(NameableElement object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Referenceable Element</em>'. This
     * implementation returns null; returning a non-null result will terminate the switch.
     * 
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Referenceable Element</em>'.
     */
    public T1 caseReferenceableElement(ReferenceableElement object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Base Element</em>'. This implementation
     * returns null; returning a non-null result will terminate the switch.
     * 
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Base Element</em>'.
     */
    public T1 caseBaseElement(BaseElement object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Optional Element</em>'. This implementation
     * returns null; returning a non-null result will terminate the switch.
     * 
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Optional Element</em>'.
     */
    public T1 caseOptionalElement(OptionalElement object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Typed Element</em>'. This implementation
     * returns null; returning a non-null result will terminate the switch.
     * 
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Typed Element</em>'.
     */
    public T1 caseTypedElement(TypedElement object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Parameter</em>'. This implementation returns
     * null; returning a non-null result will terminate the switch.
     * 
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Parameter</em>'.
     */
    public T1 caseParameter(Parameter object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Parameters Binding Element</em>'. This
     * implementation returns null; returning a non-null result will terminate the switch.
     * 
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Parameters Binding Element</em>'.
     */
    public <P extends Parameter, B extends ParameterBinding<P>> T1 caseParametersBindingElement(ParametersBindingElement<P, B> object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Parameterized Element</em>'. This
     * implementation returns null; returning a non-null result will terminate the switch.
     * 
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Parameterized Element</em>'.
     */
    public <P extends Parameter> T1 caseParameterizedElement(ParameterizedElement<P> object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Parameterized Pipeline Element</em>'. This
     * implementation returns null; returning a non-null result will terminate the switch.
     * 
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Parameterized Pipeline Element</em>'.
     */
    public T1 caseParameterizedPipelineElement(ParameterizedPipelineElement object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>EObject</em>'. This implementation returns
     * null; returning a non-null result will terminate the switch, but this is the last case anyway.
     * 
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>EObject</em>'.
     * 
     * @see #doSwitch(org.eclipse.emf.ecore.EObject)
     * 
     */
    @Override
    public T1 defaultCase(EObject object) {
        // Returning null here makes the whole switch yield null for any object no override
        // handles, so callers of doSwitch must expect null unless a subclass overrides this
        // method.
        return null;
    }
}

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

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.AdapterFactoryImpl;
import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc -->
 * The <b>Adapter Factory</b> for the model.
 * It provides an adapter <code>createXXX</code> method for each class of the model.
 * <!-- end-user-doc -->
 * @see com.cyrinor.component.pmc.capi.definition.pagelet.PageletPackage
 * @generated
 */
public class PageletAdapterFactory extends AdapterFactoryImpl {
	/**
	 * The cached model package.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected static PageletPackage modelPackage;

	/**
	 * Creates an instance of the adapter factory.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public PageletAdapterFactory() {
		if (modelPackage == null) {
			modelPackage = PageletPackage.eINSTANCE;
		}
	}

	/**
	 * Returns whether this factory is applicable for the type of the object.
	 * <!-- begin-user-doc -->
	 * This implementation returns <code>true</code> if the object is either the model's package or is an instance object of the model.
	 * <!-- end-user-doc -->
	 * @return whether this factory is applicable for the type of the object.
	 * @generated
	 */
	@Override
	public boolean isFactoryForType(Object object) {
		if (object == modelPackage) {
			return true;
		}
		if (object instanceof EObject) {
			return ((EObject)object).eClass().getEPackage() == modelPackage;
		}
		return false;
	}

	/**
	 * The switch that delegates to the <code>createXXX</code> methods.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected PageletSwitch<Adapter> modelSwitch =
		new PageletSwitch<Adapter>() {
			@Override
			public Adapter casePageletModelRegistry(PageletModelRegistry object) {
				return createPageletModelRegistryAdapter();
			}
			@Override
			public Adapter casePageletModel(PageletModel object) {
				return createPageletModelAdapter();
			}
			@Override
			public Adapter casePageletDefinition(PageletDefinition object) {
				return createPageletDefinitionAdapter();
			}
			@Override
			public Adapter caseSlotDefinition(SlotDefinition object) {
				return createSlotDefinitionAdapter();
			}
			@Override
			public Adapter caseConfigurationParameterDefinitionCtnr(ConfigurationParameterDefinitionCtnr object) {
				return createConfigurationParameterDefinitionCtnrAdapter();
			}
			@Override
			public Adapter caseConfigurationParameterDefinition(ConfigurationParameterDefinition object) {
				return createConfigurationParameterDefinitionAdapter();
			}
			@Override
			public Adapter caseConfigurationParameterType(ConfigurationParameterType object) {
				return createConfigurationParameterTypeAdapter();
			}
			@Override
			public <T> Adapter caseParameterValueHandler(ParameterValueHandler<T> object) {
				return createParameterValueHandlerAdapter();
			}
			@Override
			public Adapter caseContentEntryPointDefinition(ContentEntryPointDefinition object) {
				return createContentEntryPointDefinitionAdapter();
			}
			@Override
			public Adapter casePageEntryPointDefinition(PageEntryPointDefinition object) {
				return createPageEntryPointDefinitionAdapter();
			}
			@Override
			public Adapter caseComponentEntryPointDefinition(ComponentEntryPointDefinition object) {
				return createComponentEntryPointDefinitionAdapter();
			}
			@Override
			public Adapter caseCallParameterInterface(CallParameterInterface object) {
				return createCallParameterInterfaceAdapter();
			}
			@Override
			public Adapter caseCallParameterInterfaceDefinition(CallParameterInterfaceDefinition object) {
				return createCallParameterInterfaceDefinitionAdapter();
			}
			@Override
			public Adapter caseCallParameterDefinitionCtnr(CallParameterDefinitionCtnr object) {
				return createCallParameterDefinitionCtnrAdapter();
			}
			@Override
			public Adapter caseCallParameterDefinition(CallParameterDefinition object) {
				return createCallParameterDefinitionAdapter();
			}
			@Override
			public <S extends Parameter, T extends Parameter> Adapter caseParameterMappingDefinition(ParameterMappingDefinition<S, T> object) {
				return createParameterMappingDefinitionAdapter();
			}
			@Override
			public <S extends Parameter, T extends Parameter> Adapter caseParameterMappingDefinitionCtnr(ParameterMappingDefinitionCtnr<S, T> object) {
				return createParameterMappingDefinitionCtnrAdapter();
			}
			@Override
			public <S extends ConfigurationParameterDefinition, T extends Parameter> Adapter caseConfigurationParameterMappingDefinitionCtnr(ConfigurationParameterMappingDefinitionCtnr<S, T> object) {
				return createConfigurationParameterMappingDefinitionCtnrAdapter();
			}
			@Override
			public Adapter caseLifeCycleDefinition(LifeCycleDefinition object) {
				return createLifeCycleDefinitionAdapter();
			}
			@Override
			public Adapter caseIncludable(Includable object) {
				return createIncludableAdapter();
			}
			@Override
			public Adapter caseSlotInclusionDefinition(SlotInclusionDefinition object) {
				return createSlotInclusionDefinitionAdapter();
			}
			@Override
			public Adapter caseContentEntryPointExtensionDefinition(ContentEntryPointExtensionDefinition object) {
				return createContentEntryPointExtensionDefinitionAdapter();
			}
			@Override
			public Adapter caseMultiplicityDefinition(MultiplicityDefinition object) {
				return createMultiplicityDefinitionAdapter();
			}
			@Override
			public Adapter caseListParameterDefinition(ListParameterDefinition object) {
				return createListParameterDefinitionAdapter();
			}
			@Override
			public <T extends ContentEntryPointDefinition> Adapter caseContextObjectRelation(ContextObjectRelation<T> object) {
				return createContextObjectRelationAdapter();
			}
			@Override
			public Adapter caseContextObjectRelationExtension(ContextObjectRelationExtension object) {
				return createContextObjectRelationExtensionAdapter();
			}
			@Override
			public Adapter caseContextObjectRelationExtensionCtnr(ContextObjectRelationExtensionCtnr object) {
				return createContextObjectRelationExtensionCtnrAdapter();
			}
			@Override
			public Adapter caseComposabilityDefinition(ComposabilityDefinition object) {
				return createComposabilityDefinitionAdapter();
			}
			@Override
			public <T extends ContentEntryPointDefinition> Adapter caseContentEntryPointDefinitionInclusion(ContentEntryPointDefinitionInclusion<T> object) {
				return createContentEntryPointDefinitionInclusionAdapter();
			}
			@Override
			public Adapter casePageEntryPointDefinitionInclusion(PageEntryPointDefinitionInclusion object) {
				return createPageEntryPointDefinitionInclusionAdapter();
			}
			@Override
			public Adapter caseComponentEntryPointDefinitionInclusion(ComponentEntryPointDefinitionInclusion object) {
				return createComponentEntryPointDefinitionInclusionAdapter();
			}
			@Override
			public <T extends BaseElement> Adapter caseTypeAliasCtnr(TypeAliasCtnr<T> object) {
				return createTypeAliasCtnrAdapter();
			}
			@Override
			public Adapter caseIconableElement(IconableElement object) {
				return createIconableElementAdapter();
			}
			@Override
			public Adapter caseNamedElement(NamedElement object) {
				return createNamedElementAdapter();
			}
			@Override
			public Adapter caseLocationElement(LocationElement object) {
				return createLocationElementAdapter();
			}
			@Override
			public Adapter caseModelElement(ModelElement object) {
				return createModelElementAdapter();
			}
			@Override
			public Adapter caseLoadableElement(LoadableElement object) {
				return createLoadableElementAdapter();
			}
			@Override
			public <E extends RegistryElement<?>> Adapter caseElementRegistry(ElementRegistry<E> object) {
				return createElementRegistryAdapter();
			}
			@Override
			public <R extends ElementRegistry<?>> Adapter caseRegistryElement(RegistryElement<R> object) {
				return createRegistryElementAdapter();
			}
			@Override
			public Adapter caseResourceSetIdentifiable(ResourceSetIdentifiable object) {
				return createResourceSetIdentifiableAdapter();
			}
			@Override
			public Adapter caseGroupableElement(GroupableElement object) {
				return createGroupableElementAdapter();
			}
			@Override
			public Adapter caseLocalReferenceableElement(LocalReferenceableElement object) {
				return createLocalReferenceableElementAdapter();
			}
			@Override
			public Adapter caseReferenceableElement(ReferenceableElement object) {
				return createReferenceableElementAdapter();
			}
			@Override
			public Adapter caseNameableElement(NameableElement object) {
				return createNameableElementAdapter();
			}
			@Override
			public Adapter caseDescribableElement(DescribableElement object) {
				return createDescribableElementAdapter();
			}
			@Override
			public Adapter caseBaseElement(BaseElement object) {
				return createBaseElementAdapter();
			}
			@Override
			public Adapter caseTypedElement(TypedElement object) {
				return createTypedElementAdapter();
			}
			@Override
			public Adapter caseOptionalElement(OptionalElement object) {
				return createOptionalElementAdapter();
			}
			@Override
			public Adapter caseParameter(Parameter object) {
				return createParameterAdapter();
			}
			@Override
			public <P extends Parameter, B extends ParameterBinding<P>> Adapter caseParametersBindingElement(ParametersBindingElement<P, B> object) {
				return createParametersBindingElementAdapter();
			}
			@Override
			public <P extends Parameter> Adapter caseParameterizedElement(ParameterizedElement<P> object) {
				return createParameterizedElementAdapter();
			}
			@Override
			public Adapter caseParameterizedPipelineElement(ParameterizedPipelineElement object) {
				return createParameterizedPipelineElementAdapter();
			}
			@Override
			public Adapter defaultCase(EObject object) {
				return createEObjectAdapter();
			}
		};

	/**
	 * Creates an adapter for the <code>target</code>.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param target the object to adapt.
	 * @return the adapter for the <code>target</code>.
	 * @generated
	 */
	@Override
	public Adapter createAdapter(Notifier target) {
		return modelSwitch.doSwitch((EObject)target);
	}


	/**
	 * Creates a new adapter for an object of class '{@link com.cyrinor.component.pmc.capi.definition.pagelet.PageletModelRegistry <em>Registry</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.cyrinor.component.pmc.capi.definition.pagelet.PageletModelRegistry
	 * @generated
	 */
	public Adapter createPageletModelRegistryAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.cyrinor.component.pmc.capi.definition.pagelet.PageletModel <em>Model</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.cyrinor.component.pmc.capi.definition.pagelet.PageletModel
	 * @generated
	 */
	public Adapter createPageletModelAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.cyrinor.component.pmc.capi.definition.pagelet.PageletDefinition <em>Pagelet Definition</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.cyrinor.component.pmc.capi.definition.pagelet.PageletDefinition
	 * @generated
	 */
	public Adapter createPageletDefinitionAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.cyrinor.component.pmc.capi.definition.pagelet.SlotDefinition <em>Slot Definition</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.cyrinor.component.pmc.capi.definition.pagelet.SlotDefinition
	 * @generated
	 */
	public Adapter createSlotDefinitionAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterDefinitionCtnr <em>Configuration Parameter Definition Ctnr</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterDefinitionCtnr
	 * @generated
	 */
	public Adapter createConfigurationParameterDefinitionCtnrAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterDefinition <em>Configuration Parameter Definition</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterDefinition
	 * @generated
	 */
	public Adapter createConfigurationParameterDefinitionAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterType <em>Configuration Parameter Type</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterType
	 * @generated
	 */
	public Adapter createConfigurationParameterTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.cyrinor.component.pmc.capi.definition.pagelet.ContentEntryPointDefinition <em>Content Entry Point Definition</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.cyrinor.component.pmc.capi.definition.pagelet.ContentEntryPointDefinition
	 * @generated
	 */
	public Adapter createContentEntryPointDefinitionAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.cyrinor.component.pmc.capi.definition.pagelet.PageEntryPointDefinition <em>Page Entry Point Definition</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.cyrinor.component.pmc.capi.definition.pagelet.PageEntryPointDefinition
	 * @generated
	 */
	public Adapter createPageEntryPointDefinitionAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.cyrinor.component.pmc.capi.definition.pagelet.ComponentEntryPointDefinition <em>Component Entry Point Definition</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.cyrinor.component.pmc.capi.definition.pagelet.ComponentEntryPointDefinition
	 * @generated
	 */
	public Adapter createComponentEntryPointDefinitionAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.cyrinor.component.pmc.capi.definition.pagelet.CallParameterInterface <em>Call Parameter Interface</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.cyrinor.component.pmc.capi.definition.pagelet.CallParameterInterface
	 * @generated
	 */
	public Adapter createCallParameterInterfaceAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.cyrinor.component.pmc.capi.definition.pagelet.CallParameterInterfaceDefinition <em>Call Parameter Interface Definition</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.cyrinor.component.pmc.capi.definition.pagelet.CallParameterInterfaceDefinition
	 * @generated
	 */
	public Adapter createCallParameterInterfaceDefinitionAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.cyrinor.component.pmc.capi.definition.pagelet.CallParameterDefinitionCtnr <em>Call Parameter Definition Ctnr</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.cyrinor.component.pmc.capi.definition.pagelet.CallParameterDefinitionCtnr
	 * @generated
	 */
	public Adapter createCallParameterDefinitionCtnrAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.cyrinor.component.pmc.capi.definition.pagelet.CallParameterDefinition <em>Call Parameter Definition</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.cyrinor.component.pmc.capi.definition.pagelet.CallParameterDefinition
	 * @generated
	 */
	public Adapter createCallParameterDefinitionAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.cyrinor.component.pmc.capi.definition.pagelet.ParameterMappingDefinition <em>Parameter Mapping Definition</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.cyrinor.component.pmc.capi.definition.pagelet.ParameterMappingDefinition
	 * @generated
	 */
	public Adapter createParameterMappingDefinitionAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.cyrinor.component.pmc.capi.definition.pagelet.ParameterMappingDefinitionCtnr <em>Parameter Mapping Definition Ctnr</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.cyrinor.component.pmc.capi.definition.pagelet.ParameterMappingDefinitionCtnr
	 * @generated
	 */
	public Adapter createParameterMappingDefinitionCtnrAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterMappingDefinitionCtnr <em>Configuration Parameter Mapping Definition Ctnr</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterMappingDefinitionCtnr
	 * @generated
	 */
	public Adapter createConfigurationParameterMappingDefinitionCtnrAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.cyrinor.component.pmc.capi.definition.pagelet.LifeCycleDefinition <em>Life Cycle Definition</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.cyrinor.component.pmc.capi.definition.pagelet.LifeCycleDefinition
	 * @generated
	 */
	public Adapter createLifeCycleDefinitionAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.cyrinor.component.pmc.capi.definition.pagelet.Includable <em>Includable</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.cyrinor.component.pmc.capi.definition.pagelet.Includable
	 * @generated
	 */
	public Adapter createIncludableAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.cyrinor.component.pmc.capi.definition.pagelet.SlotInclusionDefinition <em>Slot Inclusion Definition</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.cyrinor.component.pmc.capi.definition.pagelet.SlotInclusionDefinition
	 * @generated
	 */
	public Adapter createSlotInclusionDefinitionAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.cyrinor.component.pmc.capi.definition.pagelet.ContentEntryPointExtensionDefinition <em>Content Entry Point Extension Definition</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.cyrinor.component.pmc.capi.definition.pagelet.ContentEntryPointExtensionDefinition
	 * @generated
	 */
	public Adapter createContentEntryPointExtensionDefinitionAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.cyrinor.component.pmc.capi.definition.pagelet.MultiplicityDefinition <em>Multiplicity Definition</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.cyrinor.component.pmc.capi.definition.pagelet.MultiplicityDefinition
	 * @generated
	 */
	public Adapter createMultiplicityDefinitionAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.cyrinor.component.pmc.capi.definition.pagelet.ListParameterDefinition <em>List Parameter Definition</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.cyrinor.component.pmc.capi.definition.pagelet.ListParameterDefinition
	 * @generated
	 */
	public Adapter createListParameterDefinitionAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.cyrinor.component.pmc.capi.definition.pagelet.ContextObjectRelation <em>Context Object Relation</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.cyrinor.component.pmc.capi.definition.pagelet.ContextObjectRelation
	 * @generated
	 */
	public Adapter createContextObjectRelationAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.cyrinor.component.pmc.capi.definition.pagelet.ContextObjectRelationExtension <em>Context Object Relation Extension</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.cyrinor.component.pmc.capi.definition.pagelet.ContextObjectRelationExtension
	 * @generated
	 */
	public Adapter createContextObjectRelationExtensionAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.cyrinor.component.pmc.capi.definition.pagelet.ContextObjectRelationExtensionCtnr <em>Context Object Relation Extension Ctnr</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.cyrinor.component.pmc.capi.definition.pagelet.ContextObjectRelationExtensionCtnr
	 * @generated
	 */
	public Adapter createContextObjectRelationExtensionCtnrAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.cyrinor.component.pmc.capi.definition.pagelet.ComposabilityDefinition <em>Composability Definition</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.cyrinor.component.pmc.capi.definition.pagelet.ComposabilityDefinition
	 * @generated
	 */
	public Adapter createComposabilityDefinitionAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.cyrinor.component.pmc.capi.definition.pagelet.ContentEntryPointDefinitionInclusion <em>Content Entry Point Definition Inclusion</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.cyrinor.component.pmc.capi.definition.pagelet.ContentEntryPointDefinitionInclusion
	 * @generated
	 */
	public Adapter createContentEntryPointDefinitionInclusionAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.cyrinor.component.pmc.capi.definition.pagelet.PageEntryPointDefinitionInclusion <em>Page Entry Point Definition Inclusion</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.cyrinor.component.pmc.capi.definition.pagelet.PageEntryPointDefinitionInclusion
	 * @generated
	 */
	public Adapter createPageEntryPointDefinitionInclusionAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.cyrinor.component.pmc.capi.definition.pagelet.ComponentEntryPointDefinitionInclusion <em>Component Entry Point Definition Inclusion</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.cyrinor.component.pmc.capi.definition.pagelet.ComponentEntryPointDefinitionInclusion
	 * @generated
	 */
	public Adapter createComponentEntryPointDefinitionInclusionAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.cyrinor.component.pmc.capi.definition.pagelet.TypeAliasCtnr <em>Type Alias Ctnr</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.cyrinor.component.pmc.capi.definition.pagelet.TypeAliasCtnr
	 * @generated
	 */
	public Adapter createTypeAliasCtnrAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.cyrinor.component.pmc.capi.definition.pagelet.IconableElement <em>Iconable Element</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.cyrinor.component.pmc.capi.definition.pagelet.IconableElement
	 * @generated
	 */
	public Adapter createIconableElementAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.cyrinor.component.pmc.capi.definition.pagelet.ParameterValueHandler <em>Parameter Value Handler</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.cyrinor.component.pmc.capi.definition.pagelet.ParameterValueHandler
	 * @generated
	 */
	public Adapter createParameterValueHandlerAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.cyrinor.beehive.emf.core.NamedElement <em>Named Element</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.cyrinor.beehive.emf.core.NamedElement
	 * @generated
	 */
	public Adapter createNamedElementAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.cyrinor.beehive.emf.core.LocationElement <em>Location Element</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.cyrinor.beehive.emf.core.LocationElement
	 * @generated
	 */
	public Adapter createLocationElementAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.cyrinor.beehive.emf.core.ModelElement <em>Model Element</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.cyrinor.beehive.emf.core.ModelElement
	 * @generated
	 */
	public Adapter createModelElementAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.cyrinor.beehive.emf.core.LoadableElement <em>Loadable Element</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.cyrinor.beehive.emf.core.LoadableElement
	 * @generated
	 */
	public Adapter createLoadableElementAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.cyrinor.beehive.emf.core.ElementRegistry <em>Element Registry</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.cyrinor.beehive.emf.core.ElementRegistry
	 * @generated
	 */
	public Adapter createElementRegistryAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.cyrinor.beehive.emf.core.RegistryElement <em>Registry Element</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.cyrinor.beehive.emf.core.RegistryElement
	 * @generated
	 */
	public Adapter createRegistryElementAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.cyrinor.beehive.emf.core.ResourceSetIdentifiable <em>Resource Set Identifiable</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.cyrinor.beehive.emf.core.ResourceSetIdentifiable
	 * @generated
	 */
	public Adapter createResourceSetIdentifiableAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.cyrinor.beehive.emf.core.GroupableElement <em>Groupable Element</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.cyrinor.beehive.emf.core.GroupableElement
	 * @generated
	 */
	public Adapter createGroupableElementAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.cyrinor.beehive.emf.core.LocalReferenceableElement <em>Local Referenceable Element</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.cyrinor.beehive.emf.core.LocalReferenceableElement
	 * @generated
	 */
	public Adapter createLocalReferenceableElementAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.cyrinor.beehive.emf.core.DescribableElement <em>Describable Element</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.cyrinor.beehive.emf.core.DescribableElement
	 * @generated
	 */
	public Adapter createDescribableElementAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.cyrinor.beehive.emf.core.NameableElement <em>Nameable Element</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.cyrinor.beehive.emf.core.NameableElement
	 * @generated
	 */
	public Adapter createNameableElementAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.cyrinor.beehive.emf.core.ReferenceableElement <em>Referenceable Element</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.cyrinor.beehive.emf.core.ReferenceableElement
	 * @generated
	 */
	public Adapter createReferenceableElementAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.cyrinor.beehive.emf.core.BaseElement <em>Base Element</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.cyrinor.beehive.emf.core.BaseElement
	 * @generated
	 */
	public Adapter createBaseElementAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.cyrinor.beehive.emf.core.OptionalElement <em>Optional Element</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.cyrinor.beehive.emf.core.OptionalElement
	 * @generated
	 */
	public Adapter createOptionalElementAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.cyrinor.beehive.emf.core.TypedElement <em>Typed Element</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.cyrinor.beehive.emf.core.TypedElement
	 * @generated
	 */
	public Adapter createTypedElementAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.cyrinor.beehive.emf.core.Parameter <em>Parameter</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.cyrinor.beehive.emf.core.Parameter
	 * @generated
	 */
	public Adapter createParameterAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.cyrinor.beehive.emf.core.ParametersBindingElement <em>Parameters Binding Element</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.cyrinor.beehive.emf.core.ParametersBindingElement
	 * @generated
	 */
	public Adapter createParametersBindingElementAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.cyrinor.beehive.emf.core.ParameterizedElement <em>Parameterized Element</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.cyrinor.beehive.emf.core.ParameterizedElement
	 * @generated
	 */
	public Adapter createParameterizedElementAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.cyrinor.beehive.pipeline.capi.ParameterizedPipelineElement <em>Parameterized Pipeline Element</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.cyrinor.beehive.pipeline.capi.ParameterizedPipelineElement
	 * @generated
	 */
	public Adapter createParameterizedPipelineElementAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for the default case.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @generated
	 */
	public Adapter createEObjectAdapter() {
		return null;
	}

}

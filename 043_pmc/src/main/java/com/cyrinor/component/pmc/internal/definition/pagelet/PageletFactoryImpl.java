/*
 * Creates the pagelet model's objects and converts its one data type to and from text, acting as
 * the EMF factory for this package. init() first looks for a factory already registered under the
 * package namespace, and otherwise makes a new instance. create(EClass) switches on the classifier
 * ID and hands off to one of the typed create methods. Each typed method returns a fresh
 * implementation object with no features set. createFromString and convertToString accept only
 * classifier 33, the Multiplicity enumeration, and reject every other data type with an
 * IllegalArgumentException.
 */
package com.cyrinor.component.pmc.internal.definition.pagelet;

import com.cyrinor.beehive.emf.core.Parameter;
import com.cyrinor.component.pmc.capi.definition.pagelet.CallParameterDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.CallParameterInterface;
import com.cyrinor.component.pmc.capi.definition.pagelet.CallParameterInterfaceDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ComponentEntryPointDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ComponentEntryPointDefinitionInclusion;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterType;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContentEntryPointDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContentEntryPointExtensionDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContextObjectRelation;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContextObjectRelationExtension;
import com.cyrinor.component.pmc.capi.definition.pagelet.IconableElement;
import com.cyrinor.component.pmc.capi.definition.pagelet.ListParameterDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.Multiplicity;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageEntryPointDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageEntryPointDefinitionInclusion;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletFactory;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletModel;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletModelRegistry;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletPackage;
import com.cyrinor.component.pmc.capi.definition.pagelet.ParameterMappingDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.SlotDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.SlotInclusionDefinition;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;

/**
 * An implementation of the model <b>Factory</b>.
 */
public class PageletFactoryImpl extends EFactoryImpl implements PageletFactory
{

	/**
	 * Creates the default factory implementation.
	 */
	public static PageletFactory init()
	{
		// Any exception thrown during the registry lookup or the cast is logged and treated like a
		// missing entry, so init itself never throws and always returns a usable factory.
		try
		{
			// Looks in the global EMF package registry for the factory registered under this
			// package's namespace URI. The cast assumes the registered object implements
			// PageletFactory; if it does not, the ClassCastException is caught below like any
			// other failure.
			PageletFactory thePageletFactory = (PageletFactory) EPackage.Registry.INSTANCE.getEFactory("http://www.cyrinor.de/pagelet/2010"); //$NON-NLS-1$
			// A null result means nothing is registered under that URI yet, so control falls
			// through to building a new instance.
			if (thePageletFactory != null)
				return thePageletFactory;
		}
		catch (Exception exception)
		{
			// After logging, execution continues past the catch block to the fallback, so the
			// caller never sees the exception.
			EcorePlugin.INSTANCE.log(exception);
		}
		// Reached when the lookup found nothing or failed. The new factory is only returned;
		// nothing in this method adds it to the registry, so each such call yields a separate
		// instance.
		return new PageletFactoryImpl();
	}

	/**
	 * Creates an instance of the factory.
	 */
	public PageletFactoryImpl()
	{
		super();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.emf.ecore.impl.EFactoryImpl#create(org.eclipse.emf.ecore.EClass)
	 */
	@Override
	public EObject create(EClass eClass)
	{
		// classifier IDs of the pagelet package
		switch (eClass.getClassifierID())
		{
			// Each case ID must match the classifier ID the package assigns to that class. IDs
			// without a case, such as 4, 7, 8, 13, 16 to 19, 22, 26 to 28 and 31, go to the
			// default branch and throw.
			case 0:
				return createPageletModelRegistry();
			case 1:
				return createPageletModel();
			case 2:
				return createPageletDefinition();
			case 3:
				return createSlotDefinition();
			case 5:
				return createConfigurationParameterDefinition();
			case 6:
				return createConfigurationParameterType();
			case 9:
				return createPageEntryPointDefinition();
			case 10:
				return createComponentEntryPointDefinition();
			case 11:
				return createCallParameterInterface();
			case 12:
				return createCallParameterInterfaceDefinition();
			case 14:
				return createCallParameterDefinition();
			case 15:
				return createParameterMappingDefinition();
			case 20:
				return createSlotInclusionDefinition();
			case 21:
				return createContentEntryPointExtensionDefinition();
			case 23:
				return createListParameterDefinition();
			case 24:
				return createContextObjectRelation();
			case 25:
				return createContextObjectRelationExtension();
			case 29:
				return createPageEntryPointDefinitionInclusion();
			case 30:
				return createComponentEntryPointDefinitionInclusion();
			case 32:
				return createIconableElement();
			default:
				// The message names the class rather than its ID. For example, a class whose ID is
				// 4 is rejected here and reported by its name.
				throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier"); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.emf.ecore.impl.EFactoryImpl#createFromString(org.eclipse.emf.ecore.EDataType,
	 *      java.lang.String)
	 */
	@Override
	public Object createFromString(EDataType eDataType, String initialValue)
	{
		// Only data type ID 33 has a text form in this factory. Adding another data type to the
		// package needs a matching case here and in convertToString, or both methods throw for it.
		switch (eDataType.getClassifierID())
		{
			// Multiplicity
			case 33:
				// Hands off to createMultiplicityFromString, which throws instead of returning
				// null for text that names no Multiplicity value.
				return createMultiplicityFromString(eDataType, initialValue);
			default:
				throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier"); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.emf.ecore.impl.EFactoryImpl#convertToString(org.eclipse.emf.ecore.EDataType,
	 *      java.lang.Object)
	 */
	@Override
	public String convertToString(EDataType eDataType, Object instanceValue)
	{
		// Accepts the same single classifier ID as createFromString, so both directions of
		// conversion fail together for any other data type.
		switch (eDataType.getClassifierID())
		{
			// Multiplicity
			case 33:
				return convertMultiplicityToString(eDataType, instanceValue);
			default:
				throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier"); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cyrinor.component.pmc.capi.definition.pagelet.PageletFactory#createPageletModelRegistry()
	 */
	public PageletModelRegistry createPageletModelRegistry()
	{
		// This and every typed create method below return a new object on each call. The factory
		// neither caches nor registers it, so the caller must add it to a container or resource.
		PageletModelRegistryImpl pageletModelRegistry = new PageletModelRegistryImpl();
		return pageletModelRegistry;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cyrinor.component.pmc.capi.definition.pagelet.PageletFactory#createPageletModel()
	 */
	public PageletModel createPageletModel()
	{
		// Reached from create for classifier ID 1. PageletModelImpl's constructor is protected, so
		// code outside this package gets models only through this method or the reflective create.
		PageletModelImpl pageletModel = new PageletModelImpl();
		return pageletModel;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cyrinor.component.pmc.capi.definition.pagelet.PageletFactory#createPageletDefinition()
	 */
	public PageletDefinition createPageletDefinition()
	{
		// Reached from create for classifier ID 2. The definition starts with no container until
		// it is added to a model's list.
		PageletDefinitionImpl pageletDefinition = new PageletDefinitionImpl();
		return pageletDefinition;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cyrinor.component.pmc.capi.definition.pagelet.PageletFactory#createSlotDefinition()
	 */
	public SlotDefinition createSlotDefinition()
	{
		SlotDefinitionImpl slotDefinition = new SlotDefinitionImpl();
		return slotDefinition;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cyrinor.component.pmc.capi.definition.pagelet.PageletFactory#createConfigurationParameterDefinition()
	 */
	public ConfigurationParameterDefinition createConfigurationParameterDefinition()
	{
		ConfigurationParameterDefinitionImpl configurationParameterDefinition = new ConfigurationParameterDefinitionImpl();
		return configurationParameterDefinition;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cyrinor.component.pmc.capi.definition.pagelet.PageletFactory#createConfigurationParameterType()
	 */
	public ConfigurationParameterType createConfigurationParameterType()
	{
		ConfigurationParameterTypeImpl configurationParameterType = new ConfigurationParameterTypeImpl();
		return configurationParameterType;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cyrinor.component.pmc.capi.definition.pagelet.PageletFactory#createPageEntryPointDefinition()
	 */
	public PageEntryPointDefinition createPageEntryPointDefinition()
	{
		PageEntryPointDefinitionImpl pageEntryPointDefinition = new PageEntryPointDefinitionImpl();
		return pageEntryPointDefinition;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cyrinor.component.pmc.capi.definition.pagelet.PageletFactory#createComponentEntryPointDefinition()
	 */
	public ComponentEntryPointDefinition createComponentEntryPointDefinition()
	{
		ComponentEntryPointDefinitionImpl componentEntryPointDefinition = new ComponentEntryPointDefinitionImpl();
		return componentEntryPointDefinition;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cyrinor.component.pmc.capi.definition.pagelet.PageletFactory#createCallParameterInterface()
	 */
	public CallParameterInterface createCallParameterInterface()
	{
		CallParameterInterfaceImpl callParameterInterface = new CallParameterInterfaceImpl();
		return callParameterInterface;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cyrinor.component.pmc.capi.definition.pagelet.PageletFactory#createCallParameterInterfaceDefinition()
	 */
	public CallParameterInterfaceDefinition createCallParameterInterfaceDefinition()
	{
		CallParameterInterfaceDefinitionImpl callParameterInterfaceDefinition = new CallParameterInterfaceDefinitionImpl();
		return callParameterInterfaceDefinition;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cyrinor.component.pmc.capi.definition.pagelet.PageletFactory#createCallParameterDefinition()
	 */
	public CallParameterDefinition createCallParameterDefinition()
	{
		CallParameterDefinitionImpl callParameterDefinition = new CallParameterDefinitionImpl();
		return callParameterDefinition;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cyrinor.component.pmc.capi.definition.pagelet.PageletFactory#createParameterMappingDefinition()
	 */
	public <S extends Parameter, T extends Parameter> ParameterMappingDefinition<S, T> createParameterMappingDefinition()
	{
		// S and T are inferred from the caller's target type. Because of erasure, the object
		// created is the same for every pairing, so the Parameter bounds are checked only at
		// compile time.
		ParameterMappingDefinitionImpl<S, T> parameterMappingDefinition = new ParameterMappingDefinitionImpl<S, T>();
		return parameterMappingDefinition;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cyrinor.component.pmc.capi.definition.pagelet.PageletFactory#createSlotInclusionDefinition()
	 */
	public SlotInclusionDefinition createSlotInclusionDefinition()
	{
		SlotInclusionDefinitionImpl slotInclusionDefinition = new SlotInclusionDefinitionImpl();
		return slotInclusionDefinition;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cyrinor.component.pmc.capi.definition.pagelet.PageletFactory#createContentEntryPointExtensionDefinition()
	 */
	public ContentEntryPointExtensionDefinition createContentEntryPointExtensionDefinition()
	{
		ContentEntryPointExtensionDefinitionImpl contentEntryPointExtensionDefinition = new ContentEntryPointExtensionDefinitionImpl();
		return contentEntryPointExtensionDefinition;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cyrinor.component.pmc.capi.definition.pagelet.PageletFactory#createListParameterDefinition()
	 */
	public ListParameterDefinition createListParameterDefinition()
	{
		ListParameterDefinitionImpl listParameterDefinition = new ListParameterDefinitionImpl();
		return listParameterDefinition;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cyrinor.component.pmc.capi.definition.pagelet.PageletFactory#createContextObjectRelation()
	 */
	@SuppressWarnings("unchecked")
	public <T extends ContentEntryPointDefinition> ContextObjectRelation<T> createContextObjectRelation()
	{
		// T is inferred from the assignment target. As with the parameter mapping above, the
		// runtime object does not depend on T.
		ContextObjectRelationImpl<T> contextObjectRelation = new ContextObjectRelationImpl<T>();
		return contextObjectRelation;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cyrinor.component.pmc.capi.definition.pagelet.PageletFactory#createContextObjectRelationExtension()
	 */
	public ContextObjectRelationExtension createContextObjectRelationExtension()
	{
		ContextObjectRelationExtensionImpl contextObjectRelationExtension = new ContextObjectRelationExtensionImpl();
		return contextObjectRelationExtension;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cyrinor.component.pmc.capi.definition.pagelet.PageletFactory#createPageEntryPointDefinitionInclusion()
	 */
	public PageEntryPointDefinitionInclusion createPageEntryPointDefinitionInclusion()
	{
		// Reached from create for classifier ID 29. The next method serves ID 30, the component
		// counterpart.
		PageEntryPointDefinitionInclusionImpl pageEntryPointDefinitionInclusion = new PageEntryPointDefinitionInclusionImpl();
		return pageEntryPointDefinitionInclusion;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cyrinor.component.pmc.capi.definition.pagelet.PageletFactory#createComponentEntryPointDefinitionInclusion()
	 */
	public ComponentEntryPointDefinitionInclusion createComponentEntryPointDefinitionInclusion()
	{
		ComponentEntryPointDefinitionInclusionImpl componentEntryPointDefinitionInclusion = new ComponentEntryPointDefinitionInclusionImpl();
		return componentEntryPointDefinitionInclusion;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cyrinor.component.pmc.capi.definition.pagelet.PageletFactory#createIconableElement()
	 */
	public IconableElement createIconableElement()
	{
		// Reached from create for classifier ID 32, the highest class ID that create handles.
		IconableElementImpl iconableElement = new IconableElementImpl();
		return iconableElement;
	}

	public Multiplicity createMultiplicityFromString(EDataType eDataType, String initialValue)
	{
		// A null result from Multiplicity.get counts as no matching value. It is turned into an
		// exception that names both the rejected text and the data type, so a bad text never comes
		// back as null.
		Multiplicity result = Multiplicity.get(initialValue);
		if (result == null)
			throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		return result;
	}

	public String convertMultiplicityToString(EDataType eDataType, Object instanceValue)
	{
		// A null value gives a null string instead of throwing. Any other object, not only a
		// Multiplicity, is written with its own toString.
		return instanceValue == null ? null : instanceValue.toString();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cyrinor.component.pmc.capi.definition.pagelet.PageletFactory#getPageletPackage()
	 */
	public PageletPackage getPageletPackage()
	{
		// Returns the package this factory instance is attached to through the base class. The
		// cast to PageletPackage assumes it was attached to this package type.
		return (PageletPackage) getEPackage();
	}

	/**
	 * @deprecated
	 */
	@Deprecated
	public static PageletPackage getPackage()
	{
		// Static route to the package singleton that needs no factory instance. getPageletPackage
		// above is the instance-based route.
		return PageletPackage.eINSTANCE;
	}

}

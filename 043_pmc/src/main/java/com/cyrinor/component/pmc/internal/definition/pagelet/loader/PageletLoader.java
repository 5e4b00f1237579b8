package com.cyrinor.component.pmc.internal.definition.pagelet.loader;

import com.google.common.base.Preconditions;
import com.cyrinor.beehive.core.capi.component.ComponentMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.emf.capi.loader.EMFEngine;
import com.cyrinor.beehive.emf.capi.loader.EMFEngineContext;
import com.cyrinor.component.pmc.capi.definition.pagelet.CallParameterInterfaceDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ComponentEntryPointDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ComponentEntryPointDefinitionInclusion;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterType;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContentEntryPointDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContextObjectRelation;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageEntryPointDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageEntryPointDefinitionInclusion;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletModel;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletPackage;
import com.cyrinor.component.pmc.capi.definition.pagelet.SlotDefinition;
import com.cyrinor.component.pmc.capi.model.PageletModelRepository;
import com.cyrinor.component.pmc.internal.loader.PageletEMFEngineContextFactory;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;

/**
 * Utility Class for loading PageletModel objects
 */
public enum PageletLoader
{
    /**
     * Single enum constant, so one loader instance exists per class loader.
     */
    INSTANCE;

    /**
     * Resolved once when the enum is first initialised; if the global component is not available
     * then, initialisation fails and later access to the enum fails too.
     */
    private final EMFEngine MODEL_ENGINE = getModelEngine();

    /** file extension for model files */
    static final String MODEL_FILE_EXTENSION = ".pagelet2";

    /**
     * Looks up the global "EMFEngine" component through the component manager. All loads in this
     * class go through that engine, unlike the application-based repository, which uses a
     * per-application-type engine.
     */
    private EMFEngine getModelEngine()
    {
        return (EMFEngine)((ComponentMgr)NamingMgr.getManager(ComponentMgr.class)).getGlobalComponentInstance("EMFEngine");
    }

    /**
     * Loads a {@link ConfigurationParameterType} object from a global
     * {@link PageletModelRepository}.
     *
     * @param qualifiedName - the qualifiedName of the object to load
     * @return the loaded {@link ConfigurationParameterType}
     */
    public ConfigurationParameterType getConfigurationParameterType(String qualifiedName)
    {
        return load(qualifiedName, PageletPackage.eINSTANCE.getConfigurationParameterType());
    }

    /**
     * Loads a {@link ConfigurationParameterDefinition} object from a global
     * {@link PageletModelRepository}.
     *
     * @param qualifiedName - the qualifiedName of the object to load
     * @return the loaded {@link ConfigurationParameterDefinition}
     */
    public ConfigurationParameterDefinition getConfigurationParameterDefinition(String qualifiedName)
    {
        // First tries the plain configuration parameter definition type.
        ConfigurationParameterDefinition ret = load(qualifiedName,
                                                    PageletPackage.eINSTANCE.getConfigurationParameterDefinition());
        // If nothing was found under the plain type, the same name is retried as a list parameter
        // definition, so a list parameter can be returned in place of a plain one.
        if (ret == null)
        {
            ret = load(qualifiedName, PageletPackage.eINSTANCE.getListParameterDefinition());
        }

        return ret;
    }

    /**
     * Loads a {@link PageEntryPointDefinition} object from a global
     * {@link PageletModelRepository}.
     *
     * @param qualifiedName - the qualifiedName of the object to load
     * @return the loaded {@link PageEntryPointDefinition}
     */
    public PageEntryPointDefinition getPageEntryPointDefinition(String qualifiedName)
    {
        return load(qualifiedName, PageletPackage.eINSTANCE.getPageEntryPointDefinition());
    }

    /**
     * Loads a {@link ComponentEntryPointDefinition} object from a global
     * {@link PageletModelRepository}.
     *
     * @param qualifiedName - the qualifiedName of the object to load
     * @return the loaded {@link ComponentEntryPointDefinition}
     */
    public ComponentEntryPointDefinition getComponentEntryPointDefinition(String qualifiedName)
    {
        return load(qualifiedName, PageletPackage.eINSTANCE.getComponentEntryPointDefinition());
    }

    /**
     * Loads a {@link PageletDefinition} object from a global {@link PageletModelRepository}.
     *
     * @param qualifiedName - the qualifiedName of the object to load
     * @return the loaded {@link PageletDefinition}
     */
    public PageletDefinition getPageletDefinition(String qualifiedName)
    {
        return load(qualifiedName, PageletPackage.eINSTANCE.getPageletDefinition());
    }

    /**
     * Loads a {@link SlotDefinition} object from a global {@link PageletModelRepository}.
     *
     * @param qualifiedName - the qualifiedName of the object to load
     * @return the loaded {@link SlotDefinition}
     */
    public SlotDefinition getSlotDefinition(String qualifiedName)
    {
        return load(qualifiedName, PageletPackage.eINSTANCE.getSlotDefinition());
    }

    /**
     * Loads a {@link ContextObjectRelation} object from a global {@link PageletModelRepository}.
     *
     * @param qualifiedName - the qualifiedName of the object to load
     * @return the loaded {@link ContextObjectRelation}
     */
    public <T extends ContentEntryPointDefinition> ContextObjectRelation<T> getContextObjectRelation(String qualifiedName)
    {
        return load(qualifiedName, PageletPackage.eINSTANCE.getContextObjectRelation());
    }

    /**
     * Loads a resolved model object from a model file in a context created for its qualified name.
     *
     * @param qualifiedName - the qualified name of the object to load.
     * @param type - the type of the object to load.
     * @return the loaded object.
     * @param <T> - the generic type of the object to load.
     */
    public <T extends EObject> T load(String qualifiedName, EClass type)
    {
        validateParameters(qualifiedName, type);

        // The context is derived from the qualified name itself. Validation runs before context
        // creation, so a null or empty name fails with a precondition error instead of inside the
        // factory.
        return load(PageletEMFEngineContextFactory.INSTANCE.createContext(qualifiedName), qualifiedName, type);
    }

    /**
     * Loads a model object from a model file in a given context.
     *
     * @param ctx - the context to load the object in.
     * @param qualifiedName - the qualified name of the object to load.
     * @param type - the type of the object to load.
     * @return the loaded object.
     * @param <T> - the generic type of the object to load.
     */
    @SuppressWarnings("unchecked")
    public <T extends EObject> T load(EMFEngineContext ctx, String qualifiedName, EClass type)
    {
        // Validated again because this overload is public and can be called directly with its own
        // context.
        validateParameters(qualifiedName, type);

        // The cast to T is unchecked: a caller whose T does not match the given EClass gets a
        // ClassCastException only where the result is used.
        T result = (T)MODEL_ENGINE.getReferencable(PageletModel.class, type, qualifiedName, ctx);

        // A missing object is not an error: it is logged at debug level and null is returned to
        // the caller.
        if (result == null)
        {
            Logger.debug(this, "Unable to find {} object with name {}.", type.getName(), qualifiedName);
        }

        return result;
    }

    private void validateParameters(String qualifiedName, EClass type)
    {
        // Null arguments cause a NullPointerException, and an empty name causes an
        // IllegalArgumentException, before any lookup runs.
        Preconditions.checkNotNull(type, "The type must not be null.");
        Preconditions.checkNotNull(qualifiedName, "The qualified name must not be null.");
        Preconditions.checkArgument(qualifiedName.length() > 0, "The qualified name must not be empty.");
    }

    /**
     * Loads a {@link CallParameterInterfaceDefinition} object from a global {@link PageletModelRepository}.
     *
     * @param qualifiedName - the qualifiedName of the object to load
     * @return the loaded {@link CallParameterInterfaceDefinition}
     */
    public CallParameterInterfaceDefinition getCallParameterInterface(String qualifiedName)
    {
        return load(qualifiedName, PageletPackage.eINSTANCE.getCallParameterInterfaceDefinition());
    }

    /**
     * Loads a {@link PageEntryPointDefinitionInclusion} object from a global {@link PageletModelRepository}.
     *
     * @param qualifiedName - the qualifiedName of the object to load
     * @return the loaded {@link PageEntryPointDefinitionInclusion}
     */
    public PageEntryPointDefinitionInclusion getPageEntryPointDefinitionInclusion(String qualifiedName)
    {
        return load(qualifiedName, PageletPackage.eINSTANCE.getPageEntryPointDefinitionInclusion());
    }

    /**
     * Loads a {@link PageEntryPointDefinitionInclusion} object from the given {@link PageletModelRepository}.
     *
     * @param qualifiedName - the qualifiedName of the object to load
     * @return the loaded {@link PageEntryPointDefinitionInclusion}
     */
    public PageEntryPointDefinitionInclusion getPageEntryPointDefinitionInclusion(PageletModelRepository pageletModel,
                                                                                  String qualifiedName)
    {
        // Resolved through the given repository, so that repository's visibility rules apply,
        // rather than through the global engine. No parameter validation is done on this path.
        return (PageEntryPointDefinitionInclusion)pageletModel.getReferencedModelElement(qualifiedName,
                                                                                         PageletPackage.eINSTANCE.getPageEntryPointDefinitionInclusion());
    }

    /**
     * Loads a {@link ComponentEntryPointDefinitionInclusion} object from a global {@link PageletModelRepository}.
     *
     * @param qualifiedName - the qualifiedName of the object to load
     * @return the loaded {@link ComponentEntryPointDefinitionInclusion}
     */
    public ComponentEntryPointDefinitionInclusion getComponentEntryPointDefinitionInclusion(String qualifiedName)
    {
        return load(qualifiedName, PageletPackage.eINSTANCE.getComponentEntryPointDefinitionInclusion());
    }

    /**
     * Loads a {@link ComponentEntryPointDefinitionInclusion} object from the given {@link PageletModelRepository}.
     *
     * @param qualifiedName - the qualifiedName of the object to load
     * @return the loaded {@link ComponentEntryPointDefinitionInclusion}
     */
    public ComponentEntryPointDefinitionInclusion getComponentEntryPointDefinitionInclusion(PageletModelRepository pageletModel,
                                                                                            String qualifiedName)
    {
        // Resolved through the given repository, as with the page inclusion lookup, and likewise
        // without parameter validation.
        return (ComponentEntryPointDefinitionInclusion)pageletModel.getReferencedModelElement(qualifiedName,
                                                                                              PageletPackage.eINSTANCE.getComponentEntryPointDefinitionInclusion());
    }
}

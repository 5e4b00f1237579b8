/*
 * Serves pagelet-model lookups by passing each query to an EMFEngine, scoped to PageletModel and
 * to the EClass of the wanted element from PageletPackage. Subclasses only supply the engine
 * context through ctx(), which every query calls anew, so each query runs against whatever context
 * the subclass returns at that moment. Single lookups by qualified name go through
 * getReferencedModelElement, and collection lookups go straight to the engine's
 * referencable-element or model lists. Only getContextObjectRelations(String) and getPageletModel
 * filter anything themselves, using Guava predicates.
 */
package com.cyrinor.component.pmc.capi.model;

import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.cyrinor.beehive.emf.capi.loader.EMFEngine;
import com.cyrinor.beehive.emf.capi.loader.EMFEngineContext;
import com.cyrinor.beehive.emf.core.util.ResourceSetIdentifiableHelper;
import com.cyrinor.component.pmc.capi.definition.pagelet.CallParameterInterfaceDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ComponentEntryPointDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterType;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContentEntryPointDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContextObjectRelation;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageEntryPointDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletModel;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletPackage;
import com.cyrinor.component.pmc.capi.definition.pagelet.SlotDefinition;

import java.util.Collection;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;

public abstract class EMFPageletModelRepository implements PageletModelRepository
{

    /**
     * Set once by the constructor and used by every query; no null check is made, so a null engine
     * fails only at the first lookup.
     */
    private EMFEngine modelEngine;

    public EMFPageletModelRepository(EMFEngine modelEngine)
    {
        this.modelEngine = modelEngine;
    }

    @Override
    public Collection<CallParameterInterfaceDefinition> getCallParameterInterfaces()
    {
        // Every collection getter but getContextObjectRelations(String) returns exactly what the
        // engine returns, with no filtering or copying here.
        return modelEngine.getReferencableElements(PageletModel.class, PageletPackage.eINSTANCE.getCallParameterInterfaceDefinition(), ctx());
    }

    @Override
    public CallParameterInterfaceDefinition getCallParameterInterface(String qualifiedName)
    {
        // Single-element getters reuse the deprecated generic lookup with the EClass that fits
        // their declared return type, so the unchecked cast inside it lines up with that type.
        return getReferencedModelElement(qualifiedName, PageletPackage.eINSTANCE.getCallParameterInterfaceDefinition());
    }

    @Override
    public <U extends ContentEntryPointDefinition> Collection<ContextObjectRelation<U>> getContextObjectRelations()
    {
        return modelEngine.getReferencableElements(PageletModel.class, PageletPackage.eINSTANCE.getContextObjectRelation(), ctx());
    }

    @Override
    public <U extends ContentEntryPointDefinition> ContextObjectRelation<U> getContextObjectRelation(String qualifiedName)
    {
        return getReferencedModelElement(qualifiedName, PageletPackage.eINSTANCE.getContextObjectRelation());
    }

    /**
     * Only the relations whose object type equals objectType (ignoring case) are returned; a null or
     * empty objectType returns the same result as the no-argument overload.
     */
    @Override
    public <U extends ContentEntryPointDefinition> Collection<ContextObjectRelation<U>> getContextObjectRelations(String objectType)
    {
        // Collections2.filter returns a live view, not a copy: the predicate runs again on each
        // iteration, and changes to the engine's collection show through.
        return Collections2.filter(modelEngine.<ContextObjectRelation<U>>getReferencableElements(PageletModel.class, PageletPackage.eINSTANCE.getContextObjectRelation(), ctx()),
                                   PageletModelPredicates.INSTANCE.<U>getCorObjectTypePredicate(objectType, null));
    }

    @Override
    public <U extends ContentEntryPointDefinition> Collection<ContextObjectRelation<U>> getContextObjectRelations(Class<U> clazz)
    {
        return modelEngine.getReferencableElements(PageletModel.class, PageletPackage.eINSTANCE.getContextObjectRelation(), ctx());
    }

    @Override
    public Collection<PageletDefinition> getPageletDefinitions()
    {
        return modelEngine.getReferencableElements(PageletModel.class, PageletPackage.eINSTANCE.getPageletDefinition(), ctx());
    }

    @Override
    public PageletDefinition getPageletDefinition(String qualifiedName)
    {
        return getReferencedModelElement(qualifiedName, PageletPackage.eINSTANCE.getPageletDefinition());
    }

    @Override
    public Collection<ConfigurationParameterType> getConfigurationParameterTypes()
    {
        return modelEngine.getReferencableElements(PageletModel.class, PageletPackage.eINSTANCE.getConfigurationParameterType(), ctx());
    }

    @Override
    public ConfigurationParameterType getConfigurationParameterType(String qualifiedName)
    {
        return getReferencedModelElement(qualifiedName, PageletPackage.eINSTANCE.getConfigurationParameterType());
    }

    @Override
    public Collection<ConfigurationParameterDefinition> getConfigurationParameterDefinitions()
    {
        return modelEngine.getReferencableElements(PageletModel.class, PageletPackage.eINSTANCE.getConfigurationParameterDefinition(), ctx());
    }

    @Override
    public Collection<PageEntryPointDefinition> getPageEntryPointDefinitions()
    {
        return modelEngine.getReferencableElements(PageletModel.class, PageletPackage.eINSTANCE.getPageEntryPointDefinition(), ctx());
    }

    @Override
    public PageEntryPointDefinition getPageEntryPointDefinition(String qualifiedName)
    {
        return getReferencedModelElement(qualifiedName, PageletPackage.eINSTANCE.getPageEntryPointDefinition());
    }

    @Override
    public Collection<ComponentEntryPointDefinition> getComponentEntryPointDefinitions()
    {
        return modelEngine.getReferencableElements(PageletModel.class, PageletPackage.eINSTANCE.getComponentEntryPointDefinition(), ctx());
    }

    @Override
    public ComponentEntryPointDefinition getComponentEntryPointDefinition(String qualifiedName)
    {
        return getReferencedModelElement(qualifiedName, PageletPackage.eINSTANCE.getComponentEntryPointDefinition());
    }

    @Override
    public Collection<SlotDefinition> getSlotDefinitions()
    {
        return modelEngine.getReferencableElements(PageletModel.class, PageletPackage.eINSTANCE.getSlotDefinition(), ctx());
    }

    @Override
    public SlotDefinition getSlotDefinition(String qualifiedName)
    {
        return getReferencedModelElement(qualifiedName, PageletPackage.eINSTANCE.getSlotDefinition());
    }

    @Override
    public Collection<PageletModel> getPageletModels()
    {
        return modelEngine.getModels(PageletModel.class, ctx());
    }

    @Override
    public PageletModel getPageletModel(final String model)
    {
        // The resource-set id is derived from the full model string once, outside the predicate,
        // which captures it together with model.
        final String rsId = ResourceSetIdentifiableHelper.INSTANCE.getResourceSetId(model);
        Predicate<PageletModel> predicate = new Predicate<PageletModel>()
        {

            @Override
            public boolean apply(PageletModel m)
            {
                // A model matches when it is in that resource set and the requested string ends
                // with its name; as a suffix test, a model named "Base" also matches a request
                // ending in "MyBase". A model whose resource-set id is null makes equals throw
                // here.
                if (m.getResourceSetId().equals(rsId)) { return model.endsWith(m.getName()); }
                return false;
            }
        };
        Collection<PageletModel> filtered = Collections2.filter(getPageletModels(), predicate);
        // size() walks the whole filtered view, then the iterator walks again to the first match;
        // with several matches the first in the engine's order wins, and with none the result is
        // null.
        return filtered.size() > 0 ? filtered.iterator().next() : null;
    }

    @Override
    @Deprecated
    public <U extends EObject> U getReferencedModelElement(String qualifiedName, EClass modelElement)
    {
        // The cast is unchecked, so a mismatch between U at the call site and the EClass passed in
        // surfaces as a ClassCastException where the caller uses the result, not here.
        return (U) modelEngine.getReferencable(PageletModel.class, modelElement, qualifiedName, ctx());
    }

    @Override
    public ConfigurationParameterDefinition getConfigurationParameterDefinition(String qualifiedName)
    {
        // The name is tried first as a plain configuration parameter definition.
        ConfigurationParameterDefinition ret = getReferencedModelElement(qualifiedName, PageletPackage.eINSTANCE.getConfigurationParameterDefinition());
        if(ret == null) {
            // Only when that yields null is the same name tried under the list-parameter EClass,
            // so a name found under both returns the plain definition, and a name found under
            // neither returns null.
            ret = getReferencedModelElement(qualifiedName, PageletPackage.eINSTANCE.getListParameterDefinition());
        }
        return ret;
    }

    @Override
    public Collection<String> getResourceSetIds()
    {
        // These ids are the context's cartridge names, not values read from the loaded models.
        return ctx().getCartridgeNames();
    }

    /**
     * Supplies the scope of every query, including the names returned by getResourceSetIds; it is
     * called on each query and never cached here.
     */
    protected abstract EMFEngineContext ctx();

}

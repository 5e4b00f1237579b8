package com.cyrinor.component.pmc.internal.definition.pagelet.util;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.Sets;
import com.cyrinor.beehive.app.capi.App;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.emf.core.ElementOperations;
import com.cyrinor.beehive.emf.core.NamedElement;
import com.cyrinor.beehive.emf.core.NamedElementReference;
import com.cyrinor.beehive.emf.core.Parameter;
import com.cyrinor.beehive.emf.core.ReferenceableElement;
import com.cyrinor.component.pmc.capi.definition.pagelet.CallParameterDefinitionCtnr;
import com.cyrinor.component.pmc.capi.definition.pagelet.CallParameterInterfaceDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ComponentEntryPointDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContentEntryPointDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContentEntryPointDefinitionInclusion;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContentEntryPointExtensionDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContextObjectRelation;
import com.cyrinor.component.pmc.capi.definition.pagelet.LifeCycleDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageEntryPointDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletPackage;
import com.cyrinor.component.pmc.capi.definition.pagelet.SlotDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.TypeAliasCtnr;
import com.cyrinor.component.pmc.capi.model.PageletModelPredicates;
import com.cyrinor.component.pmc.capi.model.PageletModelRepository;
import com.cyrinor.component.pmc.internal.definition.pagelet.loader.PageletLoader;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

/**
 * Static helpers for finding which pagelet definitions and entry point definitions extend each
 * other, either directly or through shared call parameter interfaces.
 */
public class PageletUtils
{

    private PageletUtils()
    {
        // Avoid instantiation of this class.
        super();
    }

    /**
     * Get all pagelet definitions that extend the given component entry point definition in the current application
     * context.
     * 
     * @param componentEntryPointDefinition The definition the returned pagelet definitions must extend.
     * @param pageletModel pageletModel
     * @return A collection containing all component pagelet definitions that extend the given entry point definition.
     */
    public static Collection<PageletDefinition> getExtendingComponentDefinitions(
                    ComponentEntryPointDefinition componentEntryPointDefinition,
                    PageletModelRepository pageletModel)
    {
        Collection<PageletDefinition> pds = null;
        // Collections2.filter returns a live view over the repository's definitions, not a copy;
        // it is read once below.
        pds = Collections2.filter(pageletModel.getPageletDefinitions(), PageletModelPredicates.INSTANCE
                        .getComponentPredicate());

        return getExtendingPageletDefinitions(pageletModel, componentEntryPointDefinition, pds);
    }

    /**
     * Get all pagelet definitions that extend the given page entry point definition in the current application context.
     * 
     * @param pepd The definition the returned pagelet definitions must extend.
     * @param pModel pModel
     * @return A collection containing all page pagelet definitions that extend the given pagelet entry point
     *         definition.
     */
    public static Collection<PageletDefinition> getExtendingPageVariantDefinitions(PageEntryPointDefinition pepd,
                    PageletModelRepository pModel)
    {
        Collection<PageletDefinition> pds =
                        Collections2.filter(pModel.getPageletDefinitions(), PageletModelPredicates.INSTANCE
                                        .getPagePredicate());

        return getExtendingPageletDefinitions(pModel, pepd, pds);
    }

    /**
     * Get all component pagelet definitions that extend the given slot definition in the current application context.
     * 
     * @param sd The definition the returned pagelet definitions must extend.
     * @param pageletModel pageletModel
     * @return A collection containing all component pagelet definitions that extend the given pagelet entry point
     *         definition.
     */
    public static Collection<PageletDefinition> getExtendingComponentDefinitions(SlotDefinition sd,
                    PageletModelRepository pageletModel)
    {
        Collection<PageletDefinition> pds =
                        Collections2.filter(pageletModel.getPageletDefinitions(), PageletModelPredicates.INSTANCE
                                        .getComponentPredicate());

        return getExtendingPageletDefinitions(pageletModel, sd, pds);
    }

    /**
     * Get all of the given content entry point definitions that are extended by the given pagelet definition.
     * 
     * @param pModel The pagelet model used to resolve referenced call parameter interfaces.
     * @param pageletDefinition The pagelet definition that must extend the returned entry point definitions.
     * @param contentEntryPointDefinitions The content entry point definitions to check.
     * @return A collection containing all given content entry point definitions that are extended by the given
     *         pagelet definition.
     */
    private static <E extends ContentEntryPointDefinition> Collection<E> getExtendingContentEntryPointDefinitions(
                    PageletModelRepository pModel,
                    PageletDefinition pageletDefinition,
                    Collection<E> contentEntryPointDefinitions)
    {

        // A LinkedList keeps the input order; an entry point is added at most once, because each
        // match either continues the outer loop or breaks.
        Collection<E> extendingContentEntryPointDefinitions = new LinkedList<>();

        // look trough the call parameter interfaces
        Set<String> cepdCallParameterInterfaceNames = new HashSet<>();

        // Only interfaces that resolve in the repository are collected; unresolved ones are logged
        // and skipped, so they can never cause a match below.
        for (NamedElementReference<CallParameterInterfaceDefinition> cpidRef : pageletDefinition
                        .getCallParameterInterfaces())
        {
            CallParameterInterfaceDefinition cpid = pModel
                            .getReferencedModelElement(cpidRef.getReferencedName(),
                            
                                            PageletPackage.eINSTANCE.getCallParameterInterfaceDefinition());                            
                            
            if (cpid == null)
            {
                Logger.warn(PageletUtils.class,
                            "Call parameter interface definition could not be found in the given application context: CallParameterInterfaceDefintion={}, ApplicationBOPageletModelExtension={}",
                            cpidRef.getReferencedName(), pModel);
                continue;
            }
            // The referenced name is stored as written, together with the resolved interface's
            // qualified name and its type aliases, as in getExtendingPageletDefinitions.
            cepdCallParameterInterfaceNames.add(cpidRef.getReferencedName());
            cepdCallParameterInterfaceNames.add(cpid.getQualifiedName());
            for (TypeAliasCtnr<CallParameterInterfaceDefinition> ta : cpid.getTypeAliases())
            {
                cepdCallParameterInterfaceNames.add(ElementOperations.calculateQualifiedName((NamedElement)ta));
            }
        }

        // An entry point counts as extended either when the pagelet definition lists it in an
        // explicit extension, or when both share a resolvable call parameter interface.
        nextEntryPoint:
        for (E entryPointDefinition : contentEntryPointDefinitions)
        {
            // Is the content entry point definition already inside the extension list?
            for (ContentEntryPointExtensionDefinition ceped : pageletDefinition
                            .getContentEntryPointExtensionDefinitions())
            {
                // Compares the reference name with the entry point's qualified name, so a
                // reference that uses any other form of the name does not match.
                if (ceped.getContentEntryPointDefinition().getReferencedName().equals(entryPointDefinition.getQualifiedName()))
                {
                    extendingContentEntryPointDefinitions.add(entryPointDefinition);
                    continue nextEntryPoint;
                }
            }

            // Is the content entry point definition already imported by the call parameter interface definition?
            for (NamedElementReference<CallParameterInterfaceDefinition> cpidRef : entryPointDefinition.getCallParameterInterfaces())
            {
                if (!cepdCallParameterInterfaceNames.contains(cpidRef.getReferencedName()))
                {
                    continue;
                }

                // Resolved again because the name set holds only names, and the entry point's own
                // reference may no longer resolve.
                CallParameterInterfaceDefinition cpid = pModel
                                .getReferencedModelElement(cpidRef.getReferencedName(),
                                
                                                PageletPackage.eINSTANCE.getCallParameterInterfaceDefinition());

                if (cpid == null)
                {
                    Logger.warn(PageletUtils.class,
                                "Call parameter interface definition could not be found in the given application context: CallParameterInterfaceDefintion={}, ApplicationBOPageletModelExtension={}",
                                cpidRef.getReferencedName(), pModel);
                    continue;
                }

                extendingContentEntryPointDefinitions.add(entryPointDefinition);
                // Stop after the first shared interface so the entry point is added only once.
                break;
            }
        }

        return extendingContentEntryPointDefinitions;
    }

    /**
     * Get all system managed page entry point definitions that are extended by the given pagelet definition.
     * 
     * @param pageletDefinition The pagelet definition that must extend the returned page entry point definitions.
     * @param pModel pModel
     * @return A collection containing all system managed page entry point definitions that are extended by the given
     *         pagelet definition.
     */
    public static Collection<PageEntryPointDefinition> getExtendingSystemPageEntryPointDefinitions(PageletDefinition pageletDefinition,
                    PageletModelRepository pModel)
    {
        Collection<PageEntryPointDefinition> contentEntryPointDefinitions = null;

        final Predicate<? super LifeCycleDefinition> predicate = PageletModelPredicates.INSTANCE
                        .getSystemManagedPredicate();

        // The filter is a lazy view, so the lifecycle predicate is checked again on every pass
        // through the collection.
        contentEntryPointDefinitions = Collections2.filter(pModel.getPageEntryPointDefinitions(), predicate);

        return getExtendingContentEntryPointDefinitions(pModel, pageletDefinition, contentEntryPointDefinitions);
    }

    /**
     * Get all non-system managed page entry point definitions that are extended by the given pagelet definition.
     * 
     * @param pageletDefinition The pagelet definition that must extend the returned page entry point definitions.
     * @param pModel pModel
     * @return A collection containing all non-system managed page entry point definitions that are extended by the
     *         given pagelet definition.
     */
    public static Collection<PageEntryPointDefinition> getExtendingNonSystemPageEntryPointDefinitions(PageletDefinition pageletDefinition,
                    PageletModelRepository pModel)
    {

        Collection<PageEntryPointDefinition> contentEntryPointDefinitions = null;

        final Predicate<? super LifeCycleDefinition> predicate = PageletModelPredicates.INSTANCE
                        .getNonSystemManagedPredicate();

        contentEntryPointDefinitions = Collections2.filter(pModel.getPageEntryPointDefinitions(), predicate);

        return getExtendingContentEntryPointDefinitions(pModel, pageletDefinition, contentEntryPointDefinitions);
    }

    /**
     * Get all system managed component entry point definitions that are extended by the given pagelet definition.
     * 
     * @param pageletDefinition The pagelet definition that must extend the returned component entry point
     *        definitions.
     * @param pModel pModel
     * @return A collection containing all system managed component entry point definitions that are extended by the
     *         given pagelet definition.
     */
    public static Collection<ComponentEntryPointDefinition> getExtendingSystemComponentEntryPointDefinitions(PageletDefinition pageletDefinition,
                    PageletModelRepository pModel)
    {
        Collection<ComponentEntryPointDefinition> contentEntryPointDefinitions = null;

        final Predicate<? super LifeCycleDefinition> predicate = PageletModelPredicates.INSTANCE
                        .getSystemManagedPredicate();

        contentEntryPointDefinitions =
                        Collections2.filter(pModel.getComponentEntryPointDefinitions(), predicate);

        return getExtendingContentEntryPointDefinitions(pModel, pageletDefinition, contentEntryPointDefinitions);
    }

    /**
     * Get all non-system managed component entry point definitions that are extended by the given pagelet definition.
     * 
     * @param pageletDefinition The pagelet definition that must extend the returned component entry point
     *        definitions.
     * @param pModel pModel
     * @return A collection containing all non-system managed component entry point definitions that are extended by
     *         the given pagelet definition.
     */
    public static Collection<ComponentEntryPointDefinition> getExtendingNonSystemComponentEntryPointDefinitions(PageletDefinition pageletDefinition,
                    PageletModelRepository pModel)
    {
        Collection<ComponentEntryPointDefinition> contentEntryPointDefinitions = null;

        final Predicate<? super LifeCycleDefinition> predicate = PageletModelPredicates.INSTANCE
                        .getNonSystemManagedPredicate();

        contentEntryPointDefinitions =
                        Collections2.filter(pModel.getComponentEntryPointDefinitions(), predicate);

        return getExtendingContentEntryPointDefinitions(pModel, pageletDefinition, contentEntryPointDefinitions);
    }

    /**
     * Resolves the page entry point definitions included by the given context object relation via the pagelet model.
     * 
     * @param cor cor
     * @param pageletModelRepository pageletModelRepository
     * @return the referenced content entry point definitions
     */
    public static Collection<PageEntryPointDefinition> getIncludedPageEntryPointDefinitions(ContextObjectRelation<PageEntryPointDefinition> cor,
                    PageletModelRepository pageletModelRepository)
    {
        // Collected into a HashSet so that several inclusions of the same entry point yield it
        // once; order is lost and a null from an unresolved name ends up as one null element.
        return Sets.newHashSet(Collections2.transform(cor.getContentEntryPointDefinitionInclusions(),
                        new ContentEntryPointDefinitionInclusion2ContentEntryPointDefinitionMapper2<>(
                                        pageletModelRepository)));    }
    
    /**
     * Resolves the component entry point definitions included by the given context object relation via the pagelet
     * model.
     * 
     * @param cor cor
     * @param pageletModelRepository pageletModelRepository
     * @return the referenced content entry point definitions
     */
    public static Collection<ComponentEntryPointDefinition> getIncludedComponentEntryPointDefinitions(ContextObjectRelation<ComponentEntryPointDefinition> cor,
                    PageletModelRepository pageletModelRepository)
    {
        return Sets.newHashSet(Collections2.transform(cor.getContentEntryPointDefinitionInclusions(),
                        new ContentEntryPointDefinitionInclusion2ContentEntryPointDefinitionMapper2<>(
                                        pageletModelRepository)));
    }

    /**
     * Resolves an inclusion by name in the repository; whether it is looked up as a page or a
     * component comes from the containing relation, not from the type parameter.
     */
    private static class ContentEntryPointDefinitionInclusion2ContentEntryPointDefinitionMapper2<T extends ContentEntryPointDefinition>
                    implements Function<ContentEntryPointDefinitionInclusion<T>, T>
    {

        private final PageletModelRepository pageletModelRepository;

        private ContentEntryPointDefinitionInclusion2ContentEntryPointDefinitionMapper2(PageletModelRepository pageletModelRepository)
        {
            this.pageletModelRepository = pageletModelRepository;
        }

        @Override
        public T apply(ContentEntryPointDefinitionInclusion<T> inclusion)
        {
            String qName = inclusion.getContentEntryPointDefinition().getReferencedName();
            // The casts are unchecked; this relies on every inclusion being contained in a
            // ContextObjectRelation whose isPage flag matches T.
            return ((ContextObjectRelation<T>)inclusion.eContainer()).isPage()
                ? (T)pageletModelRepository.getPageEntryPointDefinition(qName)
                : (T)pageletModelRepository.getComponentEntryPointDefinition(qName);
        }

    }

    /**
     * 
     * @param pModel pModel
     * @param cepd cepd
     * @param pageletDefinitions pageletDefinitions
     * @return list of definitions
     */
    private static Collection<PageletDefinition> getExtendingPageletDefinitions(PageletModelRepository pModel,
                    ContentEntryPointDefinition cepd, Collection<PageletDefinition> pageletDefinitions)
    {
        // Same matching as getExtendingContentEntryPointDefinitions, but turned around: here the
        // pagelet definitions are the candidates and the single entry point supplies the interface
        // names.
        Collection<PageletDefinition> extendingPageletDefinitions = new LinkedList<>();

        Set<String> cepdCallParameterInterfaceNames = new HashSet<>();

        for (NamedElementReference<CallParameterInterfaceDefinition> cpidRef : cepd
                        .getCallParameterInterfaces())
        {
            CallParameterInterfaceDefinition cpid = pModel
                            .getReferencedModelElement(cpidRef.getReferencedName(),
                            
                                           PageletPackage.eINSTANCE.getCallParameterInterfaceDefinition());

            if (cpid == null)
            {
                Logger.warn(PageletUtils.class,
                            "Call parameter interface definition could not be found in the given application context: CallParameterInterfaceDefintion={}, ApplicationBOPageletModelExtension={}",
                            cpidRef.getReferencedName(), pModel);
                continue;
            }
            // Stores the resolved interface's qualified name, so a pagelet referencing it under
            // that name matches.
            cepdCallParameterInterfaceNames.add(cpid.getQualifiedName());

            // add type aliases
            for (TypeAliasCtnr<CallParameterInterfaceDefinition> ta : cpid.getTypeAliases())
            {
                // Adds the qualified names of the interface's type aliases, so a pagelet
                // definition that imports an alias still counts as extending the entry point.
                String name = ElementOperations.calculateQualifiedName((NamedElement)ta);
                cepdCallParameterInterfaceNames.add(name);
            }
        }

        nextPageletDefinition:
        for (PageletDefinition pd : pageletDefinitions)
        {
            // Is the content entry point definition already inside the extension list?
            for (ContentEntryPointExtensionDefinition ceped : pd
                            .getContentEntryPointExtensionDefinitions())
            {
                if (ceped.getContentEntryPointDefinition().getReferencedName().equals(cepd.getQualifiedName()))
                {
                    extendingPageletDefinitions.add(pd);
                    // An explicit extension is enough; the interface check is skipped for this
                    // definition.
                    continue nextPageletDefinition;
                }
            }

            // Is the content entry point definition already imported by the call parameter interface definition?
            for (NamedElementReference<CallParameterInterfaceDefinition> cpidRef: pd.getCallParameterInterfaces())
            {
                // Names are compared as plain strings against qualified names and alias names;
                // references in any other form never match.
                if (!cepdCallParameterInterfaceNames.contains(cpidRef.getReferencedName()))
                {
                    continue;
                }

                CallParameterInterfaceDefinition cpid = pModel
                                .getReferencedModelElement(cpidRef.getReferencedName(),
                                
                                        PageletPackage.eINSTANCE.getCallParameterInterfaceDefinition());

                if (cpid == null)
                {
                    Logger.warn(PageletUtils.class,
                                "Call parameter interface definition could not be found in the given application context: CallParameterInterfaceDefintion={}, ApplicationBOPageletModelExtension={}",
                                 cpidRef.getReferencedName(), pModel);
                    continue;
                }
                extendingPageletDefinitions.add(pd);
                break;
            }
        }

        return extendingPageletDefinitions;
    }

    private static App getApp()
    {
        return AppContextUtil.getCurrentAppContext().getApp();
    }

    /**
     * Get all call parameter definitions of the given definitions but also from imported call parameter interface
     * definitions.
     * 
     * @param definition The pagelet definition to get the call parameters from.
     * @return A collection containing all parameter definitions of the specified pagelet definition and the imported
     *         call parameter interface definitions. Duplicates are filtered based on the {@link Parameter#getName()}
     *         (irrespective of their actual type!); parameters of the definition itself take precedence, otherwise the
     *         first one found in the imported interfaces is kept.
     */
    public static Collection<Parameter> getCallParameterDefinitions(CallParameterDefinitionCtnr definition)
    {
        // With no imported interfaces, the definition's own list is returned as it is, so
        // duplicate names in it are not removed in this case.
        if (definition.getCallParameterInterfaces().isEmpty())
        {
            return definition.getCallParameterDefinitions();
        }
        else
        {
            // Keyed by parameter name only, so two parameters with the same name but different
            // types collapse into one.
            Map<String, Parameter> callParameters = new HashMap<>();
            for (Parameter param : definition.getCallParameterDefinitions())
            {
                // Own parameters go in first so they win over interface parameters; among own
                // parameters with the same name, the last one wins.
                callParameters.put(param.getName(), param);
            }

            for (NamedElementReference<CallParameterInterfaceDefinition> cpidRef : definition.getCallParameterInterfaces())
            {
                // Resolved through the global PageletLoader, not a repository, so the result does
                // not depend on an application context passed in.
                CallParameterInterfaceDefinition cpid = PageletLoader.INSTANCE.getCallParameterInterface(cpidRef.getReferencedName());

                if (cpid == null)
                {
                    Logger.warn(PageletUtils.class,
                                "Call parameter interface definition could not be found in the given application context: CallParameterDefinitionCtnr={}, CallParameterInterfaceDefintion={}",
                                 definition instanceof ReferenceableElement ? ((ReferenceableElement) definition).getQualifiedName() : definition,
                                                 cpidRef.getReferencedName());
                    continue;
                }

                for (Parameter param : cpid.getCallParameterDefinitions())
                {
                    String parameterName = (param).getName();

                    // The first interface to define a name wins; later ones are only logged at
                    // debug level.
                    if (callParameters.containsKey(parameterName))
                    {
                        Logger.debug(PageletUtils.class,
                                            "Call parameter has already been defined at the pagelet definition or another call parameter interface: CallParameter={}, PageletDefinition={}",
                                              parameterName,
                                             definition instanceof ReferenceableElement ? ((ReferenceableElement) definition).getQualifiedName() : definition);
                    }
                    else
                    {
                        callParameters.put(parameterName, param);
                    }
                }
            }

            // The map's values are returned in hash order, not in declaration order.
            return callParameters.values();
        }
    }
}

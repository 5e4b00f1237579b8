/*
 * Wires the pagelet component into Guice. The constraint, entry point, pagelet, placeholder,
 * render event, transfer and view context managers are bound to their implementations as
 * singletons, and a series of providers is registered under string names and qualifiers. For six
 * persistent classes, an affected-domains provider and a page cache search-words provider are
 * registered, each sharing one implementation class per kind. Map and set multibindings add a
 * sensor type, parent locking resource names, an assignment strategy, named components and an
 * export extension; other modules can join these under the same keys. A provider method builds the
 * pagelet visibility filter container that the components map links to, and ViewContextReference
 * gets static injection when the injector is built.
 */
package com.cyrinor.component.pmc.internal.modules;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtensionFactory;
import com.cyrinor.component.pmc.capi.auditing.AuditItemBOExportExtensionFactory;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.multibindings.MapBinder;
import com.google.inject.Provides;
import com.cyrinor.beehive.foundation.util.LRUHashMap;
import com.cyrinor.component.foundation.capi.assignment.AssignmentStrategyCtnr;
import com.cyrinor.component.foundation.capi.assignment.AssignmentStrategyProvider;
import com.cyrinor.component.foundation.internal.assignment.AssignmentStrategyProviderImpl;
import com.cyrinor.component.pmc.capi.pagelet.ContentSharingProvider;
import com.cyrinor.component.pmc.capi.rendering.RemoteRenderEventHandler;
import com.cyrinor.component.pmc.capi.rendering.RenderEventHandler;
import com.cyrinor.component.pmc.internal.pagelet.assignment.PageletAssignmentStrategy;
import com.cyrinor.component.pmc.internal.pagelet.batch.CreateDefaultConfigurationParameterFilterProvider;
import com.cyrinor.component.pmc.internal.pagelet.assignment.PageletUserGroupVisibilityFilter;
import com.cyrinor.component.pmc.internal.pagelet.assignment.PageletVisibilityFilterCtnr;
import com.cyrinor.component.pmc.internal.pagelet.configuration.StorefrontParameterizedStringResolver;
import com.cyrinor.component.pmc.internal.sharing.ContentSharingProviderImpl;
import com.cyrinor.beehive.core.capi.common.SortingAttributesProvider;
import com.cyrinor.beehive.core.capi.domain.AffectedDomainsProvider;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectADProviderImpl;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectSWProviderImpl;
import com.cyrinor.beehive.core.capi.jdbc.ContextIndexQueryProvider;
import com.cyrinor.beehive.core.capi.locking.ParentNamedResourceDefinition;
import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.beehive.core.capi.pagecache.PageCacheSearchWordsProvider;
import com.cyrinor.beehive.core.capi.performance.SensorTypes;
import com.cyrinor.beehive.core.capi.staging.webservice.BasicWebObjectProvider;
import com.cyrinor.beehive.core.capi.staging.webservice.WebObjectProvider;
import com.cyrinor.beehive.core.internal.domain.XMLAttributesContextIndexQueryProvider;
import com.cyrinor.component.pmc.capi.constraint.PageletConstraintMgr;
import com.cyrinor.component.pmc.capi.pagelet.ConfigurationParameterWOProvider;
import com.cyrinor.component.pmc.capi.pagelet.DefaultNameOrIDProvider;
import com.cyrinor.component.pmc.capi.pagelet.NameOrIDProvider;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPointMgr;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPointRefOOProvider;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPointWOProvider;
import com.cyrinor.component.pmc.capi.pagelet.PageletMgr;
import com.cyrinor.component.pmc.capi.pagelet.PageletPlaceholderMgr;
import com.cyrinor.component.pmc.capi.pagelet.PageletRefOOProvider;
import com.cyrinor.component.pmc.capi.pagelet.PlaceholderDefinitionWOProvider;
import com.cyrinor.component.pmc.capi.pagelet.PlaceholderWOProvider;
import com.cyrinor.component.pmc.capi.pagelet.SlotWOProvider;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletVisibilityFilterProvider;
import com.cyrinor.component.pmc.capi.rendering.RenderEventMgr;
import com.cyrinor.component.pmc.capi.transfer.TransferableObjectMgr;
import com.cyrinor.component.pmc.capi.transfer.TransferableObjectProvider;
import com.cyrinor.component.pmc.capi.viewcontext.ViewContextMgr;
import com.cyrinor.component.pmc.capi.viewcontext.ViewContextReference;
import com.cyrinor.component.pmc.internal.constraint.PageletConstraintMgrImpl;
import com.cyrinor.component.pmc.internal.pagelet.ConfigurationParameterSortingAttributesProvider;
import com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointPO;
import com.cyrinor.component.pmc.internal.pagelet.PageletMgrImpl;
import com.cyrinor.component.pmc.internal.pagelet.PageletPO;
import com.cyrinor.component.pmc.internal.pagelet.assignment.PageletAssignmentProvider;
import com.cyrinor.component.pmc.internal.pagelet.assignment.PageletVisibilityFilterProviderImpl;
import com.cyrinor.component.pmc.internal.pagelet.entrypoint.PageletEntryPointMgrImpl;
import com.cyrinor.component.pmc.internal.pagelet.template.PageletPlaceholderMgrImpl;
import com.cyrinor.component.pmc.internal.rendering.RenderEventMgrImpl;
import com.cyrinor.component.pmc.internal.transfer.TransferableBusinessObjectProvider;
import com.cyrinor.component.pmc.internal.transfer.TransferableCollectionProvider;
import com.cyrinor.component.pmc.internal.transfer.TransferableNonBusinessObjectProvider;
import com.cyrinor.component.pmc.internal.transfer.TransferableObjectMgrImpl;
import com.cyrinor.component.pmc.internal.viewcontext.ViewContextMgrImpl;
import com.cyrinor.component.pmc.internal.viewcontext.ViewContextWOProvider;

import javax.inject.Singleton;

public class BcPmcNamingModule extends AbstractNamingModule
{
    protected void configure()
    {
        // Managers
        bindManager(PageletConstraintMgr.class).to(PageletConstraintMgrImpl.class).in(Singleton.class);
        // Like the constraint manager above, each manager interface is bound to its implementation
        // in singleton scope, so all users of one manager share one instance per injector.
        bindManager(PageletEntryPointMgr.class).to(PageletEntryPointMgrImpl.class).in(Singleton.class);
        bindManager(PageletMgr.class).to(PageletMgrImpl.class).in(Singleton.class);
        bindManager(PageletPlaceholderMgr.class).to(PageletPlaceholderMgrImpl.class).in(Singleton.class);
        bindManager(RenderEventMgr.class).to(RenderEventMgrImpl.class).in(Singleton.class);
        bindManager(TransferableObjectMgr.class).to(TransferableObjectMgrImpl.class).in(Singleton.class);
        bindManager(ViewContextMgr.class).to(ViewContextMgrImpl.class).in(Singleton.class);
        
        // Providers
        bindProvider(ContextIndexQueryProvider.class, "CONFIGURATIONPARAMETER_ContextIndexQueryProvider", named("CONFIGURATIONPARAMETER"))
        .to(XMLAttributesContextIndexQueryProvider.class).in(Singleton.class);
        bindProvider(PageletAssignmentProvider.class, "PageletAssignmentProvider").in(Singleton.class);
        bindProvider(NameOrIDProvider.class).to(DefaultNameOrIDProvider.class).in(Singleton.class);
        // The visibility filter provider is distinct from the filter container built by the
        // provider method at the end of this class.
        bindProvider(PageletVisibilityFilterProvider.class).to(PageletVisibilityFilterProviderImpl.class)
                        .in(Singleton.class);
        // The string name is built from the configuration parameter persistent class name plus a
        // provider suffix, the same pattern the web object, affected-domains and search-words
        // registrations below follow.
        bindProvider(SortingAttributesProvider.class, "com.cyrinor.component.pmc.internal.pagelet.ConfigurationParameterPO_SortingAttributeProvider")
        .to(ConfigurationParameterSortingAttributesProvider.class).in(Singleton.class);        
        bindProvider(PageletEntryPointWOProvider.class, "com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointPO_WOProvider")
        .in(Singleton.class);
        bindProvider(SlotWOProvider.class, "com.cyrinor.component.pmc.internal.pagelet.SlotPO_WOProvider")
        .in(Singleton.class);
        // The slot-to-pagelet assignment uses the generic BasicWebObjectProvider, while the other
        // web object providers here are bound through their own provider types.
        bindProvider(WebObjectProvider.class, "com.cyrinor.component.pmc.internal.pagelet.SlotPageletAssignmentPO_WOProvider")
        .to(BasicWebObjectProvider.class).in(Singleton.class);
        bindProvider(PlaceholderDefinitionWOProvider.class, "com.cyrinor.component.pmc.internal.pagelet.template.PlaceholderDefinitionPO_WOProvider")
        .in(Singleton.class);
        bindProvider(ViewContextWOProvider.class, "com.cyrinor.component.pmc.internal.viewcontext.ViewContextPO_WOProvider")
        .in(Singleton.class);
        // The three transfer providers share the TransferableObjectProvider type and differ only
        // by qualifier, so each qualifier must stay unique or Guice reports a duplicate binding.
        bindProvider(TransferableObjectProvider.class, "TransferableObjectProvider.TransferableBO", named("TransferableBO"))
                        .to(TransferableBusinessObjectProvider.class).in(Singleton.class);
        bindProvider(TransferableObjectProvider.class, "TransferableObjectProvider.TransferableCollectionProvider", named("TransferableCollectionProvider"))
                        .to(TransferableCollectionProvider.class).in(Singleton.class);
        bindProvider(TransferableObjectProvider.class, "TransferableObjectProvider.TransferableNonBO", named("TransferableNonBO"))
                        .to(TransferableNonBusinessObjectProvider.class).in(Singleton.class);
        
        // The six affected-domains providers share PersistentObjectADProviderImpl and are told
        // apart only by a qualifier equal to the persistent class's simple name, for example
        // "PageletPO". A second binding with the same qualifier would fail injector creation.
        bindProvider(AffectedDomainsProvider.class, "com.cyrinor.component.pmc.internal.pagelet.ConfigurationParameterPO_ADProvider", named("ConfigurationParameterPO")).to(PersistentObjectADProviderImpl.class).in(Singleton.class);
        bindProvider(AffectedDomainsProvider.class, "com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointPO_ADProvider", named("PageletEntryPointPO")).to(PersistentObjectADProviderImpl.class).in(Singleton.class);
        bindProvider(AffectedDomainsProvider.class, "com.cyrinor.component.pmc.internal.pagelet.PageletPO_ADProvider", named("PageletPO")).to(PersistentObjectADProviderImpl.class).in(Singleton.class);
        bindProvider(AffectedDomainsProvider.class, "com.cyrinor.component.pmc.internal.pagelet.SlotPO_ADProvider", named("SlotPO")).to(PersistentObjectADProviderImpl.class).in(Singleton.class);
        bindProvider(AffectedDomainsProvider.class, "com.cyrinor.component.pmc.internal.pagelet.SlotPageletAssignmentPO_ADProvider", named("SlotPageletAssignmentPO")).to(PersistentObjectADProviderImpl.class).in(Singleton.class);
        bindProvider(AffectedDomainsProvider.class, "com.cyrinor.component.pmc.internal.viewcontext.ViewContextPO_ADProvider", named("ViewContextPO")).to(PersistentObjectADProviderImpl.class).in(Singleton.class);
        
        // The search-words providers cover exactly the same six persistent classes as the
        // affected-domains providers above, with the same qualifiers. Adding a class to one list
        // without the other leaves it covered by only one kind.
        bindProvider(PageCacheSearchWordsProvider.class, "com.cyrinor.component.pmc.internal.pagelet.ConfigurationParameterPO_SWProvider", named("ConfigurationParameterPO")).to(PersistentObjectSWProviderImpl.class).in(Singleton.class);
        bindProvider(PageCacheSearchWordsProvider.class, "com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointPO_SWProvider", named("PageletEntryPointPO")).to(PersistentObjectSWProviderImpl.class).in(Singleton.class);
        bindProvider(PageCacheSearchWordsProvider.class, "com.cyrinor.component.pmc.internal.pagelet.PageletPO_SWProvider", named("PageletPO")).to(PersistentObjectSWProviderImpl.class).in(Singleton.class);
        bindProvider(PageCacheSearchWordsProvider.class, "com.cyrinor.component.pmc.internal.pagelet.SlotPO_SWProvider", named("SlotPO")).to(PersistentObjectSWProviderImpl.class).in(Singleton.class);
        bindProvider(PageCacheSearchWordsProvider.class, "com.cyrinor.component.pmc.internal.pagelet.SlotPageletAssignmentPO_SWProvider", named("SlotPageletAssignmentPO")).to(PersistentObjectSWProviderImpl.class).in(Singleton.class);
        bindProvider(PageCacheSearchWordsProvider.class, "com.cyrinor.component.pmc.internal.viewcontext.ViewContextPO_SWProvider", named("ViewContextPO")).to(PersistentObjectSWProviderImpl.class).in(Singleton.class);

        // Reference providers are registered only for the pagelet and pagelet entry point
        // persistent classes.
        bindProvider(PageletRefOOProvider.class, "com.cyrinor.component.pmc.internal.pagelet.PageletPO_RefOOProvider")
        .in(Singleton.class);
        bindProvider(PageletEntryPointRefOOProvider.class, "com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointPO_RefOOProvider")
        .in(Singleton.class);
        
        bindProvider(ConfigurationParameterWOProvider.class, "com.cyrinor.component.pmc.internal.pagelet.ConfigurationParameterPO_WOProvider")
        .in(Singleton.class);
                
        // Placeholder web object providers
        bindProvider(PlaceholderWOProvider.class).in(Singleton.class);
        // Each named placeholder binding is linked to the PlaceholderWOProvider class itself, so
        // the three qualifiers differ only in their registered string and name, not in
        // implementation.
        bindProvider(PlaceholderWOProvider.class, "com.cyrinor.component.pmc.internal.pagelet.template.PageletPlaceholderAssignmentPlaceholderPO_WOProvider", named("PageletPlaceholderAssignment")).to(PlaceholderWOProvider.class).in(Singleton.class);
        bindProvider(PlaceholderWOProvider.class, "com.cyrinor.component.pmc.internal.pagelet.template.ParentPageletPlaceholderPO_WOProvider", named("ParentPagelet")).to(PlaceholderWOProvider.class).in(Singleton.class);
        bindProvider(PlaceholderWOProvider.class, "com.cyrinor.component.pmc.internal.pagelet.template.SlotPageletAssignmentPlaceholderPO_WOProvider", named("SlotPageletAssignment")).to(PlaceholderWOProvider.class).in(Singleton.class);

        
        // Sensor types and named resource locking entities
        MapBinder<String, String> sensorTypes = MapBinder.newMapBinder(binder(), String.class, String.class, SensorTypes.class);
        sensorTypes.addBinding("PAGELET").toInstance("cyrinor.monitoring.pagelet");
        // Both the interface and the persistent class names of pagelets and entry points are
        // entered, so a lookup by either name yields the same parent resource name "Pagelets". The
        // keys are Class.getName() strings.
        MapBinder<String, String> parentNamedResourceDefinition = MapBinder.newMapBinder(binder(), String.class, String.class, ParentNamedResourceDefinition.class);
        parentNamedResourceDefinition.addBinding(Pagelet.class.getName()).toInstance("Pagelets");
        parentNamedResourceDefinition.addBinding(PageletPO.class.getName()).toInstance("Pagelets");
        parentNamedResourceDefinition.addBinding(PageletEntryPoint.class.getName()).toInstance("Pagelets");
        parentNamedResourceDefinition.addBinding(PageletEntryPointPO.class.getName()).toInstance("Pagelets");
        
        // Guice fills the injectable static members of ViewContextReference while building the
        // injector, so those members are unset before that point.
        requestStaticInjection(ViewContextReference.class);
        // What the cartridge's component files wire: the assignment strategies of the cartridge, the
        // content sharing provider, the render event handlers, the parameterized string resolver and the
        // pagelet visibility filters of the (storefront) application, the cache of content sharing helpers.
        bindProvider(AssignmentStrategyProvider.class).to(AssignmentStrategyProviderImpl.class).in(Singleton.class);
        // This unqualified map is keyed by cartridge name; "bc_pmc" contributes the pagelet
        // assignment strategy, which is scoped as a singleton entry.
        MapBinder.newMapBinder(binder(), String.class, AssignmentStrategyCtnr.class).addBinding("bc_pmc")
                        .to(PageletAssignmentStrategy.class).in(Singleton.class);
        bindProvider(ContentSharingProvider.class, "ContentSharingProvider").to(ContentSharingProviderImpl.class)
                        .in(Singleton.class);
        // The components map is unqualified, so injecting Map<String, Object> yields these entries
        // together with any added elsewhere under the same types.
        MapBinder<String, Object> components = MapBinder.newMapBinder(binder(), String.class, Object.class);
        components.addBinding("renderEventHandler").to(RenderEventHandler.class).in(Singleton.class);
        components.addBinding("remoteRenderEventHandler").to(RemoteRenderEventHandler.class).in(Singleton.class);
        components.addBinding("ParameterizedStringResolver").to(StorefrontParameterizedStringResolver.class)
                        .in(Singleton.class);
        // No scope is set on this entry, but it links to PageletVisibilityFilterCtnr, which the
        // @Provides @Singleton method below supplies. The entry therefore resolves to that one
        // container.
        components.addBinding("pageletVisibilityFilterCtnr").to(PageletVisibilityFilterCtnr.class);
        // This entry has no scope, so unless the target class is scoped, each injection of the map
        // builds a new filter provider.
        components.addBinding("CreateDefaultConfigurationParametersBatchProcessor.FilterProvider")
                        .to(CreateDefaultConfigurationParameterFilterProvider.class);
        // The cache is created once while configure runs, and toInstance shares that single map
        // object with every injection of the components map.
        components.addBinding("ContentSharingHelperCache").toInstance(new LRUHashMap<Object, Object>(1000, "ContentSharingHelperCache"));
        // the export extension of audit items, whose audit information an export of content carries
        Multibinder.newSetBinder(binder(), BusinessObjectExtensionFactory.class).addBinding()
                        .to(AuditItemBOExportExtensionFactory.class);
    }

    @Provides
    @Singleton
    PageletVisibilityFilterCtnr pageletVisibilityFilterCtnr(PageletUserGroupVisibilityFilter userGroupFilter)
    {
        PageletVisibilityFilterCtnr ctnr = new PageletVisibilityFilterCtnr();
        // Filters added later through the container reach every user, since the same instance is
        // shared.
        ctnr.addPageletVisibilityFilter(userGroupFilter);
        return ctnr;
    }
}

/*
 * Configures, in a Guice module, which persistent classes belong to each pagelet-related type for
 * audit message production. The configuration interface is bound to its implementation, and an
 * empty named set of fallback configurations is declared. A named map is filled from each type's
 * fully qualified class name to the ORM classes registered under it. Most keys are public
 * interface names whose lists hold the persistent class and, where one exists, its attribute value
 * class. A few keys are persistent class names mapped to themselves. Guice runs configure once
 * while building the injector; the set and map are multibindings, so other modules can add entries
 * under the same names.
 */
package com.cyrinor.component.pmc.internal.modules;

import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.MapBinder;
import com.google.inject.multibindings.Multibinder;
import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.component.pmc.capi.auditing.AuditMessageProducerConfiguration;
import com.cyrinor.component.pmc.capi.pagelet.ConfigurationParameter;
import com.cyrinor.component.pmc.capi.pagelet.DerivedPagelet;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;
import com.cyrinor.component.pmc.capi.pagelet.PlaceholderDefinition;
import com.cyrinor.component.pmc.capi.pagelet.Slot;
import com.cyrinor.component.pmc.capi.pagelet.SlotPageletAssignment;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletEntryPointParentAssignment;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletPageletEntryPointAssignment;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletPlaceholderAssignment;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletUserGroupAssignment;
import com.cyrinor.component.pmc.capi.pagelet.template.PageletPlaceholderAssignmentPlaceholder;
import com.cyrinor.component.pmc.capi.pagelet.template.ParentPageletPlaceholder;
import com.cyrinor.component.pmc.capi.pagelet.template.SlotPageletAssignmentPlaceholder;
import com.cyrinor.component.pmc.capi.pagelet.template.overriding.OverrideDefinition;
import com.cyrinor.component.pmc.capi.pagelet.template.overriding.OverridingPlaceholder;
import com.cyrinor.component.pmc.capi.viewcontext.ViewContext;
import com.cyrinor.component.pmc.capi.viewcontext.assignment.PageletEntryPointViewContextAssignment;
import com.cyrinor.component.pmc.internal.auditing.AuditMessageProducerConfigImpl;
import com.cyrinor.component.pmc.internal.constraint.PageletConstraintPO;
import com.cyrinor.component.pmc.internal.constraint.PageletDefinitionConstraintPO;
import com.cyrinor.component.pmc.internal.pagelet.ConfigurationParameterPO;
import com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointLabelAssignmtPO;
import com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointPO;
import com.cyrinor.component.pmc.internal.pagelet.PageletEntryPointPOAttributeValuePO;
import com.cyrinor.component.pmc.internal.pagelet.PageletLabelAssignmentPO;
import com.cyrinor.component.pmc.internal.pagelet.PageletPO;
import com.cyrinor.component.pmc.internal.pagelet.PageletPOAttributeValuePO;
import com.cyrinor.component.pmc.internal.pagelet.PageletUserGroupAssignmentPO;
import com.cyrinor.component.pmc.internal.pagelet.SlotPO;
import com.cyrinor.component.pmc.internal.pagelet.SlotPOAttributeValuePO;
import com.cyrinor.component.pmc.internal.pagelet.SlotPageletAssignmentPO;
import com.cyrinor.component.pmc.internal.pagelet.SlotSharingInfoPO;
import com.cyrinor.component.pmc.internal.pagelet.entrypoint.assignment.PageletEntryPointParentAssignmentPO;
import com.cyrinor.component.pmc.internal.pagelet.entrypoint.assignment.PageletPageletEntryPointAssignmentPO;
import com.cyrinor.component.pmc.internal.pagelet.overloading.DerivedPageletPO;
import com.cyrinor.component.pmc.internal.pagelet.overloading.DerivedPageletPOAttributeValuePO;
import com.cyrinor.component.pmc.internal.pagelet.sharinginfo.PageletEntryPointSharingInfoPO;
import com.cyrinor.component.pmc.internal.pagelet.template.PageletPlaceholderAssignmentPlaceholderPO;
import com.cyrinor.component.pmc.internal.pagelet.template.ParentPageletPlaceholderPO;
import com.cyrinor.component.pmc.internal.pagelet.template.PlaceholderDefinitionPO;
import com.cyrinor.component.pmc.internal.pagelet.template.PlaceholderDefinitionPOAttributeValuePO;
import com.cyrinor.component.pmc.internal.pagelet.template.SlotPageletAssignmentPlaceholderPO;
import com.cyrinor.component.pmc.internal.pagelet.template.assignment.PageletPlaceholderAssignmentPO;
import com.cyrinor.component.pmc.internal.pagelet.template.overriding.OverrideDefinitionPO;
import com.cyrinor.component.pmc.internal.pagelet.template.overriding.OverridingPageletPlaceholderPO;
import com.cyrinor.component.pmc.internal.viewcontext.ViewContextPO;
import com.cyrinor.component.pmc.internal.viewcontext.ViewContextPOAttributeValuePO;
import com.cyrinor.component.pmc.internal.viewcontext.assignment.PageletEntryPointViewContextAssignmentPO;

import java.util.Arrays;
import java.util.Collection;

/**
 * The named(...) calls come from the naming module base class and qualify the set and the map, so
 * they do not clash with unqualified bindings of the same types.
 */
public class AuditMessageProducerConfigurationModule extends AbstractNamingModule {

    @Override
    protected void configure() {

        // No scope is given, so unless the implementation class carries a scope annotation, Guice
        // builds a new instance for each injection of the interface.
        bind(AuditMessageProducerConfiguration.class)
                        .to(AuditMessageProducerConfigImpl.class);
        // Declaring the set binder without adding an element still makes the named set injectable,
        // as an empty set when nothing else contributes. Other modules add fallbacks by calling
        // newSetBinder with the same type and name.
        Multibinder.newSetBinder(binder(), AuditMessageProducerConfiguration.class,
                        named("AuditMessageProducerConfigurationFallbacks"));

        MapBinder<String, Collection<Class<? extends ORMObject>>> producerConfigMap = null;
        // Key and value types are given as TypeLiterals because a plain Class cannot carry generic
        // arguments. The anonymous subclass below captures Collection<Class<? extends ORMObject>>
        // despite erasure, and it must match the type used by whoever injects the map.
        TypeLiteral<String> key = TypeLiteral.get(String.class);
        TypeLiteral<Collection<Class<? extends ORMObject>>> value =
                        new TypeLiteral<Collection<Class<? extends ORMObject>>>() {};
        // Joins or creates the map binding under this name; injecting the map with the same
        // qualifier yields every entry added here and in other modules. permitDuplicates is not
        // called, so adding an already present key here or anywhere else makes injector creation
        // fail.
        producerConfigMap = MapBinder.newMapBinder(binder(), key, value,
                        named("AuditMessageProducerConfiguration"));

        // Keys are Class.getName() strings, so Pagelet.class.getName() yields the fully qualified
        // binary name and lookups must use that form, not the simple name. Each value is a
        // fixed-size list from Arrays.asList, and toInstance hands that same list to every
        // injection point.
        producerConfigMap.addBinding(Pagelet.class.getName()).toInstance(
                Arrays.asList(PageletPO.class, PageletPOAttributeValuePO.class));
        producerConfigMap.addBinding(Slot.class.getName()).toInstance(
                        Arrays.asList(SlotPO.class, SlotPOAttributeValuePO.class));
        // Entries like this one list a single persistent class because the type has no attribute
        // value class registered here.
        producerConfigMap.addBinding(ConfigurationParameter.class.getName()).toInstance(
                        Arrays.asList(ConfigurationParameterPO.class));
        producerConfigMap.addBinding(PlaceholderDefinition.class.getName()).toInstance(
                        Arrays.asList(PlaceholderDefinitionPO.class, PlaceholderDefinitionPOAttributeValuePO.class));
        producerConfigMap.addBinding(SlotPageletAssignment.class.getName()).toInstance(
                        Arrays.asList(SlotPageletAssignmentPO.class));
        producerConfigMap.addBinding(PageletEntryPoint.class.getName()).toInstance(
                        Arrays.asList(PageletEntryPointPO.class, PageletEntryPointPOAttributeValuePO.class));
        producerConfigMap.addBinding(ViewContext.class.getName()).toInstance(
                        Arrays.asList(ViewContextPO.class, ViewContextPOAttributeValuePO.class));
        producerConfigMap.addBinding(PageletUserGroupAssignment.class.getName()).toInstance(
                        Arrays.asList(PageletUserGroupAssignmentPO.class));
        producerConfigMap.addBinding(PageletEntryPointParentAssignment.class.getName()).toInstance(
                        Arrays.asList(PageletEntryPointParentAssignmentPO.class));
        producerConfigMap.addBinding(PageletPageletEntryPointAssignment.class.getName()).toInstance(
                        Arrays.asList(PageletPageletEntryPointAssignmentPO.class));
        producerConfigMap.addBinding(PageletEntryPointViewContextAssignment.class.getName()).toInstance(
                        Arrays.asList(PageletEntryPointViewContextAssignmentPO.class));
        // From here on, some keys are the names of persistent classes themselves, each mapped to a
        // one-element list holding that same class. These entries are found only under the
        // persistent class's own name.
        producerConfigMap.addBinding(PageletLabelAssignmentPO.class.getName()).toInstance(
                        Arrays.asList(PageletLabelAssignmentPO.class));
        producerConfigMap.addBinding(PageletEntryPointLabelAssignmtPO.class.getName()).toInstance(
                        Arrays.asList(PageletEntryPointLabelAssignmtPO.class));
        producerConfigMap.addBinding(PageletConstraintPO.class.getName()).toInstance(
                        Arrays.asList(PageletConstraintPO.class));
        // The template placeholder types are keyed by interface name again, each with its one
        // persistent placeholder class.
        producerConfigMap.addBinding(PageletPlaceholderAssignmentPlaceholder.class.getName()).toInstance(
                        Arrays.asList(PageletPlaceholderAssignmentPlaceholderPO.class));
        producerConfigMap.addBinding(SlotPageletAssignmentPlaceholder.class.getName()).toInstance(
                        Arrays.asList(SlotPageletAssignmentPlaceholderPO.class));
        producerConfigMap.addBinding(PageletPlaceholderAssignment.class.getName()).toInstance(
                        Arrays.asList(PageletPlaceholderAssignmentPO.class));
        producerConfigMap.addBinding(ParentPageletPlaceholder.class.getName()).toInstance(
                        Arrays.asList(ParentPageletPlaceholderPO.class));
        producerConfigMap.addBinding(PageletDefinitionConstraintPO.class.getName()).toInstance(
                        Arrays.asList(PageletDefinitionConstraintPO.class));
        producerConfigMap.addBinding(SlotSharingInfoPO.class.getName()).toInstance(
                        Arrays.asList(SlotSharingInfoPO.class));
        producerConfigMap.addBinding(PageletEntryPointSharingInfoPO.class.getName()).toInstance(
                        Arrays.asList(PageletEntryPointSharingInfoPO.class));
        // Derived pagelets, like pagelets, slots and view contexts above, carry both the
        // persistent class and its attribute value class.
        producerConfigMap.addBinding(DerivedPagelet.class.getName()).toInstance(
                        Arrays.asList(DerivedPageletPO.class, DerivedPageletPOAttributeValuePO.class));
        producerConfigMap.addBinding(OverrideDefinition.class.getName()).toInstance(
                        Arrays.asList(OverrideDefinitionPO.class));
        // Key and value names differ here: the OverridingPlaceholder interface maps to
        // OverridingPageletPlaceholderPO, so a lookup by persistent class name finds no entry for
        // it.
        producerConfigMap.addBinding(OverridingPlaceholder.class.getName()).toInstance(
                        Arrays.asList(OverridingPageletPlaceholderPO.class));
    }
}

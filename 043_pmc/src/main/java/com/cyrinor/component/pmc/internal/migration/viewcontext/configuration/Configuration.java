/*
 * Holds the migration configuration unmarshalled from XML: view context definitions, COR
 * replacements, system and non-system managed pagelet entry point replacements, and pagelet entry
 * point business object relation replacements. Each list is bound through its getter. A wrapper
 * element there holds repeated child elements, for example view-context-definitions containing
 * view-context-definition entries.
 */
package com.cyrinor.component.pmc.internal.migration.viewcontext.configuration;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB-bean class that represents the migration configuration with its view context definitions and ID
 * replacements.
 */
@XmlRootElement
public class Configuration {
    /**
     * The fields have no initializer, so a list stays null unless a setter assigns it. Readers
     * must expect null as well as empty lists.
     */
    private List<ViewContextDefinition> viewContextDefinitions;
    private List<CorReplacement> corReplacements;
    private List<SystemManagedPEP> systemManagedPEPs;
    private List<NonSystemManagedPEP> nonSystemManagedPEPs;
    private List<PageletEntryPointRelation> pepBoRelationDefinitions;

    @XmlElement(name = "view-context-definition")
    @XmlElementWrapper(name = "view-context-definitions")
    public List<ViewContextDefinition> getViewContextDefinitions() {
        // Returns the stored list itself, not a copy, so changes made through it show up in this
        // configuration.
        return this.viewContextDefinitions;
    }

    public void setViewContextDefinitions(List<ViewContextDefinition> viewContextDefinitions) {
        this.viewContextDefinitions = viewContextDefinitions;
    }

    @XmlElement(name = "cor-replacement")
    @XmlElementWrapper(name = "cor-replacements")
    public List<CorReplacement> getCorReplacements() {
        return this.corReplacements;
    }

    public void setCorReplacements(List<CorReplacement> corReplacements) {
        this.corReplacements = corReplacements;
    }

    @XmlElement(name = "system-managed-pep")
    @XmlElementWrapper(name = "system-managed-peps")
    public List<SystemManagedPEP> getSystemManagedPEPs() {
        return this.systemManagedPEPs;
    }

    public void setSystemManagedPEPs(List<SystemManagedPEP> systemManagedPEPs) {
        this.systemManagedPEPs = systemManagedPEPs;
    }

    @XmlElement(name = "non-system-managed-pep")
    @XmlElementWrapper(name = "non-system-managed-peps")
    public List<NonSystemManagedPEP> getNonSystemManagedPEPs() {
        return this.nonSystemManagedPEPs;
    }

    public void setNonSystemManagedPEPs(List<NonSystemManagedPEP> nonSystemManagedPEPs) {
        this.nonSystemManagedPEPs = nonSystemManagedPEPs;
    }

    /**
     * Wrapper and item share the name pep-bo-relation-definitions, so each relation appears as a
     * pep-bo-relation-definitions element nested inside an outer one of the same name.
     */
    @XmlElement(name = "pep-bo-relation-definitions")
    @XmlElementWrapper(name = "pep-bo-relation-definitions")
    public List<PageletEntryPointRelation> getPepBoRelationDefinitions() {
        return this.pepBoRelationDefinitions;
    }

    public void setPepBoRelationDefinitions(List<PageletEntryPointRelation> pepBoRelationDefinitions) {
        this.pepBoRelationDefinitions = pepBoRelationDefinitions;
    }
}

/*
 * Carries one replacement of a pagelet entry point business object relation definition name,
 * together with a view context ID, read from three XML attributes of an element in Configuration's
 * pep-bo-relation-definitions list. For example an element with
 * old-pep-bo-relation-definition="a", new-pep-bo-relation-definition="b" and view-context-id="c"
 * makes the three getters return a, b and c.
 */
package com.cyrinor.component.pmc.internal.migration.viewcontext.configuration;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * JAXB-bean class that represents an ID replacement. A pagelet entry point business object relation will be
 * replaced by a new relation with the new definition.
 */
public class PageletEntryPointRelation {
    private String oldPageletEntryPointBusinessObjectRelationDefinitionName;
    private String newPageletEntryPointBusinessObjectRelationDefinitionName;
    private String viewContextId;

    /**
     * The attribute is marked required, yet the field starts null and is filled only when the
     * attribute is present in the XML.
     */
    @XmlAttribute(required = true, name = "old-pep-bo-relation-definition")
    public String getOldPageletEntryPointBusinessObjectRelationDefinitionName() {
        return this.oldPageletEntryPointBusinessObjectRelationDefinitionName;
    }

    public void setOldPageletEntryPointBusinessObjectRelationDefinitionName(
                    String oldPageletEntryPointBusinessObjectRelationDefinitionName) {
        this.oldPageletEntryPointBusinessObjectRelationDefinitionName = oldPageletEntryPointBusinessObjectRelationDefinitionName;
    }

    @XmlAttribute(required = true, name = "new-pep-bo-relation-definition")
    public String getNewPageletEntryPointBusinessObjectRelationDefinitionName() {
        return this.newPageletEntryPointBusinessObjectRelationDefinitionName;
    }

    public void setNewPageletEntryPointBusinessObjectRelationDefinitionName(
                    String newPageletEntryPointBusinessObjectRelationDefinitionName) {
        this.newPageletEntryPointBusinessObjectRelationDefinitionName = newPageletEntryPointBusinessObjectRelationDefinitionName;
    }

    /**
     * The XML name view-context-id differs from the Java property name, so it has to be given
     * explicitly.
     */
    @XmlAttribute(required = true, name = "view-context-id")
    public String getViewContextId() {
        return this.viewContextId;
    }

    public void setViewContextId(String viewContextId) {
        this.viewContextId = viewContextId;
    }
}

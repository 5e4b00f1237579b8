package com.cyrinor.component.pmc.internal.migration.viewcontext.configuration;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * JAXB-bean class that represents an ID replacement. A non system managed pagelet entry point will be replaced by
 * a new one with the new definition.
 */
public class NonSystemManagedPEP {
    /**
     * Maps an old entry point definition to its new one; both come from required XML attributes.
     */
    private String oldDefinition;
    private String newDefinition;

    @XmlAttribute(required = true, name = "old-definition")
    public String getOldDefinition() {
        return this.oldDefinition;
    }

    public void setOldDefinition(String oldDefinition) {
        this.oldDefinition = oldDefinition;
    }

    @XmlAttribute(required = true, name = "new-definition")
    public String getNewDefinition() {
        return this.newDefinition;
    }

    public void setNewDefinition(String newDefinition) {
        this.newDefinition = newDefinition;
    }
}

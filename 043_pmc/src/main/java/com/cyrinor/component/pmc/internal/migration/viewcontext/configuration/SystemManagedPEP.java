package com.cyrinor.component.pmc.internal.migration.viewcontext.configuration;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * JAXB-bean class that represents an ID replacement. A system managed pagelet entry point will be replaced by a
 * new one with the new definition and ID.
 */
public class SystemManagedPEP {
    /**
     * Unlike NonSystemManagedPEP, this also carries the ID that the replacing entry point
     * receives, taken from the required "new-id" attribute.
     */
    private String oldDefinition;
    private String newDefinition;
    private String newID;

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

    @XmlAttribute(required = true, name = "new-id")
    public String getNewID() {
        return this.newID;
    }

    public void setNewID(String newID) {
        this.newID = newID;
    }
}

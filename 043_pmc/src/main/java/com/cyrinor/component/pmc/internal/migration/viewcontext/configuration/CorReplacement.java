package com.cyrinor.component.pmc.internal.migration.viewcontext.configuration;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * JAXB-bean class that represents an ID replacement. A self defined COR object will be migrated to a view context with
 * the {@link #getViewContext} value.
 */
public class CorReplacement {
    /**
     * Both attributes are required; unmarshalling cannot reject a missing attribute unless schema
     * validation is enabled.
     */
    private String cor;
    private String viewContext;

    @XmlAttribute(required = true)
    public String getCor() {
        return this.cor;
    }

    public void setCor(String cor) {
        this.cor = cor;
    }

    @XmlAttribute(required = true, name = "view-context")
    public String getViewContext() {
        return this.viewContext;
    }

    public void setViewContext(String viewContext) {
        this.viewContext = viewContext;
    }
}

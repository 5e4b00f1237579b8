/*
 * Represents a recurring order repository by the resource that owns it. JAXB binds that resource
 * as a single XML attribute, and Jackson knows the type by a name.
 */
package com.cyrinor.component.order.capi.remote.client.entities;

import com.fasterxml.jackson.annotation.JsonTypeName;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * A simple object for representing recurring order repositories.
 */
@XmlRootElement(name = RepositorySO.TYPENAME)
@JsonTypeName(RepositorySO.TYPENAME)
public class RepositorySO
{
    /**
     * the type name.
     */
    public static final String TYPENAME = "repository";

    @XmlAttribute
    private String owningResource;

    /**
     * JAXB needs this no-argument constructor to create the object while unmarshalling, and
     * owningResource stays null until it is set.
     */
    public RepositorySO()
    {
    }

    public RepositorySO(String owningResource)
    {
        this.owningResource = owningResource;
    }

    @XmlTransient
    public String getOwningResource()
    {
        return owningResource;
    }

    public void setOwningResource(String owningResource)
    {
        this.owningResource = owningResource;
    }
}

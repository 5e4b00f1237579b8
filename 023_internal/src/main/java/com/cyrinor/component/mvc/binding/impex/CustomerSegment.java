package com.cyrinor.component.mvc.binding.impex;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * A customer segment that a catalog filter is assigned to, by segment ID and the name of its repository.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "complexType.CatalogFilterCustomerSegment")
public class CustomerSegment
{
    @XmlAttribute(name = "id", required = true)
    protected String id;
    /**
     * Both attributes are required. A segment is named by its ID together with the repository of
     * this name.
     */
    @XmlAttribute(name = "repository-id", required = true)
    protected String repositoryId;

    public String getId()
    {
        return id;
    }

    public String getRepositoryId()
    {
        return repositoryId;
    }
}

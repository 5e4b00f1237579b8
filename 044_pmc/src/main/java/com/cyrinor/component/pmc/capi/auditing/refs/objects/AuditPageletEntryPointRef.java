/*
 * Captures a pagelet entry point as three strings, its id, its definition's qualified name and a
 * type of "page" or "include", so an audit record can refer to it. The entry-point constructor
 * derives those values. createRefString joins them through the base class in a fixed order, and
 * createRefObject reads a split ref string back in that same order, so the two must change
 * together. The no-argument constructor and the setters allow the fields to be filled one at a
 * time.
 */
package com.cyrinor.component.pmc.capi.auditing.refs.objects;

import com.cyrinor.component.auditing.capi.ref.objects.AbstractAuditDomainObjectRef;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;

import java.util.List;
import java.util.Objects;

/**
 * Reference Class to log information about a PageletEntryPoint into an audit record
 */
public class AuditPageletEntryPointRef extends AbstractAuditDomainObjectRef<PageletEntryPoint>
{
    private String id;
    /**
     * Holds "page" or "include" when built from an entry point; setters and parsed ref strings can
     * put any text here.
     */
    private String pageletEntryPointType;
    private String pageletEntryPointDefinitionQualifiedName;

    public AuditPageletEntryPointRef()
    {
    }

    public AuditPageletEntryPointRef(String refString)
    {
        super(refString);
    }

    public AuditPageletEntryPointRef(PageletEntryPoint pep)
    {
        // The entry point's domain goes to the base class; a null entry point throws
        // NullPointerException here, before any field is set.
        super(pep.getDomain());
        this.id = pep.getId();
        // Any entry point that is not a page is recorded as "include", so this constructor only
        // ever yields two type values.
        if (pep.isPage())
        {
            this.pageletEntryPointType = "page";
        }
        else
        {
            this.pageletEntryPointType = "include";
        }
        this.pageletEntryPointDefinitionQualifiedName = pep.getDefinitionQualifiedName();
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getPageletEntryPointType()
    {
        return pageletEntryPointType;
    }

    public void setPageletEntryPointType(String pageletEntryPointType)
    {
        this.pageletEntryPointType = pageletEntryPointType;
    }

    public String getPageletEntryPointDefinitionQualifiedName()
    {
        return this.pageletEntryPointDefinitionQualifiedName;
    }

    public void setPageletEntryPointDefinitionQualifiedName(final String pageletEntryPointDefinitionQualifiedName)
    {
        this.pageletEntryPointDefinitionQualifiedName = pageletEntryPointDefinitionQualifiedName;
    }

    @Override
    public int hashCode()
    {
        // Hashes the same three fields that equals compares, so equal refs get equal hash codes.
        return Objects.hash(id, pageletEntryPointType, pageletEntryPointDefinitionQualifiedName);
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == this)
        {
            return true;
        }
        // Only the three fields declared here are compared, and nothing held by the base class
        // takes part; subclass instances pass this instanceof test too.
        if (o instanceof AuditPageletEntryPointRef)
        {
            AuditPageletEntryPointRef ref = (AuditPageletEntryPointRef)o;
            return Objects.equals(this.id, ref.id) &&
                            Objects.equals(this.pageletEntryPointType, ref.pageletEntryPointType) &&
                            Objects.equals(this.pageletEntryPointDefinitionQualifiedName,
                                            ref.pageletEntryPointDefinitionQualifiedName);
        }
        return false;
    }

    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("AuditPageletEntryPointRef [id=");
        builder.append(id);
        builder.append(", pageletEntryPointType=");
        builder.append(pageletEntryPointType);
        builder.append(", pageletEntryPointDefinitionID=");
        builder.append(pageletEntryPointDefinitionQualifiedName);
        builder.append("]");
        return builder.toString();
    }

    @Override
    protected void createRefObject(String refString)
    {
        List<String> pel = this.splitRefString(refString);
        // Exactly three parts are required; a split of two or four parts is rejected with
        // IllegalArgumentException, and the fields stay unchanged.
        if (pel.size() != 3)
        {
            throw new IllegalArgumentException("Invalid refString provided " + refString);
        }
        // parse the refString according to the format specified in the method createRefString
        this.id = pel.get(0);
        this.pageletEntryPointDefinitionQualifiedName = pel.get(1);
        this.pageletEntryPointType = pel.get(2);
    }

    @Override
    protected String createRefString()
    {
        // The order is id, definition name, type, which differs from the field order;
        // createRefObject reads index 1 as the definition name and index 2 as the type.
        return super.createRefString(new String[] {this.id, this.pageletEntryPointDefinitionQualifiedName,
                                                  this.pageletEntryPointType});
    }
}

/*
 * Records a view context for an audit entry as its id, its definition qualified name and a "page"
 * or "include" type. The view-context constructor fills the fields. createRefString writes them
 * through the base class as id, definition, type, and createRefObject rebuilds them from a split
 * ref string in that order. Unlike the pagelet entry point ref, equality and hashing here start
 * from the base class's result, so inherited state also decides whether two refs match.
 */
package com.cyrinor.component.pmc.capi.auditing.refs.objects;

import com.cyrinor.component.auditing.capi.ref.objects.AbstractAuditDomainObjectRef;
import com.cyrinor.component.pmc.capi.viewcontext.ViewContext;

import java.util.List;

/**
 * Reference Class to log information about a ViewContext into an audit record
 */
public class AuditViewContextRef extends AbstractAuditDomainObjectRef<ViewContext>
{

    private String id;
    private String viewContextType;
    private String definitionQualifiedName;

    public AuditViewContextRef()
    {
    }

    public AuditViewContextRef(String refString)
    {
        super(refString);
    }

    public AuditViewContextRef(ViewContext vc)
    {
        // The domain goes to the base class; a null view context throws NullPointerException on
        // this call.
        super(vc.getDomain());
        this.id = vc.getId();
        this.definitionQualifiedName = vc.getDefinitionQualifiedName();
        // Only pages map to "page"; every other view context becomes "include".
        if (vc.isPage())
        {
            this.viewContextType = "page";
        }
        else
        {
            this.viewContextType = "include";
        }
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getViewContextType()
    {
        return viewContextType;
    }

    public void setViewContextType(String viewContextType)
    {
        this.viewContextType = viewContextType;
    }

    public String getDefinitionQualifiedName()
    {
        return this.definitionQualifiedName;
    }

    public void setDefinitionQualifiedName(final String definitionQualifiedName)
    {
        this.definitionQualifiedName = definitionQualifiedName;
    }

    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("AuditViewContextRef[ id=");
        builder.append(this.id);
        builder.append(", type=");
        builder.append(this.viewContextType);
        builder.append(", definition=");
        builder.append(this.definitionQualifiedName);
        // The base class's own text is appended right after the definition value, inside the
        // closing bracket.
        builder.append(super.toString());
        builder.append("]");
        return builder.toString();
    }

    @Override
    protected void createRefObject(String refString)
    {
        List<String> pel = this.splitRefString(refString);
        // A ref string must split into exactly three parts, or IllegalArgumentException is thrown
        // before any field changes.
        if (pel.size() != 3)
        {
            throw new IllegalArgumentException("Invalid refString provided " + refString);
        }
        // parse the refString according to the format specified in the method createRefString
        this.id = pel.get(0);
        this.definitionQualifiedName = pel.get(1);
        this.viewContextType = pel.get(2);
    }


    @Override
    protected String createRefString()
    {
        // This array order fixes the positions that createRefObject reads back; reordering one
        // without the other swaps type and definition when parsing.
        return super.createRefString(new String[] {this.id, this.definitionQualifiedName, this.viewContextType});
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        // Starting from the base hash matches equals, which also checks super.equals first.
        int result = super.hashCode();
        // Each field multiplies the running total by 31 and adds its hash, with null counting as
        // 0; for example, a base hash of 1 and all-null fields give 1*31^3 = 29791.
        result = prime * result + ((this.definitionQualifiedName == null) ? 0 : this.definitionQualifiedName.hashCode());
        result = prime * result + ((this.id == null) ? 0 : this.id.hashCode());
        result = prime * result + ((this.viewContextType == null) ? 0 : this.viewContextType.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        // Any mismatch the base class finds ends the check before the fields here are read.
        if (!super.equals(obj))
        {
            return false;
        }
        // The classes must match exactly, so a subclass instance never equals an
        // AuditViewContextRef, even with the same field values.
        if (getClass() != obj.getClass())
        {
            return false;
        }
        AuditViewContextRef other = (AuditViewContextRef)obj;
        // Each field pair counts as equal when both are null or both hold equal strings.
        if (this.definitionQualifiedName == null)
        {
            if (other.definitionQualifiedName != null)
            {
                return false;
            }
        }
        else if (!this.definitionQualifiedName.equals(other.definitionQualifiedName))
        {
            return false;
        }
        if (this.id == null)
        {
            if (other.id != null)
            {
                return false;
            }
        }
        else if (!this.id.equals(other.id))
        {
            return false;
        }
        if (this.viewContextType == null)
        {
            if (other.viewContextType != null)
            {
                return false;
            }
        }
        else if (!this.viewContextType.equals(other.viewContextType))
        {
            return false;
        }
        return true;
    }

}

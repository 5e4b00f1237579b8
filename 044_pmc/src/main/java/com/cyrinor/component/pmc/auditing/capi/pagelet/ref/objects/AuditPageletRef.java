package com.cyrinor.component.pmc.auditing.capi.pagelet.ref.objects;

import com.cyrinor.component.auditing.capi.ref.objects.AbstractAuditDomainObjectRef;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;

import java.util.List;
import java.util.Objects;

/**
 * A pagelet reference object that references a pagelet. It contains a textual representation to
 * reference a pagelet.
 */
public class AuditPageletRef extends AbstractAuditDomainObjectRef<Pagelet>
{

    private String pageletID;
    private String pageletType;
    private String pageletDefinitionQualifiedName;

    /**
     * Creates an empty ref object. The setter methods have to be used to get a valid state of this object.
     */
    public AuditPageletRef()
    {
        super();
    }

    /**
     * Constructor for this pagelet ref object. This constructor has the purpose to set the reference
     * string
     *
     * @param refString
     * the reference string to initialize the pagelet
     */
    public AuditPageletRef(String refString)
    {
        super(refString);
    }

    /**
     * Constructor for the AuditPageletRef that creates a ref object of the attached
     * pagelet given as a parameter.
     *
     * @param pagelet
     * the pagelet for which the ref object is created. Must not be null.
     */
    public AuditPageletRef(Pagelet pagelet)
    {
        super(pagelet.getDomain());

        pageletID = pagelet.getId();

        // The four branches cover every isPage/isTemplate combination, so the final else is never
        // reached.
        if(pagelet.isPage() && pagelet.isTemplate())
        {
            pageletType = "page template";
        }
        else if(pagelet.isPage() && !pagelet.isTemplate())
        {
            pageletType = "page variant";
        }
        else if(!pagelet.isPage() && pagelet.isTemplate())
        {
            pageletType = "component template";
        }
        else if(!pagelet.isPage() && !pagelet.isTemplate())
        {
            pageletType = "component";
        }
        else
        {
            pageletType = "component (unknown type)";
        }

        pageletDefinitionQualifiedName = pagelet.getDefinitionQualifiedName();
    }

    public void setPageletID(String pageletID)
    {
        this.pageletID = pageletID;
    }

    public String getPageletID()
    {
        return this.pageletID;
    }

    public String getPageletType()
    {
        return pageletType;
    }

    public void setPageletType(String pageletType)
    {
        this.pageletType = pageletType;
    }

    public String getPageletDefinitionQualifiedName()
    {
        return pageletDefinitionQualifiedName;
    }

    public void setPageletDefinitionQualifiedName(String pageletDefinitionQualifiedName)
    {
        this.pageletDefinitionQualifiedName = pageletDefinitionQualifiedName;
    }

    @Override
    public int hashCode()
    {
        // Only the fields compared by equals are hashed; the domain ref is left out, as in equals.
        return Objects.hash(pageletType, pageletID, pageletDefinitionQualifiedName);
    }

    @Override
    public boolean equals(Object obj)
    {
        if(obj == this)
        {
            return true;
        }
        else if(obj instanceof AuditPageletRef)
        {
            AuditPageletRef other = (AuditPageletRef) obj;

            // Only the three pagelet fields are compared; the domain is not part of equality.
            return Objects.equals(this.pageletType, other.pageletType) && Objects.equals(this.pageletID, other.pageletID)
                            && Objects.equals(this.pageletDefinitionQualifiedName, other.pageletDefinitionQualifiedName);
        }
        else
        {
            return false;
        }

    }

    @Override
    public String toString()
    {
        final StringBuilder sb = new StringBuilder();
        sb.append("AuditPageletRef [pageletType=");
        sb.append(pageletType);
        sb.append(", pageletID=");
        sb.append(pageletID);
        sb.append(", pageletDefinitionQualifiedName=");
        sb.append(pageletDefinitionQualifiedName);
        sb.append("]");

        return sb.toString();
    }

    @Override
    protected void createRefObject(String refString)
    {
        List<String> split = splitRefString(refString);

        // Exactly three parts are required, in the same order createRefString writes them; any
        // other count is rejected.
        if(split.size() != 3)
        {
            throw new IllegalArgumentException("Invalid refString provided " + refString);
        }

        this.pageletID = split.get(0);
        this.pageletType = split.get(1);
        this.pageletDefinitionQualifiedName = split.get(2);
    }

    @Override
    protected String createRefString()
    {
        // The field order here is the wire format read back by createRefObject; changing it breaks
        // parsing of ref strings already stored.
        return this.createRefString(new String[] {pageletID, pageletType, pageletDefinitionQualifiedName});
    }

}

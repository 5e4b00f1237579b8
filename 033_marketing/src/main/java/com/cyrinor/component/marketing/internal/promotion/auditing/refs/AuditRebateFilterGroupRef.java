/*
 * Builds an audit reference to a rebate filter group from three strings: scope, filter object type
 * and exclusion flag. It has no ID of its own. It is filled from a RebateFilterGroup, through
 * setters, or by parsing a string. Both createRefString and createRefObject use the base helpers
 * with the values in the same order: scope, type, exclusion. Equality and hashing cover all three
 * strings plus the base state.
 */
package com.cyrinor.component.marketing.internal.promotion.auditing.refs;

import com.cyrinor.component.auditing.capi.ref.objects.AbstractAuditDomainObjectRef;
import com.cyrinor.component.marketing.capi.rebate.RebateFilterGroup;

import java.util.List;

/**
 * This is a reference to a specific {@link RebateFilterGroup} which can be stringified
 */
public class AuditRebateFilterGroupRef extends AbstractAuditDomainObjectRef<RebateFilterGroup>
{

    private String scope;
    private String filterObjectType;
    /**
     * The exclusion flag is kept as a string. Built from a group it is "true" or "false", but the
     * setter and the parser accept any text.
     */
    private String exclusion;

    /**
     * Constructor.
     */
    public AuditRebateFilterGroupRef()
    {
        super();
    }

    /**
     * Constructor
     * 
     * @param refString String reference
     */
    public AuditRebateFilterGroupRef(String refString)
    {
        super(refString);
    }

    /**
     * Constructor
     * 
     * @param rebateFilterGroup - the related rebateFilterGroup
     */
    public AuditRebateFilterGroupRef(RebateFilterGroup rebateFilterGroup)
    {
        super(rebateFilterGroup.getDomain());
        scope = rebateFilterGroup.getScope();
        filterObjectType = rebateFilterGroup.getFilterObjectType();
        // Boolean.toString turns the flag into "true" or "false", so it can sit beside the other
        // string parts of the ref.
        exclusion = Boolean.toString(rebateFilterGroup.isExclusion());
    }

    /**
     * @param scope - required scope
     */
    public void setScope(String scope)
    {
        this.scope = scope;
    }

    /**
     * @return the resolved scope
     */
    public String getScope()
    {
        return scope;
    }

    /**
     * @param filterObjectType - required filterObjectType
     */
    public void setFilterObjectType(String filterObjectType)
    {
        this.filterObjectType = filterObjectType;
    }

    /**
     * @return the resolved filterObjectType
     */
    public String getFilterObjectType()
    {
        return filterObjectType;
    }

    /**
     * @param exclusion the exclusion to set
     */
    public void setExclusion(String exclusion)
    {
        this.exclusion = exclusion;
    }

    /**
     * @return the exclusion
     */
    public String getExclusion()
    {
        return exclusion;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        if (!super.equals(obj))
        {
            return false;
        }
        if (obj.getClass() != this.getClass())
        {
            return false;
        }

        AuditRebateFilterGroupRef other = (AuditRebateFilterGroupRef)obj;

        if (exclusion == null)
        {
            if (other.exclusion != null)
            {
                return false;
            }
        }
        else if (!exclusion.equals(other.exclusion))
        {
            return false;
        }

        if (filterObjectType == null)
        {
            if (other.filterObjectType != null)
            {
                return false;
            }
        }
        else if (!filterObjectType.equals(other.filterObjectType))
        {
            return false;
        }

        if (scope == null)
        {
            if (other.scope != null)
            {
                return false;
            }
        }
        else if (!scope.equals(other.scope))
        {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode()
    {

        int hc = 17;
        int multiplier = 23;
        // With all three fields null the fold gives 17 * 23 * 23 * 23 = 206839, before the base
        // hash is added.
        hc = hc * multiplier + (scope == null ? 0 : scope.hashCode());
        hc = hc * multiplier + (filterObjectType == null ? 0 : filterObjectType.hashCode());
        hc = hc * multiplier + (exclusion == null ? 0 : exclusion.hashCode());
        hc += super.hashCode();

        return hc;
    }

    @Override
    public String toString()
    {
        return "[AuditRebateFilterGroupRef, scope=" + scope + ", filterObjectType=" + filterObjectType
                        + ", exclusion=" + exclusion + ", " + super.toString() + "]";
    }

    @Override
    protected void createRefObject(String refString)
    {
        // The base helper must return exactly three items, or the string is rejected.
        List<String> split = splitRefString(refString);

        if (split.size() != 3)
        {
            throw new IllegalArgumentException("Invalid refString provided: " + refString);
        }

        // The items are read in the order createRefString passes them: scope, filter object type,
        // exclusion.
        scope = split.get(0);
        filterObjectType = split.get(1);
        exclusion = split.get(2);
    }

    @Override
    protected String createRefString()
    {
        // Null fields go to the helper as they are. How they are written depends on that helper.
        return createRefString(scope, filterObjectType, exclusion);
    }

}

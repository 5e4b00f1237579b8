/*
 * Holds an audit reference to a price list as an ID plus a price type. It is built either from a
 * PriceList, taking that list's domain, ID and type, or from a reference string of the form
 * id@type. createRefObject parses such a string through splitPriceListRefString. createRefString
 * hands the two fields back to the superclass in the same order. equals and hashCode combine both
 * fields with the superclass state.
 */
package com.cyrinor.component.pricing.capi.auditing.refs;

import com.cyrinor.component.auditing.capi.ref.objects.AbstractAuditDomainObjectRef;
import com.cyrinor.component.pricing.capi.pricelist.PriceList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Audit reference to a price list, identified by its ID and price type.
 */
public class AuditPriceListRef
        extends AbstractAuditDomainObjectRef<PriceList>
{
    private String pricelistID;
    private String pricelistType;

    /**
     * Default Constructor
     */
    public AuditPriceListRef()
    {
        super();
    }

    /**
     * @param refString
     *            reference string in the form &lt;pricelist id&gt;@&lt;price type&gt;
     */
    public AuditPriceListRef(String refString)
    {
        // The string goes to the superclass unchanged; the two fields are filled only through
        // createRefObject.
        super(refString);
    }

    /**
     * @param pricelist
     *            the referenced price list
     */
    public AuditPriceListRef(PriceList pricelist)
    {
        // The pricelist must be non-null, since its domain is read before anything else.
        super(pricelist.getDomain());
        this.pricelistID = pricelist.getID();
        this.pricelistType = pricelist.getPriceType();
    }

    /**
     * @return the pricelistID
     */
    public String getPricelistID()
    {
        return this.pricelistID;
    }

    /**
     * @return the pricelistType
     */
    public String getPricelistType()
    {
        return this.pricelistType;
    }

    /**
     * @param pricelistID
     *            the pricelistID to set
     */
    public void setPricelistID(String pricelistID)
    {
        this.pricelistID = pricelistID;
    }

    /**
     * @param pricelistType
     *            the pricelistType to set
     */
    public void setPricelistType(String pricelistType)
    {
        this.pricelistType = pricelistType;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        int prime = 17;
        int result = 7;
        // Each field is null-safe and counts as 0 when null; the superclass hash is added last, so
        // two refs that are equal here also hash equally.
        result += prime * (this.pricelistID == null ? 0 : this.pricelistID.hashCode());
        result += prime * (this.pricelistType == null ? 0 : this.pricelistType.hashCode());

        result += super.hashCode();

        return result;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        // Superclass equality is checked before the null and exact-class checks, so the base state
        // must match before the ID and type are compared.
        if (!super.equals(obj))
        {
            return false;
        }
        if (obj == null)
        {
            return false;
        }
        if (obj.getClass() != this.getClass())
        {
            return false;
        }
        AuditPriceListRef other = (AuditPriceListRef)obj;
        if (this.pricelistID == null)
        {
            if (other.pricelistID != null)
            {
                return false;
            }
        }
        else if (!this.pricelistID.equals(other.pricelistID))
        {
            return false;
        }
        if (this.pricelistType == null)
        {
            if (other.pricelistType != null)
            {
                return false;
            }
        }
        else if (!this.pricelistType.equals(other.pricelistType))
        {
            return false;
        }
        return true;
    }

    @Override
    public String toString()
    {
        // Produces text such as "[AuditPriceListRef pricelistID=A, pricelistType=listprice, ...]",
        // with the superclass text appended at the end.
        StringBuilder retVal = new StringBuilder();

        retVal.append("[AuditPriceListRef pricelistID=");
        retVal.append(this.pricelistID);
        retVal.append(", pricelistType=");
        retVal.append(this.pricelistType);
        retVal.append(", ");
        retVal.append(super.toString());
        retVal.append("]");

        return retVal.toString();
    }

    private List<String> splitPriceListRefString(String refString)
    {
        // refString Pattern: <pricelist id>@<price type>
        if (refString != null && refString.contains("@"))
        {
            // Only the last '@' token is the type; any earlier tokens are joined again with '@',
            // so an ID may itself contain '@'. For example, "a@b@listprice" splits into three
            // tokens, the type is "listprice", and the ID is rebuilt as "a@b".
            String[] result = refString.split("@");
            int length = result.length;
            List<String> token = new ArrayList<>(2);

            try
            {
                // For the input "@", split returns an empty array, so index -1 throws and is
                // rethrown below as IllegalArgumentException. For "abc@", the trailing empty token
                // is dropped, giving type "abc" and an empty ID.
                String pricelisttype = result[--length];

                StringBuilder pricelistRefBuilder = new StringBuilder();
                for (int x = 0; x < length; x++)
                {
                    pricelistRefBuilder.append(result[x]);
                    if (x < length - 1)
                    {
                        pricelistRefBuilder.append("@");
                    }
                }

                token.add(pricelistRefBuilder.toString());
                token.add(pricelisttype);

                return token;
            }
            catch (IndexOutOfBoundsException e)
            {
                throw new IllegalArgumentException("Reference string seems not to be valid for PriceListRef: " + refString, e);
            }
        }
        else
        {
            // Returned for a null input or one without '@'; createRefObject then rejects it
            // because the size is not 2.
            return Collections.EMPTY_LIST;
        }

    }

    @Override
    protected void createRefObject(String refString)
    {
        // Index 0 is the ID and index 1 is the type, which matches the order createRefString
        // passes to the superclass.
        List<String> split = splitPriceListRefString(refString);
        if (split.size() != 2)
        {
            throw new IllegalArgumentException("Invalid refString provided: " + refString);
        }
        this.pricelistID = split.get(0);
        this.pricelistType = split.get(1);
    }

    @Override
    protected String createRefString()
    {
        // The ID comes first and the type second, so a string built here parses back into the same
        // fields.
        return super.createRefString(new String[] {this.pricelistID, this.pricelistType});
    }
}

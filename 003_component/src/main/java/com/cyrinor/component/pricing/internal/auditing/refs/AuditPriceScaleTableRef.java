/*
 * Refers to a price scale table for auditing by its UUID, type code and currency, within the
 * domain kept by the base class. It is built either from a table, reading the three values from
 * it, or from a reference string that is handed to the base class. createRefObject splits such a
 * string into the three fields, and createRefString joins them again through the base class's
 * helper. Beyond the base class's own checks, equality and hash use only the UUID, so the type
 * code and currency do not affect identity.
 */
package com.cyrinor.component.pricing.internal.auditing.refs;

import com.cyrinor.component.auditing.capi.ref.objects.AbstractAuditDomainObjectRef;
import com.cyrinor.component.pricing.capi.scale.PriceScaleTable;

import java.util.Objects;

/**
 * Audit reference to a price scale table: its UUID, type code and currency (reference string
 * "&lt;UUID&gt;@&lt;type code&gt;@&lt;currency&gt;" in its domain).
 */
public class AuditPriceScaleTableRef extends AbstractAuditDomainObjectRef<PriceScaleTable>
{
    /**
     * These fields are not final because createRefObject assigns them outside a constructor.
     */
    private String uuid;
    private String typeCode;
    private String currencyCode;

    public AuditPriceScaleTableRef(String refString)
    {
        super(refString);
    }

    public AuditPriceScaleTableRef(PriceScaleTable priceScaleTable)
    {
        super(priceScaleTable.getDomain());
        this.uuid = priceScaleTable.getUUID();
        // The type code is stored as text so that it has the same form createRefObject reads back
        // from a string.
        this.typeCode = String.valueOf(priceScaleTable.getTypeCode());
        this.currencyCode = priceScaleTable.getCurrencyCode();
    }

    public String getUUID()
    {
        return uuid;
    }

    @Override
    protected void createRefObject(String refString)
    {
        String[] parts = refString.split("@");
        // Exactly three parts are needed: "u1@2@EUR" gives UUID "u1", type code "2" and currency
        // "EUR". Any other count is rejected, including "u1@2@", because split drops the empty
        // trailing part and leaves two.
        if (parts.length != 3)
        {
            throw new IllegalArgumentException("Invalid refString provided: " + refString);
        }
        this.uuid = parts[0];
        this.typeCode = parts[1];
        this.currencyCode = parts[2];
    }

    @Override
    protected String createRefString()
    {
        return createRefString(new String[] { uuid, typeCode, currencyCode });
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(uuid, super.hashCode());
    }

    @Override
    public boolean equals(Object obj)
    {
        // super.equals is checked first, so the class comparison and the cast happen only after it
        // passes.
        return super.equals(obj) && obj.getClass() == getClass() && Objects.equals(uuid, ((AuditPriceScaleTableRef)obj).uuid);
    }

    @Override
    public String toString()
    {
        return "[AuditPriceScaleTableRef uuid=" + uuid + ", typeCode=" + typeCode + ", currency=" + currencyCode + ", "
                        + super.toString() + "]";
    }
}

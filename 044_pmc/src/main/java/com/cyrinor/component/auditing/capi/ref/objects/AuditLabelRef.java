/*
 * Holds a label's UUID and name next to the domain reference kept by the base class. It is built
 * either from a label or by parsing the reference string that createRefString writes. Equality and
 * hashing combine the base state with both fields.
 */
package com.cyrinor.component.auditing.capi.ref.objects;

import com.cyrinor.component.foundation.capi.labeling.Label;

import java.util.List;
import java.util.Objects;

/**
 * Audit reference to a label of a domain: its UUID and name.
 */
public class AuditLabelRef extends AbstractAuditDomainObjectRef<Label>
{
    private String id;
    private String name;

    public AuditLabelRef(String refString)
    {
        super(refString);
    }

    public AuditLabelRef(Label label)
    {
        super(label.getDomain());
        this.id = label.getUUID();
        this.name = label.getName();
    }

    public String getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    @Override
    protected void createRefObject(String refString)
    {
        // The string must split into exactly two parts, UUID then name, in the order
        // createRefString joins them. Any other count is refused, so a name that splits the string
        // further cannot be read back.
        List<String> split = splitRefString(refString);
        if (split.size() != 2)
        {
            throw new IllegalArgumentException("Invalid refString provided: " + refString);
        }
        this.id = split.get(0);
        this.name = split.get(1);
    }

    @Override
    protected String createRefString()
    {
        return createRefString(id, name);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(super.hashCode(), id, name);
    }

    @Override
    public boolean equals(Object obj)
    {
        return super.equals(obj) && obj instanceof AuditLabelRef && Objects.equals(id, ((AuditLabelRef)obj).id)
                        && Objects.equals(name, ((AuditLabelRef)obj).name);
    }

    @Override
    public String toString()
    {
        return "AuditLabelRef [id=" + id + ", name=" + name + ", " + super.toString() + "]";
    }
}

/* Stand-in of the host ORM's foreign key description: the attribute of the source class that holds the
   value of the attribute of the target class. */
package com.cyrinor.beehive.orm.capi.description;

public class ForeignKeyDescription
{
    private final AttributeDescription source;
    private final AttributeDescription target;

    public ForeignKeyDescription(AttributeDescription source, AttributeDescription target)
    {
        this.source = source;
        this.target = target;
    }

    public AttributeDescription getSourceAttributeDescription()
    {
        return source;
    }

    public AttributeDescription getTargetAttributeDescription()
    {
        return target;
    }
}

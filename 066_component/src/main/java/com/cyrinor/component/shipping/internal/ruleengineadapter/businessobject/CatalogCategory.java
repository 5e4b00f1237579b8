package com.cyrinor.component.shipping.internal.ruleengineadapter.businessobject;

/**
 * Fact of a catalog category of a product: its UUID and its name qualified with its domain.
 */
public class CatalogCategory extends AbstractExtensibleObject
{
    /**
     * Both the UUID and the qualified name are kept, so rules can match a category either way.
     */
    private String id;
    private String name;

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }
}

/* Stand-in of the host's price type of a given name; price types of the same name are equal. */
package com.cyrinor.beehive.xcs.capi.price;

public class DynamicPriceType implements PriceType
{
    private final String name;

    public DynamicPriceType(String name)
    {
        this.name = name;
    }

    @Override
    public String getName()
    {
        return name;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof PriceType && ((PriceType)o).getName().equals(name);
    }

    @Override
    public int hashCode()
    {
        return name.hashCode();
    }

    @Override
    public String toString()
    {
        return name;
    }
}

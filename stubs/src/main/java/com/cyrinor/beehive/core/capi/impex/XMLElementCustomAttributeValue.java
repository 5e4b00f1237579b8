/* Stand-in of the host server's imported value of a multiple custom attribute: the text, the single type
   and the update mode (-1 for none). */
package com.cyrinor.beehive.core.capi.impex;

public class XMLElementCustomAttributeValue
{
    private final String value;
    private final int type;
    private final int updateMode;

    public XMLElementCustomAttributeValue(String value, int type, int updateMode)
    {
        this.value = value;
        this.type = type;
        this.updateMode = updateMode;
    }

    public String getValue()
    {
        return value;
    }

    public int getType()
    {
        return type;
    }

    public int getUpdateMode()
    {
        return updateMode;
    }
}

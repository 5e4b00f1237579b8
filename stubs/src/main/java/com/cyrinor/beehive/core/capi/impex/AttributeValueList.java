/* Stand-in of the host server's ImpEx attribute value list: the values of a multiple custom attribute as
   one text, each value followed by ';' ('\' escapes '\' and ';' within a value). */
package com.cyrinor.beehive.core.capi.impex;

import java.util.ArrayList;
import java.util.List;

public class AttributeValueList
{
    private final List<String> values = new ArrayList<>();

    public static AttributeValueList fromString(String text)
    {
        AttributeValueList list = new AttributeValueList();
        StringBuilder value = new StringBuilder();
        for (int i = 0; text != null && i < text.length(); i++)
        {
            char c = text.charAt(i);
            if (c == '\\' && i + 1 < text.length())
            {
                value.append(text.charAt(++i));
            }
            else if (c == ';')
            {
                list.add(value.toString());
                value.setLength(0);
            }
            else
            {
                value.append(c);
            }
        }
        if (value.length() > 0)
        {
            list.add(value.toString());
        }
        return list;
    }

    public void add(String value)
    {
        values.add(value);
    }

    public List<String> values()
    {
        return values;
    }

    @Override
    public String toString()
    {
        StringBuilder text = new StringBuilder();
        for (String value : values)
        {
            text.append(value.replace("\\", "\\\\").replace(";", "\\;")).append(';');
        }
        return text.toString();
    }
}

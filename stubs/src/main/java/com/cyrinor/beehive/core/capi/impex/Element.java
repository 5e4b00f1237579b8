/* Stand-in of the host server's import element: what a content handler made of one XML element, with its
   import mode, whether it is to be bulked, and its custom attributes by name. */
package com.cyrinor.beehive.core.capi.impex;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class Element
{
    private int importMode = ImportMode.INITIAL;
    private boolean bulkFlag = true;
    private final Map<String, XMLLocalizedElement> customAttributes = new LinkedHashMap<>();

    public int getImportMode()
    {
        return importMode;
    }

    public void setImportMode(int importMode)
    {
        this.importMode = importMode;
    }

    public boolean getBulkFlag()
    {
        return bulkFlag;
    }

    public void setBulkFlag(boolean bulkFlag)
    {
        this.bulkFlag = bulkFlag;
    }

    /** The custom attributes by name. */
    public Map<String, XMLLocalizedElement> getCustomAttributes()
    {
        return customAttributes;
    }

    /** Sets the value of a single custom attribute in a language. */
    public void setCustomAttribute(String name, String language, boolean localized, int type, int importMode, String value)
    {
        putCustomAttribute(new XMLElement(name, language, localized, type, importMode, value));
    }

    /** Sets the values of a multiple custom attribute in a language. */
    public void setCustomAttribute(String name, String language, boolean localized, int type, int importMode,
                    Iterator<XMLElementCustomAttributeValue> values)
    {
        putCustomAttribute(new XMLElement(name, language, localized, type, importMode, values));
    }

    /** Sets the values of a custom attribute in all its languages. */
    public void setCustomAttribute(XMLLocalizedElement values, String name)
    {
        customAttributes.put(name, values);
    }

    /** Resets the element for reuse: default import mode, to be bulked, no custom attributes. */
    public void clear()
    {
        importMode = ImportMode.INITIAL;
        bulkFlag = true;
        customAttributes.clear();
    }

    private void putCustomAttribute(XMLElement element)
    {
        customAttributes.computeIfAbsent(element.getName(), n -> new XMLLocalizedElement()).getElements()
                        .put(element.getLanguage(), element);
    }

    /** The name of the element's class. */
    public String getClassName()
    {
        return getClass().getName();
    }
}

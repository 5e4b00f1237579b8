/* Stand-in of the host server's template identifier: the template's name (its path under templates/,
   without ".isml") and the language to render it in. */
package com.cyrinor.beehive.core.capi.template;

public class TemplateIdentifier
{
    private final String name;
    private String language;

    public TemplateIdentifier(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public String getLanguage()
    {
        return language;
    }

    public void setLanguage(String language)
    {
        this.language = language;
    }

    @Override
    public String toString()
    {
        return name + (language == null ? "" : " (" + language + ")");
    }
}

package com.cyrinor.component.product.internal.impex.productattributegroup;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;

/**
 * A localized text of an imported element (a display name or description): its name, content, language and,
 * once validated, its locale.
 */
public class CustomStringElement
{
    private String name;
    private String content;
    private String lang;
    /**
     * Null until it is set once the element is validated; the setters accept any value, null
     * included.
     */
    private LocaleInformation locale;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public String getLang()
    {
        return lang;
    }

    public void setLang(String lang)
    {
        this.lang = lang;
    }

    public LocaleInformation getLocale()
    {
        return locale;
    }

    public void setLocale(LocaleInformation locale)
    {
        this.locale = locale;
    }
}

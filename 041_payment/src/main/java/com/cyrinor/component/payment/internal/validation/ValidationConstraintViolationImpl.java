/*
 * Carries one validation failure for a whole property group, with its path rooted at that object.
 * The message is resolved lazily per locale. A template written as "{key}" is looked up through
 * the localization provider; any other template is returned verbatim. The provider and locale
 * manager come from field injection, so the instance must be injected before getMessage sees a
 * braced template.
 */
package com.cyrinor.component.payment.internal.validation;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.localization.LocalizationProvider;
import com.cyrinor.beehive.core.capi.localization.context.LocalizationContext;
import com.cyrinor.platform.property.capi.Path;
import com.cyrinor.platform.property.capi.PropertyGroupValue;
import com.cyrinor.platform.property.capi.validation.ConstraintViolation;
import com.cyrinor.platform.property.internal.path.PathImpl;

import java.util.Locale;

import javax.inject.Inject;

/**
 * Implementation class for constraint violation
 */
public class ValidationConstraintViolationImpl implements ConstraintViolation
{
    @Inject
    private LocalizationProvider localizationProvider;
    
    @Inject
    private LocaleMgr localeMgr;
    
    private PropertyGroupValue validatedObject;
    private Path path;
    private String messageTemplate;

    /**
     * Create new instance of this class
     * 
     * @param validatedObject the object that is validated
     * @param messageTemplate the template for the violation message
     */
    public ValidationConstraintViolationImpl(PropertyGroupValue validatedObject, String messageTemplate)
    {
        this.validatedObject = validatedObject;
        // The path starts at the validated object itself, so the violation refers to the group as
        // a whole, not to one property.
        this.path = PathImpl.createRootPath(validatedObject);
        this.messageTemplate = messageTemplate;
    }

    public PropertyGroupValue getValidatedObject()
    {
        return validatedObject;
    }

    public Path getPath()
    {
        return path;
    }

    public Object getInvalidValue()
    {
        // A secret path reports the fixed text "_PROVIDED_" in place of the real value. Otherwise
        // the value comes from the path's last node.
        return path.isSecret() ? (Object)"_PROVIDED_" : path.getLast().getValue();
    }

    @Override
    public String getMessage(Locale locale)
    {
        if(messageTemplate.startsWith("{") && messageTemplate.endsWith("}"))
        {
            // For "{payment.error}", the braces are stripped and the key becomes "payment.error".
            String key = messageTemplate.substring(1, messageTemplate.length()-1);
            
            LocaleInformation l = localeMgr.getLocaleBy(locale);
            if(l == null)
            {
                // An unknown locale falls back to the lead locale, so a lookup is still attempted.
                l = localeMgr.getLeadLocale();
            }
            
            String r = localizationProvider.getText(LocalizationContext.create(l),key, new Object[0]);
            
            // If no text is found, the braced key is returned, so the caller still receives a
            // non-null message.
            if(r == null) return "{"+key+"}";
            return r;
        }
        return messageTemplate;
    }

    @Override
    public String getMessageTemplate()
    {
        return messageTemplate;
    }
}

/*
 * Holds what is needed to render and address one email: a template with a key-value dictionary,
 * subject, sender, To, Cc and Bcc recipient lists, attachments, locale, currency, application and
 * a wait flag. Only the template is required at construction; the dictionary and the collections
 * start empty and are filled through the add methods.
 */
package com.cyrinor.component.handlerchain.capi.impl;

import com.cyrinor.beehive.core.capi.currency.Currency;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class EmailContext
{
    private String subject;
    private String template;

    /**
     * Values may be null and only keys are checked; a repeated key replaces the earlier value, as
     * HashMap.put does.
     */
    private Map<String, Object> templateDictionary;

    private String senderAddress;
    private Collection<String> recipientToAddresses;
    private Collection<String> recipientCcAddresses;
    private Collection<String> recipientBccAddresses;

    private Collection<String> attachments;

    private LocaleInformation locale;
    private Currency currency;
    
    private Application application;

    /**
     * Defaults to false; nothing in this class reads it.
     */
    private boolean waitForResult = false;

    /**
     * Locale and currency are stored unchecked here, so they can start out null even though their
     * setters reject null.
     */
    public EmailContext(String template, LocaleInformation locale, Currency currency)
    {
        setTemplate(template);
        this.locale = locale;
        this.currency = currency;
        this.templateDictionary = new HashMap<>();
        this.recipientToAddresses = new ArrayList<>();
        this.recipientCcAddresses = new ArrayList<>();
        this.recipientBccAddresses = new ArrayList<>();
        // All collections are created here, so their getters never return null.
        this.attachments = new ArrayList<>();
    }

    public String getSubject()
    {
        return subject;
    }

    public void setSubject(String subject)
    {
        this.subject = subject;
    }

    public String getTemplate()
    {
        return template;
    }

    public void setTemplate(String template)
    {
        Objects.requireNonNull(template);
        this.template = template;
    }

    public Map<String, Object> getTemplateDictionary()
    {
        return templateDictionary;
    }

    public void addToTemplateDictionary(String key, Object value)
    {
        Objects.requireNonNull(key);
        this.templateDictionary.put(key, value);
    }

    public String getSenderAddress()
    {
        return senderAddress;
    }

    public void setSenderAddress(String senderAddress)
    {
        Objects.requireNonNull(senderAddress);
        this.senderAddress = senderAddress;
    }

    /**
     * Returns the live list rather than a copy, so changes made by the caller affect this context
     * directly.
     */
    public Collection<String> getRecipientToAddresses()
    {
        return recipientToAddresses;
    }

    /**
     * Neither null nor duplicate addresses are rejected, and entries keep their insertion order.
     */
    public void addRecipientToAddress(String recipientToAddress)
    {
        this.recipientToAddresses.add(recipientToAddress);
    }

    public Collection<String> getRecipientCcAddresses()
    {
        return recipientCcAddresses;
    }

    public void addRecipientCcAddress(String recipientCcAddress)
    {
        this.recipientCcAddresses.add(recipientCcAddress);
    }

    public Collection<String> getRecipientBccAddresses()
    {
        return recipientBccAddresses;
    }

    public void addRecipientBccAddress(String recipientBccAddress)
    {
        this.recipientBccAddresses.add(recipientBccAddress);
    }

    public Collection<String> getAttachments()
    {
        return attachments;
    }

    public void addAttachment(String attachment)
    {
        this.attachments.add(attachment);
    }

    public LocaleInformation getLocale()
    {
        return locale;
    }

    public void setLocale(LocaleInformation locale)
    {
        Objects.requireNonNull(locale);
        this.locale = locale;
    }

    public Currency getCurrency()
    {
        return currency;
    }

    public void setCurrency(Currency currency)
    {
        Objects.requireNonNull(currency);
        this.currency = currency;
    }

    public boolean isWaitForResult()
    {
        return waitForResult;
    }

    public void setWaitForResult(boolean waitForResult)
    {
        this.waitForResult = waitForResult;
    }

    public Application getApplication()
    {
        return application;
    }

    public void setApplication(Application application)
    {
        this.application = application;
    }
}

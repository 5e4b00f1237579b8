/* Stand-in of an outside e-mail marketing service and the host plug-in that connects it (033_marketing's
   EmailMarketingProvider, registered by its definition DEFINITION, provider name "StandIn"): it keeps the
   newsletter lists of each domain and their subscribers in memory, a list ID of null being the domain's default
   list, and the abandoned basket messages it is asked to send (getSentMessages). A provider that was not
   initialized for a domain fails the connection test. */
package com.cyrinor.standin;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.component.marketing.capi.emailmarketing.EmailMarketingException;
import com.cyrinor.component.marketing.capi.emailmarketing.EmailMarketingProvider;
import com.cyrinor.component.marketing.capi.emailmarketing.EmailMarketingProviderDefinition;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class EmailMarketingService extends EmailMarketingProvider
{
    private static final String DEFAULT_LIST = "";

    /** The lists of the service: domain name, list ID, e-mail, subscriber ID. */
    private static final Map<String, Map<String, Map<String, String>>> LISTS = new ConcurrentHashMap<>();

    /** The messages sent: "basket ID|list ID|template ID". */
    private static final List<String> SENT = new CopyOnWriteArrayList<>();

    public static final EmailMarketingProviderDefinition DEFINITION = new EmailMarketingProviderDefinition()
    {
        public String getProviderName()
        {
            return "StandIn";
        }

        public String getProviderClassName()
        {
            return EmailMarketingService.class.getName();
        }

        public String getDisplayName()
        {
            return "E-mail marketing stand-in";
        }

        public String getConfigurationTemplateName()
        {
            return null;
        }

        public String getConfigurationEditPipeline()
        {
            return null;
        }

        public String getConfigurationValidatePipeline()
        {
            return null;
        }

        public String getConfigurationUpdatePipeline()
        {
            return null;
        }
    };

    private String domainName;

    public EmailMarketingService(EmailMarketingProviderDefinition definition)
    {
        super(definition);
    }

    public static List<String> getSentMessages()
    {
        return new ArrayList<>(SENT);
    }

    private Map<String, String> list(String listid) throws EmailMarketingException
    {
        if (domainName == null)
        {
            throw new EmailMarketingException("The provider is not initialized for a domain.");
        }
        return LISTS.computeIfAbsent(domainName, d -> new ConcurrentHashMap<>())
                        .computeIfAbsent(listid == null ? DEFAULT_LIST : listid, l -> new ConcurrentHashMap<>());
    }

    @Override
    public boolean memberExists(String email) throws EmailMarketingException
    {
        return memberExists(null, email);
    }

    @Override
    public boolean memberExists(String listid, String email) throws EmailMarketingException
    {
        return list(listid).containsKey(email);
    }

    @Override
    public String addSubscription(String listid, String email, String source) throws EmailMarketingException
    {
        return list(listid).computeIfAbsent(email, e -> UUID.randomUUID().toString());
    }

    @Override
    public String addSubscription(String listid, int salutation, String firstname, String lastname, String email)
                    throws EmailMarketingException
    {
        return addSubscription(listid, email, null);
    }

    @Override
    public String addSubscription(String listid, int salutation, String firstname, String lastname, String email,
                    LocaleInformation location) throws EmailMarketingException
    {
        return addSubscription(listid, email, null);
    }

    @Override
    public String addSubscription(String listid, int salutation, String firstname, String lastname, String email,
                    LocaleInformation location, String source) throws EmailMarketingException
    {
        return addSubscription(listid, email, source);
    }

    @Override
    public boolean changeSubscriberEmail(String email, String newEmail) throws EmailMarketingException
    {
        return changeSubscriberEmail(null, email, newEmail);
    }

    @Override
    public boolean changeSubscriberEmail(String listid, String email, String newEmail) throws EmailMarketingException
    {
        Map<String, String> members = list(listid);
        String id = members.remove(email);
        if (id != null)
        {
            members.put(newEmail, id);
        }
        return id != null;
    }

    @Override
    public boolean removeSubscription(String email) throws EmailMarketingException
    {
        return removeSubscription(null, email);
    }

    @Override
    public boolean removeSubscription(String listid, String email) throws EmailMarketingException
    {
        return list(listid).remove(email) != null;
    }

    @Override
    public void sendAbandonedBasketMessage(String basketId) throws EmailMarketingException
    {
        sendAbandonedBasketMessage(basketId, null, null);
    }

    @Override
    public void sendAbandonedBasketMessage(String basketId, String listId) throws EmailMarketingException
    {
        sendAbandonedBasketMessage(basketId, listId, null);
    }

    @Override
    public void sendAbandonedBasketMessage(String basketId, String listId, String templateId)
                    throws EmailMarketingException
    {
        list(listId);
        SENT.add(basketId + "|" + listId + "|" + templateId);
    }

    @Override
    public void initializeForDomain(Domain domain) throws EmailMarketingException
    {
        domainName = domain.getDomainName();
    }

    @Override
    public void ping() throws EmailMarketingException
    {
        list(null);
    }
}

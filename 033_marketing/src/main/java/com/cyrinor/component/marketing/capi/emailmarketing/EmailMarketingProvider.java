package com.cyrinor.component.marketing.capi.emailmarketing;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;

/**
 * Interface that provides all the services required to access an email marketing provider in an abstract way.
 *
 */
public abstract class EmailMarketingProvider
{
    /**
     * Protected and not final, so subclasses read it directly and may reassign it after
     * construction. getDefinition reports whatever the field holds at call time, which need not be
     * the object passed to the constructor. Through EmailMarketingProviderDefinition it carries
     * the provider name, class name, and configuration template and pipeline names. Every
     * operation in this class is abstract, so a concrete provider must implement all overloads,
     * including the one-, two- and three-argument sendAbandonedBasketMessage variants and all four
     * addSubscription variants. Every operation declares EmailMarketingException, and callers have
     * to handle it even where the boolean result already signals failure.
     */
    protected EmailMarketingProviderDefinition definition;

    /**
     * Constructor.
     * 
     * @param definition
     *            The provider definition.
     */
    public EmailMarketingProvider(EmailMarketingProviderDefinition definition)
    {
        // The reference is stored as given, with no null check. A null definition is accepted here
        // and only shows up later, when getDefinition returns null. This is the only constructor,
        // so every subclass constructor must call it and pass a definition explicitly.
        this.definition = definition;
    }

    /**
     * Check if an member with the email address already exists.
     * 
     * @param email
     *            The email address.
     * @return <code>true</code> if the member exists.
     * @throws EmailMarketingException
     *             Thrown in case of error during execution.
     */
    public abstract boolean memberExists(String email) throws EmailMarketingException;

    /**
     * Check if an member with the email address already exists in the specified list.
     * 
     * @param listid
     *            The id of the list.
     * @param email
     *            The email address.
     * @return <code>true</code> if the member exists.
     * @throws EmailMarketingException
     *             Thrown in case of error during execution.
     */
    public abstract boolean memberExists(String listid, String email) throws EmailMarketingException;

    /**
     * Add an email subscription.
     * 
     * @param listid
     *            The id of the subscription list.
     * @param email
     *            The email address for the new subscriber.
     * @param source
     *            The name of the source, in case the original request needs to be identified.
     * @return Optional id of the subscriber.
     * @throws EmailMarketingException
     *             Thrown in case of error during execution.
     */
    public abstract String addSubscription(String listid, String email, String source) throws EmailMarketingException;

    /**
     * Add an email subscription with additional user data to the email marketing system.
     * 
     * @param listid
     *            The id of the subscription list.
     * @param salutation
     *            The salutation of the subscriber.
     * @param firstname
     *            The firstname of the subscriber.
     * @param lastname
     *            The lastname of the subscriber.
     * @param email
     *            The email address for the new subscriber.
     * @return Optional id of the subscriber.
     * @throws EmailMarketingException
     *             Thrown in case of error during execution.
     */
    public abstract String addSubscription(String listid, int salutation, String firstname, String lastname, String email)
                    throws EmailMarketingException;

    /**
     * Add an email subscription with additional user data and locale information to the email marketing system. The
     * provider may try to build a unique default source id for the given email, or it may just insert the email address
     * (if supported), without issuing a confirmation request.
     * 
     * @param listid
     *            The id of the subscription list.
     * @param salutation
     *            The salutation of the subscriber.
     * @param firstname
     *            The firstname of the subscriber.
     * @param lastname
     *            The lastname of the subscriber.
     * @param email
     *            The email address for the new subscriber.
     * @param location
     *            The optional locale of the subscriber.
     * @return Optional id of the subscriber.
     * @throws EmailMarketingException
     *             Thrown in case of error during execution.
     */
    public abstract String addSubscription(String listid, int salutation, String firstname, String lastname,
                    String email, LocaleInformation location) throws EmailMarketingException;

    /**
     * Add an email subscription with additional user data and locale information to the email marketing system.
     * 
     * @param listid
     *            The id of the subscription list.
     * @param salutation
     *            The salutation of the subscriber.
     * @param firstname
     *            The firstname of the subscriber.
     * @param lastname
     *            The lastname of the subscriber.
     * @param email
     *            The email address for the new subscriber.
     * @param location
     *            The locale of the subscriber.
     * @param source
     *            The name of the source, in case the original request needs to be identified.
     * @return Optional id of the subscriber.
     * @throws EmailMarketingException
     *             Thrown in case of error during execution.
     */
    public abstract String addSubscription(String listid, int salutation, String firstname, String lastname,
                    String email, LocaleInformation location, String source) throws EmailMarketingException;

    /**
     * Change the email address of the subscriber.
     * 
     * @param email
     *            The existing email address.
     * @param newEmail
     *            The new email address.
     * @return <code>true</code> if the change was successful.
     * @throws EmailMarketingException
     *             Thrown in case of error during execution.
     */
    public abstract boolean changeSubscriberEmail(String email, String newEmail) throws EmailMarketingException;

    /**
     * Change the email address of the subscriber.
     * 
     * @param listid
     *            The id of the subscription list.
     * @param email
     *            The existing email address.
     * @param newEmail
     *            The new email address.
     * @return <code>true</code> if the change was successful.
     * @throws EmailMarketingException
     *             Thrown in case of error during execution.
     */
    public abstract boolean changeSubscriberEmail(String listid, String email, String newEmail)
                    throws EmailMarketingException;

    /**
     * Remove an email subscription.
     * 
     * @param email
     *            The email address of the subscriber.
     * @return <code>true</code> if subscription was successfully removed.
     * @throws EmailMarketingException
     *             Thrown in case of error during execution.
     */
    public abstract boolean removeSubscription(String email) throws EmailMarketingException;

    /**
     * Remove an email subscription.
     * 
     * @param listid
     *            The id of the subscription list.
     * @param email
     *            The email address of the subscriber.
     * @return <code>true</code> if subscription was successfully removed.
     * @throws EmailMarketingException
     *             Thrown in case of error during execution.
     */
    public abstract boolean removeSubscription(String listid, String email) throws EmailMarketingException;

    /**
     * Send an abandoned basket message using pre-defined listId and template id.
     * 
     * @param basketId
     *            the id of the shopping cart that has been abandoned
     * 
     * @throws EmailMarketingException
     *             Thrown in case of error during execution.
     */
    public abstract void sendAbandonedBasketMessage(String basketId) throws EmailMarketingException;

    /**
     * Send an abandoned basket message.
     * 
     * @param basketId
     *            the id of the shopping cart that has been abandoned
     * @param listId
     *            the id of list, which recipient is associated with.
     * @throws EmailMarketingException
     *             Thrown in case of error during execution.
     */
    public abstract void sendAbandonedBasketMessage(String basketId, String listId) throws EmailMarketingException;

    /**
     * Send an abandoned basket message.
     * 
     * @param basketId
     *            the id of the shopping cart that has been abandoned
     * @param listId
     *            the id of list, which recipient is associated with.
     * @param templateId
     *            the id of the template for the message.
     * @throws EmailMarketingException
     *             Thrown in case of error during execution.
     */
    public abstract void sendAbandonedBasketMessage(String basketId, String listId, String templateId)
                    throws EmailMarketingException;

    /**
     * Initialize the provider for the specified domain.
     * 
     * @param domain
     *            The domain.
     */
    public abstract void initializeForDomain(Domain domain) throws EmailMarketingException;

    /**
     * Checks Email Marketing configuration.
     * 
     * @throws EmailMarketingException
     *             if something wrong.
     */
    public abstract void ping() throws EmailMarketingException;

    /**
     * @return The <code>EmailMarketingProviderDefinition</code> for the provider.
     */
    public EmailMarketingProviderDefinition getDefinition()
    {
        // Returns the field itself, not a copy, so callers share the same definition object the
        // provider holds. The method is neither abstract nor final, so subclasses inherit it
        // unless they override it.
        return definition;
    }
}

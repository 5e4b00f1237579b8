/*
 * Gives a registered user access to their stored payment instruments, which are
 * PaymentInstrumentInfoPO rows found by the user's ID. Reads fill two lazy caches: one holds all
 * of the user's instruments and one holds them by service configuration ID. Each PO is turned into
 * an ORMPaymentInstrumentBOImpl through resolve. Create and copy add the new BO to whichever
 * caches are already loaded. Delete first confirms ownership through getPaymentInstrumentBOByID,
 * then drops the BO from the caches by ID, deletes it and invalidates the user. Only the two
 * cache-reading methods are synchronized.
 */
package com.cyrinor.component.orderprocess.internal.user;

import com.cyrinor.beehive.bts.capi.payment.PaymentConfiguration;
import com.cyrinor.beehive.bts.capi.payment.PaymentInstrumentInfo;
import com.cyrinor.beehive.bts.internal.payment.PaymentInstrumentInfoPO;
import com.cyrinor.beehive.bts.internal.payment.PaymentInstrumentInfoPOFactory;
import com.cyrinor.beehive.bts.internal.payment.PaymentInstrumentInfoPOKey;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObject;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectInvalidationHandler;
import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.common.RemoveException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.beehive.core.internal.profile.BasicProfilePO;
import com.cyrinor.beehive.core.internal.profile.BasicProfilePOFactory;
import com.cyrinor.beehive.core.internal.profile.BasicProfilePOKey;
import com.cyrinor.component.orderprocess.capi.user.UserBOPaymentInstrumentExtension;
import com.cyrinor.component.payment.capi.PaymentInstrumentBO;
import com.cyrinor.component.payment.capi.PaymentServiceBO;
import com.cyrinor.component.payment.orm.internal.ORMPaymentInstrumentBOImpl;
import com.cyrinor.component.user.capi.UserBO;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;

/**
 * Extension for users with requiredExtensionID('PaymentInstrument').
 */
public class UserBOPaymentInstrumentExtensionImpl
                extends AbstractBusinessObjectExtension<UserBO>
                implements UserBOPaymentInstrumentExtension, ObjectMapper<PaymentInstrumentInfo, ORMPaymentInstrumentBOImpl>
{
    /**
     * This field and the two factory fields below are set by NamingMgr.injectMembers after
     * construction, so they are null inside the constructor.
     */
    @Inject
    private DomainMgr domainMgr;

    @Inject
    private PaymentInstrumentInfoPOFactory paymentInstrumentInfoPOFactory;

    @Inject
    private BasicProfilePOFactory basicProfilePOFactory;

    /**
     * Null means "not yet loaded", which differs from an empty set; the helper methods skip a null
     * cache instead of creating it.
     */
    private Collection<PaymentInstrumentBO> paymentInstrumentBOs;
    /**
     * Maps a service configuration ID to that configuration's instruments; each key is loaded on
     * its own the first time it is asked for.
     */
    private Map<String, Collection<PaymentInstrumentBO>> paymentInstrumentBOsByConfiguration;

    /**
     * Creates the extension for the given user.
     *
     * @param  extensionID the ID of the extension
     * @param  extendedObject the extended user
     */
    public UserBOPaymentInstrumentExtensionImpl(String extensionID, UserBO extendedObject)
    {
        super(extensionID, extendedObject);
    }

    /**
     * Returns the repository ID of the object, extended by this extension.
     *
     * @return the repository ID
     */
    public String getRepositoryID()
    {
        // The repository ID is simply the extended user's ID.
        return getExtendedObject().getID();
    }

    @Override
    public synchronized Collection<PaymentInstrumentBO> getPaymentInstrumentBOs()
    {
        // This loads once per extension instance; nothing in this class resets the field to null,
        // so later changes arrive only through the add and remove helpers.
        if (paymentInstrumentBOs == null)
        {
            paymentInstrumentBOs = new HashSet<>();

            Collection<PaymentInstrumentInfoPO> paymentInstrumentInfoPOs = paymentInstrumentInfoPOFactory
                            .getObjectsBySQLWhere("userid=?", new Object[] {getExtendedObject().getID()});
            for (PaymentInstrumentInfoPO paymentInstrumentInfoPO : paymentInstrumentInfoPOs)
            {
                paymentInstrumentBOs.add(resolve(paymentInstrumentInfoPO));
            }
        }

        // Callers get a read-only view that follows later cache changes, so any change must go
        // through create, copy or delete.
        return Collections.unmodifiableCollection(paymentInstrumentBOs);
    }

    @Override
    public synchronized Collection<PaymentInstrumentBO> getPaymentInstrumentBOs(PaymentServiceBO paymentServiceBO)
    {
        Objects.requireNonNull(paymentServiceBO);

        if (paymentInstrumentBOsByConfiguration == null)
        {
            paymentInstrumentBOsByConfiguration = new HashMap<>();
        }

        String serviceConfigurationID = paymentServiceBO.getPaymentServiceConfigurationID();

        // A configuration with no rows still stores an empty set, so it is not queried again; only
        // absent keys trigger a query.
        if (paymentInstrumentBOsByConfiguration.get(serviceConfigurationID) == null)
        {
            Collection<PaymentInstrumentBO> paymentInstrumentBOs = new HashSet<>();

            Collection<PaymentInstrumentInfoPO> paymentInstrumentInfoPOs = paymentInstrumentInfoPOFactory
                            .getObjectsBySQLWhere("userid=? and serviceconfigurationid=?", new Object[] {getExtendedObject().getID(), serviceConfigurationID});
            for (PaymentInstrumentInfoPO paymentInstrumentInfoPO : paymentInstrumentInfoPOs)
            {
                paymentInstrumentBOs.add(resolve(paymentInstrumentInfoPO));
            }

            paymentInstrumentBOsByConfiguration.put(serviceConfigurationID, paymentInstrumentBOs);

            return Collections.unmodifiableCollection(paymentInstrumentBOs);
        }
        else
        {
            return Collections.unmodifiableCollection(paymentInstrumentBOsByConfiguration.get(serviceConfigurationID));
        }
    }

    @Override
    public ORMPaymentInstrumentBOImpl getPaymentInstrumentBOByID(String id)
    {
        Objects.requireNonNull(id);

        PaymentInstrumentInfoPO paymentInstrumentInfoPO = paymentInstrumentInfoPOFactory.getObjectByPrimaryKey(new PaymentInstrumentInfoPOKey(id));
        // Each failure case returns null rather than throwing: the row is missing, the row has no
        // user, or the row belongs to another user.
        if (paymentInstrumentInfoPO == null)
        {
            Logger.debug(this, "Payment instrument with ID '{}' does not exist.", id);
            return null;
        }

        if (paymentInstrumentInfoPO.getUserNull())
        {
            Logger.debug(this, "Payment instrument with ID '{}' is not accessible from user '{}'.", id, getExtendedObject().getID());
            return null;
        }

        // Ownership is decided by comparing user IDs; a match with another user's instrument is
        // logged at warn level, unlike the debug cases above.
        if (!getExtendedObject().getID().equals(paymentInstrumentInfoPO.getUser().getID()))
        {
            Logger.warn(this, "Payment instrument with ID '{}' belongs to user '{}' and cannot be accessed from user '{}'.", id, paymentInstrumentInfoPO.getUser().getID(), getExtendedObject().getID());
            return null;
        }

        // A fresh BO is built on every lookup rather than taken from the caches.
        return resolve(paymentInstrumentInfoPO);
    }

    @Override
    public ORMPaymentInstrumentBOImpl createPaymentInstrumentBO(PaymentServiceBO paymentServiceBO) throws CreateException
    {
        Objects.requireNonNull(paymentServiceBO);

        // The saving rule is checked before any profile lookup or PO creation.
        if (!paymentServiceBO.isPaymentInstrumentSavingAllowed())
        {
            throw new CreateException("Payment instrument for service '" + paymentServiceBO.getPaymentServiceID() + "' cannot be created, because saving is prohibited by payment service.");
        }

        String userID = getExtendedObject().getID();

        // the domain of the new instrument is taken from the user's basic profile
        BasicProfilePO basicProfilePO = basicProfilePOFactory.getObjectByPrimaryKey(new BasicProfilePOKey(userID));
        // A user without a basic profile is treated as anonymous and cannot own instruments.
        if (basicProfilePO == null)
        {
            throw new CreateException("User with ID '" + userID + "' is an anonymous user and can't store payment instruments.");
        }

        // The new row takes the domain of the user's profile, while the service configuration's
        // domain is stored separately, by name, further down.
        PaymentInstrumentInfoPO paymentInstrumentInfoPO = paymentInstrumentInfoPOFactory.create(basicProfilePO.getDomain());
        paymentInstrumentInfoPO.setPaymentServiceID(paymentServiceBO.getPaymentServiceID());
        paymentInstrumentInfoPO.setUser(new User(userID));

        // set domain and service configuration
        PaymentConfiguration paymentConfiguration = (PaymentConfiguration) paymentServiceBO.getExtension(PersistentObjectBOExtension.class).getPersistentObject();

        String domainID = paymentConfiguration.getDomainID();
        // The payment configuration holds a domain UUID, which is resolved here so that the domain
        // name can be stored.
        Domain domain = domainMgr.getDomainByUUID(domainID);
        String serviceConfigurationID = paymentServiceBO.getPaymentServiceConfigurationID();

        if (domain == null)
        {
            throw new CreateException("Payment instrument for service '" + serviceConfigurationID + "' cannot be created because configuration domain '" + domainID + "' does not exist.");
        }

        paymentInstrumentInfoPO.setServiceConfigurationDomain(domain.getDomainName());
        paymentInstrumentInfoPO.setServiceConfigurationID(serviceConfigurationID);

        // The new BO is built from the fresh PO through the same path the read methods use.
        ORMPaymentInstrumentBOImpl paymentInstrumentBO = resolve(paymentInstrumentInfoPO);

        // cache
        addPaymentInstrumentBO(paymentInstrumentBO, serviceConfigurationID);

        // invalidate
        basicProfilePO.touch();
        // The profile is touched and the user invalidated so that buffered copies of the user pick
        // up the new instrument.
        invalidateUser();

        return paymentInstrumentBO;
    }

    @Override
    public ORMPaymentInstrumentBOImpl copyPaymentInstrumentBO(PaymentInstrumentBO paymentInstrumentBO) throws CreateException
    {
        Objects.requireNonNull(paymentInstrumentBO);

        // Saving permission is taken from the source instrument's own payment service.
        if (!paymentInstrumentBO.getPaymentServiceBO().isPaymentInstrumentSavingAllowed())
        {
            throw new CreateException("Payment instrument for service '" + paymentInstrumentBO.getPaymentServiceBO().getPaymentServiceID() + "' cannot be created, because saving is prohibited by payment service.");
        }

        String serviceConfigurationID = paymentInstrumentBO.getPaymentServiceBO().getPaymentServiceConfigurationID();

        PaymentInstrumentInfoPO sourcePaymentInstrumentInfoPO = (PaymentInstrumentInfoPO) paymentInstrumentBO.getExtension(PersistentObjectBOExtension.class).getPersistentObject();
        // The clone is rebound to this user, and its line item container and origin UUID are
        // cleared, so the copy keeps no link to the source's context.
        PaymentInstrumentInfo paymentInstrumentInfoPO = sourcePaymentInstrumentInfoPO.clonePaymentInstrumentInfo();
        paymentInstrumentInfoPO.setUser(new User(getExtendedObject().getID()));
        paymentInstrumentInfoPO.setLineItemCtnr(null);
        paymentInstrumentInfoPO.setOriginUUID(null);

        // Unlike create, copy neither touches the profile nor invalidates the user.
        ORMPaymentInstrumentBOImpl resultPaymentInstrumentBO = resolve(paymentInstrumentInfoPO);

        // cache
        addPaymentInstrumentBO(resultPaymentInstrumentBO, serviceConfigurationID);

        return resultPaymentInstrumentBO;
    }

    @Override
    public void deletePaymentInstrumentBO(PaymentInstrumentBO paymentInstrumentBO) throws RemoveException
    {
        Objects.requireNonNull(paymentInstrumentBO);

        String id = paymentInstrumentBO.getID();

        // This reuses the ownership check, so a missing instrument and an instrument owned by
        // someone else both end in RemoveException.
        if (getPaymentInstrumentBOByID(id) == null)
        {
            throw new RemoveException("Payment instrument '" + id + "' can't be deleted as it does not exist or does not belong to user '" + getExtendedObject().getID() + "'.");
        }

        // The caches are cleared before the BO is deleted, and then the user is invalidated.
        removePaymentInstrumentBO(paymentInstrumentBO);

        paymentInstrumentBO.delete();

        invalidateUser();
    }

    /**
     * Updates the internal SCOs with the given PaymentInstrumentBO.
     *
     * @param paymentInstrumentBO the payment instrument to add
     * @param serviceConfigurationID the service configuration the instrument belongs to
     */
    private void addPaymentInstrumentBO(PaymentInstrumentBO paymentInstrumentBO, String serviceConfigurationID)
    {
        // Only caches that are already loaded are updated; a null cache is filled by a query on
        // its first read.
        if (paymentInstrumentBOs != null)
        {
            paymentInstrumentBOs.add(paymentInstrumentBO);
        }

        if (paymentInstrumentBOsByConfiguration != null)
        {
            // Creating the key here means a later getPaymentInstrumentBOs(service) for this
            // configuration will not query. Its set then holds only the instruments added through
            // this path.
            if (paymentInstrumentBOsByConfiguration.get(serviceConfigurationID) == null)
            {
                Collection<PaymentInstrumentBO> paymentInstrumentBOs = new HashSet<>();
                paymentInstrumentBOs.add(paymentInstrumentBO);

                paymentInstrumentBOsByConfiguration.put(serviceConfigurationID, paymentInstrumentBOs);
            }
            else
            {
                paymentInstrumentBOsByConfiguration.get(serviceConfigurationID).add(paymentInstrumentBO);
            }
        }
    }

    /**
     * Remove the given PaymentInstrumentBO from internal sco cache.
     *
     * @param paymentInstrumentBO the payment instrument to remove
     */
    private void removePaymentInstrumentBO(PaymentInstrumentBO paymentInstrumentBO)
    {
        String id = paymentInstrumentBO.getID();
        // This key is the service configuration ID, the same key that adding uses.
        String serviceConfigurationID = paymentInstrumentBO.getPaymentServiceBO().getPaymentServiceConfigurationID();

        if (paymentInstrumentBOs != null)
        {
            // Entries are matched by ID rather than by object, because resolve builds a new
            // instance on each lookup, so the caller's BO may not be the cached one.
            paymentInstrumentBOs.removeIf(piBO -> piBO.getID().equals(id));
        }

        if (paymentInstrumentBOsByConfiguration != null)
        {
            if (paymentInstrumentBOsByConfiguration.get(serviceConfigurationID) != null)
            {
                paymentInstrumentBOsByConfiguration.get(serviceConfigurationID).removeIf(piBO -> piBO.getID().equals(id));
            }
        }
    }

    @Override
    public ORMPaymentInstrumentBOImpl resolve(PaymentInstrumentInfo pii)
    {
        // Each call wraps the info in a new BO bound to this extension's context, so two calls on
        // the same row give separate instances.
        ORMPaymentInstrumentBOImpl paymentInstrumentBO = new ORMPaymentInstrumentBOImpl(pii, getContext());

        NamingMgr.injectMembers(paymentInstrumentBO);

        return paymentInstrumentBO;
    }

    @Override
    public PaymentInstrumentBO getDefaultPaymentInstrumentBO()
    {
        // This returns the first flagged instrument in HashSet iteration order, so if several are
        // flagged the choice is not fixed; it returns null when none is flagged or the user has no
        // instruments.
        for (PaymentInstrumentBO paymentInstrument : getPaymentInstrumentBOs())
        {
            if (paymentInstrument.isDefault())
            {
                return paymentInstrument;
            }
        }
        return null;
    }

    @Override
    public void setDefaultPaymentInstrumentBO(PaymentInstrumentBO instrument)
    {
        // update all payment instruments loaded by the user
        for (PaymentInstrumentBO paymentInstrument : getPaymentInstrumentBOs())
        {
            // With instruments A, B and C, passing B sets B to true and A and C to false; an
            // instrument not in the user's list leaves every loaded one set to false and is itself
            // left unchanged.
            if (paymentInstrument.equals(instrument))
            {
                instrument.setDefault(true);
            }
            else
            {
                paymentInstrument.setDefault(false);
            }
        }
    }

    /**
     * Invalidates the buffered user object and the instance in memory.
     */
    protected void invalidateUser()
    {
        UserBO userBO = getExtendedObject();

        // invalidate the UserBO object
        BusinessObjectInvalidationHandler invalidationHandler = userBO.getInvalidationHandler();

        // The handler may be absent, and objectChanged applies only when the user is an
        // AbstractBusinessObject, so either step can be skipped.
        if (invalidationHandler != null)
        {
            invalidationHandler.invalidate(userBO);
        }

        // invalidate the UserBO instance
        if (userBO instanceof AbstractBusinessObject)
        {
            ((AbstractBusinessObject) userBO).objectChanged();
        }
    }
}

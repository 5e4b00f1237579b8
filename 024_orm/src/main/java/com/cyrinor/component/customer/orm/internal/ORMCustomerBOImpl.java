/*
 * Wraps a stored customer record and its customer type as a customer business object, and exposes
 * the customer's stored address rows as address business objects. resolve() turns each address row
 * into an address object. Address creation and deletion first run the handlers that the current
 * application type registers under CustomerAddressCreating or CustomerAddressDeleting, and stop at
 * the first handler that fails. Creation falls back to the address factory when no handler
 * produced an address. Preferred ship-to and invoice-to addresses are kept as URNs on the
 * customer's basic profile data sheet, which is loaded on first use and cached, and they are
 * checked with the customer address handler on both read and write.
 */
package com.cyrinor.component.customer.orm.internal;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;
import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.domain.AbstractExtensibleObjectBO;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.ApplicationType;
import com.cyrinor.beehive.core.capi.domain.CurrentApplicationProvider;
import com.cyrinor.beehive.core.capi.jdbc.JDBCUtils;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.profile.Profile;
import com.cyrinor.beehive.core.capi.query.Query;
import com.cyrinor.beehive.core.capi.query.QueryMgr;
import com.cyrinor.beehive.core.capi.query.processor.QueryRejectedException;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.address.capi.AddressBOUpdateExtension;
import com.cyrinor.component.address.capi.AddressSearchContext;
import com.cyrinor.component.address.capi.TransientAddressBOFactory;
import com.cyrinor.component.address.capi.handler.AddressCreationContext;
import com.cyrinor.component.address.capi.handler.AddressCreationHandler;
import com.cyrinor.component.address.capi.handler.AddressCreationResult;
import com.cyrinor.component.address.capi.handler.AddressDeletionContext;
import com.cyrinor.component.address.capi.handler.AddressDeletionHandler;
import com.cyrinor.component.address.capi.handler.AddressDeletionResult;
import com.cyrinor.component.address.capi.handler.AddressUpdateResult;
import com.cyrinor.component.address.capi.resolver.AddressBOResolver;
import com.cyrinor.component.customer.capi.CustomerAddressHandler;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.customer.capi.customertype.CustomerType;
import com.cyrinor.component.customer.orm.internal.orm.CustomerAddressPO;
import com.cyrinor.component.customer.orm.internal.orm.CustomerAddressPOFactory;
import com.cyrinor.component.customer.orm.internal.orm.CustomerAddressPOKey;
import com.cyrinor.component.customer.orm.internal.orm.CustomerBasicProfileAssignmentPO;
import com.cyrinor.component.customer.orm.internal.orm.CustomerPO;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;
import com.cyrinor.component.user.capi.UserBO;
import com.cyrinor.component.user.capi.UserBORepository;
import com.cyrinor.platform.extension.capi.ExtensionPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.inject.Inject;

/**
 * ORM implementation for class <code>CustomerBO</code> at <code>ORM</code> storage.
 */
public class ORMCustomerBOImpl extends AbstractExtensibleObjectBO<CustomerPO> implements CustomerBO,
                ObjectMapper<CustomerAddressPO, AddressBO>
{
    /**
     * Failure code that deleteAddressBO sets when the given address is not found among this
     * customer's addresses.
     */
    private static final String WRONG_ADDRESS_REPOSITORY = "WrongAddressRepository";
    /**
     * Prefix for generated address names; createAddressBO appends the address UUID, giving
     * "customeraddr-" followed by that UUID.
     */
    private static final String ADDRESS_NAME_PREFIX = "customeraddr-";
    /**
     * The named query and its two parameter names are used only by
     * getAddressBOs(AddressSearchContext).
     */
    private static final String ADDRESS_SEARCH_QUERY_NAME = "customer/GetCustomerAddresses";
    private static final String ADDRESS_SEARCH_QUERY_PARAM_CUSTOMER_ID = "CustomerID";
    private static final String ADDRESS_SEARCH_QUERY_PARAM_USAGES = "Usages";

    // Cached profile
    private Profile customerBasicProfile;

    /**
     * The same record is also handed to the superclass, so getPersistentObject() and this field
     * refer to one object.
     */
    private final CustomerPO customerPO;
    private final CustomerType customerType;

    /**
     * The injected fields are not set by the constructor, so they stay null until member injection
     * has run on this object.
     */
    @Inject
    private CurrentApplicationProvider currentApplicationProvider;
    @Inject
    private AddressBOResolver addressBOResolver;
    @Inject
    private CustomerAddressPOFactory addressPOFactory;
    @Inject
    private TransientAddressBOFactory transientAddressBOFactory;
    @Inject
    private CustomerAddressHandler customerAddressHandler;
    @Inject
    private QueryMgr queryMgr;

    public ORMCustomerBOImpl(BusinessObjectRepository repository, CustomerPO customerPO, CustomerType customerType)
    {
        super(customerPO, repository.getContext());
        this.customerType = customerType;
        this.customerPO = customerPO;
    }

    @Override
    public AddressBO getAddressBOByID(String addressID)
    {
        // A null ID throws NullPointerException before any lookup; an unknown or foreign ID gives
        // null instead.
        Objects.requireNonNull(addressID);

        CustomerAddressPO addressPO = getAddressPOByID(addressID);
        if (addressPO == null)
        {
            return null;
        }
        return resolve(addressPO);
    }

    /**
     * Returns the customer address for the specified ID that is owned by the underlying customer.
     *
     * @param addressID the id of the address
     * @return Address owned by the customer, or <code>null</code> if there is no existing address with that ID
     */
    private CustomerAddressPO getAddressPOByID(String addressID)
    {
        // The primary key lookup alone can find an address of any customer, which is why the owner
        // check below is needed.
        CustomerAddressPOKey key = new CustomerAddressPOKey(addressID);
        CustomerAddressPO addressPO = addressPOFactory.getObjectByPrimaryKey(key);
        if (addressPO == null)
        {
            return null;
        }
        // check if the address is owned by the customer (same cust id!)
        if (!this.customerPO.getUUID().equals(addressPO.getCustomerID()))
        {
            // An address of another customer is treated as missing, so deleteAddressBO reports
            // WrongAddressRepository instead of removing it.
            return null;
        }
        return addressPO;
    }

    @Override
    public Collection<AddressBO> getAddressBOsForUsage(BitSet usage)
    {
        Objects.requireNonNull(usage);

        // For a BitSet with bits 0 and 2 set, the value is "5". The query then keeps a stored
        // usage of 7 (bitand gives 5) but not 4 (bitand gives 4). An empty BitSet gives "0", which
        // matches every address of this customer whose usage is non-zero.
        String usageValue = convertBitSetToInteger(usage);
        // all usage bits requested must be set on the address
        Collection<CustomerAddressPO> addressPOs = addressPOFactory.getObjectsBySQLWhere(
                        JDBCUtils.sqlFunction("bitand", new Object[] {"?", "CAST(USAGE AS INTEGER)"})
                                        + "= ? AND USAGE != 0 AND CUSTOMERID = ?",
                        new String[] {usageValue, usageValue, this.getPersistentObject().getUUID()});

        // The matches are wrapped and sorted by first name, then last name, then city, with nulls
        // first at each step. This is the same order that getAddressBOs() uses.
        return addressPOs.stream().map(this::resolve)
                         .sorted(Comparator.<AddressBO, String>comparing(AddressBO::getFirstName,
                                         Comparator.nullsFirst(Comparator.naturalOrder()))
                                             .thenComparing(AddressBO::getLastName,
                                                             Comparator.nullsFirst(Comparator.naturalOrder()))
                                             .thenComparing(AddressBO::getCity,
                                                             Comparator.nullsFirst(Comparator.naturalOrder())))
                         .collect(Collectors.toList());
    }
    
    @Override
    public Collection<AddressBO> getAddressBOs(AddressSearchContext searchContext)
    {
        Objects.requireNonNull(searchContext);
        // Loads the named query for the current application; the cast assumes the provider returns
        // an Application.
        final Query query = queryMgr.loadQuery((Application) currentApplicationProvider.get(), ADDRESS_SEARCH_QUERY_NAME);
        query.setParameter(ADDRESS_SEARCH_QUERY_PARAM_CUSTOMER_ID, getID());
        // The query receives the five usage flags as a list in this fixed order: invoice-to,
        // ship-to, ship-from, service-to, install-to.
        List<Boolean> usages = Arrays.asList(searchContext.getInvoiceToAddress(),
                                             searchContext.getShipToAddress(),
                                             searchContext.getShipFromAddress(),
                                             searchContext.getServiceToAddress(),
                                             searchContext.getInstallToAddress());
        query.setParameter(ADDRESS_SEARCH_QUERY_PARAM_USAGES, usages);
        Iterator<AddressBO> addressBOIterator = null;
        try
        {
            // The query's results are cast to address objects as they are, without going through
            // resolve(). A rejected query is rethrown as an unchecked exception naming the query.
            addressBOIterator = (Iterator<AddressBO>)queryMgr.executeObjectsQuery(query, null);
        }
        catch(QueryRejectedException qre)
        {
            throw new RuntimeException("There were problems executing query \"" + ADDRESS_SEARCH_QUERY_NAME + "\" ", qre);
        }
        Collection<AddressBO> addressBOs = new ArrayList<>();
        // The results are copied in the order the query returns them; unlike the other address
        // getters, this method does no sorting.
        addressBOIterator.forEachRemaining(addressBOs::add);
        return addressBOs;
    }


    /**
     * Converts specified <code>BitSet</code> parameter into an <code>Integer</code>.
     *
     * @param bitset the <code>BitSet</code> representation.
     * @return String representation of the integer value.
     */
    private String convertBitSetToInteger(BitSet bitset)
    {
        // Each set bit i adds 2^i to the value; for example, bits {1, 3} give 2 | 8 = 10. The loop
        // runs to size(), which is the BitSet's allocated capacity, so positions that are not set
        // add nothing.
        int value = 0;

        for (int i = 0; i < bitset.size(); i++)
        {
            if (bitset.get(i))
            {
                value |= 1 << i;
            }
        }
        return String.valueOf(value);
    }

    @Override
    @Deprecated
    public AddressBO getAddressByID(String addressID)
    {
        return getAddressBOByID(addressID);
    }

    @Override
    public Collection<AddressBO> getAddressBOs()
    {
        // Reads the customer's address relation directly, so every address of the customer is
        // returned regardless of usage.
        Collection<CustomerAddressPO> addressPOs = this.customerPO.getCustomerAddresses();
        Comparator<AddressBO> comparator = Comparator.<AddressBO, String>comparing(AddressBO::getFirstName,
                                        Comparator.nullsFirst(Comparator.naturalOrder()))
                        .thenComparing(AddressBO::getLastName, Comparator.nullsFirst(Comparator.naturalOrder()))
                        .thenComparing(AddressBO::getCity, Comparator.nullsFirst(Comparator.naturalOrder()));
        return addressPOs.stream().map(this::resolve).sorted(comparator).collect(Collectors.toList());
    }

    @Override
    @Deprecated
    public Collection<AddressBO> getAllAddressBOs()
    {
        return getAddressBOs();
    }

    @Override
    @Deprecated
    public Collection<AddressBO> getAllAddresses()
    {
        return getAllAddressBOs();
    }

    @Override
    @Deprecated
    public AddressBO createAddressBO(String addressName)
    {
        // Builds a transient address that carries only the name and runs the normal creation path.
        // A failed result becomes a CreateException instead of being returned.
        AddressBO from = transientAddressBOFactory.create();
        from.setAddressName(addressName);
        AddressCreationResult result = createAddressBO(from);
        if (result.isSuccess())
        {
            return result.getAddressBO();
        }
        throw new CreateException("Address could not be created. Failure code: " + result.getFailureCode());
    }
    
    @Override
    public AddressCreationResult createAddressBO()
    {
        // An empty transient address serves as the source, so the new address gets only defaults
        // and a generated name.
        AddressBO empty = transientAddressBOFactory.create();
        return createAddressBO(empty);
    }
        
    @Override
    public AddressCreationResult createAddressBO(AddressBO from)
    {
        Objects.requireNonNull(from);
        // The context also serves as the result, so each early return hands back any failure code
        // and invalid fields that were set on it.
        AddressCreationContext context = new AddressCreationContext(this, from);
        // Handlers run first; any one of them may fail the context or set a ready-made address on
        // it.
        invokeAddressCreationHandlers(context);
        if (!context.isSuccess())
        {
            return context;
        }
        AddressBO addressBO = context.getAddressBO();
        // A handler already supplied the address, so the default factory path is skipped.
        if (addressBO != null)
        {
            // already handled
            return context;
        }

        // Fall back to the default mechanism if no creation handler created the address
        CustomerPO customerPO = (CustomerPO)getExtensibleObject();
        // The new address row is created in the customer's domain and tied to this customer; each
        // failure path below calls remove() on it so that no partial address remains.
        CustomerAddressPO addressPO = addressPOFactory.create(customerPO.getDomain(), customerPO);
        addressBO = resolve(addressPO);
        // Without an update extension, the data of `from` cannot be copied, so creation fails with
        // "AddressNotUpdatable".
        AddressBOUpdateExtension<?> ext = addressBO.getExtension(AddressBOUpdateExtension.class);
        if (ext == null)
        {
            context.setFailure("AddressNotUpdatable");
            addressPO.remove();
            return context;
        }
        // On a failed copy, both the overall failure code and the per-field failure codes are
        // moved onto the creation context.
        AddressUpdateResult updateResult = ext.copyDataFromAddress(from);
        if (!updateResult.isSuccess())
        {
            context.setFailure(updateResult.getFailureCode());
            updateResult.getInvalidFields().forEach((field, failureCodes) -> {
                context.addInvalidField(field, failureCodes);
            });
            addressPO.remove();
            return context;
        }
        // The name is generated only after the copy, so a name supplied by `from` takes precedence
        // over the generated one.
        if (addressPO.getAddressNameNull())
        {
            // No name given -> generate name
            addressPO.setAddressName(ADDRESS_NAME_PREFIX + addressPO.getUUID());
        }
        context.setAddressBO(addressBO);
        
        return context;
    }

    @Override
    public AddressDeletionResult deleteAddressBO(AddressBO addressBO)
    {
        Objects.requireNonNull(addressBO);

        // Ownership is checked before any handler runs, so handlers are never called for an
        // address of another customer.
        String addressID = addressBO.getID();
        CustomerAddressPO addressPO = getAddressPOByID(addressID);
        AddressDeletionContext context = new AddressDeletionContext(addressBO);
        if (addressPO == null)
        {
            context.setFailure(WRONG_ADDRESS_REPOSITORY);
            return context;
        }

        //first call all deletion handlers
        invokeAddressDeletionHandlers(context);
        // If any handler fails, the address row is left in place and the failed context is
        // returned.
        if (!context.isSuccess())
        {
            return context;
        }
        // The row is removed only after every handler has succeeded.
        addressPO.remove();
        return context;
    }

    @Override
    public String getRepositoryID()
    {
        // Returns the customer's profile ID, the same value that getCustomerBOProfileID() returns.
        return this.customerPO.getProfileID();
    }

    @Override
    public CustomerType getCustomerType()
    {
        return this.customerType;
    }

    @Override
    public String getCustomerNo()
    {
        return this.customerPO.getCustomerNo();
    }

    @Override
    public void setCustomerNo(String customerNo)
    {
        // A null number throws NullPointerException with the given message; objectChanged() is
        // called only after the field has been updated.
        Objects.requireNonNull(customerNo, "CustomerNo cannot be null!");
        this.customerPO.setCustomerNo(customerNo);
        this.objectChanged();
    }

    @Override
    public void delete()
    {
        // The superclass delete runs first; the user assignments, the addresses and finally the
        // customer row are removed after it.
        super.delete();

        // Remove the user objects for all assignments
        Iterator<CustomerBasicProfileAssignmentPO> assignments = customerPO.createCustomerBasicProfileAssignmentsIterator();
        // The user repository is taken from the repository context that is stored as a variable on
        // this object's context.
        BusinessObjectRepositoryContext context = (BusinessObjectRepositoryContext)getContext()
                        .getVariable("CurrentBusinessObjectRepositoryContext");
        UserBORepository userBORepository = (UserBORepository)context.getRepository("UserBORepository");
        while (assignments.hasNext())
        {
            CustomerBasicProfileAssignmentPO assignment = assignments.next();

            // A user that cannot be found is skipped, but its assignment row is still removed.
            UserBO userBO = userBORepository.getUserBOByID(assignment.getProfileID());
            if (userBO != null)
            {
                userBO.delete();
            }
            assignment.remove();
        }

        // Remove all addresses
        for (AddressBO address : getAddressBOs())
        {
            // The addresses come from getAddressBOs(), so every address in the customer's relation
            // is removed, not only those with a usage.
            address.remove();
        }

        // The customer row is removed last, after everything that belongs to it.
        customerPO.remove();
    }

    @Override
    @Deprecated
    public AddressBO getPreferredShippingAddressBO()
    {
        return getPreferredShipToAddressBO();
    }

    @Override
    @Deprecated
    public void setPreferredShippingAddressBO(AddressBO preferredAddress)
    {
        setPreferredShipToAddressBO(preferredAddress);
    }

    @Override
    public AddressBO getPreferredShipToAddressBO()
    {
        // A customer without a basic profile has no preferred address; the getter returns null
        // where the setter throws.
        if (this.getCustomerBasicProfile() == null)
        {
            return null;
        }
        String urn = getCustomerBasicProfile().getDataSheet().getPreferredShipToAddressURN();
        if (urn == null)
        {
            return null;
        }
        // The stored URN is resolved again on each call. If the address no longer exists or is no
        // longer a valid ship-to address, null is returned, and the stored URN is left unchanged.
        AddressBO preferredShipToAddress = addressBOResolver.resolve(urn);
        if (preferredShipToAddress != null && customerAddressHandler.isValidShipToAddressBO(this, preferredShipToAddress))
        {
            return preferredShipToAddress;
        }
        return null;
    }

    @Override
    public void setPreferredShipToAddressBO(AddressBO addressBO)
    {
        if (this.getCustomerBasicProfile() == null)
        {
            throw new UnsupportedOperationException("This operation is not supported for unregistered users!");
        }
        String addressURN = null;
        // Passing null clears the preferred ship-to URN without any validation.
        if (addressBO != null)
        {
            if (!customerAddressHandler.isValidShipToAddressBO(this, addressBO))
            {
                throw new IllegalArgumentException("Address '" + addressBO.getID() + "' cannot be used as preferred ship-to address.");
            }
            addressURN = addressBO.getURN();
        }
        // Only the URN is stored, so a later read re-resolves and re-validates the address.
        getCustomerBasicProfile().getDataSheet().setPreferredShipToAddressURN(addressURN);
    }

    @Override
    @Deprecated
    public void setPreferredBillingAddressBO(AddressBO preferredAddress)
    {
        setPreferredInvoiceToAddressBO(preferredAddress);
    }

    @Override
    @Deprecated
    public AddressBO getPreferredBillingAddressBO()
    {
        return getPreferredInvoiceToAddressBO();
    }

    @Override
    public AddressBO getPreferredInvoiceToAddressBO()
    {
        if (this.getCustomerBasicProfile() == null)
        {
            return null;
        }
        String urn = getCustomerBasicProfile().getDataSheet().getPreferredInvoiceToAddressURN();
        if (urn == null)
        {
            return null;
        }
        // Works like the ship-to getter, but validates the address as an invoice-to address.
        AddressBO preferredInvoiceToAddress = addressBOResolver.resolve(urn);
        if (preferredInvoiceToAddress != null && customerAddressHandler.isValidInvoiceToAddressBO(this, preferredInvoiceToAddress))
        {
            return preferredInvoiceToAddress;
        }
        return null;
    }

    @Override
    public void setPreferredInvoiceToAddressBO(AddressBO addressBO)
    {
        if (this.getCustomerBasicProfile() == null)
        {
            throw new UnsupportedOperationException("This operation is not supported for unregistered users!");
        }
        String addressURN = null;
        // Passing null clears the stored invoice-to URN; a non-null address must pass the
        // invoice-to check or an IllegalArgumentException is thrown.
        if (addressBO != null)
        {
            if (!customerAddressHandler.isValidInvoiceToAddressBO(this, addressBO))
            {
                throw new IllegalArgumentException("Address '" + addressBO.getID() + "' cannot be used as preferred invoice-to address.");
            }
            addressURN = addressBO.getURN();
        }
        getCustomerBasicProfile().getDataSheet().setPreferredInvoiceToAddressURN(addressURN);
    }

    @Override
    public String getCustomerBOProfileID()
    {
        return customerPO.getProfileID();
    }

    /**
     * Get and cache the profile
     *
     * @return the profile of this customer
     */
    private Profile getCustomerBasicProfile()
    {
        // Only a non-null profile stays cached; while the record has no profile, each call asks
        // the record again.
        if (this.customerBasicProfile == null)
        {
            this.customerBasicProfile = customerPO.getCustomerBasicProfile();
        }
        return customerBasicProfile;
    }

    @Override
    public AddressBO resolve(CustomerAddressPO addressPO)
    {
        // A new wrapper is built on each call, and its members are injected before it is returned;
        // wrappers are not cached.
        AddressBO addressBO = new ORMCustomerAddressBOImpl(addressPO, getContext());
        NamingMgr.injectMembers(addressBO);
        return addressBO;
    }

    /**
     * Invokes all creation handlers to create the address
     *
     * @param context
     *            the address creation context
     */
    @ExtensionPoint(type = AddressCreationHandler.class, id = "CustomerAddressCreating")
    private void invokeAddressCreationHandlers(AddressCreationContext context)
    {
        // The handlers come from the current application's type and run in the order returned. The
        // loop stops at the first handler that leaves the context failed, so later handlers do not
        // run.
        ApplicationType appType = ((Application)currentApplicationProvider.get()).getApplicationType();
        for (AddressCreationHandler handler : appType.getJavaExtensions(AddressCreationHandler.class,
                                        "CustomerAddressCreating"))
        {
            Logger.debug(this, "Create Address - Invoke address creation handler '{}'.", handler.getClass().getName());
            handler.invoke(context);
            if (!context.isSuccess())
            {
                Logger.debug(this, "Create Address - Failed to create address, due to '{}'.", context.getFailureCode());
                return;
            }
        }
    }

    /**
     * Invokes all deletion handlers for this delete operation
     *
     * @param context
     *            the address deletion context
     */
    @ExtensionPoint(type = AddressDeletionHandler.class, id = "CustomerAddressDeleting")
    private void invokeAddressDeletionHandlers(AddressDeletionContext context)
    {
        ApplicationType appType = ((Application)currentApplicationProvider.get()).getApplicationType();
        for (AddressDeletionHandler handler : appType.getJavaExtensions(AddressDeletionHandler.class,
                                        "CustomerAddressDeleting"))
        {
            // The address is read from the context on each pass, only so the debug messages can
            // name its URN.
            AddressBO addressBO = context.getAddressBO();
            Logger.debug(this, "Delete Address '{}' - Invoke address deletion handler '{}'.", addressBO.getURN(),
                            handler.getClass().getName());
            // Each handler receives the same context, so a failure it sets is what deleteAddressBO
            // checks afterwards.
            handler.invoke(context);
            if (!context.isSuccess())
            {
                Logger.debug(this, "Delete Address '{}' - Failed to delete address, due to '{}'.", addressBO.getURN(),
                                context.getFailureCode());
                return;
            }
        }
    }
}

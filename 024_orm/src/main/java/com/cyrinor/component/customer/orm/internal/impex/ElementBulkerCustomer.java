/*
 * Imports customer elements one at a time, each in its own transaction, by choosing from the
 * element's import mode whether to create, delete, replace or update a customer business object,
 * and then writing its organizational data, custom attributes, addresses, users and user-group
 * memberships. bulk is the entry point: it calls createCustomer or a prepareFor step, then
 * bulkCustomer, which runs bulkCustomerData, bulkAddresses (through writeAddressBO) and a per-user
 * step that treats the customer profile user apart from the other users. The ElementCustomer
 * carries the shared state: createCustomer stores the new business object on it, and every later
 * step reads it back through getCustomer. Repositories are looked up on each call from the
 * business object repository context held in the current application context.
 */
package com.cyrinor.component.customer.orm.internal.impex;

import com.cyrinor.beehive.app.capi.AppContext;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.impex.Controller;
import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.beehive.core.capi.impex.ImportException;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.profile.ProfileMgr;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.beehive.core.internal.user.impex.ElementBasicAddress;
import com.cyrinor.beehive.core.internal.user.impex.ElementBulkerORMUser;
import com.cyrinor.beehive.core.internal.user.impex.ElementUser;
import com.cyrinor.beehive.core.internal.user.impex.ElementUserGroupUserAssignment;
import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.customer.capi.CustomerBOApprovalStatus;
import com.cyrinor.component.customer.capi.CustomerBOCompanyCustomerExtension;
import com.cyrinor.component.customer.capi.CustomerBOCustomerApprovalExtension;
import com.cyrinor.component.customer.capi.CustomerBOGroupCustomerExtension;
import com.cyrinor.component.customer.capi.CustomerBORepository;
import com.cyrinor.component.customer.capi.customertype.StandardCustomerTypeIDEnum;
import com.cyrinor.component.customer.orm.internal.ORMCustomerBOImpl;
import com.cyrinor.component.customer.orm.internal.orm.CustomerAddressPO;
import com.cyrinor.component.customer.orm.internal.orm.CustomerAddressPOFactory;
import com.cyrinor.component.customer.orm.internal.orm.CustomerPO;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;
import com.cyrinor.component.user.capi.UserBO;
import com.cyrinor.component.user.capi.UserBORepository;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.inject.Inject;

/**
 * ElementBulker for Customer objects.
 */
public class ElementBulkerCustomer extends ElementBulkerORMUser
{
    /**
     * Used to list a user's groups, to remove and add group memberships, and to resolve groups by
     * ID and domain ID.
     */
    @Inject
    private UserGroupMgr userGroupMgr;

    /**
     * Creates a new address persistent object for the customer's domain and owner when
     * writeAddressBO finds no existing address with the same name.
     */
    @Inject
    private CustomerAddressPOFactory customerAddressPOFactory;

    /**
     * Prepares the bulker.
     */
    @Override
    public boolean prepare(Controller controller)
    {
        // A failed base preparation stops the bulker before any customer is written.
        if (!super.prepare(controller))
        {
            // Returning false tells the caller that preparation failed.
            return false;
        }

        return true;
    }

    /**
     * Writes the customer element according to its import mode.
     */
    public boolean bulk(Element element)
    {
        // Bypass our own bulk handling if bulkFlag is disabled
        // or import mode ignore (e.g.: user input confirmation is 'no')
        if (!element.getBulkFlag() || (element.getImportMode() == 1))
        {
            // Skipped elements still report success, but nothing is written and the element
            // counter is not incremented.
            return true;
        }

        // This cast sits outside the try block, so an element of another type throws to the caller
        // instead of being logged and rolled back here.
        ElementCustomer customerElement = (ElementCustomer) element;
        /**
         * For each element an own transaction is opened. A failure within an element process does not harm further
         * processing.
         */
        try
        {
            // One transaction per element; the catch block below rolls back only this element's
            // changes, and later elements still run.
            beginTransaction();

            switch (element.getImportMode())
            {
                // Append only creates a missing customer; an existing one is left untouched and is
                // not counted.
                case 2: // append
                    // if customer does not exist
                    if (customerElement.getCustomer() == null)
                    {
                        // create business object
                        createCustomer(customerElement);
                        bulkCustomer(customerElement);
                        incElementCounter();
                    }
                    else
                    {
                        Logger.debug(this, "Ignore customer '{}'.", customerElement.getCustomerNo());
                    }
                    break;
                // Insert creates the customer without checking whether one already exists; any
                // repository failure goes to the catch block.
                case 4: // insert
                    // create business object
                    createCustomer(customerElement);
                    bulkCustomer(customerElement);
                    incElementCounter();
                    break;

                // Removal needs the element to be erasable; an erasable element with no existing
                // customer does nothing and logs nothing.
                case 8: // remove
                    if (!customerElement.isErasable())
                    {
                        Logger.warn(this,
                                        "Cannot remove customer '{}'. Customer is related to other objects in the database.",
                                        customerElement.getCustomerNo());
                    }
                    else
                    {
                        // delete customer if customer exists in database

                        if (customerElement.getCustomer() != null)
                        {
                            // delete customer with remove method
                            boolean isDeleteCustomerSuccessfull = deleteCustomer(customerElement);
                            if (isDeleteCustomerSuccessfull)
                            {
                                // Only a successful deletion is counted.
                                incElementCounter();
                            }
                            else
                            {
                                Logger.warn(this, "Cannot remove customer '{}'. Customer not found in database.",
                                                customerElement.getCustomerNo());
                            }
                        }
                    }
                    break;

                // Replace first prunes users, addresses and group memberships that the import does
                // not list, then rewrites the customer like an update.
                case 16: // replace
                    // check if customer already exist
                    if (customerElement.getCustomer() == null)
                    {
                        createCustomer(customerElement);
                    }
                    else
                    {
                        prepareForReplace(customerElement);
                    }
                    bulkCustomer(customerElement);
                    incElementCounter();
                    break;

                // Update merges the element onto the existing customer; prepareForUpdate has no
                // side effects, so bulkCustomer does all the writing.
                case 32: // update
                    // check if customer already exist
                    if (customerElement.getCustomer() == null)
                    {
                        createCustomer(customerElement);
                    }
                    else
                    {
                        prepareForUpdate(customerElement);
                    }
                    bulkCustomer(customerElement);
                    incElementCounter();
                    break;
                // Any other mode writes nothing, but the empty transaction is still committed and
                // true is returned without counting.
                default:
            }
            // Changes are committed only after the mode handling finished without an exception.
            commitTransaction();
            return true;
        }
        catch (Exception e)
        {
            // Any exception, including an ImportException from bulkCustomer, is logged with the
            // customer number and rolled back, and the element reports failure.
            Logger.error(this, "Error occured in ElementBulkerCustomer while importing customer '{}'. ",
                            customerElement.getCustomerNo(), e);
            rollbackTransaction();
            return false;
        }
    }

    /**
     * Prepare element UPDATE operation
     * 
     * @param customer
     * @return true if success
     */
    protected boolean prepareForUpdate(ElementCustomer customer)
    {
        // Returns false when the element has no business object; bulk ignores this return value.
        CustomerBO customerBO = customer.getCustomer();
        if (null == customerBO)
        {
            return false;
        }

        // No further prerequisites necessary
        return true;
    }

    /**
     * Prepare element REPLACE operation
     * 
     * @param customer
     * @return true if success
     * @throws ImportException
     */
    protected boolean prepareForReplace(ElementCustomer customer) throws ImportException
    {
        // With no existing customer nothing is pruned and false is returned, which bulk ignores.
        CustomerBO customerBO = customer.getCustomer();
        if (null == customerBO)
        {
            return false;
        }

        // Remove all the assocciated user that are not listed in the import customer element from the
        // organization
        CustomerBOGroupCustomerExtension<CustomerBO> groupCustomerExt = customerBO.getExtension("GroupCustomer");
        // When the customer has no group extension, pruning of user assignments is skipped.
        if (null != groupCustomerExt)
        {
            // Loop over all associated user
            for (UserBO userBO : groupCustomerExt.getAllUserBOs())
            {
                // Iterate over imported users and check, if user is part of the imported data set
                boolean isImported = false;
                // Users are matched by business partner number; for example, with assigned users A
                // and B and only A in the import, B is removed from the group.
                for (ElementUser user : customer.getElementUsers().getUsers())
                {
                    if (user.getBusinessPartnerNo().equals(userBO.getBusinessPartnerNumber()))
                    {
                        isImported = true;
                        break;
                    }
                }

                // Remove user form the group, if user is not part of the imported data set
                if (!isImported)
                {
                    groupCustomerExt.deleteUserBO(userBO);
                }
            }
        }

        // Remove all the assocciated addresses that are not listed in the import customer element from the
        // organization
        for (AddressBO addressBO : customerBO.getAddressBOs())
        {
            // Iterate over imported address and check, if current address is part of the imported data set
            boolean isImported = false;
            // Addresses are matched by address name, so a renamed address counts as new and the
            // old one is removed.
            for (ElementBasicAddress address : customer.getAddresses())
            {
                if (address.getAddressName().equals(addressBO.getAddressName()))
                {
                    isImported = true;
                    break;
                }
            }

            // Remove address, if address is not part of the imported data set
            if (!isImported)
            {
                addressBO.remove();
            }
        }

        // Find the user mapped to the customer profile
        Collection<? extends ElementUser> elementUsers = customer.getElementUsers().getUsers();
        // The first imported user that the element flags as its customer profile user.
        Optional<? extends ElementUser> customerProfileUserOprional = elementUsers.stream()
                        .filter(elementUser -> customer.isCustomerProfileUser(elementUser)).findFirst();

        if (customerProfileUserOprional.isPresent())
        {
            super.getUser(customerProfileUserOprional.get());
            ElementUser elementUser2 = customerProfileUserOprional.get();
            // Check if the profile user is replaced
            if (elementUser2.getImportMode() == 16)
            {
                // When the profile user is in replace mode, group memberships are pruned for every
                // imported user, not only for the profile user.
                for (ElementUser elementUser : elementUsers)
                {
                    User user;
                    if (customer.isCustomerProfileUser(elementUser))
                    {
                        // The profile user is addressed through the customer's own profile ID from
                        // the persistent object rather than looked up.
                        user = new User(getCustomerProfileID(customerBO));
                    }
                    else
                    {
                        user = super.getUser(elementUser);
                    }
                    if (user != null)
                    {
                        removeUserGroupAssignmentsOfUser(elementUser, user);
                    }
                }
            }
            else
            {
                // Otherwise only the first listed user is checked; the list is not empty here
                // because a profile user was found in it.
                ElementUser elementUser = customer.getElementUsers().getUsers().get(0);
                if (elementUser != null && elementUser.getImportMode() == 16)
                {
                    User user = super.getUser(elementUser);
                    if (user != null)
                    {
                        removeUserGroupAssignmentsOfUser(elementUser, user);
                    }
                }
            }
        }

        // No further prerequisites necessary
        return true;
    }

    private void removeUserGroupAssignmentsOfUser(ElementUser elementUser, User user)
    {
        // Goes through every group the user belongs to; the 0 argument is passed through to the
        // user group manager as it stands.
        Iterator<? extends UserGroup> userGroups = userGroupMgr.createUserGroupsIterator(user, 0);
        List<? extends ElementUserGroupUserAssignment> userGroupAssignments = elementUser.getUserGroupAssignments();

        while (userGroups.hasNext())
        {
            UserGroup userGroup = userGroups.next();
            boolean isImported = false;
            for (ElementUserGroupUserAssignment userGroupAssignment : userGroupAssignments)
            {
                // Groups are matched by ID only; for example, a user in G1 and G2 whose import
                // lists only G1 is removed from G2.
                if (userGroup.getID().equals(userGroupAssignment.getUserGroupID()))
                {
                    isImported = true;
                    break;
                }
            }
            if (!isImported)
            {
                userGroupMgr.removeUserFromUserGroup(user, userGroup);
            }
        }
    }

    /**
     * Creates the Business Object for this import element
     * 
     * @param customer
     */
    private void createCustomer(ElementCustomer customer)
    {
        // The customer type is resolved from the element's customer type ID before the customer is
        // created under the element's customer number.
        CustomerBORepository repository = getCustomerBORepository();
        CustomerBO customerBO;

        customerBO = repository.createCustomerBO(customer.getCustomerNo(), repository.getCustomerTypeProvider()
                        .getCustomerTypeByID(customer.getCustomerTypeID()));
        // The transaction is stored right after creation, before the new object is attached to the
        // element and used by bulkCustomer.
        storeTransaction();
        customer.setCustomer(customerBO);
    }

    private boolean deleteCustomer(ElementCustomer customer)
    {
        // Returns false when the element carries no customer; on success the element's reference
        // is cleared so later code sees no customer.
        CustomerBO customerBO = customer.getCustomer();
        if (null != customerBO)
        {
            getCustomerBORepository().deleteCustomerBO(customerBO);
            customer.setCustomer(null);
            return true;
        }
        return false;
    }

    /**
     * 
     * @param customer
     * @return false in case of any error
     * @throws ImportException
     */

    protected boolean bulkCustomer(ElementCustomer customer) throws ImportException
    {
        // Steps run in a fixed order: organizational data, custom attributes, addresses, users,
        // then group memberships; false is returned only when there is no business object or
        // bulkCustomerData fails.
        CustomerBO customerBO = customer.getCustomer();
        if (null != customerBO)
        {
            if (bulkCustomerData(customer, customerBO) == false)
            {
                return false; // skip this element
            }
            // During import the custom attributes need to be set in the PO, valid only for customer
            CustomerPO customerPO = getCustomerPO(customerBO);
            // Custom attributes are written on the persistent object, not on the business object.
            bulkCustomAttributes(customer, customerPO);

            // Addresses must exist before the users are written, because the profile user's
            // preferred addresses are found by name among the customer's addresses.
            bulkAddresses(customer);

            // iterate over all users and create, update, replace, or delete a profile
            for (ElementUser user : customer.getElementUsers().getUsers())
            {
                // Each user is marked for bulking before it is written.
                user.setBulkFlag(Boolean.TRUE);

                // operations for the profile user
                if (customer.isCustomerProfileUser(user))
                {
                    // The profile user is written onto the customer's own profile.
                    bulkCustomerProfileUser(customerBO, customerPO, user);
                }
                else
                {
                    // Any other user is written as a separate account and linked to the customer
                    // through its group extension.
                    bulkUser(customerBO, user);
                }
            }

            // Every user assigned to the customer joins every group listed for the profile user;
            // for example, 3 users and 2 groups give 6 addUserToUserGroup calls.
            CustomerBOGroupCustomerExtension<CustomerBO> groupCustomerExt = customerBO.getExtension("GroupCustomer");
            if (groupCustomerExt != null)
            {
                Collection<UserGroup> customerUserGroups = getCustomerUserGroups(customer);
                Collection<UserBO> customerUserBOs = groupCustomerExt.getAllUserBOs();
                customerUserBOs.forEach(userBO -> {
                    customerUserGroups.forEach(userGroup -> {
                        userGroupMgr.addUserToUserGroup(new User(userBO.getID()), userGroup);
                    });
                });
            }
            return true;
        }
        return false;
    }

    private Collection<UserGroup> getCustomerUserGroups(ElementCustomer elementCustomer)
    {
        // Without a profile user the customer gets no group memberships.
        ElementUser customerProfileUser = elementCustomer.getCustomerProfileUser();
        if (customerProfileUser == null)
        {
            return Collections.emptySet();
        }

        // Groups that cannot be resolved by ID and domain are dropped, and the set removes
        // duplicates.
        return elementCustomer.getCustomerProfileUser().getUserGroupAssignments().stream()
                        .map(userGroupAssignment -> userGroupMgr.getUserGroup(userGroupAssignment.getUserGroupID(),
                                        userGroupAssignment.getUserGroupDomainID()))
                        .filter(Objects::nonNull).collect(Collectors.toSet());
    }

    private void bulkAddresses(ElementCustomer customer) throws ImportException
    {
        // This is the element's own list, so the addAll below changes the element itself.
        List<ElementBasicAddress> addresses = customer.getAddresses();

        // For a private customer, the first user's profile addresses are moved onto the customer
        // and cleared from the profile, so the profile no longer carries them.
        if (customer.getCustomerTypeID().equals(StandardCustomerTypeIDEnum.PRIVATE.getID()))
        {
            ElementUser user = customer.getElementUsers().getUsers().get(0);
            addresses.addAll(user.getProfile().getAddresses());
            user.getProfile().getAddresses().clear();
        }

        for (ElementBasicAddress address : addresses)
        {
            // Each address takes the customer's import mode.
            address.setImportMode(customer.getImportMode());
            // create address based on import mode for organizational customer
            // and for private customer subfolder, when organizational customer does not exist yet
            writeAddressBO(customer, address);
        }

        // handle preferred ship to address
        ElementBasicAddress shipToAddress = customer.getPreferredShipTo();
        // The preferred ship-to address is matched by name or created, and its URN is stored on
        // the persistent object's basic profile.
        if (shipToAddress != null)
        {
            AddressBO shipToAddressBO = writeAddressBO(customer, shipToAddress);
            customer.getCustomerPO().getCustomerBasicProfile()
                            .setPreferredShipToAddressURN(shipToAddressBO.getURN());
        }

        // handle preferred invoice to address
        ElementBasicAddress invoiceToAddress = customer.getPreferredInvoiceTo();
        // The preferred invoice-to address is set through the business object's setter instead.
        if (invoiceToAddress != null)
        {
            AddressBO invoiceToAddressBO = writeAddressBO(customer, invoiceToAddress);
            customer.getCustomer().setPreferredInvoiceToAddressBO(invoiceToAddressBO);
        }
    }

    /**
     * Create or update address
     *
     * @param customer
     * @param address
     * @return the created or updated address
     * @throws ImportException
     */
    private AddressBO writeAddressBO(ElementCustomer customer, ElementBasicAddress address) throws ImportException
    {
        AddressBO resultingAddressBO = null;

        CustomerAddressPO addressPO;
        // Looks for an existing address with the same name; whichever match is found is used.
        Optional<AddressBO> existingAddressBO = customer.getCustomer().getAddressBOs().stream()
                        .filter(addressBO -> addressBO.getAddressName().equals(address.getAddressName())).findAny();
        if (existingAddressBO.isPresent())
        {
            // An existing address is updated in place through its persistent object.
            addressPO = (CustomerAddressPO)existingAddressBO.get().getExtension(PersistentObjectBOExtension.class)
                            .getPersistentObject();
            resultingAddressBO = existingAddressBO.get();
        }
        else
        {
            // A new persistent object is created under the customer and wrapped as a business
            // object by the ORM customer implementation, which this cast requires.
            addressPO = customerAddressPOFactory.create(customer.getCustomerPO().getDomain(), customer.getCustomerPO());
            address.setAddressPO(addressPO);
            resultingAddressBO = ((ORMCustomerBOImpl) customer.getCustomer()).resolve(addressPO);
        }
        // Data and custom attributes are written on the persistent object in both cases.
        bulkAddressData(addressPO, address);
        bulkCustomAttributes(address, addressPO);

        return resultingAddressBO;
    }

    private void bulkCustomerProfileUser(CustomerBO customerBO, CustomerPO customerPO, ElementUser elementUser)
    {
        // Import mode APPEND is used on persistent user

        if (elementUser.getImportMode() == 2)
        {
            // An append-mode profile user is switched to update (2 becomes 32); every other mode
            // is kept as it is.
            elementUser.setImportMode(32);
        }
        // Binds the element to the customer's profile ID, so the profile user always writes onto
        // the customer's own profile.
        elementUser.setUser(new User(getCustomerProfileID(customerBO)));

        // Credentials are created first when needed, before the base class writes the user.
        checkCredentials(elementUser);
        super.bulkUser(elementUser, false);

        // Existing preferred addresses are kept; only missing ones are filled from the profile
        // user's addresses.
        boolean preferredShippingAddressExist = customerBO.getPreferredShippingAddressBO() != null;
        boolean preferredBillingAddressExist = customerBO.getPreferredBillingAddressBO() != null;

        /*
         * get the preferred shipping and preferred billing address from the preferred addresses of the customer user
         */
        if (!preferredShippingAddressExist)
        {
            for (ElementBasicAddress address : elementUser.getProfile().getAddresses())
            {
                // An address qualifies only when both its default flag and its ship-to flag are
                // true; a null flag counts as false.
                if ((address.getDefaultAddress() != null) && address.getDefaultAddress()
                                && (address.getShipToAddress() != null) && address.getShipToAddress())
                {
                    for (final AddressBO addressBO : customerBO.getAddressBOs())
                    {
                        // The first qualifying address whose name matches a customer address wins,
                        // and both loops stop.
                        if (addressBO.getAddressName().equals(address.getAddressName()))
                        {
                            customerBO.setPreferredShippingAddressBO(addressBO);
                            preferredShippingAddressExist = true;
                            break;
                        }
                    }

                    if (preferredShippingAddressExist)
                    {
                        break;
                    }
                }
            }
        }

        // The billing address is chosen the same way, using the invoice-to flag instead of the
        // ship-to flag.
        if (!preferredBillingAddressExist)
        {
            for (ElementBasicAddress address : elementUser.getProfile().getAddresses())
            {
                if ((address.getDefaultAddress() != null) && address.getDefaultAddress()
                                && (address.getInvoiceToAddress() != null) && address.getInvoiceToAddress())
                {
                    for (final AddressBO addressBO : customerBO.getAddressBOs())
                    {
                        if (addressBO.getAddressName().equals(address.getAddressName()))
                        {
                            customerBO.setPreferredBillingAddressBO(addressBO);
                            preferredBillingAddressExist = true;
                            break;
                        }
                    }

                    if (preferredBillingAddressExist)
                    {
                        break;
                    }
                }
            }
        }
    }

    private void bulkUser(CustomerBO customerBO, ElementUser elementUser)
    {
        CustomerBOGroupCustomerExtension<CustomerBO> groupExtension = customerBO.getExtension("GroupCustomer");
        // A remove-mode user is only unassigned from the group by profile ID; the user account
        // itself is not written.
        if (elementUser.getImportMode() == 8)
        {
            if (groupExtension != null)
            {
                groupExtension.deleteUserBO(elementUser.getProfileID());
            }
        }
        else
        {
            // Create or update user account business object
            super.bulkUser(elementUser, false);

            if (groupExtension != null)
            {

                // get or create user bo from group extension
                UserBO userBO = groupExtension.getUserBOByID(elementUser.getProfileID());
                if (userBO == null)
                {
                    groupExtension.createAssignment(getUserBORepository().getUserBOByID(elementUser.getProfileID()));
                    // The user may still be missing after the assignment is created, hence the
                    // null checks below.
                    userBO = groupExtension.getUserBOByID(elementUser.getProfileID());
                }

                // The customer's preferred addresses are copied to the user only when the customer
                // has them.
                AddressBO preferredInvoiceAddressBO = customerBO.getPreferredInvoiceToAddressBO();
                AddressBO preferredShipToAddressBO = customerBO.getPreferredShipToAddressBO();

                // set preferred address to user if preferred address is defined in customer
                if (preferredInvoiceAddressBO != null && userBO != null)
                {
                    userBO.setPreferredInvoiceToAddressBO(preferredInvoiceAddressBO);
                }
                if (preferredShipToAddressBO != null && userBO != null)
                {
                    userBO.setPreferredShipToAddressBO(preferredShipToAddressBO);
                }
            }
        }
    }

    /**
     * Handle organizational data
     * 
     * @param customer
     * @return true If operation was success
     */
    protected boolean bulkCustomerData(ElementCustomer customer, CustomerBO customerBO)
    {
        // handle organizational data
        CustomerBOCompanyCustomerExtension<CustomerBO> companyCustomerExtension = customerBO.getExtension("CompanyCustomer");
        CustomerBOCustomerApprovalExtension<CustomerBO> customerApprovalExtension = customerBO.getExtension("CustomerApproval");

        CustomerBOApprovalStatus status = null;

        // The company name is always set, even to null; the other fields are set only when
        // present, so missing elements keep their stored values.
        if (null != companyCustomerExtension)
        {
            companyCustomerExtension.setCompanyName(customer.getCompanyName());
            if (null != customer.getCompanyName2())
            {
                companyCustomerExtension.setCompanyName2(customer.getCompanyName2());
            }
            if (null != customer.getDescription())
            {
                companyCustomerExtension.setDescription(customer.getDescription());
            }
            if (null != customer.getTaxationID())
            {
                companyCustomerExtension.setTaxationID(customer.getTaxationID());
            }
            if (null != customer.getIndustry())
            {
                companyCustomerExtension.setIndustry(customer.getIndustry());
            }
            // Only an explicit value can disable the customer; for example, enabled false disables
            // it, while a missing value enables it.
            if (null != customer.getEnabled())
            {
                companyCustomerExtension.setActive(Boolean.TRUE.equals(customer.getEnabled()));
            }
            else
            {
                // since active is no mandatory field in the xml we have to make sure that a 'null' there does not
                // deactivate an otherwise properly working customer.
                companyCustomerExtension.setActive(Boolean.TRUE);
            }
        }

        if (customerApprovalExtension != null)
        {
            try
            {
                // A missing or non-numeric value makes parseInt throw a NumberFormatException,
                // which this catch handles as an IllegalArgumentException; for example, "abc"
                // leads to approval.
                status = CustomerBOApprovalStatus.getApprovalStatus(Integer.parseInt(customer.getApprovalStatus()));
            }
            catch (IllegalArgumentException iae)
            {
                // an unknown approval status is treated as approved
                Logger.warn(this,
                                "Unknown approval status provided for customer. The approval status will be set to 'approved'.",
                                new Object[] {});
                // The early return skips the status switch below.
                customerApprovalExtension.approve();
                return true;
            }

            // Approved and rejected map to their own actions; any other known status clears the
            // approval.
            switch (status)
            {
                case APPROVED:
                    customerApprovalExtension.approve();
                    break;
                case REJECTED:
                    customerApprovalExtension.reject();
                    break;
                default:
                    customerApprovalExtension.clear();
                    break;
            }
        }
        // Returns true on every path.
        return true;
    }

    /**
     * Check, if credentials exist
     * 
     * @param user
     */
    private void checkCredentials(ElementUser user)
    {
        /*
         * if credentials is where in element but database has not credentials for the user, create a new credential for
         * database.
         */
        if ((null != user.getProfile().getCredentials()) && (null == user.getUser().getProfile().getCredentials()))
        {
            // A credential is created from the element's login only when the element has
            // credentials and the stored user has none, so existing credentials are never
            // overwritten.
            User userPO = user.getUser();
            ProfileMgr profileMgr = (ProfileMgr) NamingMgr.getManager(ProfileMgr.class);
            profileMgr.createUserCredentials(userPO, user.getProfile().getCredentials().getLogin());
            user.setUser(userPO);
        }
    }

    /**
     * finish
     */
    @Override
    public boolean finish()
    {
        // The result of the base finish is ignored; this method returns true.
        super.finish();

        // No finish necessaries
        return true;
    }

    /**
     * get profile ID of customer BO
     * 
     * @param customerBO
     * @return profile id
     */
    private String getCustomerProfileID(CustomerBO customerBO)
    {
        // The profile ID is read from the persistent object behind the business object.
        return getCustomerPO(customerBO).getProfileID();
    }

    /**
     * get customer PO
     * 
     * @param customerBO
     * @return customer PO
     */
    private CustomerPO getCustomerPO(CustomerBO customerBO)
    {
        // The persistent object is reached through the business object's persistent object
        // extension.
        return (CustomerPO) customerBO.getExtension(PersistentObjectBOExtension.class).getPersistentObject();
    }

    private CustomerBORepository getCustomerBORepository()
    {
        // Repositories are looked up by name from the current context on each call.
        return (CustomerBORepository) getContext().getRepository("CustomerBORepository");
    }

    private UserBORepository getUserBORepository()
    {
        return (UserBORepository) getContext().getRepository("UserBORepository");
    }

    /**
     * Returns the current BusinessObjectRepositoryContext.
     * 
     * @return the current BusinessObjectRepositoryContext.
     */
    private BusinessObjectRepositoryContext getContext()
    {
        // The context is read from a variable of the current application context.
        AppContext appContext = AppContextUtil.getCurrentAppContext();
        return (BusinessObjectRepositoryContext) appContext
                        .getVariable("CurrentBusinessObjectRepositoryContext");
    }
}

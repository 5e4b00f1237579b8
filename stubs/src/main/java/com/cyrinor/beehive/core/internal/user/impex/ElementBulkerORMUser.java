/* Stand-in of the host server's ORM bulker of the user import: writes a user element into the user it names
   (its user, else the user of its login, else of its business partner number, in the import's domain) or into
   a new user of its login: profile data, login and password, addresses by name (made in the user's address
   book if new), custom attributes of the profile and of its addresses, and user group memberships. */
package com.cyrinor.beehive.core.internal.user.impex;

import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.profile.Address;
import com.cyrinor.beehive.core.capi.profile.AddressBook;
import com.cyrinor.beehive.core.capi.profile.DataSheet;
import com.cyrinor.beehive.core.capi.profile.Profile;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.beehive.core.capi.user.UserMgr;
import com.cyrinor.beehive.core.internal.impex.orm.ElementBulkerORM;

import java.util.BitSet;
import java.util.Iterator;

public abstract class ElementBulkerORMUser extends ElementBulkerORM
{
    private static String login(ElementUser element)
    {
        return element.getProfile().getCredentials() == null ? null : element.getProfile().getCredentials().getLogin();
    }

    /** The user that the element is written to, or null if there is none yet. */
    protected User getUser(ElementUser element)
    {
        if (element.getUser() == null)
        {
            UserMgr userMgr = NamingMgr.getManager(UserMgr.class);
            String businessPartnerNo = element.getBusinessPartnerNo() != null ? element.getBusinessPartnerNo()
                            : element.getBusinessPartnerNoID();
            User user = login(element) == null ? null : userMgr.getUserByLogin(login(element), controller.getCurrentDomain());
            if (user == null && businessPartnerNo != null)
            {
                user = userMgr.getUserByBusinessPartnerNo(businessPartnerNo, controller.getCurrentDomain());
            }
            element.setUser(user);
        }
        return element.getUser();
    }

    /** Writes the element into its user, made with a default address if asked when it is new. */
    protected void bulkUser(ElementUser element, boolean createDefaultAddress)
    {
        User user = getUser(element);
        if (user == null)
        {
            try
            {
                user = NamingMgr.getManager(UserMgr.class).createUser(controller.getCurrentDomain(), login(element),
                                createDefaultAddress);
            }
            catch(CreateException e)
            {
                throw new IllegalStateException(e.getMessage(), e);
            }
            element.setUser(user);
        }
        Profile profile = user.getProfile();
        ElementProfile source = element.getProfile();
        DataSheet dataSheet = profile.getDataSheet();
        if (source.getFirstName() != null)
        {
            dataSheet.setFirstName(source.getFirstName());
        }
        if (source.getLastName() != null)
        {
            dataSheet.setLastName(source.getLastName());
        }
        if (source.getEmail() != null)
        {
            dataSheet.setEmail(source.getEmail());
        }
        String businessPartnerNo = element.getBusinessPartnerNo() != null ? element.getBusinessPartnerNo() : element.getBusinessPartnerNoID();
        if (businessPartnerNo != null)
        {
            dataSheet.setBusinessPartnerNo(businessPartnerNo);
        }
        if (login(element) != null)
        {
            profile.getCredentials().setLogin(login(element));
        }
        if (source.getPassword() != null)
        {
            profile.getCredentials().setPassword(source.getPassword());
        }
        AddressBook addressBook = profile.getAddressBook();
        for (ElementBasicAddress elementAddress : source.getAddresses())
        {
            Address address = null;
            for (Iterator<Address> it = addressBook.createAddressIterator(); it.hasNext();)
            {
                Address a = it.next();
                address = elementAddress.getAddressName() != null && elementAddress.getAddressName().equals(a.getAddressName()) ? a : address;
            }
            address = address != null ? address : addressBook.createAddress(elementAddress.getAddressName());
            elementAddress.setAddressPO(address);
            bulkAddressData(address, elementAddress);
            bulkCustomAttributes(elementAddress, (ExtensibleObject)address);
            if (Boolean.TRUE.equals(elementAddress.getDefaultAddress()))
            {
                addressBook.setDefaultAddress(address);
            }
        }
        bulkCustomAttributes(source, (ExtensibleObject)profile);
        UserGroupMgr userGroupMgr = NamingMgr.getManager(UserGroupMgr.class);
        for (ElementUserGroupUserAssignment assignment : element.getUserGroupAssignments())
        {
            UserGroup group = userGroupMgr.getUserGroup(assignment.getUserGroupID(), assignment.getUserGroupDomainID());
            if (group != null)
            {
                userGroupMgr.addUserToUserGroup(user, group);
            }
        }
    }

    /** Writes the fields of the address element (those it gives) into the address; its usage flags are the bits of
        the address's type code (invoice-to bit 0, ship-to bit 1). */
    protected void bulkAddressData(Address address, ElementBasicAddress element)
    {
        if (element.getAddressName() != null)
        {
            address.setAddressName(element.getAddressName());
        }
        String[] fields = { "first-name", "last-name", "company-name", "street", "street2", "street3", "postal-code", "city",
            "state", "country-code", "email" };
        for (String field : fields)
        {
            String value = element.getValue(field);
            if (value == null)
            {
                continue;
            }
            switch (field)
            {
                case "first-name": address.setFirstName(value); break;
                case "last-name": address.setLastName(value); break;
                case "company-name": address.setCompanyName(value); break;
                case "street": address.setStreet(value); break;
                case "street2": address.setStreet2(value); break;
                case "street3": address.setStreet3(value); break;
                case "postal-code": address.setPostalCode(value); break;
                case "city": address.setCity(value); break;
                case "state": address.setState(value); break;
                case "country-code": address.setCountryCode(value); break;
                default: address.setEMail(value); break;
            }
        }
        BitSet usage = BitSet.valueOf(new long[] { address.getTypeCode() });
        if (element.getInvoiceToAddress() != null)
        {
            usage.set(0, element.getInvoiceToAddress());
        }
        if (element.getShipToAddress() != null)
        {
            usage.set(1, element.getShipToAddress());
        }
        address.setTypeCode(usage.isEmpty() ? 0 : (int)usage.toLongArray()[0]);
    }

    @Override
    public boolean finish()
    {
        return true;
    }
}

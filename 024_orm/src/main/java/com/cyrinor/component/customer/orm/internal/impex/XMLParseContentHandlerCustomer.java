package com.cyrinor.component.customer.orm.internal.impex;

import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.beehive.core.capi.impex.ImportMode;
import com.cyrinor.beehive.core.capi.impex.XMLParseAbortException;
import com.cyrinor.beehive.core.capi.impex.XMLParseInvalidVersionException;
import com.cyrinor.beehive.core.internal.user.impex.ElementBasicAddress;
import com.cyrinor.beehive.core.internal.user.impex.ElementUser;
import com.cyrinor.beehive.core.internal.user.impex.XMLParseContentHandlerUser;
import com.cyrinor.component.customer.capi.customertype.StandardCustomerTypeIDEnum;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * SAX  {@code ContentHandler} class for parsing a stream of XML data for the
 * creation elements of type {@code ElementCustomer}.
 */
public class XMLParseContentHandlerCustomer extends XMLParseContentHandlerUser
{
    protected static final int POS_CUSTOMER = 100;

    protected static final int POS_CUSTOMER_CA = 101;

    protected static final int POS_USERS = 102;

    protected static final int POS_ADDRESSES = 103;

    protected static final int POS_ADDRESS = 104;

    protected static final int POS_ADDRESS_CA = 107;

    private static final int POS_PREFFERED_SHIP_TO_ADDRESS = 105;

    private static final int POS_PREFFERED_INVOICE_TO_ADDRESS = 106;

    protected ElementCustomer customer;

    // Flag that indicates whether the old format (single 'user' nodes) is used
    private boolean oldFormat = false;

    /**
     * Wraps the parent's handling so that a top-level 'user' tag is also taken as a customer of
     * the old format. The parent is called first, so tagDepth already holds the depth of the
     * current tag when the position checks below run.
     */
    @Override
    public void startElement(String nameSpaceURI, String localName, String qName, Attributes attributes)
        throws SAXException, XMLParseInvalidVersionException
    {
        if (tagDepth == 1 && localName.equals("user"))
        {
            // tagDepth is raised to a value the parent does not treat as a top-level tag while it
            // processes this 'user'. It is then set to 2 so the old-format branch below takes this
            // tag as a customer.
            tagDepth = 1000;
            super.startElement(nameSpaceURI, localName, qName, attributes);
            tagDepth = 2;
        }
        else
        {
            super.startElement(nameSpaceURI, localName, qName, attributes);
        }

        // Depth 2 is a top-level record: either a 'customer' node or an old-format 'user' node.
        if (tagDepth == 2)
        {
            if (localName.equals("customer"))
            {
                // 1. 	the importer finds a node 'customer', activates the handler
                // 		 and starts handling
                position = POS_CUSTOMER;

                // prepare
                prepareElementCustomer();

                // The 'id' attribute becomes the customer number, and a valid 'import-mode'
                // replaces the default mode set in prepareElementCustomer.
                parseAttributes(customer, attributes);
            }
            else if (localName.equals("user"))
            {
                // Old format, with no 'customer' wrapper. The customer is built from this single
                // user when its end tag arrives, and position 1 is the user position that
                // endElement checks.
                oldFormat = true;
                position = 1;
                prepareElementCustomer();
                user = new ElementUser();
                user.setImportMode(defaultImportMode);
                parseAttributes(user, attributes);

                // create customer with the some elements of user
                getElementCustomer().setOldFormat(true);
            }
        }
        else if (position == POS_CUSTOMER)
        {
            // Tags not listed here leave the position unchanged. Their values are read in
            // endElement while position is still POS_CUSTOMER.
            if (localName.equals("users"))
            {
                // 2. 	the importer finds the node 'users' in the node 'customer',
                // 		 and activates the handling of 'users'
                position = POS_USERS;
            }
            else if (localName.equals("custom-attributes"))
            {
                // 4. 	the importer finds the node 'custom-attributes' in the node
                // 		 'customer', and activates the handling of custom-attributes
                position = POS_CUSTOMER_CA;
            }
            else if (localName.equals("addresses"))
            {
                // 5. 	the importer finds the node 'addresses' in the node 'customer',
                // 		 and activates the handling of addresses
                position = POS_ADDRESSES;
            }
            else if (localName.equals("preferred-invoice-to-address"))
            {
                // 6.	the importer finds the node 'preferred-invoice-to-address' in the
                // 		node 'customer' and activates the handling of preferred invoice
                // 		address
                address = new ElementBasicAddress();
                // The same address object is set on the customer first and then filled by
                // setAddressValues until the end tag arrives.
                customer.setPreferredInvoiceTo(address);
                position = POS_PREFFERED_INVOICE_TO_ADDRESS;
            }
            else if (localName.equals("preferred-ship-to-address"))
            {
                // 7.	the importer finds the node 'preferred-ship-to-address' in the
                // 		node 'customer' and activates the handling of preferred ship
                // 		address
                address = new ElementBasicAddress();
                customer.setPreferredShipTo(address);
                position = POS_PREFFERED_SHIP_TO_ADDRESS;
            }
        }
        else if (localName.equals("custom-attributes"))
        {
            // A 'custom-attributes' tag at any other position changes nothing. Under POS_CUSTOMER
            // it is handled by the branch above.
            if (position == POS_ADDRESS)
            {
                // 10.	the importer finds the node 'custom-attributes' in the node
                // 		'address' and activates the handling of custom-attributes
                position = POS_ADDRESS_CA;
            }
        }
        else if (position == POS_CUSTOMER_CA || position == POS_ADDRESS_CA)
        {
            // 13.	the importer stays in the handling of 'custom-attributes'
            // 		until the end tag 'custom-attributes' will be identified
            // 15.	the importer stays in the handling of custom attributes of
            // 		'company'. The handling will be handled by the
            // 		CustomAttributesHandler
            // 19.	the importer in at the handling of custom attributes of
            // 		'address'. The handling will be handled by the
            // 		CustomAttributesHandler
            customAttributesHandler.startCustomAttribute(localName, attributes);
        }
        else if (position == POS_USERS)
        {
            // Only 'user' children switch state. Other tags inside 'users' are ignored here.
            if (localName.equals("user"))
            {
                // 3.	the importer finds the node 'user' in the node 'users', and
                // 		activates the handling of 'user'
                position = 1;
                user = new ElementUser();
                user.setImportMode(defaultImportMode);
                parseAttributes(user, attributes);
            }
        }
        else if (position == POS_ADDRESSES)
        {
            if (localName.equals("address"))
            {
                // 8.	the importer finds the node 'address' in the node 'addresses',
                // 		and activates the handling of address
                position = POS_ADDRESS;
                // The address is created through the customer but is only added to it at the end
                // tag of 'address'.
                address = customer.createAddress();
                String addressName = getAttribute(attributes, "name");
                // Without a "name" attribute the address keeps whatever name ID createAddress gave
                // it.
                if (addressName != null)
                {
                    address.setAddressNameId(addressName);
                }
            }
        }
    }

    /**
     * Processes the XML end tag. Overwrites the basic behaviour to separate users for each
     * publish of the customer elements.
     */
    @Override
    public void endElement(String nameSpaceURI, String localName, String qName)
        throws SAXException
    {
        // Position 1 is the state for a single user, reached either from 'users' or from the old
        // top-level format.
        if (position == 1 && localName.equals("user"))
        {
            // 12.b the importer in the node 'user' and found 'end tag of user'.
            // The user will be connected to the company and will be stored
            // in the stack
            if (!oldFormat)
            {
                // New format: the user joins the current customer, and parsing goes back to the
                // 'users' list.
                customer.addUser(user);
                position = POS_USERS;
            }
            else
            {
                // Set email from user
                String email = user.getProfile().getEmail();
                // If the email is missing or empty, the login is used in its place, so every
                // old-format user ends up with an email.
                if (null == email || email.isEmpty())
                {
                    email = user.getProfile().getCredentials().getLogin();
                }
                user.getProfile().setEmail(email);
                // Because of the old format parsing it is necessary to set the customer values
                customer.addUser(user);
                // Old-format records are always imported as private customers, numbered by the
                // user's business partner number.
                customer.setCustomerTypeID(StandardCustomerTypeIDEnum.PRIVATE.getID());
                customer.setCustomerNo(user.getBusinessPartnerNo());
                // Position 0 ends the record, and the customer is handed to the drain just as it
                // is at the end of 'customer'.
                position = 0;
                getElementDrain().push(customer);
                statistics.incrementProgressCounter("customer"); // $NON-NLS-1$

                // A requested state of 1 stops parsing after the current customer has been pushed,
                // so no record is left half done.
                if (controller.isStateRequest() && controller.getRequestedState() == 1)
                {
                    throw new XMLParseAbortException();
                }
            }

        }
        else if (localName.equals("custom-attributes"))
        {
            // These two checks are not exclusive, but the first one sets POS_CUSTOMER, so the
            // second can never fire on the same tag.
            if (position == POS_CUSTOMER_CA)
            {
                // 14.	the importer in the node 'custom-attributes' of company and
                // 		found the end tag of 'custom-attributes'. The importer returns
                // 		to 'customer'
                position = POS_CUSTOMER;
            }
            if (position == POS_ADDRESS_CA)
            {
                // 18.	the importer in the node 'custom-attributes' of address and
                // 		found the end tag of 'custom-attributes'. The importer returns
                // 		to 'address'
                position = POS_ADDRESS;
            }
        }
        else if (position == POS_CUSTOMER_CA)
        {
            // 16.	the importer in the node of custom-attributes of company and
            // 		found 'end tag of custom-attribute'. The custom attribute
            // 		will be stored in company
            customAttributesHandler.endCustomAttribute(localName, customer);
        }
        else if (position == POS_ADDRESS_CA)
        {
            // 20.	the importer in the node of custom-attributes of address and
            // 		found 'end tag of custom-attribute'. The custom attribute
            // 		will be stored in address
            customAttributesHandler.endCustomAttribute(localName, address);
        }
        else if (position == POS_USERS)
        {
            if (localName.equals("users"))
            {
                // 3.b	the importer in the node 'users' and found 'end tag of users'.
                // 		The importer returns to 'company'
                position = POS_CUSTOMER;
            }
        }
        else if (position == POS_CUSTOMER)
        {
            // Simple customer fields are read at their end tags, from the text the parent has
            // gathered as the element value.
            if (localName.equals("customer-type"))
            {
                customer.setCustomerTypeID(getElementValue());
            }
            else if (localName.equals("company-name"))
            {
                customer.setCompanyName(getElementValue());
            }
            else if (localName.equals("company-name2"))
            {
                customer.setCompanyName2(getElementValue());
            }
            else if (localName.equals("description"))
            {
                customer.setDescription(getElementValue());
            }
            else if (localName.equals("taxation-id"))
            {
                customer.setTaxationID(getElementValue());
            }
            else if (localName.equals("industry"))
            {
                customer.setIndustry(getElementValue());
            }
            else if (localName.equals("enabled"))
            {
                customer.setEnabled(getElementValue());
            }
            else if (localName.equals("approval-status"))
            {
                customer.setApprovalStatus(getElementValue());
            }
            else if (localName.equals("approval-status"))
            {
                customer.setApprovalStatus(getElementValue());
            }
            else if (localName.equals("customer"))
            {
                // 17.	the importer in the node 'customer' and found 'end tag of customer'.
                //		ElementCompany will be stored and statistics increased.
                position = 0;
                // A customer is only pushed at its end tag, so a stream cut off inside a customer
                // never pushes it.
                getElementDrain().push(customer);
                statistics.incrementProgressCounter("customer"); // $NON-NLS-1$

                if (controller.isStateRequest() && controller.getRequestedState() == 1)
                {
                    throw new XMLParseAbortException();
                }
            }
        }
        else if (position == POS_ADDRESSES)
        {
            if (localName.equals("addresses"))
            {
                // 9.b 	the importer in the node 'addresses' and found 'end of addresses'.
                // 		The importer returns to 'company'
                position = POS_CUSTOMER;
            }
        }
        else if (position == POS_ADDRESS)
        {
            // The address is added only when complete. A nested 'custom-attributes' moves to
            // POS_ADDRESS_CA and back without adding it early.
            if (localName.equals("address"))
            {
                // 11.b	the importer in the node 'address' and found 'end tag of address'.
                // 		The address will be connected to the company and will be stored
                // 		in the stack
                // 		The importer returns to 'addresses'
                position = POS_ADDRESSES;
                customer.addAddress(address);
            }
            else
            {
                // 21.  the importer find an element inside the address and stores
                // 		the content
                setAddressValues(address, localName);
            }
        }
        else if (position == POS_PREFFERED_SHIP_TO_ADDRESS)
        {
            if (localName.equals("preferred-ship-to-address"))
            {
                // 22.b	the importer in the node 'preferred-ship-to-address' and
                // 		found 'end tag of preferred-ship-to-address'. The importer
                // 		returns to 'customer'.
                position = POS_CUSTOMER;
            }
            else
            {
                // 22. 	the importer find an element inside the
                // 		'preferred-ship-to-address' and stores the content
                setAddressValues(address, localName);
            }
        }
        else if (position == POS_PREFFERED_INVOICE_TO_ADDRESS)
        {
            if (localName.equals("preferred-invoice-to-address"))
            {
                // 23.b the importer in the node 'preferred-invoice-to-address'
                // 		and found 'end tag of preferred-invoice-to-address'. The
                // 		importer returns to 'customer'.
                position = POS_CUSTOMER;
            }
            else
            {
                // 23. 	the importer find an element inside the
                // 		'preferred-invoice-to-address' and stores the content
                setAddressValues(address, localName);
            }
        }
        // The parent always runs last, after this class has used the element value and the current
        // position.
        super.endElement(nameSpaceURI, localName, qName);
    }

    /**
     * Supplies fresh customer elements, which prepareElementCustomer later takes from the element
     * source.
     */
    public Element createElement()
    {
        // build a new customer element
        return new ElementCustomer();
    }

    /**
     * Send internal data to the ElementDrain
     * and reset all internal fields to beginning standard
     * in order to use this object for further element-streams afterwards.
     */
    @Override
    public boolean finish()
    {
        // Local state is reset only if the parent finished successfully. On failure the current
        // customer stays in place.
        if (!super.finish())
        {
            return false;
        }
        // The handler is reused for further streams, so the old-format flag must not carry over
        // into the next one.
        customer = null;
        this.oldFormat = false;
        return true;
    }

    protected ElementCustomer getElementCustomer()
    {
        return customer;
    }

    private void prepareElementCustomer()
    {
        // Elements are reused from the source, so clear() removes data left by an earlier customer
        // before the default import mode is set.
        customer = (ElementCustomer) getElementSource().pop();
        customer.clear();
        customer.setImportMode(defaultImportMode);
    }

    private void parseAttributes(ElementCustomer elementCustomer, Attributes attributes)
    {
        // 'id' and 'import-mode' are checked separately. An unknown mode is logged and the earlier
        // mode stays.
        int l = attributes.getLength();
        for (int i = 0; i < l; i++)
        {
            if ("id".equals(attributes.getLocalName(i)))
            {
                elementCustomer.setCustomerNo(attributes.getValue(i));
            }
            if ("import-mode".equals(attributes.getLocalName(i)))
            {
                int mode = ImportMode.parseMode(attributes.getValue(i));
                // parseMode returns -1 for an unrecognised mode string.
                if (mode != -1)
                {
                    elementCustomer.setImportMode(mode);
                }
                else
                {
                    logger.logMessage(2, "core.impex.IllegalImportMode", //$NON-NLS-1$
                                      new Object[] {attributes.getValue(i)});
                }
            }
        }
    }

    private void parseAttributes(ElementUser elementUser, Attributes attributes)
    {
        int l = attributes.getLength();
        for (int i = 0; i < l; i++)
        {
            // 'refid' and 'business-partner-no' exclude each other within one attribute.
            // 'import-mode' is checked on its own.
            if ("refid".equals(attributes.getLocalName(i)))
            {
                elementUser.setRefID(attributes.getValue(i));
            }
            else if ("business-partner-no".equals(attributes.getLocalName(i)))
            {
                elementUser.setBusinessPartnerNoID(attributes.getValue(i));
            }
            if ("import-mode".equals(attributes.getLocalName(i)))
            {
                int mode = ImportMode.parseMode(attributes.getValue(i));
                if (mode != -1)
                {
                    elementUser.setImportMode(mode);
                }
                else
                {
                    logger.logMessage(2, "core.impex.IllegalImportMode", //$NON-NLS-1$
                                      new Object[] {attributes.getValue(i)});
                }
            }
        }
    }
}

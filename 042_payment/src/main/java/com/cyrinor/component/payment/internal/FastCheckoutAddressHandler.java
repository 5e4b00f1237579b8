/*
 * Turns the addresses returned by a fast-checkout payment callback into basket addresses.
 * processCallbackResult reaches the basket through the payment's basket extension, and on SUCCESS
 * setCheckoutDataFromResult converts the invoice and ship-to addresses. Each conversion goes
 * through createBasketAddressBOFromAddress, which reuses a basket address with equal data or
 * creates a new one and stores its extra attributes. Failures are reported by setting the result's
 * state to "Failure" and adding one error per failed address creation.
 */
package com.cyrinor.component.payment.internal;

import com.cyrinor.api.data.address.v1.Address;
import com.cyrinor.api.data.address.v1.Contact;
import com.cyrinor.api.data.common.v1.Attributes;
import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.capability.EnumRedirectResultStatus;
import com.cyrinor.api.service.payment.v1.result.FastCheckoutCallbackResult;
import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.address.capi.TransientAddressBOFactory;
import com.cyrinor.component.address.capi.TransientAddressBOImpl;
import com.cyrinor.component.address.capi.handler.AddressCreationContext;
import com.cyrinor.component.address.capi.handler.AddressCreationResult;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.payment.capi.FastCheckoutCallbackPostProcessingHandler;
import com.cyrinor.component.payment.capi.PaymentBO;
import com.cyrinor.component.payment.capi.PaymentBOBasketExtension;

import java.util.Collection;
import java.util.HashSet;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.inject.Inject;

public class FastCheckoutAddressHandler implements FastCheckoutCallbackPostProcessingHandler
{
    /**
     * Copies the additional attributes of a callback address onto the persistent object of a newly
     * created basket address.
     */
    @Inject
    private AttributeToAttributeValueMapper attributeToAttributeValueMapper;
    
    /**
     * Supplies the empty transient address that createTransientAddressBOFromAddressData fills,
     * used both for matching and for creation.
     */
    @Inject
    private TransientAddressBOFactory addressFactory;

    @Override
    public void processCallbackResult(EnumRedirectResultStatus redirectResultStatus,
                                      PaymentBO paymentBO,
                                      Result<? extends FastCheckoutCallbackResult> result)
    {
        PaymentBOBasketExtension<?> basketExt = paymentBO.getExtension(PaymentBOBasketExtension.class);
        // Without a basket there is nowhere to put the addresses, so the callback is marked failed
        // whatever its redirect status.
        if (basketExt == null)
        {
            result.setState("Failure");
        }
        else
        {
            switch (redirectResultStatus)
            {
                case SUCCESS:
                    // extract data
                    Collection<AddressCreationResult> results = setCheckoutDataFromResult(basketExt.getBasket(), result);
                    // A failed creation does not undo the others, so the invoice address may
                    // already be set on the basket while the ship-to address failed. For example,
                    // one success and one failure give state "Failure" and a single error carrying
                    // the failed result's code.
                    Collection<AddressCreationResult> faultyResults = results.stream().filter(r -> !r.isSuccess()).collect(Collectors.toList());
                    if (faultyResults.size() > 0)
                    {
                        result.setState("Failure");
                        faultyResults.forEach(r -> result.addError(r.getFailureCode(), "Error during address creation."));
                    }
                    break;
                // A cancelled or failed redirect leaves the result's state untouched; any status
                // other than SUCCESS, CANCEL and FAILURE is marked as failure.
                case CANCEL:
                case FAILURE:
                    // do nothing
                    break;
                default:
                    result.setState("Failure");
                    break;
            }
        }
    }

    /**
     * Billing is handled before shipping, and each present address adds one creation result, so
     * the collection holds zero, one or two entries. A null address is skipped without an error.
     */
    protected Collection<AddressCreationResult>
                    setCheckoutDataFromResult(BasketBO basketBO, Result<? extends FastCheckoutCallbackResult> result)
    {
        Collection<AddressCreationResult> results = new HashSet<>();

        FastCheckoutCallbackResult payload = result.getOutput();

        // handle billing address
        Address invoiceToAddress = payload.getInvoiceToAddress();
        if (invoiceToAddress != null)
        {
            AddressCreationResult creationResult = createBasketAddressBOFromAddress(basketBO, invoiceToAddress);
            results.add(creationResult);
            if (creationResult.isSuccess())
            {
                AddressBO addressBO = creationResult.getAddressBO();
                // The invoice contact's e-mail is stored on the persistent basket as
                // NotificationEMail, but only when the basket has a persistent extension; the
                // ship-to e-mail is not used this way.
                if (addressBO.getEMail() != null)
                {
                    PersistentObjectBOExtension ext = basketBO.getExtension(PersistentObjectBOExtension.class);
                    if (ext != null) ((Basket)ext.getPersistentObject()).putString("NotificationEMail", addressBO.getEMail());
                }
                basketBO.setInvoiceToAddressBO(addressBO);
            }
        }
        // handle shipping address
        Address shipToAddress = payload.getShipToAddress();
        if (shipToAddress != null)
        {
            AddressCreationResult creationResult = createBasketAddressBOFromAddress(basketBO, shipToAddress);
            results.add(creationResult);
            if (creationResult.isSuccess())
            {
                AddressBO addressBO = creationResult.getAddressBO();
                basketBO.setCommonShipToAddressBO(addressBO);
            }
        }

        return results;
    }

    /*
     * Reuses an existing basket address with the same address data, otherwise creates a new basket address and
     * stores the additional attributes at it.
     */
    protected AddressCreationResult createBasketAddressBOFromAddress(BasketBO basketBO, Address address)
    {
        final AddressBO addressBOWithUpdateData = createTransientAddressBOFromAddressData(address);
        // Matching compares each basket address with the transient copy through
        // hasSameAddressData; findAny may return any one of several matching addresses.
        Optional<AddressBO> existingAddressBO =
                        basketBO.getAddressBOs()
                            .stream()
                            .filter(aBO -> aBO.hasSameAddressData(addressBOWithUpdateData))
                            .findAny();
        if (existingAddressBO.isPresent())
        {
            // create a new context for the existing address BO
            AddressCreationContext context = new AddressCreationContext(basketBO, addressBOWithUpdateData);
            context.setAddressBO(existingAddressBO.get());
            return context;
        }
        else
        {
            // create a new address BO at the basket
            AddressCreationResult result = basketBO.createAddressBO(addressBOWithUpdateData);
            if (result.isSuccess())
            {
                AddressBO addressBO = result.getAddressBO();
                PersistentObjectBOExtension ext = addressBO.getExtension(PersistentObjectBOExtension.class);
                if (ext != null)
                {
                    Attributes attributes = address.getAdditionalAttributes();
                    if (attributes != null)
                    {
                        attributeToAttributeValueMapper.storeAttributes((ExtensibleObject)ext.getPersistentObject(), attributes);
                    }
                }
            }
            return result;
        }
    }
    
    private AddressBO createTransientAddressBOFromAddressData(Address address)
    {
        TransientAddressBOImpl addressBO = addressFactory.create();
        addressBO.setAddressLine1(address.getLine1());
        addressBO.setAddressLine2(address.getLine2());
        addressBO.setAddressLine3(address.getLine3());
        addressBO.setPostalCode(address.getPostalCode());
        addressBO.setCity(address.getCity());
        addressBO.setCountryCode(address.getCountryCode());
        addressBO.setMainDivision(address.getMainDivision());
        addressBO.setSubDivision(address.getSubDivision());
        // Both the invoice and the ship-to flags are set, whichever role the address arrives in.
        addressBO.setInvoiceToAddress(true);
        addressBO.setShipToAddress(true);
        // the contact data
        Contact contact = address.getContact();
        // Without a contact, this method leaves the name, e-mail and phone fields unset, so the
        // e-mail check in setCheckoutDataFromResult sees no value from the callback.
        if (contact != null)
        {
            addressBO.setFirstName(contact.getFirstName());
            addressBO.setLastName(contact.getLastName());
            addressBO.setTitle(contact.getTitle());
            addressBO.setHonorific(contact.getHonorific());
            addressBO.setEMail(contact.getEMail());
            addressBO.setPhoneHome(contact.getPhoneHome());
            addressBO.setPhoneBusiness(contact.getPhoneBusiness());
            addressBO.setPhoneMobile(contact.getPhoneMobile());
        }
        return addressBO;
    }

}

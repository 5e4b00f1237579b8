package com.cyrinor.component.giftcard.internal.modules;

import com.cyrinor.component.giftcard.internal.handlerchain.GiftCertificateMailOrderCreationHandler;
import com.cyrinor.component.giftcard.internal.handlerchain.GiftCertificateOrderCreationHandler;
import com.cyrinor.component.handlerchain.capi.impl.HandlerDefinition;
import com.cyrinor.component.order.capi.handlerchain.OrderCreationContext;
import com.google.inject.AbstractModule;
import com.google.inject.multibindings.ProvidesIntoSet;

/**
 * Stands for the missing component files of gift cards: the handlers of the order creation chain that create the
 * gift cards of an order's gift card line items and then mail the certificates of its digital gift cards.
 */
public class BcGiftCardNamingModule extends AbstractModule
{
    /** The position of the creation of gift cards in the order creation chain, after the order is made. */
    public static final int GIFT_CERTIFICATE_POSITION = 900;

    /** The position of the gift certificate mails, after the gift cards are made. */
    public static final int GIFT_CERTIFICATE_MAIL_POSITION = 910;

    /**
     * Each handler is added to the multibound set of chain handlers. The chain runs them by
     * position, so 900 issues the cards before 910 mails the certificates, which print the issued
     * card numbers. The mail position must stay above the creation position.
     */
    @ProvidesIntoSet
    HandlerDefinition<OrderCreationContext> giftCertificate(GiftCertificateOrderCreationHandler handler)
    {
        return new HandlerDefinition<>("GiftCertificate", handler, GIFT_CERTIFICATE_POSITION);
    }

    @ProvidesIntoSet
    HandlerDefinition<OrderCreationContext> giftCertificateMail(GiftCertificateMailOrderCreationHandler handler)
    {
        return new HandlerDefinition<>("GiftCertificateMail", handler, GIFT_CERTIFICATE_MAIL_POSITION);
    }
}

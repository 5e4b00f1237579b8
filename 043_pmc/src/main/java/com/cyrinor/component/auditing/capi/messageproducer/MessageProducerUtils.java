package com.cyrinor.component.auditing.capi.messageproducer;

public final class MessageProducerUtils
{
}

package com.cyrinor.component.foundation.capi.content;

/**
 * Content attached to an object, such as a promotion's attachments; 055_promotion calls no member of it.
 */
public interface AdditionalContent
{
}

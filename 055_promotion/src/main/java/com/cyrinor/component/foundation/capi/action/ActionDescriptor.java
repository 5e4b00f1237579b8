package com.cyrinor.component.foundation.capi.action;

/**
 * The descriptor of a kind of action, which promotion action priorities rank; 055_promotion calls no member of it.
 */
public interface ActionDescriptor
{
}

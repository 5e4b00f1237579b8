package com.cyrinor.component.foundation.capi.action;

/**
 * The registry of the action descriptors that promotion action priorities rank; 055_promotion calls no member of it.
 */
public interface ActionDescriptorRegistry
{
}

package com.cyrinor.component.service.capi.service;

/**
 * Base of the implementations (adapters) of services.
 */
public abstract class BaseServiceImpl implements ServiceInformation
{
}

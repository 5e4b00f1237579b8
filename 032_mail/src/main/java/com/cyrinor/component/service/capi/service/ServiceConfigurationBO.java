package com.cyrinor.component.service.capi.service;

/**
 * The configuration of a service of an application.
 */
public interface ServiceConfigurationBO
{
}

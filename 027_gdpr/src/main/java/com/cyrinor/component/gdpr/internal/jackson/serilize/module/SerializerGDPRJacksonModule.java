/*
 * Jackson module that, when registered on an ObjectMapper, adds a bean serializer modifier so that
 * the bean serializers the mapper builds pass through it. Jackson calls setupModule during
 * registration, while getModuleName and version identify the module.
 */
package com.cyrinor.component.gdpr.internal.jackson.serilize.module;

import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.Module;
import com.fasterxml.jackson.databind.ser.BeanSerializerFactory;
import com.cyrinor.component.gdpr.internal.jackson.serilize.modifier.JacksonPropertyModiferGDPRImpl;

/**
 * This module registers the GDPR bean serializer modifier with the Jackson mapper.
 */
public class SerializerGDPRJacksonModule extends Module {

	/**
	 * 
	 * @see com.fasterxml.jackson.databind.Module#getModuleName()
	 */
	public String getModuleName()
    {
		return "Cyrinor GDPR Jackson module";
    }

	/**
	 * 
	 * @see com.fasterxml.jackson.databind.Module#version()
	 */
	public Version version()
    {
        return new Version(1, 0, 0, "", "", "");
    }

	/**
	 * 
	 * @see com.fasterxml.jackson.databind.Module#setupModule(com.fasterxml.jackson.databind.Module.SetupContext)
	 */
	public void setupModule(Module.SetupContext context) 
    {
		BeanSerializerFactory.instance.withSerializerModifier(new JacksonPropertyModiferGDPRImpl());
        // Registering through the setup context is what attaches the modifier to the mapper that
        // registers this module.
        context.addBeanSerializerModifier(new JacksonPropertyModiferGDPRImpl());
    }
}

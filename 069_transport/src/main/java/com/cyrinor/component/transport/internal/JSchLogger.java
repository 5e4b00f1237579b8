/*
 * Adapts JSch's logging interface to the Beehive Logger: isEnabled and log each translate a JSch
 * level to the matching Beehive level, with FATAL folded into error.
 */
package com.cyrinor.component.transport.internal;

import com.jcraft.jsch.Logger;

/**
 * Adapter class to bridge the gap between JSch and Beehive Logger.
 */
public class JSchLogger implements Logger
{
	@Override
	public boolean isEnabled(int aLevel)
	{
		switch(aLevel)
		{
			case Logger.DEBUG:
				return com.cyrinor.beehive.core.capi.log.Logger.isDebugEnabled();
			case Logger.INFO:
				return com.cyrinor.beehive.core.capi.log.Logger.isInfoEnabled();
			case Logger.WARN:
				return com.cyrinor.beehive.core.capi.log.Logger.isWarnEnabled();
			case Logger.ERROR:
				return com.cyrinor.beehive.core.capi.log.Logger.isErrorEnabled();
			case Logger.FATAL:
				// FATAL is gated by the error setting, matching how log writes it at error.
				return com.cyrinor.beehive.core.capi.log.Logger.isErrorEnabled();
			default:
				return false;
		}
	}

	@Override
	public void log(int aLevel, String aMessage)
	{
		switch(aLevel)
		{
			case Logger.DEBUG:
				// Messages are logged with this adapter as the source, not the JSch class that
				// produced them.
				com.cyrinor.beehive.core.capi.log.Logger.debug(this, aMessage);
				break;
			case Logger.INFO:
				com.cyrinor.beehive.core.capi.log.Logger.info(this, aMessage);
				break;
			case Logger.WARN:
				com.cyrinor.beehive.core.capi.log.Logger.warn(this, aMessage);
				break;
			case Logger.ERROR:
				com.cyrinor.beehive.core.capi.log.Logger.error(this, aMessage);
				break;
			case Logger.FATAL:
				com.cyrinor.beehive.core.capi.log.Logger.error(this, aMessage);
				break;
			// Unknown levels are written at trace, though isEnabled reports them as disabled.
			default:
				com.cyrinor.beehive.core.capi.log.Logger.trace(this, aMessage);
		}
	}
}

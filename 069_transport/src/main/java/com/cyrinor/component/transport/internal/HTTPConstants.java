/*
 * Maps a configured HTTP method name to a constant by exact, case-sensitive text match, so "get",
 * null or any other value yields ERROR from get.
 */
package com.cyrinor.component.transport.internal;

public enum HTTPConstants
{
	GET("GET"),
	POST("POST"),
	ERROR("ERROR");

	public static final HTTPConstants get(String val)
	{
		HTTPConstants result = ERROR;

		if(GET.equals(val))
		{
			result = GET;
		}
		else if(POST.equals(val))
		{
			result = POST;
		}

		return result;
	}

	public static final boolean isAcceptedMethod(String name)
	{
		return GET.equals(name) || POST.equals(name);
	}

	private final String value;

	private HTTPConstants(String value)
	{
		this.value = value;
	}

	@Override
	public String toString()
	{
		return value;
	}

	/**
	 * Overloads rather than overrides Object.equals, so it is chosen only for String arguments.
	 */
	public boolean equals(String compare)
	{
		return this.value.equals(compare);
	}
}

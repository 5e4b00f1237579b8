/* Stand-in of the host's API attribute list that a service fills in (the outputs of payment services carry
   attributes of their own). */
package com.cyrinor.api.data.common.v1.changeable;

import com.cyrinor.api.data.common.v1.Attributes;

public class AttributesChangeable extends Attributes
{
}

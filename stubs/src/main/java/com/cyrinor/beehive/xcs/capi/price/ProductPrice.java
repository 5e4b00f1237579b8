/* Stand-in of the host's price of a product (list prices are such prices). */
package com.cyrinor.beehive.xcs.capi.price;

public interface ProductPrice
{
}

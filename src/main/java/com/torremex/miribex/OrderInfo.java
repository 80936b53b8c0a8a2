/*
 * Plain mutable holder for one purchase order's identifiers, goods text, price, amount, count,
 * callback URL and extras.
 */
package com.torremex.miribex;

public class OrderInfo
{
    public String cpOrderID;
    public String goodsID;
    public String goodsName;
    public String goodsDesc;
    public double price;
    public double amount;
    public int count;
    public String quantifier;
    public String callbackUrl;
    public String extrasParams;
}

/*
 * Holds public user fields; qbCount starts at 0 and the strings start null.
 */
package com.db.changetwo.entity;

public class UserInfo {
	public String id;
	public String phone;
	public String errorMsg;
	public int qbCount;//钱包
	public String bdcode;
	public String yhqStr;//优惠券

}

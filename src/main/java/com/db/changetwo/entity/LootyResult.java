/*
 * Holds an int num and a String code as public fields, with no behaviour.
 */
package com.db.changetwo.entity;

public class LootyResult {
	public int num;
	public String code;//代码
}

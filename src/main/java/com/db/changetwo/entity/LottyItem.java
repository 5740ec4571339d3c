/*
 * Builds a flat record for one entry by taking the same index from each parallel array of a
 * BaseData, and can copy that record field by field. getItem is the factory, and cloneToNew gives
 * a separate copy whose isCheck can change without touching the source.
 */
package com.db.changetwo.entity;

import com.db.changetwo.ui.MyScrollCheckView.BaseData;

public class LottyItem {

	public String giftbox;
	public String imageUrlClose;
	public String imageUrlOpen;
	public String backgroundClose;
	public String backgroundOpen;
	public String code;
	public String name;
	public String description;
	public String textCover;
	public String textbg;

	public boolean isCheck;
	public String dqNums;
	public String price;
	public String dialogTitle;
	public String fromNames;
	public String spNames;
	public String jfNum;
	public String jfImage;

	/**
	 * lottyType indexes every array it reads from data, so each array must have at least
	 * lottyType+1 elements. An index of 2 takes element 2 from each array, a shorter array throws
	 * ArrayIndexOutOfBoundsException, and a null data throws NullPointerException.
	 */
	public static LottyItem getItem(int lottyType, boolean isCheck, BaseData data) {
		LottyItem item = new LottyItem();
		// isCheck comes from the argument, not from data, so the same index can yield checked or
		// unchecked records.
		item.isCheck = isCheck;
		item.name = data.boxNames[lottyType];
		item.imageUrlClose = data.imageUrlCloses[lottyType];
		item.imageUrlOpen = data.imageUrlOpens[lottyType];
		item.backgroundClose = data.backgroundCloses[lottyType];
		item.backgroundOpen = data.backgroundOpens[lottyType];
		item.code = data.itemCodes[lottyType];
		item.giftbox = data.giftBoxes[lottyType];
		item.description = data.descriptions[lottyType];
		item.textCover = data.textcovers[lottyType];
		item.textbg = data.textbgs[lottyType];
		item.dqNums = data.dqNums[lottyType];
		item.price = data.prices[lottyType];
		item.dialogTitle = data.payDialogTitles[lottyType];
		item.fromNames = data.fromNames[lottyType];
		item.spNames = data.spNames[lottyType];
		item.jfNum = data.jfNums[lottyType];
		item.jfImage = data.jfImage[lottyType];
		return item;
	}

	/**
	 * Copies every field into a new object. The fields are Strings and a boolean, so setting any
	 * field on the copy, such as isCheck, leaves this item unchanged.
	 */
	public LottyItem cloneToNew() {
		LottyItem item = new LottyItem();
		item.isCheck = this.isCheck;
		item.name = this.name;
		item.imageUrlClose = this.imageUrlClose;
		item.imageUrlOpen = this.imageUrlOpen;
		item.backgroundClose = this.backgroundClose;
		item.backgroundOpen = this.backgroundOpen;
		item.code = this.code;
		item.giftbox = this.giftbox;
		item.description = this.description;
		item.textCover = this.textCover;
		item.textbg = this.textbg;
		item.dqNums = this.dqNums;
		item.price = this.price;
		item.dialogTitle = this.dialogTitle;
		item.fromNames = this.fromNames;
		item.spNames = this.spNames;
		item.jfNum = this.jfNum;
		item.jfImage = this.jfImage;
		return item;
	}
}

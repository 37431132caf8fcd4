/*
 * Carries one slot's values as five Strings and one Double, all null until set, with accessors
 * that neither validate nor convert anything.
 */
package it.ismart.hellops.rest.dto;

import java.io.Serializable;

public class AdvSlotDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String advTag;
	private String bckColor;
	/**
	 * Boxed Double, so an unset value stays null, and unboxing it into a primitive double throws
	 * NullPointerException.
	 */
	private Double p;
	private String srcImage;
	private String textColor;
	private String txt;

	public Double getP() {
		return p;
	}

	public void setP(Double p) {
		this.p = p;
	}

	public String getSrcImage() {
		return srcImage;
	}

	public void setSrcImage(String srcImage) {
		this.srcImage = srcImage;
	}

	public String getBckColor() {
		return bckColor;
	}

	public void setBckColor(String bckColor) {
		this.bckColor = bckColor;
	}

	public String getTextColor() {
		return textColor;
	}

	public void setTextColor(String textColor) {
		this.textColor = textColor;
	}

	public String getTxt() {
		return txt;
	}

	public void setTxt(String txt) {
		this.txt = txt;
	}

	public String getAdvTag() {
		return advTag;
	}

	public void setAdvTag(String advTag) {
		this.advTag = advTag;
	}

}

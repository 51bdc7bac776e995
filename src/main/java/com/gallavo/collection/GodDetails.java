/*
 * Plain holder of five text fields, each written and read through its own accessor; every value,
 * the aarti count included, is kept as a String, so a caller that needs a number parses it itself.
 */
package com.gallavo.collection;

/**
 * One row of DataHelper's God table.
 */
public class GodDetails {

	private String GodId;
	private String GodName;
	private String GodDesc;
	/**
	 * Count as text, such as "6" for a god with six aartis.
	 */
	private String TotalAarti;
	private String ImageUrl;

	public String getGodId() {
		return GodId;
	}

	public void setGodId(String godId) {
		GodId = godId;
	}

	public String getGodName() {
		return GodName;
	}

	public void setGodName(String godName) {
		GodName = godName;
	}

	public String getGodDesc() {
		return GodDesc;
	}

	public void setGodDesc(String godDesc) {
		GodDesc = godDesc;
	}

	public String getTotalAarti() {
		return TotalAarti;
	}

	public void setTotalAarti(String totalAarti) {
		TotalAarti = totalAarti;
	}

	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}
}

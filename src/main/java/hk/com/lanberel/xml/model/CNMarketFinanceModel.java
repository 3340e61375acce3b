/*
 * Holds a title and two values for one finance row, plus either an isNumber flag or a summary
 * title, depending on which four-argument constructor built it; the other one stays null.
 */
package hk.com.lanberel.xml.model;

public class CNMarketFinanceModel {
	//NO Annotation
	public String title;
	public String value1;
	public String value2;
	/**
	 * A boxed Boolean: after the summaryTitle or no-arg constructor, getIsNumber returns null, and
	 * unboxing that into a boolean throws NullPointerException.
	 */
	public Boolean isNumber;
	public String summaryTitle;

	//Init
	public CNMarketFinanceModel() {

	}

	//Mapping
	public Boolean getIsNumber() {
		return isNumber;
	}

	public String getSummaryTitle() {
		return summaryTitle;
	}

	public String getTitle() {
		return title;
	}

	public String getValue1() {
		return value1;
	}

	public String getValue2() {
		return value2;
	}

	public CNMarketFinanceModel(String title, String value1, String value2, Boolean isNumber){
		this.title = title;
		this.value1 = value1;
		this.value2 = value2;
		this.isNumber = isNumber;
	}

	public CNMarketFinanceModel(String title, String value1, String value2, String summaryTitle){
		this.title = title;
		this.value1 = value1;
		this.value2 = value2;
		this.summaryTitle = summaryTitle;
	}
}

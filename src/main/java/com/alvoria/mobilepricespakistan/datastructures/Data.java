/*
 * Holds a generic listing record whose getters replace null fields with empty strings and save the
 * result back into the field.
 */
package com.alvoria.mobilepricespakistan.datastructures;

public class Data {

	public String id, name, image, price, extra;

	public String getId() {
		if (id == null) id = "";
		return id;
	}

	public String getName() {
		if (name == null) name = "";
		return name;
	}

	public String getImage() {
		if (image == null) image = "";
		return image;
	}

	/**
	 * Exactly "0" becomes "N/A" and is stored, so later reads also return "N/A"; "00" or " 0" pass
	 * unchanged.
	 */
	public String getPrice() {
		if (price == null) price = "";
		else if(price.equals("0"))
        price = "N/A";
		return price;
	}

	public String getExtra() {
		if (extra == null) extra = "";
		return extra;
	}

}

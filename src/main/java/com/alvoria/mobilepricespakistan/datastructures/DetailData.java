/*
 * Holds the full record for one phone: spec and text fields plus four lists of Data entries for
 * selling points, images, prices and related phones. Each string getter turns null into "" and
 * writes it back, so direct field reads see "" only after a getter ran.
 */
package com.alvoria.mobilepricespakistan.datastructures;

import java.util.ArrayList;

public class DetailData {

	public String id, name, image, price, screen, ram, cpu, camera, sims,
			specials, detail, link,video;
	/**
	 * These lists start empty and no getter touches them; callers fill and read them directly.
	 */
	public ArrayList<Data> sellingpoint = new ArrayList<Data>();
	public ArrayList<Data> imagelist = new ArrayList<Data>();
	public ArrayList<Data> pricelist = new ArrayList<Data>();
	public ArrayList<Data> relatedmobile = new ArrayList<Data>();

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
	 * Same rule as Data.getPrice: null becomes "", and exactly "0" becomes "N/A", both stored back
	 * into the field.
	 */
	public String getPrice() {
		if (price == null) price = "";
        else if(price.equals("0"))
        price = "N/A";
		return price;
	}



	public String getScreen() {
		if (screen == null) screen = "";
		return screen;
	}



	public String getRam() {
		if (ram == null) ram = "";
		return ram;
	}



	public String getCpu() {
		if (cpu == null) cpu = "";
		return cpu;
	}



	public String getSims() {
		if (sims == null) sims = "";
		return sims;
	}



	public String getCamera() {
		if (camera == null) camera = "";
		return camera;
	}



	public String getSpecials() {
		if (specials == null) specials = "";
		return specials;
	}



	public String getDetail() {
		if (detail == null) detail = "";
		return detail;
	}



	public String getLink() {
		if (link == null) link = "";
		return link;
	}



	public String getVideo() {
		if (video == null) video = "";
		return video;
	}

}

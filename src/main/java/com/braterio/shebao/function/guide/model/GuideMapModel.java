/*
 * Serializable data holder for one place: a name, an address and two coordinates.
 * GuideAPI.querymaoinfo fills it by Gson key matching, and GuideDetailsActivity.mapifos fills it
 * field by field.
 */
package com.braterio.shebao.function.guide.model;

import java.io.Serializable;

public class GuideMapModel implements Serializable{

	private String name;
	private Double map_j;
	private Double map_w;
	private String address;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Double getMap_j() {
		return map_j;
	}

	public void setMap_j(Double map_j) {
		this.map_j = map_j;
	}

	public Double getMap_w() {
		return map_w;
	}

	public void setMap_w(Double map_w) {
		this.map_w = map_w;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

}

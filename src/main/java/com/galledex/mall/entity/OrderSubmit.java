package com.galledex.mall.entity;

import java.io.Serializable;

/**
 * The order created by a submit, passed on to the pay screen in an Intent.
 */
public class OrderSubmit implements Serializable {

	private static final long serialVersionUID = 1L;

	private String oid;

	private String osn;

	public String getOid() {
		return oid;
	}

	public void setOid(String oid) {
		this.oid = oid;
	}

	public String getOsn() {
		return osn;
	}

	public void setOsn(String osn) {
		this.osn = osn;
	}
}

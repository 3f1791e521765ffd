/*
 * Describes an available app version: its code and the lowest allowed version, the download
 * address, an optional package hash, the change lines, a remind type and a phone number.
 */
package com.galledex.mall.entity;

import java.util.List;

/**
 * Parsed from the whole response body, which has no code/data wrapper.
 */
public class VersionInfo {

	/**
	 * The underscored field names give setters such as setVersion_code, so bean property names
	 * match the underscored keys.
	 */
	private int version_code;

	/**
	 * Both int fields are 0 if never set.
	 */
	private int min_version;

	private String download_url;

	/**
	 * MD5 of the package; may be null or empty.
	 */
	private String hash;

	/**
	 * Null when unset; check before listing the changes.
	 */
	private List<String> change_list;

	private String remind_type;

	private String tel;

	public int getVersion_code() {
		return version_code;
	}

	public void setVersion_code(int version_code) {
		this.version_code = version_code;
	}

	public int getMin_version() {
		return min_version;
	}

	public void setMin_version(int min_version) {
		this.min_version = min_version;
	}

	public String getDownload_url() {
		return download_url;
	}

	public void setDownload_url(String download_url) {
		this.download_url = download_url;
	}

	public String getHash() {
		return hash;
	}

	public void setHash(String hash) {
		this.hash = hash;
	}

	public List<String> getChange_list() {
		return change_list;
	}

	public void setChange_list(List<String> change_list) {
		this.change_list = change_list;
	}

	public String getRemind_type() {
		return remind_type;
	}

	public void setRemind_type(String remind_type) {
		this.remind_type = remind_type;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}
}

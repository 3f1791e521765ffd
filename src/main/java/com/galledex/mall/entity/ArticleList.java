/*
 * Wraps the article list under a single list field.
 */
package com.galledex.mall.entity;

import java.util.List;

public class ArticleList {

	private List<Article> list;

	public List<Article> getList() {
		return list;
	}

	public void setList(List<Article> list) {
		this.list = list;
	}
}

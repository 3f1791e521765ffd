/*
 * Groups what an article page shows: the article itself, a list of OptAtricle entries, the
 * products it links to, and its photos.
 */
package com.galledex.mall.entity;

import java.util.List;

public class ArticleDetail {

	private ArticleInfo artinfo;

	private List<OptAtricle> opt;

	private List<Product> goods;

	/**
	 * The underscore is kept in the name so a JSON key spelled the same way maps to this field.
	 */
	private List<ShowPhoto> article_imgs;

	public ArticleInfo getArtinfo() {
		return artinfo;
	}

	public void setArtinfo(ArticleInfo artinfo) {
		this.artinfo = artinfo;
	}

	public List<OptAtricle> getOpt() {
		return opt;
	}

	public void setOpt(List<OptAtricle> opt) {
		this.opt = opt;
	}

	public List<Product> getGoods() {
		return goods;
	}

	public void setGoods(List<Product> goods) {
		this.goods = goods;
	}

	public List<ShowPhoto> getArticle_imgs() {
		return article_imgs;
	}

	public void setArticle_imgs(List<ShowPhoto> article_imgs) {
		this.article_imgs = article_imgs;
	}
}

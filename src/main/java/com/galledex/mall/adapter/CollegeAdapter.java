/*
 * Serves a pager with one ArticleFragment per page and takes each page title from the
 * ArticleCategory at the same index, so the two lists must stay parallel. Both lists are supplied
 * through setters, and neither setter notifies the pager of the change.
 */
package com.galledex.mall.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.galledex.mall.entity.ArticleCategory;
import com.galledex.mall.fragment.ArticleFragment;

import java.util.List;

public class CollegeAdapter  extends FragmentStatePagerAdapter {
    private List<ArticleFragment> forumFragments;
    private List<ArticleCategory> articleCategories;
    private Context context;

    public void setForumFragments(List<ArticleFragment> forumFragments) {
        this.forumFragments = forumFragments;
    }

    public void setArticleCategories(List<ArticleCategory> articleCategories) {
        this.articleCategories = articleCategories;
    }

    public CollegeAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context=context;
    }

    @Override
    public Fragment getItem(int position) {
        // When no list has been set, getCount returns 0, so the pager does not request items.
        return forumFragments!=null ? forumFragments.get(position) : null;
    }

    /**
     * Empty body: the superclass never removes a page's fragment or saves its state when the page
     * leaves the pager's range.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    @Override
    public int getCount() {
        return forumFragments==null?0:forumFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes the category list with the page position, so it must have at least as many
        // entries as the fragment list.
        return articleCategories!=null?articleCategories.get(position).getName():null;
    }
}

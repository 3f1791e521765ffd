/*
 * Bundles the items of one order comment with the order's osn, token and isuser value, all set
 * together through the constructor.
 */
package com.galledex.mall.entity;

import java.util.List;

/**
 * 商品评论
 */
public class OrderComment
{
    private String isuser;
    private String osn;
    private String token;

    public String getToken()
    {
        return token;
    }

    public void setToken(String token)
    {
        this.token = token;
    }

    public List<OrderCommentEntity> getData()
    {
        return data;
    }

    public void setData(List<OrderCommentEntity> data)
    {
        this.data = data;
    }

    public String getOsn()
    {
        return osn;
    }

    public void setOsn(String osn)
    {
        this.osn = osn;
    }

    public String getIsuser()
    {
        return isuser;
    }

    public void setIsuser(String isuser)
    {
        this.isuser = isuser;
    }

    private List<OrderCommentEntity> data;

    /**
     * The only constructor takes every field, so Java adds no no-argument constructor and tools
     * that need one cannot create this class. The list is stored as passed, not copied.
     */
    public OrderComment(String isuser, String osn, String token,List<OrderCommentEntity> data)
    {
        super();
        this.isuser = isuser;
        this.osn = osn;
        this.token = token;
        this.data = data;

    }

}

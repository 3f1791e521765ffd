/*
 * Extends Product with the full detail view of one product: rich text segments, images, comments
 * and tags, activity data, extra pricing and links. Most members are plain field accessors. The
 * exceptions are getRmtime, which scales its value on read, and the overridden gsn, righttip and
 * lefttip accessors, which read and write fields declared in this class instead of Product's. Two
 * static methods return the same serialization id.
 */
package com.galledex.mall.entity;

import java.io.Serializable;
import java.util.List;

public class ProductDetail extends Product implements Serializable
{

    /**
     * Redeclared with the same value as Product, since each serializable class keeps its own id.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Returns the same constant as getSerialversionuid below.
     */
    public static long getSerialVersionUID()
    {
        return serialVersionUID;
    }


    /**
     * The rich text comes in up to five separate String fields; the class does not join them, so
     * callers read each one in turn.
     */
    private String detailPicBegin;//富文本第一段
    private String detailPicEnd1;//富文本第二段
    private String detailPicEnd2;//富文本第三段
    private String detailPicEnd3;
    private String detailPicEnd4;

    public String getDetailPicBegin() {
        return detailPicBegin;
    }

    public void setDetailPicBegin(String detailPicBegin) {
        this.detailPicBegin = detailPicBegin;
    }

    public String getDetailPicEnd1() {
        return detailPicEnd1;
    }

    public void setDetailPicEnd1(String detailPicEnd1) {
        this.detailPicEnd1 = detailPicEnd1;
    }

    public String getDetailPicEnd2() {
        return detailPicEnd2;
    }


    public String getDetailPicEnd3() {
        return detailPicEnd3;
    }

    public void setDetailPicEnd3(String detailPicEnd3) {
        this.detailPicEnd3 = detailPicEnd3;
    }

    public String getDetailPicEnd4() {
        return detailPicEnd4;
    }

    public void setDetailPicEnd4(String detailPicEnd4) {
        this.detailPicEnd4 = detailPicEnd4;
    }

    public void setDetailPicEnd2(String detailPicEnd2) {
        this.detailPicEnd2 = detailPicEnd2;
    }

    public String getWarm_tips() {
        return warm_tips;
    }

    public void setWarm_tips(String warm_tips) {
        this.warm_tips = warm_tips;
    }

    private String warm_tips;


    private List<CommentTag> hotcomtags;
    private List<ProductComment> commentshow;

    public List<CommentTag> getHotcomtags() {
        return hotcomtags;
    }

    public void setHotcomtags(List<CommentTag> hotcomtags) {
        this.hotcomtags = hotcomtags;
    }

    public List<ProductComment> getCommentshow() {
        return commentshow;
    }

    public void setCommentshow(List<ProductComment> commentshow) {
        this.commentshow = commentshow;
    }


    /**
     * The array is stored and returned as given, with no copy, so changes made through the
     * returned reference show up here.
     */
    private String[] actname;
    /**
     * An int, while price and pprice are Strings.
     */
    private int discountprice;
    public String[] getActname() {
        return actname;
    }

    public void setActname(String[] actname) {
        this.actname = actname;
    }

    public int getDiscountprice() {
        return discountprice;
    }

    public void setDiscountprice(int discountprice) {
        this.discountprice = discountprice;
    }



    public String getActype() {
        return actype;
    }

    public void setActype(String actype) {
        this.actype = actype;
    }

    private String actype;

    public Comment getComment() {
        return comment;
    }

    public void setComment(Comment comment) {
        this.comment = comment;
    }

    private Comment comment;

    public static long getSerialversionuid()
    {
        return serialVersionUID;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    /**
     * Multiplies the stored value by 1000 on every read, so after setRmtime(1700000000) this
     * returns 1700000000000. The getter and setter are therefore not inverses, and passing a value
     * read here back into the setter scales it again. The long product overflows only for stored
     * values above about 9.2e15.
     */
    public long getRmtime()
    {
        return rmtime *1000;
    }

    public void setRmtime(long rmtime)
    {
        this.rmtime = rmtime;
    }

    public List<String> getImg()
    {
        return img;
    }

    public void setImg(List<String> img)
    {
        this.img = img;
    }

    public String getPprice()
    {
        return pprice;
    }

    public void setPprice(String pprice)
    {
        this.pprice = pprice;
    }

    /**
     * Overrides Product's accessor with this class's private gsn, so through any reference a
     * ProductDetail reads and writes only this field, never Product's.
     */
    @Override
    public String getGsn()
    {
        return gsn;
    }

    @Override
    public void setGsn(String gsn)
    {
        this.gsn = gsn;
    }

    public String getArtid()
    {
        return artid;
    }

    public void setArtid(String artid)
    {
        this.artid = artid;
    }

    public int getCollect()
    {
        return collect;
    }

    public void setCollect(int collect)
    {
        this.collect = collect;
    }

    public String getInfourl()
    {
        return infourl;
    }

    public void setInfourl(String infourl)
    {
        this.infourl = infourl;
    }

    public List<OptAtricle> getOpt()
    {
        return opt;
    }

    public void setOpt(List<OptAtricle> opt)
    {
        this.opt = opt;
    }

    public String getAname()
    {
        return aname;
    }

    public void setAname(String aname)
    {
        this.aname = aname;
    }

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    /**
     * Same pattern as gsn: this class's righttip hides Product's, and lefttip below does the same.
     */
    @Override
    public String getRighttip()
    {
        return righttip;
    }

    @Override
    public void setRighttip(String righttip)
    {
        this.righttip = righttip;
    }

    @Override
    public String getLefttip()
    {
        return lefttip;
    }

    @Override
    public void setLefttip(String lefttip)
    {
        this.lefttip = lefttip;
    }

    private String url;
    private long rmtime;
    private List<String> img;
    private String avatar;//达人头像
    private String pprice;
    /**
     * Hides Product.gsn; the righttip and lefttip fields below hide theirs as well.
     */
    private String gsn;

    private String artid;
    /**
     * An int, so unset it reads as 0.
     */
    private int collect;
    private String infourl;
    private List<OptAtricle> opt;
    private String aname;
    private String content;
    private String righttip;
    private String lefttip;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getZhekou() {
        return zhekou;
    }

    public void setZhekou(String zhekou) {
        this.zhekou = zhekou;
    }

    private String zhekou;


}

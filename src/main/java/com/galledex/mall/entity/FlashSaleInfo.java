/*
 * Models a flash-sale payload on three levels: a top-level time with a list of sessions, each
 * session with its own times, id, title and list of goods, and each goods entry made only of
 * string fields. The setters for the top-level time and for each session's stime and etime
 * multiply by 1000, while a session's own time is stored as given, so the unit of a time value
 * depends on which field it is in. Nothing is validated, and lists are stored and returned as the
 * same references.
 */
package com.galledex.mall.entity;

import java.util.List;

public class FlashSaleInfo {
    /**
     * A boxed Long, so it stays null until setTime runs, and getTime returns that null.
     */
    private Long time;
    private List<FlashsalelistEntity> flashsalelist;

    /**
     * Stores the argument times 1000: setTime(1600) makes getTime return 1600000. A null argument
     * throws NullPointerException when it is unboxed for the multiplication, and the field is left
     * unchanged.
     */
    public void setTime(Long time) {
        this.time = time*1000;
    }

    public void setFlashsalelist(List<FlashsalelistEntity> flashsalelist) {
        this.flashsalelist = flashsalelist;
    }

    public Long getTime() {
        return time;
    }

    public List<FlashsalelistEntity> getFlashsalelist() {
        return flashsalelist;
    }

    /**(保留)
     * Json实体对应
     */
    public static class FlashsalelistEntity {
        /**
         * Unlike etime and stime, this session time has no scaling in its setter, so it keeps
         * whatever unit the input had.
         */
        private Long time;
        private Long etime;
        private String id;
        private Long stime;
        private String title;
        /**
         * The goods of this session, held by reference, so later edits to the passed list are
         * visible through getGoodslist.
         */
        private List<GoodslistEntity> goodslist;

        public Long getTime() {
            return time;
        }

        public void setTime(Long time) {
            this.time = time;
        }

        /**
         * Scales by 1000 like the outer setTime: setEtime(5) stores 5000. A null argument throws
         * NullPointerException.
         */
        public void setEtime(Long etime) {
            this.etime = etime*1000;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Uses the same 1000 scaling and null behaviour as setEtime, so stime and etime compare
         * directly: a session set with stime 10 and etime 70 returns 10000 and 70000, a span of
         * 60000.
         */
        public void setStime(Long stime) {
            this.stime = stime*1000;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setGoodslist(List<GoodslistEntity> goodslist) {
            this.goodslist = goodslist;
        }

        public Long getEtime() {
            return etime;
        }

        public String getId() {
            return id;
        }

        public Long getStime() {
            return stime;
        }

        public String getTitle() {
            return title;
        }

        public List<GoodslistEntity> getGoodslist() {
            return goodslist;
        }

        /**(保留)
         * Json实体对应
         */
        public static class GoodslistEntity {
            /**
             * Every goods field, prices and counts included, is a String, so callers must parse
             * values such as sprice, sale_price or goodsnum themselves and handle null or
             * non-numeric text.
             */
            private String tag;
            private String daily_id;
            private String gsn;
            private String img;
            private String gid;
            private String id;
            private String name;
            private String sprice;
            private String one_deal;
            private String task_value;
            private String goodsnum;
            private String salenum;
            private String sale_price;
            private String sale_count;
            private String start_value;

            public String getDaily_id() {
                return daily_id;
            }

            public void setDaily_id(String daily_id) {
                this.daily_id = daily_id;
            }

            public String getGoodsnum() {
                return goodsnum;
            }

            public void setGoodsnum(String goodsnum) {
                this.goodsnum = goodsnum;
            }

            public String getSalenum() {
                return salenum;
            }

            public void setSalenum(String salenum) {
                this.salenum = salenum;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public void setGsn(String gsn) {
                this.gsn = gsn;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setGid(String gid) {
                this.gid = gid;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setSprice(String sprice) {
                this.sprice = sprice;
            }

            public void setOne_deal(String one_deal) {
                this.one_deal = one_deal;
            }

            public void setTask_value(String task_value) {
                this.task_value = task_value;
            }

            public void setSale_price(String sale_price) {
                this.sale_price = sale_price;
            }

            public void setSale_count(String sale_count) {
                this.sale_count = sale_count;
            }

            public void setStart_value(String start_value) {
                this.start_value = start_value;
            }

            public String getTag() {
                return tag;
            }

            public String getGsn() {
                return gsn;
            }

            public String getImg() {
                return img;
            }

            public String getGid() {
                return gid;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getSprice() {
                return sprice;
            }

            public String getOne_deal() {
                return one_deal;
            }

            public String getTask_value() {
                return task_value;
            }

            public String getSale_price() {
                return sale_price;
            }

            public String getSale_count() {
                return sale_count;
            }

            public String getStart_value() {
                return start_value;
            }
        }
    }
}

// Stand-in for the mall's server (stubs/): the community operations (articles, posts/shows, comments,
// praise, reports, shares, tags, follow/fans, centre info and publishing with uploaded pictures).
package com.galledex.mall.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Tables: "articles" (kind "article" = editorial article in an "article_categories" category;
 * kind "show" (cid 0) and "long" (cid 1) = users' posts; type 1 community, 2 goddess board),
 * "article_comments" (with their "reply" list), "article_votes", "article_reports", "follows"
 * (uid follows touid), "tags" (type 1 community, 2 goddess), "goddess_banners". A user's
 * info.goddess = 1 marks a goddess; the talent-show board (cid 6) lists the goddesses' posts.
 */
public final class CommunityOps {
    static final int TALENT_CID = 6;

    private CommunityOps() {
    }

    public static void register(Map<String, Operation> ops) {
        ops.put("requestArticleListByCategory", new Operation() {
            @Override
            public Object handle(Call call) throws ApiException {
                String catid = call.param("catid", "0");
                List<JSONObject> list = new ArrayList<JSONObject>();
                for (JSONObject a : articles(call.store())) {
                    if ("article".equals(a.getString("kind")) && ("0".equals(catid) || catid.equals(a.getString("cid")))) {
                        list.add(a);
                    }
                }
                JSONObject result = new JSONObject();
                result.put("list", briefs(call.store(), UserOps.page(newestFirst(list), call.intParam("page", 1))));
                return result;
            }
        });
        ops.put("requestArticleListByKeyword", new Operation() {
            @Override
            public Object handle(Call call) throws ApiException {
                String keyword = call.param("keyword", "").trim();
                List<JSONObject> list = new ArrayList<JSONObject>();
                for (JSONObject a : articles(call.store())) {
                    if (keyword.length() > 0 && (nz(a.getString("title")).contains(keyword)
                            || nz(a.getString("content")).contains(keyword))) {
                        list.add(a);
                    }
                }
                return briefs(call.store(), UserOps.page(newestFirst(list), call.intParam("page", 1)));
            }
        });
        ops.put("loadUserArticleList", new Operation() {
            @Override
            public Object handle(Call call) throws ApiException {
                return postList(call, call.requireUser());
            }
        });
        ops.put("loadGuestArticleList", new Operation() {
            @Override
            public Object handle(Call call) throws ApiException {
                return postList(call, null);
            }
        });
        ops.put("requestUserArticles", new Operation() {
            @Override
            public Object handle(Call call) throws ApiException {
                return userPosts(call, call.param("uid", ""), call.intParam("cid", 0));
            }
        });
        ops.put("getMyPosts", new Operation() {
            @Override
            public Object handle(Call call) throws ApiException {
                User user = call.requireUser();
                return userPosts(call, user.uid, call.intParam("type", 0));
            }
        });
        ops.put("requestUserArticleList", new Operation() {
            @Override
            public Object handle(Call call) throws ApiException {
                String uid = call.param("uid", "");
                int cid = call.intParam("cid", 0);
                List<JSONObject> list = new ArrayList<JSONObject>();
                for (JSONObject a : posts(call.store())) {
                    if (uid.equals(a.getString("uid")) && a.getIntValue("cid") == cid && !a.getBooleanValue("anonymous")) {
                        list.add(a);
                    }
                }
                JSONObject result = new JSONObject();
                result.put("list", briefs(call.store(), UserOps.page(newestFirst(list), call.intParam("page", 1),
                        call.intParam("pagesize", UserOps.PAGE_SIZE))));
                return result;
            }
        });
        ops.put("requestTalentShowList", new Operation() {
            @Override
            public Object handle(Call call) throws ApiException {
                int cid = call.intParam("cid", TALENT_CID);
                List<JSONObject> list = new ArrayList<JSONObject>();
                for (JSONObject a : posts(call.store())) {
                    User author = call.store().users().get(a.getString("uid"));
                    boolean talent = author != null && author.info.getIntValue("goddess") == 1;
                    if (cid == TALENT_CID ? talent : a.getIntValue("cid") == cid) {
                        list.add(a);
                    }
                }
                // sort 2: most praised first; otherwise newest first.
                if (call.intParam("sort", 1) == 2) {
                    Collections.sort(list, new Comparator<JSONObject>() {
                        @Override
                        public int compare(JSONObject a, JSONObject b) {
                            return (b.getIntValue("goodnum") + b.getIntValue("hits")) - (a.getIntValue("goodnum") + a.getIntValue("hits"));
                        }
                    });
                } else {
                    newestFirst(list);
                }
                // TalentShowAdapter reads each row as a NewArticle (its time and audit state)
                JSONArray result = new JSONArray();
                for (Object o : UserOps.page(list, call.intParam("page", 1))) {
                    result.add(newArticle(call.store(), (JSONObject) o, null, null));
                }
                return result;
            }
        });
        ops.put("deletePost", new Operation() {
            @Override
            public Object handle(Call call) throws ApiException {
                User user = call.requireUser();
                JSONObject a = call.store().find("articles", "artid", call.param("artid"));
                if (a == null || "article".equals(a.getString("kind")) || !user.uid.equals(a.getString("uid"))) {
                    throw new ApiException(2, "no such post");
                }
                call.store().table("articles").remove(a);
                return null;
            }
        });
        ops.put("getArticleDetail", new Operation() {
            @Override
            public Object handle(Call call) throws ApiException {
                JSONObject a = article(call);
                a.put("hits", a.getIntValue("hits") + 1);
                JSONObject info = new JSONObject(true);
                info.put("artcid", nz(a.getString("cid")));
                info.put("name", nz(a.getString("title")));
                info.put("author", author(call.store(), a));
                info.put("uid", nz(a.getString("uid")));
                info.put("url", call.urlFor("article/" + a.getString("artid")));
                info.put("detail", nz(a.getString("content")));
                info.put("commentCount", String.valueOf(commentCount(call.store(), a.getString("artid"))));
                info.put("hits", String.valueOf(a.getIntValue("hits")));
                // the detail screens read adata as epoch milliseconds (uptime is in seconds)
                info.put("adata", a.getLongValue("uptime") * 1000L);
                info.put("goodnum", a.getIntValue("goodnum"));
                info.put("badnum", a.getIntValue("badnum"));
                JSONObject result = new JSONObject(true);
                result.put("artinfo", info);
                fillGoods(call.store(), a, result);
                return result;
            }
        });
        ops.put("requestLongArticleDetail", new Operation() {
            @Override
            public Object handle(Call call) throws ApiException {
                JSONObject a = article(call);
                a.put("hits", a.getIntValue("hits") + 1);
                User viewer = call.user();
                JSONObject info = new JSONObject(true);
                JSONObject post = newArticle(call.store(), a, viewer, null);
                info.put("artid", a.getString("artid"));
                info.put("uid", post.getString("uid"));
                info.put("isuser", String.valueOf(post.getIntValue("isuser")));
                info.put("nickname", post.getString("nickname"));
                info.put("profile", post.getString("profile"));
                info.put("isfollow", post.getString("isfollow"));
                info.put("isgoddess", String.valueOf(post.getIntValue("isgoddess")));
                info.put("title", nz(a.getString("title")));
                info.put("content", nz(a.getString("content")));
                info.put("uptime", a.getLongValue("uptime"));
                info.put("goodnum", a.getIntValue("goodnum"));
                info.put("badnum", a.getIntValue("badnum"));
                info.put("hits", String.valueOf(a.getIntValue("hits")));
                info.put("commnum", String.valueOf(commentCount(call.store(), a.getString("artid"))));
                info.put("commcount", String.valueOf(commentCount(call.store(), a.getString("artid"))));
                info.put("transmitnum", String.valueOf(a.getIntValue("transmitnum")));
                info.put("share", post.getString("share"));
                info.put("sharecontent", nz(a.getString("title")));
                info.put("videoId", nz(a.getString("videoid")));
                info.put("videoIsLive", a.getIntValue("videoislive"));
                JSONObject result = new JSONObject(true);
                result.put("artinfo", info);
                fillGoods(call.store(), a, result);
                return result;
            }
        });
        ops.put("getArticleComments", new Operation() {
            @Override
            public Object handle(Call call) throws ApiException {
                String artid = call.param("artid", "");
                List<JSONObject> list = new ArrayList<JSONObject>();
                for (Object o : call.store().table("article_comments")) {
                    JSONObject c = (JSONObject) o;
                    if (artid.equals(c.getString("artid"))) {
                        list.add(c);
                    }
                }
                Collections.sort(list, new Comparator<JSONObject>() {
                    @Override
                    public int compare(JSONObject a, JSONObject b) {
                        return Long.compare(b.getLongValue("time"), a.getLongValue("time"));
                    }
                });
                JSONArray result = new JSONArray();
                for (Object o : UserOps.page(list, call.intParam("page", 1))) {
                    result.add(comment(call.store(), (JSONObject) o));
                }
                return result;
            }
        });
        ops.put("addArticleComment", new Operation() {
            @Override
            public Object handle(Call call) throws ApiException {
                User user = call.requireUser();
                JSONObject a = article(call);
                String content = call.param("content", "").trim();
                if (content.length() == 0) {
                    throw new ApiException(5, "评论内容不能为空");
                }
                long now = System.currentTimeMillis();
                if ("1".equals(call.param("isreply"))) {
                    JSONObject c = call.store().find("article_comments", "commid", call.param("comid"));
                    if (c == null || !a.getString("artid").equals(c.getString("artid"))) {
                        throw new ApiException(2, "no such comment");
                    }
                    JSONObject reply = new JSONObject(true);
                    reply.put("commid", call.store().nextId("article_comments"));
                    reply.put("uid", user.uid);
                    reply.put("replyerid", call.param("replyuid", c.getString("uid")));
                    reply.put("content", content);
                    reply.put("time", now);
                    JSONArray replies = c.getJSONArray("reply");
                    if (replies == null) {
                        replies = new JSONArray();
                        c.put("reply", replies);
                    }
                    replies.add(reply);
                } else {
                    JSONObject c = new JSONObject(true);
                    c.put("commid", call.store().nextId("article_comments"));
                    c.put("artid", a.getString("artid"));
                    c.put("uid", user.uid);
                    c.put("content", content);
                    c.put("time", now);
                    c.put("reply", new JSONArray());
                    call.store().table("article_comments").add(c);
                }
                return null;
            }
        });
        ops.put("praiseArticle", new Operation() {
            @Override
            public Object handle(Call call) throws ApiException {
                JSONObject a = article(call);
                User user = call.param("token") != null ? call.requireUser() : null;
                // vote "1" praises; "0" (article and show screens) or "2" (long-post screens) stamps.
                // A signed-in user votes once per article.
                boolean good = "1".equals(call.param("vote"));
                if (user != null) {
                    for (Object o : call.store().table("article_votes")) {
                        JSONObject v = (JSONObject) o;
                        if (user.uid.equals(v.getString("uid")) && a.getString("artid").equals(v.getString("artid"))) {
                            throw new ApiException(5, "您已经评价过了");
                        }
                    }
                    JSONObject v = new JSONObject(true);
                    v.put("artid", a.getString("artid"));
                    v.put("uid", user.uid);
                    v.put("vote", good ? 1 : 0);
                    call.store().table("article_votes").add(v);
                }
                String key = good ? "goodnum" : "badnum";
                a.put(key, a.getIntValue(key) + 1);
                return null;
            }
        });
        ops.put("reportShare", new Operation() {
            @Override
            public Object handle(Call call) throws ApiException {
                JSONObject a = article(call);
                a.put("transmitnum", a.getIntValue("transmitnum") + 1);
                return null;
            }
        });
        ops.put("informArticle", new Operation() {
            @Override
            public Object handle(Call call) throws ApiException {
                User user = call.requireUser();
                JSONObject a = article(call);
                JSONObject report = new JSONObject(true);
                report.put("id", call.store().nextId("article_reports"));
                report.put("artid", a.getString("artid"));
                report.put("uid", user.uid);
                report.put("reason", call.param("reason", ""));
                report.put("deviceid", call.param("deviceid", ""));
                report.put("time", UserOps.now());
                call.store().table("article_reports").add(report);
                return null;
            }
        });
        ops.put("loadTags", new Operation() {
            @Override
            public Object handle(Call call) throws ApiException {
                String type = call.param("type", "1");
                JSONArray result = new JSONArray();
                for (Object o : call.store().table("tags")) {
                    JSONObject t = (JSONObject) o;
                    if (type.equals(t.getString("type"))) {
                        result.add(tag(t));
                    }
                }
                return result;
            }
        });
        ops.put("requestShowTags", new Operation() {
            @Override
            public Object handle(Call call) throws ApiException {
                JSONArray result = new JSONArray();
                for (Object o : call.store().table("tags")) {
                    JSONObject t = (JSONObject) o;
                    if ("1".equals(t.getString("type"))) {
                        result.add(tag(t));
                    }
                }
                return result;
            }
        });
        ops.put("loadGoddessBanner", new Operation() {
            @Override
            public Object handle(Call call) throws ApiException {
                return call.store().table("goddess_banners");
            }
        });
        ops.put("releaseShow", new Operation() {
            @Override
            public Object handle(Call call) throws ApiException {
                User user = call.requireUser();
                String content = call.param("content", "").trim();
                JSONArray imgs = new JSONArray();
                for (int i = 0; i < 50; i++) {
                    Upload upload = call.files().get("img" + i);
                    if (upload != null) {
                        imgs.add(call.store().saveUpload(upload));
                    }
                }
                if (content.length() == 0 && imgs.isEmpty()) {
                    throw new ApiException(5, "请填写内容或添加图片");
                }
                JSONObject a = newPost(call, user, "show", 0);
                a.put("title", call.param("title", ""));
                a.put("content", content);
                a.put("imgs", imgs);
                a.put("img", imgs.isEmpty() ? "" : imgs.getString(0));
                return null;
            }
        });
        ops.put("releaseLongArticle", new Operation() {
            @Override
            public Object handle(Call call) throws ApiException {
                User user = call.requireUser();
                String title = call.param("title", "").trim();
                if (title.length() == 0) {
                    throw new ApiException(5, "请填写标题");
                }
                // Paragraphs file1..file5: the text field, then its pictures file<N>pic<i>.
                StringBuilder content = new StringBuilder();
                JSONArray imgs = new JSONArray();
                for (int n = 1; n <= 5; n++) {
                    String text = call.param("file" + n, "");
                    if (text.length() > 0) {
                        content.append("<p>").append(escape(text)).append("</p>");
                    }
                    for (int i = 0; i < 50; i++) {
                        Upload upload = call.files().get("file" + n + "pic" + i);
                        if (upload != null) {
                            String url = call.store().saveUpload(upload);
                            imgs.add(url);
                            content.append("<p><img src=\"").append(url).append("\"/></p>");
                        }
                    }
                }
                JSONObject a = newPost(call, user, "long", 1);
                a.put("title", title);
                a.put("content", content.toString());
                a.put("imgs", imgs);
                a.put("img", imgs.isEmpty() ? "" : imgs.getString(0));
                a.put("tagid", call.param("tagid", ""));
                a.put("city", call.param("city", ""));
                a.put("showlocation", "1".equals(call.param("showlocation")));
                a.put("lat", call.param("lat", ""));
                a.put("lng", call.param("lng", ""));
                String gid = call.param("gid", "");
                if (gid.length() > 0) {
                    JSONArray gids = new JSONArray();
                    gids.add(gid);
                    a.put("gids", gids);
                }
                return null;
            }
        });
        ops.put("followUser", new Operation() {
            @Override
            public Object handle(Call call) throws ApiException {
                User user = call.requireUser();
                String touid = call.param("touid", "");
                if (user.uid.equals(touid) || !call.store().users().containsKey(touid)) {
                    throw new ApiException(5, "不能关注该用户");
                }
                if (!follows(call.store(), user.uid, touid)) {
                    JSONObject row = new JSONObject(true);
                    row.put("uid", user.uid);
                    row.put("touid", touid);
                    row.put("time", UserOps.now());
                    call.store().table("follows").add(row);
                }
                return null;
            }
        });
        ops.put("unfollowUser", new Operation() {
            @Override
            public Object handle(Call call) throws ApiException {
                User user = call.requireUser();
                String touid = call.param("touid", "");
                JSONArray rows = call.store().table("follows");
                for (int i = rows.size() - 1; i >= 0; i--) {
                    JSONObject row = rows.getJSONObject(i);
                    if (user.uid.equals(row.getString("uid")) && touid.equals(row.getString("touid"))) {
                        rows.remove(i);
                    }
                }
                return null;
            }
        });
        ops.put("requestAttentionList", new Operation() {
            @Override
            public Object handle(Call call) throws ApiException {
                User user = call.requireUser();
                String uid = call.param("uid", user.uid);
                // type 1: whom uid follows; type 2: uid's fans.
                boolean fans = call.intParam("type", 1) == 2;
                List<User> list = new ArrayList<User>();
                JSONArray rows = call.store().table("follows");
                for (int i = rows.size() - 1; i >= 0; i--) {
                    JSONObject row = rows.getJSONObject(i);
                    String other = fans ? (uid.equals(row.getString("touid")) ? row.getString("uid") : null)
                            : (uid.equals(row.getString("uid")) ? row.getString("touid") : null);
                    User u = other != null ? call.store().users().get(other) : null;
                    if (u != null) {
                        list.add(u);
                    }
                }
                JSONArray result = new JSONArray();
                for (Object o : UserOps.page(list, call.intParam("page", 1))) {
                    User u = (User) o;
                    JSONObject item = new JSONObject(true);
                    item.put("uid", u.uid);
                    item.put("nickname", nz(u.info.getString("name")));
                    item.put("profile", nz(u.info.getString("img")));
                    item.put("goddness", u.info.getIntValue("goddess"));
                    result.add(item);
                }
                return result;
            }
        });
        ops.put("requestCenterInfo", new Operation() {
            @Override
            public Object handle(Call call) throws ApiException {
                User viewer = call.param("token") != null ? call.requireUser() : null;
                String uid = call.param("uid", "");
                User u = call.store().users().get(uid);
                if (u == null) {
                    throw new ApiException(2, "no such user");
                }
                int following = 0;
                int fans = 0;
                for (Object o : call.store().table("follows")) {
                    JSONObject row = (JSONObject) o;
                    if (uid.equals(row.getString("uid"))) {
                        following++;
                    }
                    if (uid.equals(row.getString("touid"))) {
                        fans++;
                    }
                }
                JSONObject result = new JSONObject(true);
                result.put("nickname", nz(u.info.getString("name")));
                result.put("profile", nz(u.info.getString("img")));
                result.put("follownum", String.valueOf(following));
                result.put("funsnum", String.valueOf(fans));
                result.put("isFollow", viewer != null && follows(call.store(), viewer.uid, uid) ? "1" : "0");
                result.put("goddess", u.info.getIntValue("goddess"));
                result.put("sex", u.info.getIntValue("sex"));
                for (String key : new String[] {"age", "height", "bwh", "bit", "sexual", "location", "intro"}) {
                    result.put(key, nz(u.info.getString(key)));
                }
                return result;
            }
        });
    }

    // ---------------------------------------------------------------- lists

    static Object postList(Call call, User viewer) throws ApiException {
        String type = call.param("type", "1");
        String tagid = call.param("tagid", "");
        boolean anyTag = tagid.length() == 0 || "all".equals(tagid);
        double[] here = null;
        List<JSONObject> list = new ArrayList<JSONObject>();
        if ("4".equals(type)) {
            here = latLng(call.param("lat"), call.param("lng"));
            if (here == null) {
                return new JSONArray();
            }
        }
        for (JSONObject a : posts(call.store())) {
            User author = call.store().users().get(a.getString("uid"));
            if ("1".equals(type)) {
                if (a.getIntValue("type") != 1 || !(anyTag || tagid.equals(a.getString("tagid")))) {
                    continue;
                }
            } else if ("2".equals(type)) {
                if (author == null || author.info.getIntValue("goddess") != 1
                        || !(anyTag || tagid.equals(a.getString("tagid")))) {
                    continue;
                }
            } else if ("3".equals(type)) {
                if (viewer == null || a.getBooleanValue("anonymous") || !follows(call.store(), viewer.uid, a.getString("uid"))) {
                    continue;
                }
            } else if ("4".equals(type)) {
                if (latLng(a.getString("lat"), a.getString("lng")) == null) {
                    continue;
                }
            }
            list.add(a);
        }
        newestFirst(list);
        if (here != null) {
            final double[] origin = here;
            Collections.sort(list, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject a, JSONObject b) {
                    return Double.compare(distance(origin, latLng(a.getString("lat"), a.getString("lng"))),
                            distance(origin, latLng(b.getString("lat"), b.getString("lng"))));
                }
            });
        }
        JSONArray result = new JSONArray();
        for (Object o : UserOps.page(list, call.intParam("page", 1))) {
            result.add(newArticle(call.store(), (JSONObject) o, viewer, here));
        }
        return result;
    }

    static Object userPosts(Call call, String uid, int cid) throws ApiException {
        User viewer = call.param("token") != null ? call.requireUser() : null;
        boolean own = viewer != null && viewer.uid.equals(uid);
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject a : posts(call.store())) {
            if (uid.equals(a.getString("uid")) && a.getIntValue("cid") == cid && (own || !a.getBooleanValue("anonymous"))) {
                list.add(a);
            }
        }
        JSONArray result = new JSONArray();
        for (Object o : UserOps.page(newestFirst(list), call.intParam("page", 1))) {
            result.add(newArticle(call.store(), (JSONObject) o, viewer, null));
        }
        return result;
    }

    /** A post as the client's NewArticle reads it. */
    static JSONObject newArticle(Store store, JSONObject a, User viewer, double[] here) {
        boolean anonymous = a.getBooleanValue("anonymous");
        User author = store.users().get(a.getString("uid"));
        JSONArray imgs = a.getJSONArray("imgs");
        JSONObject item = new JSONObject(true);
        item.put("artid", a.getString("artid"));
        item.put("uid", anonymous ? "" : nz(a.getString("uid")));
        // isuser 0: a user's post whose author page can be opened.
        item.put("isuser", anonymous || author == null ? 1 : 0);
        item.put("nickname", anonymous ? "匿名用户" : author != null ? nz(author.info.getString("name")) : nz(a.getString("author")));
        item.put("profile", anonymous || author == null ? "" : nz(author.info.getString("img")));
        item.put("isfollow", viewer != null && author != null && follows(store, viewer.uid, author.uid) ? "1" : "0");
        item.put("isgoddess", author != null ? author.info.getIntValue("goddess") : 0);
        item.put("title", nz(a.getString("title")));
        item.put("content", stripTags(nz(a.getString("content"))));
        item.put("img1", imgs != null && imgs.size() > 0 ? imgs.getString(0) : nz(a.getString("img")));
        if (imgs != null && imgs.size() > 1) {
            // the client tells one picture from two by img2 being absent
            item.put("img2", imgs.getString(1));
        }
        item.put("goodnum", a.getIntValue("goodnum"));
        item.put("share", store.hostUrl() + "article/" + a.getString("artid"));
        item.put("transmitnum", a.getIntValue("transmitnum"));
        item.put("commnum", commentCount(store, a.getString("artid")));
        item.put("uptime", a.getLongValue("uptime"));
        item.put("isaudit", a.containsKey("isaudit") ? a.getIntValue("isaudit") : 1);
        if (here != null) {
            double km = distance(here, latLng(a.getString("lat"), a.getString("lng")));
            // metres as a whole number; absent when the viewer's place is unknown (the client parses it)
            item.put("distance", String.valueOf(Math.round(km * 1000)));
        }
        return item;
    }

    /** Articles or posts as the client's Article reads them. */
    static JSONArray briefs(Store store, JSONArray rows) {
        JSONArray result = new JSONArray();
        for (Object o : rows) {
            JSONObject a = (JSONObject) o;
            JSONObject item = new JSONObject(true);
            item.put("artid", a.getString("artid"));
            JSONArray imgs = a.getJSONArray("imgs");
            String img = nz(a.getString("img"));
            item.put("img", img.length() == 0 && imgs != null && !imgs.isEmpty() ? imgs.getString(0) : img);
            item.put("title", nz(a.getString("title")));
            item.put("author", author(store, a));
            item.put("hits", a.getIntValue("hits"));
            result.add(item);
        }
        return result;
    }

    static JSONObject comment(Store store, JSONObject c) {
        JSONObject item = new JSONObject(true);
        User u = store.users().get(c.getString("uid"));
        String name = u != null ? nz(u.info.getString("name")) : "";
        String img = u != null ? nz(u.info.getString("img")) : "";
        item.put("commid", c.getString("commid"));
        item.put("uid", c.getString("uid"));
        item.put("name", name);
        item.put("nickname", name);
        item.put("img", img);
        item.put("profile", img);
        item.put("content", nz(c.getString("content")));
        item.put("time", c.getLongValue("time"));
        // ArticleComment.setAtime takes seconds
        item.put("atime", c.getLongValue("time") / 1000);
        JSONArray replies = new JSONArray();
        JSONArray rows = c.getJSONArray("reply");
        if (rows != null) {
            for (int i = 0; i < rows.size(); i++) {
                JSONObject r = rows.getJSONObject(i);
                User ru = store.users().get(r.getString("uid"));
                User to = store.users().get(r.getString("replyerid"));
                String rname = ru != null ? nz(ru.info.getString("name")) : "";
                String toName = to != null ? nz(to.info.getString("name")) : "";
                JSONObject reply = new JSONObject(true);
                reply.put("commid", r.getString("commid"));
                reply.put("uid", r.getString("uid"));
                reply.put("replyerid", nz(r.getString("replyerid")));
                reply.put("content", nz(r.getString("content")));
                reply.put("name", rname);
                reply.put("nickname", rname);
                reply.put("profile", ru != null ? nz(ru.info.getString("img")) : "");
                reply.put("replyname", toName);
                reply.put("replayname", toName);
                reply.put("replyer_name", toName);
                replies.add(reply);
            }
        }
        item.put("reply", replies);
        return item;
    }

    /** goods (the linked products), opt (the first product's colour/size/price) and article_imgs. */
    static void fillGoods(Store store, JSONObject a, JSONObject result) {
        JSONArray goods = new JSONArray();
        JSONArray opt = new JSONArray();
        JSONArray gids = a.getJSONArray("gids");
        if (gids != null) {
            for (int i = 0; i < gids.size(); i++) {
                JSONObject p = store.find("products", "gid", gids.getString(i));
                if (p == null) {
                    // ShowReleaseActivity sends the product's gsn (what RecommendedProduct hands back) as gid
                    p = store.find("products", "gsn", gids.getString(i));
                }
                if (p == null) {
                    continue;
                }
                JSONObject g = new JSONObject(true);
                for (String key : new String[] {"gid", "gsn", "name", "thumb", "price", "mprice", "sales", "likenum", "issale"}) {
                    if (p.containsKey(key)) {
                        g.put(key, p.get(key));
                    }
                }
                goods.add(g);
                if (goods.size() == 1 && p.getJSONArray("opt") != null) {
                    for (Object o : p.getJSONArray("opt")) {
                        JSONObject src = (JSONObject) o;
                        JSONObject item = new JSONObject(true);
                        item.put("color", src.getString("color"));
                        item.put("size", src.getString("size"));
                        item.put("price", nz(p.getString("price")));
                        opt.add(item);
                    }
                }
            }
        }
        result.put("goods", goods);
        result.put("opt", opt);
        if (!goods.isEmpty()) {
            result.put("goodsinfo", goods.getJSONObject(0));
        }
        JSONArray pictures = new JSONArray();
        JSONArray imgs = a.getJSONArray("imgs");
        if (imgs != null) {
            for (int i = 0; i < imgs.size(); i++) {
                JSONObject picture = new JSONObject();
                picture.put("img", imgs.getString(i));
                pictures.add(picture);
            }
        }
        result.put("article_imgs", pictures);
    }

    // ---------------------------------------------------------------- helpers

    static JSONObject newPost(Call call, User user, String kind, int cid) {
        JSONObject a = new JSONObject(true);
        a.put("artid", call.store().nextId("articles"));
        a.put("kind", kind);
        a.put("cid", cid);
        a.put("type", 1);
        a.put("uid", user.uid);
        a.put("anonymous", "1".equals(call.param("anonymous")));
        a.put("hits", 0);
        a.put("goodnum", 0);
        a.put("badnum", 0);
        a.put("transmitnum", 0);
        a.put("uptime", UserOps.now());
        a.put("isaudit", 1);
        String gid = call.param("gid", "");
        if (gid.length() > 0) {
            JSONArray gids = new JSONArray();
            gids.add(gid);
            a.put("gids", gids);
        }
        call.store().table("articles").add(a);
        return a;
    }

    static JSONObject article(Call call) throws ApiException {
        JSONObject a = call.store().find("articles", "artid", call.param("artid"));
        if (a == null) {
            throw new ApiException(2, "no such article");
        }
        return a;
    }

    static List<JSONObject> articles(Store store) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (Object o : store.table("articles")) {
            list.add((JSONObject) o);
        }
        return list;
    }

    static List<JSONObject> posts(Store store) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (Object o : store.table("articles")) {
            JSONObject a = (JSONObject) o;
            if (!"article".equals(a.getString("kind"))) {
                list.add(a);
            }
        }
        return list;
    }

    static List<JSONObject> newestFirst(List<JSONObject> list) {
        Collections.sort(list, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(b.getLongValue("uptime"), a.getLongValue("uptime"));
            }
        });
        return list;
    }

    static String author(Store store, JSONObject a) {
        if (a.getBooleanValue("anonymous")) {
            return "匿名用户";
        }
        User u = store.users().get(a.getString("uid"));
        return u != null ? nz(u.info.getString("name")) : nz(a.getString("author"));
    }

    static int commentCount(Store store, String artid) {
        int count = 0;
        for (Object o : store.table("article_comments")) {
            JSONObject c = (JSONObject) o;
            if (artid.equals(c.getString("artid"))) {
                count++;
                JSONArray replies = c.getJSONArray("reply");
                count += replies != null ? replies.size() : 0;
            }
        }
        return count;
    }

    static boolean follows(Store store, String uid, String touid) {
        for (Object o : store.table("follows")) {
            JSONObject row = (JSONObject) o;
            if (uid.equals(row.getString("uid")) && touid != null && touid.equals(row.getString("touid"))) {
                return true;
            }
        }
        return false;
    }

    static JSONObject tag(JSONObject t) {
        JSONObject item = new JSONObject(true);
        item.put("tagid", t.getString("tagid"));
        item.put("name", t.getString("name"));
        return item;
    }

    static double[] latLng(String lat, String lng) {
        try {
            if (lat == null || lng == null || lat.length() == 0 || lng.length() == 0) {
                return null;
            }
            return new double[] {Double.parseDouble(lat), Double.parseDouble(lng)};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Great-circle distance in km. */
    static double distance(double[] a, double[] b) {
        double la1 = Math.toRadians(a[0]);
        double la2 = Math.toRadians(b[0]);
        double dLa = la2 - la1;
        double dLo = Math.toRadians(b[1] - a[1]);
        double h = Math.sin(dLa / 2) * Math.sin(dLa / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dLo / 2) * Math.sin(dLo / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    static String stripTags(String html) {
        return html.replaceAll("<[^>]*>", "").trim();
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static String nz(String s) {
        return s == null ? "" : s;
    }
}

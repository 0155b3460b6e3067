// Backend stand-in (stubs/server): news and blog paths — lists from the seed data with paging,
// and their comments and likes kept in memory.
package server;

import static server.StubServer.FAILED;
import static server.StubServer.NO_USER;
import static server.StubServer.fail;
import static server.StubServer.ok;

import server.StubServer.Handler;
import server.StubServer.Req;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 资讯与博客。
 */
public class NewsBlogApi {

    private NewsBlogApi() {
    }

    static void register(StubServer server, final Db db) {

        server.route("interface/personal/selectNews.json", new Handler() {
            @Override
            public Object handle(Req req) {
                return ok(articles(db.news.values(), req));
            }
        });

        server.route("interface/personal/selectBlogById.json", new Handler() {
            @Override
            public Object handle(Req req) {
                if (db.user(req.param("accountId")) == null) return fail(NO_USER, "请先登录");
                return ok(articles(db.blogs.values(), req));
            }
        });

        // 资讯评论
        server.route("interface/personal/addNewsComment.json", new Handler() {
            @Override
            public Object handle(Req req) {
                Db.User u = db.user(req.param("accountId"));
                if (u == null) return fail(NO_USER, "用户不存在");
                String newsId = req.param("newsId");
                if (!db.news.containsKey(newsId)) return fail(FAILED, "资讯不存在");
                return HomeCourseApi.addComment(db, "资讯", newsId, u, req.param("comment"));
            }
        });

        server.route("interface/personal/selectNewsComment.json", new Handler() {
            @Override
            public Object handle(Req req) {
                String newsId = req.param("newsId");
                if (!db.news.containsKey(newsId)) return fail(FAILED, "资讯不存在");
                return ok(HomeCourseApi.commentPage(db, "资讯", newsId, req, req.param("accountId")));
            }
        });

        server.route("interface/personal/markComment4News.json", new Handler() {
            @Override
            public Object handle(Req req) {
                return HomeCourseApi.toggleLike(db, "资讯", req.param("newsId"), req.param("commentId"), req.param("accountId"));
            }
        });

        // 博客评论
        server.route("interface/personal/addBlogComment.json", new Handler() {
            @Override
            public Object handle(Req req) {
                Db.User u = db.user(req.param("accountId"));
                if (u == null) return fail(NO_USER, "用户不存在");
                String blogId = req.param("blogId");
                if (!db.blogs.containsKey(blogId)) return fail(FAILED, "博客不存在");
                return HomeCourseApi.addComment(db, "博客", blogId, u, req.param("comment"));
            }
        });

        server.route("interface/personal/selectBlogCommentById.json", new Handler() {
            @Override
            public Object handle(Req req) {
                String blogId = req.param("blogId");
                if (!db.blogs.containsKey(blogId)) return fail(FAILED, "博客不存在");
                return ok(HomeCourseApi.commentPage(db, "博客", blogId, req, req.param("accountId")));
            }
        });

        server.route("interface/personal/markComment4Blog.json", new Handler() {
            @Override
            public Object handle(Req req) {
                return HomeCourseApi.toggleLike(db, "博客", req.param("blogId"), req.param("commentId"), req.param("accountId"));
            }
        });
    }

    /** News / Blog：最新的在前，分页 */
    static List<Object> articles(Collection<Db.Article> all, Req req) {
        List<Db.Article> list = new ArrayList<>(all);
        Collections.sort(list, new Comparator<Db.Article>() {
            @Override
            public int compare(Db.Article a, Db.Article b) {
                return Long.compare(b.creatDate, a.creatDate);
            }
        });
        List<Object> out = new ArrayList<>();
        for (Db.Article a : Db.page(list, req.intParam("pageNum", 1), req.intParam("pageSize", 10))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", a.id);
            m.put("title", a.title);
            m.put("image", a.image);
            m.put("creatDate", a.creatDate);
            out.add(m);
        }
        return out;
    }
}

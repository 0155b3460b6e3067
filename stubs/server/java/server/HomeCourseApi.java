// Backend stand-in (stubs/server): start and course paths — home page, version check, red-point
// tip, user tags, course catalogue, course lists (filter, sort, paging, search), course details
// and chapters, purchase gate, learning records and times, comments and likes, ratings,
// favourites, lesson quizzes.
package server;

import static server.StubServer.BAD_PARAM;
import static server.StubServer.FAILED;
import static server.StubServer.NO_USER;
import static server.StubServer.fail;
import static server.StubServer.ok;
import static server.StubServer.reply;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import server.StubServer.Handler;
import server.StubServer.Req;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 首页与课程。
 */
public class HomeCourseApi {

    /** 未购买课程 */
    static final int NOT_BOUGHT = 4030;
    /** 红点：无新课程 */
    static final int NO_NEW = 201;

    private HomeCourseApi() {
    }

    static void register(StubServer server, final Db db) {

        // 首页：轮播图、精品课程、人气专家
        server.route("interface/home/getHome.json", new Handler() {
            @Override
            public Object handle(Req req) {
                List<Object> carousel = new ArrayList<>();
                for (Db.Banner b : db.seed.banners) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("imgUrl", b.imgUrl);
                    carousel.add(m);
                }
                List<Object> excellent = new ArrayList<>();
                for (Db.Course c : db.courses.values()) {
                    if (!c.excellent) continue;
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("briefIntro", c.briefIntro);
                    m.put("courseId", Integer.parseInt(c.id));
                    m.put("courseName", c.courseName);
                    m.put("categoriesId", toInt(c.cateCode2));
                    m.put("author", c.author);
                    m.put("cateCode", c.cateCode);
                    m.put("cateName", c.cateName);
                    m.put("cateCode2", c.cateCode2);
                    m.put("cateName2", c.cateName2);
                    m.put("coverImgSrc", c.coverImgSrc);
                    m.put("price", c.price);
                    excellent.add(m);
                }
                List<Object> experts = new ArrayList<>();
                for (Db.Expert e : db.experts.values()) {
                    if (!e.popular) continue;
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", e.userId);
                    m.put("userName", e.userName);
                    m.put("imgUrl", e.imgUrl);
                    m.put("specialist", e.specialist);
                    experts.add(m);
                }
                Map<String, Object> home = new LinkedHashMap<>();
                home.put("excellentCourses", excellent);
                home.put("popularExpert", experts);
                home.put("carousel", carousel);
                return ok(home);
            }
        });

        // 版本检测
        server.route("interface/personal/versionChecking.json", new Handler() {
            @Override
            public Object handle(Req req) {
                String phoneType = req.param("phoneType");
                String appType = req.param("appType");
                for (Db.Version v : db.seed.versions) {
                    if (eq(v.phoneType, phoneType) && eq(v.appType, appType)) {
                        Map<String, Object> m = new LinkedHashMap<>();
                        m.put("versionCode", v.versionCode);
                        m.put("versionName", v.versionName);
                        m.put("downloadUrl", v.downloadUrl);
                        return ok(m);
                    }
                }
                return fail(FAILED, "没有该类型应用的版本信息");
            }
        });

        // 红点：有用户上次清除提示之后上线的课程时 statusCode 为 200
        server.route("interface/personal/redPointTips.json", new Handler() {
            @Override
            public Object handle(Req req) {
                Db.User u = db.user(req.param("accountId"));
                long since = u != null ? u.redPointSeen : db.now() - 7 * Db.DAY;
                int count = 0;
                for (Db.Course c : db.courses.values()) {
                    if (c.creatDate > since) count++;
                }
                if (count > 0) return reply(true, StubServer.OK, "有" + count + "门新课程", String.valueOf(count));
                return reply(true, NO_NEW, "没有新课程", "0");
            }
        });

        server.route("interface/personal/cancelRedPointTips.json", new Handler() {
            @Override
            public Object handle(Req req) {
                Db.User u = db.user(req.param("accountId"));
                if (u == null) return fail(NO_USER, "用户不存在");
                u.redPointSeen = db.now();
                return ok(null);
            }
        });

        // 用户关注的标签：由孩子的学校、年级、班级得出
        server.route("interface/personal/giveMeTags.json", new Handler() {
            @Override
            public Object handle(Req req) {
                Db.User u = db.user(req.param("accountId"));
                if (u == null) return fail(NO_USER, "用户不存在");
                Map<String, String> tags = new LinkedHashMap<>();
                tags.put("all", "全部用户");
                for (Db.Child c : u.children) {
                    if (c.schoolId != null) {
                        tags.put("school_" + c.schoolId, c.schoolName);
                        if (c.classLvl != null) {
                            tags.put("grade_" + c.schoolId + "_" + c.classLvl, c.schoolName + c.classLvl);
                            tags.put("class_" + c.schoolId + "_" + c.classId(), c.schoolName + c.className());
                        }
                    }
                }
                return ok(tags);
            }
        });

        // 课程分类：第 0 项为两级目录，第 1 到 3 项为排序标签的名字
        server.route("interface/course/getAllType4Android.json", new Handler() {
            @Override
            public Object handle(Req req) {
                JsonArray catalog = db.seed.catalogs.get(req.param("type"));
                return ok(catalog == null ? new JsonArray() : catalog);
            }
        });

        // 按分类代码与排序方式取课程
        server.route("interface/course/giveMeCourses.json", new Handler() {
            @Override
            public Object handle(Req req) {
                String code = req.param("code");
                List<Db.Course> list = new ArrayList<>();
                for (Db.Course c : db.courses.values()) {
                    if (code == null || code.equals(c.cateCode) || code.equals(c.cateCode2)) list.add(c);
                }
                sort(db, list, req.param("type"));
                List<Db.Course> page = Db.page(list, req.intParam("pageNum", 1), req.intParam("pageSize", 10));
                return ok(Views.courseInfos(db, page, null));
            }
        });

        // 搜索课程
        server.route("interface/course/selectCourse.json", new Handler() {
            @Override
            public Object handle(Req req) {
                String cateCode = req.param("cateCode");
                String cateCode2 = req.param("cateCode2");
                String lvl = req.param("lvl");
                String meta = req.param("meta");
                List<Db.Course> list = new ArrayList<>();
                for (Db.Course c : db.courses.values()) {
                    if (cateCode != null && !cateCode.equals(c.cateCode) && !cateCode.equals(c.cateCode2)) continue;
                    if (cateCode2 != null && !cateCode2.equals(c.cateCode2) && !cateCode2.equals(c.cateCode)) continue;
                    if (lvl != null && !lvl.equals(String.valueOf(c.lvl))) continue;
                    if (meta != null && !Db.contains(c.courseName, meta)) continue;
                    list.add(c);
                }
                List<Db.Course> page = Db.page(list, req.intParam("pageNum", 1), req.intParam("pageSize", 10));
                return ok(Views.courseInfos(db, page, req.param("accountId")));
            }
        });

        // 课程简介
        server.route("interface/course/getCorIntro.json", new Handler() {
            @Override
            public Object handle(Req req) {
                Db.Course c = db.courses.get(req.param("courseId"));
                if (c == null) return fail(FAILED, "课程不存在");
                return ok(Views.courseInfo(db, c, null));
            }
        });

        // 课程章节
        server.route("interface/course/lsList.json", new Handler() {
            @Override
            public Object handle(Req req) {
                Db.Course c = db.courses.get(req.param("courseId"));
                if (c == null) return fail(FAILED, "课程不存在");
                List<Object> list = new ArrayList<>();
                for (Db.Chapter ch : c.chapters) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", ch.id);
                    m.put("sourceName", ch.sourceName);
                    m.put("videoId", ch.videoId);
                    m.put("videoUnique", ch.videoUnique);
                    list.add(m);
                }
                return ok(list);
            }
        });

        // 购买关卡：免费课程或已付款的课程才能看
        server.route("interface/course/isHaveCourse.json", new Handler() {
            @Override
            public Object handle(Req req) {
                Db.Course c = db.courses.get(req.param("courseId"));
                if (c == null) return fail(FAILED, "课程不存在");
                if (db.hasCourse(req.param("accountId"), c)) return ok("1");
                return fail(NOT_BOUGHT, "您还没有购买该课程");
            }
        });

        // 点击课程
        server.route("interface/course/clickCourse.json", new Handler() {
            @Override
            public Object handle(Req req) {
                Db.Course c = db.courses.get(req.param("courseId"));
                if (c == null) return fail(FAILED, "课程不存在");
                c.click++;
                return ok(String.valueOf(c.click));
            }
        });

        // 学习记录
        server.route("interface/course/coursesLearn.json", new Handler() {
            @Override
            public Object handle(Req req) {
                Db.User u = db.user(req.param("accountId"));
                if (u == null) return fail(NO_USER, "用户不存在");
                Db.Course c = db.courses.get(req.param("courseId"));
                Db.Chapter ch = db.chapters.get(req.param("lessonId"));
                if (c == null || ch == null || ch.course != c) return fail(FAILED, "课程或章节不存在");
                if (!db.hasCourse(u.id, c)) return fail(NOT_BOUGHT, "您还没有购买该课程");
                Db.LearnRecord record = null;
                for (Db.LearnRecord r : db.learnRecords) {
                    if (r.userId.equals(u.id) && r.lessonId.equals(ch.id)) {
                        record = r;
                        break;
                    }
                }
                if (record == null) {
                    record = new Db.LearnRecord();
                    record.userId = u.id;
                    record.courseId = c.id;
                    record.lessonId = ch.id;
                } else {
                    db.learnRecords.remove(record);
                }
                record.updateDate = db.now();
                db.learnRecords.add(record);
                return ok(null);
            }
        });

        // 学习时长
        server.route("interface/course/recordCourseTimes.json", new Handler() {
            @Override
            public Object handle(Req req) {
                Db.User u = db.user(req.param("accountId"));
                if (u == null) return fail(NO_USER, "用户不存在");
                Db.Chapter ch = db.chapters.get(req.param("lessonId"));
                if (ch == null) return fail(FAILED, "章节不存在");
                long mins = req.longParam("mins", -1);
                if (mins < 0) return fail(BAD_PARAM, "学习时长不正确");
                String key = u.id + "|" + ch.id;
                Long old = db.learnMinutes.get(key);
                long total = (old == null ? 0 : old) + mins;
                db.learnMinutes.put(key, total);
                return ok(String.valueOf(total));
            }
        });

        // 课程评论
        server.route("interface/course/selectCommentByCourseId.json", new Handler() {
            @Override
            public Object handle(Req req) {
                String courseId = req.param("courseId");
                if (!db.courses.containsKey(courseId)) return fail(FAILED, "课程不存在");
                return ok(commentPage(db, "课程", courseId, req, req.param("accountId")));
            }
        });

        server.route("interface/course/addComment.json", new Handler() {
            @Override
            public Object handle(Req req) {
                Db.User u = db.user(req.param("userId"));
                if (u == null) return fail(NO_USER, "用户不存在");
                String courseId = req.param("courseId");
                if (!db.courses.containsKey(courseId)) return fail(FAILED, "课程不存在");
                return addComment(db, "课程", courseId, u, req.param("comment"));
            }
        });

        server.route("interface/course/markComment.json", new Handler() {
            @Override
            public Object handle(Req req) {
                return toggleLike(db, "课程", req.param("courseId"), req.param("commentId"), req.param("accountId"));
            }
        });

        // 评分：平均星数（满分 5 星，一位小数）
        server.route("interface/course/getCourseScore.json", new Handler() {
            @Override
            public Object handle(Req req) {
                String courseId = req.param("courseId");
                if (!db.courses.containsKey(courseId)) return fail(FAILED, "课程不存在");
                Map<String, Integer> g = db.gradesOf(courseId);
                if (g.isEmpty()) return ok("0");
                double sum = 0;
                for (int s : g.values()) sum += s;
                return ok(String.format(Locale.US, "%.1f", sum / g.size() / 20.0));
            }
        });

        server.route("interface/course/isScored.json", new Handler() {
            @Override
            public Object handle(Req req) {
                String courseId = req.param("courseId");
                if (!db.courses.containsKey(courseId)) return fail(FAILED, "课程不存在");
                Integer s = db.gradesOf(courseId).get(req.param("accountId"));
                return ok(s == null ? "0" : String.valueOf(s));
            }
        });

        server.route("interface/course/gradeCourse.json", new Handler() {
            @Override
            public Object handle(Req req) {
                Db.User u = db.user(req.param("accountId"));
                if (u == null) return fail(NO_USER, "用户不存在");
                String courseId = req.param("courseId");
                if (!db.courses.containsKey(courseId)) return fail(FAILED, "课程不存在");
                int score = req.intParam("score", 0);
                if (score <= 0 || score > 100) return fail(BAD_PARAM, "评分不正确");
                Map<String, Integer> g = db.gradesOf(courseId);
                if (g.containsKey(u.id)) return fail(FAILED, "您已经评过分了");
                g.put(u.id, score);
                return ok(String.valueOf(score), "评分成功");
            }
        });

        // 收藏："1" 已收藏
        server.route("interface/course/isFav.json", new Handler() {
            @Override
            public Object handle(Req req) {
                return ok(db.isFavourite(req.param("accountId"), req.param("courseId")) ? "1" : "0");
            }
        });

        // 收藏或取消收藏（切换），返回切换后的状态
        server.route("interface/course/addFav.json", new Handler() {
            @Override
            public Object handle(Req req) {
                Db.User u = db.user(req.param("accountId"));
                if (u == null) return fail(NO_USER, "用户不存在");
                String courseId = req.param("courseId");
                if (!db.courses.containsKey(courseId)) return fail(FAILED, "课程不存在");
                Map<String, Long> f = db.favouritesOf(u.id);
                if (f.containsKey(courseId)) {
                    f.remove(courseId);
                    return ok("0", "已取消收藏");
                }
                f.put(courseId, db.now());
                return ok("1", "收藏成功");
            }
        });

        // 章节测验
        server.route("interface/course/isHaveSubject.json", new Handler() {
            @Override
            public Object handle(Req req) {
                Db.Chapter ch = db.chapters.get(req.param("lessonId"));
                return ok(ch == null ? "0" : String.valueOf(ch.questions.size()));
            }
        });

        server.route("interface/course/giveMeSubject.json", new Handler() {
            @Override
            public Object handle(Req req) {
                Db.Chapter ch = db.chapters.get(req.param("lessonId"));
                if (ch == null) return fail(FAILED, "章节不存在");
                List<Object> list = new ArrayList<>();
                for (Db.QuizQuestion q : ch.questions) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", q.id);
                    m.put("title", q.title);
                    m.put("type", q.type);
                    List<Object> items = new ArrayList<>();
                    for (int i = 0; i < q.options.size(); i++) {
                        Map<String, Object> o = new LinkedHashMap<>();
                        o.put("content", (char) ('A' + i) + ". " + q.options.get(i));
                        items.add(o);
                    }
                    m.put("items", items);
                    list.add(m);
                }
                return ok(list);
            }
        });

        // 提交测验答案：按存下的答案打分（百分制），首次及格得积分
        server.route("interface/course/submitAnswers.json", new Handler() {
            @Override
            public Object handle(Req req) {
                Db.User u = db.user(req.param("accountId"));
                if (u == null) return fail(NO_USER, "用户不存在");
                Db.Chapter ch = db.chapters.get(req.param("lessonId"));
                if (ch == null || ch.questions.isEmpty()) return fail(FAILED, "该章节没有试题");
                JsonObject answers;
                try {
                    answers = new JsonParser().parse(req.params.get("answers")).getAsJsonObject();
                } catch (Exception e) {
                    return fail(BAD_PARAM, "答案格式不正确");
                }
                int right = 0;
                for (Db.QuizQuestion q : ch.questions) {
                    JsonElement a = answers.get(q.id);
                    String answer = a == null || a.isJsonNull() ? "" : a.getAsString().trim();
                    if (answer.isEmpty()) return fail(FAILED, "还有题目没有作答");
                    if ("1".equals(q.type) ? answer.equalsIgnoreCase(q.answer) : Db.contains(answer, q.answer)) {
                        right++;
                    }
                }
                int score = Math.round(right * 100f / ch.questions.size());
                String key = u.id + "|" + ch.id;
                boolean passedBefore = db.quizScores.containsKey(key) && db.quizScores.get(key) >= db.seed.points.quizPassScore;
                db.quizScores.put(key, score);
                if (!passedBefore && score >= db.seed.points.quizPassScore) {
                    db.addScore(u.id, "完成测验：" + ch.sourceName, db.seed.points.quiz);
                }
                return ok(String.valueOf(score), "答对" + right + "题，共" + ch.questions.size() + "题");
            }
        });
    }

    /* ------------------------------------------------ 评论（课程、资讯、博客共用） ------------------------------------------------ */

    static List<Object> commentPage(Db db, String kind, String targetId, Req req, String viewerId) {
        List<Db.Comment> list = new ArrayList<>();
        for (Db.Comment c : db.comments) {
            if (c.kind.equals(kind) && c.targetId.equals(targetId)) list.add(c);
        }
        Collections.sort(list, new Comparator<Db.Comment>() {
            @Override
            public int compare(Db.Comment a, Db.Comment b) {
                return Long.compare(b.creatDate, a.creatDate);
            }
        });
        List<Object> out = new ArrayList<>();
        for (Db.Comment c : Db.page(list, req.intParam("pageNum", 1), req.intParam("pageSize", 10))) {
            out.add("专家".equals(kind) ? Views.expertEvaluation(db, c, viewerId) : Views.evaluation(db, c, viewerId));
        }
        return out;
    }

    static Object addComment(Db db, String kind, String targetId, Db.User u, String text) {
        if (text == null) return fail(BAD_PARAM, "评论内容不能为空");
        Db.Comment c = new Db.Comment();
        c.id = db.nextId();
        c.kind = kind;
        c.targetId = targetId;
        c.userId = u.id;
        c.comment = text;
        c.creatDate = db.now();
        db.comments.add(c);
        return ok(c.id, "评论成功");
    }

    /** 点赞或取消点赞（切换），返回更新后的评论 */
    static Object toggleLike(Db db, String kind, String targetId, String commentId, String userId) {
        Db.User u = db.user(userId);
        if (u == null) return fail(NO_USER, "用户不存在");
        for (Db.Comment c : db.comments) {
            if (c.id.equals(commentId) && c.kind.equals(kind) && (targetId == null || c.targetId.equals(targetId))) {
                if (!c.likes.remove(u.id)) c.likes.add(u.id);
                return ok(Views.evaluation(db, c, u.id));
            }
        }
        return fail(FAILED, "评论不存在");
    }

    /* ------------------------------------------------ 排序 ------------------------------------------------ */

    /** "2" 最新，"3" 最热（点击数），"4" 好评（平均评分），其他为默认顺序 */
    static void sort(final Db db, List<Db.Course> list, String type) {
        if ("2".equals(type)) {
            Collections.sort(list, new Comparator<Db.Course>() {
                @Override
                public int compare(Db.Course a, Db.Course b) {
                    return Long.compare(b.creatDate, a.creatDate);
                }
            });
        } else if ("3".equals(type)) {
            Collections.sort(list, new Comparator<Db.Course>() {
                @Override
                public int compare(Db.Course a, Db.Course b) {
                    return Integer.compare(b.click, a.click);
                }
            });
        } else if ("4".equals(type)) {
            Collections.sort(list, new Comparator<Db.Course>() {
                @Override
                public int compare(Db.Course a, Db.Course b) {
                    return Double.compare(average(db, b), average(db, a));
                }
            });
        }
    }

    static double average(Db db, Db.Course c) {
        Map<String, Integer> g = db.gradesOf(c.id);
        if (g.isEmpty()) return 0;
        double sum = 0;
        for (int s : g.values()) sum += s;
        return sum / g.size();
    }

    static boolean eq(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    static int toInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return 0;
        }
    }
}

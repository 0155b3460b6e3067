// Backend stand-in (stubs/server): personal-centre paths — profile and its changes, avatar upload
// (the uploaded file's name becomes the user's image), children, schools by region, teacher
// applications, my courses, learning history, favourites, points (shares, quizzes, referrals),
// purchases, my comments, notices, questionnaires.
package server;

import static server.StubServer.BAD_PARAM;
import static server.StubServer.FAILED;
import static server.StubServer.NO_USER;
import static server.StubServer.fail;
import static server.StubServer.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import server.StubServer.Handler;
import server.StubServer.Part;
import server.StubServer.Req;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人中心。
 */
public class PersonalApi {

    private PersonalApi() {
    }

    /** 需要已有用户的接口 */
    abstract static class UserHandler implements Handler {
        final Db db;

        UserHandler(Db db) {
            this.db = db;
        }

        @Override
        public Object handle(Req req) {
            Db.User u = db.user(req.param("accountId"));
            if (u == null) return fail(NO_USER, "用户不存在");
            return handle(req, u);
        }

        abstract Object handle(Req req, Db.User u);
    }

    /** 需要用户的某个孩子的接口 */
    abstract static class ChildHandler extends UserHandler {
        ChildHandler(Db db) {
            super(db);
        }

        @Override
        Object handle(Req req, Db.User u) {
            Db.Child c = db.child(u, req.param("childId"));
            if (c == null) return fail(FAILED, "孩子不存在");
            return handle(req, u, c);
        }

        abstract Object handle(Req req, Db.User u, Db.Child c);
    }

    static void register(StubServer server, final Db db) {

        /* ---------------- 资料 ---------------- */

        server.route("interface/personal/selectPersonalInfoById.json", new UserHandler(db) {
            @Override
            Object handle(Req req, Db.User u) {
                return ok(Views.userInfo(db, u, true));
            }
        });

        server.route("interface/personal/selectPersonalDetailById.json", new UserHandler(db) {
            @Override
            Object handle(Req req, Db.User u) {
                return ok(Views.userInfo(db, u, true));
            }
        });

        // 资料是否完善：本人性别、生日，且至少一个孩子填了学校和班级
        server.route("interface/personal/isComplateInfo.json", new UserHandler(db) {
            @Override
            Object handle(Req req, Db.User u) {
                boolean child = false;
                for (Db.Child c : u.children) {
                    if (c.schoolId != null && c.classLvl != null) child = true;
                }
                boolean complete = u.gender != 0 && u.birthday != 0 && child;
                return ok(complete ? "1" : "0");
            }
        });

        // 上传头像：multipart，文本部分 accountId，文件部分 file；文件名成为用户的头像
        server.route("interface/image/upload.json", new UserHandler(db) {
            @Override
            Object handle(Req req, Db.User u) {
                Part file = req.files.get("file");
                if (file == null && !req.files.isEmpty()) file = req.files.values().iterator().next();
                if (file == null || file.data == null || file.data.length == 0) return fail(BAD_PARAM, "没有收到图片");
                String name = file.fileName;
                if (name == null || name.isEmpty()) name = "avatar_" + u.id + ".jpg";
                name = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
                u.imgUrl = name;
                return ok(name, "上传成功");
            }
        });

        server.route("interface/personal/setNickNameById.json", new UserHandler(db) {
            @Override
            Object handle(Req req, Db.User u) {
                String name = req.param("nickName");
                if (name == null) return fail(BAD_PARAM, "昵称不能为空");
                u.userName = name;
                return ok(null, "修改成功");
            }
        });

        server.route("interface/personal/setGenderById.json", new UserHandler(db) {
            @Override
            Object handle(Req req, Db.User u) {
                int g = req.intParam("gender", -1);
                if (g < 0 || g > 2) return fail(BAD_PARAM, "性别不正确");
                u.gender = g;
                return ok(null, "修改成功");
            }
        });

        server.route("interface/personal/setBirthDayById.json", new UserHandler(db) {
            @Override
            Object handle(Req req, Db.User u) {
                long b = req.longParam("birthday", Long.MIN_VALUE);
                if (b == Long.MIN_VALUE) return fail(BAD_PARAM, "生日不正确");
                u.birthday = b;
                return ok(null, "修改成功");
            }
        });

        server.route("interface/personal/setSignatureById.json", new UserHandler(db) {
            @Override
            Object handle(Req req, Db.User u) {
                String s = req.params.get("signature");
                u.signature = s == null ? "" : s;
                return ok(null, "修改成功");
            }
        });

        /* ---------------- 学校与孩子 ---------------- */

        server.route("interface/region/selectSchoolByRegionId.json", new Handler() {
            @Override
            public Object handle(Req req) {
                List<Object> list = new ArrayList<>();
                List<Db.School> schools = db.seed.schools.get(req.param("regionId"));
                if (schools != null) {
                    for (Db.School s : schools) {
                        Map<String, Object> m = new LinkedHashMap<>();
                        m.put("id", s.id);
                        m.put("schoolName", s.schoolName);
                        list.add(m);
                    }
                }
                return ok(list);
            }
        });

        server.route("interface/personal/addChildrenById.json", new UserHandler(db) {
            @Override
            Object handle(Req req, Db.User u) {
                String name = req.param("childName");
                if (name == null) return fail(BAD_PARAM, "孩子姓名不能为空");
                Db.Child c = new Db.Child();
                c.id = db.nextId();
                c.childName = name;
                u.children.add(c);
                return ok(c.id, "添加成功");
            }
        });

        server.route("interface/personal/setChildNameById.json", new ChildHandler(db) {
            @Override
            Object handle(Req req, Db.User u, Db.Child c) {
                String name = req.param("childName");
                if (name == null) return fail(BAD_PARAM, "孩子姓名不能为空");
                c.childName = name;
                return ok(null, "修改成功");
            }
        });

        server.route("interface/personal/setChildGenderById.json", new ChildHandler(db) {
            @Override
            Object handle(Req req, Db.User u, Db.Child c) {
                int g = req.intParam("gender", -1);
                if (g < 0 || g > 2) return fail(BAD_PARAM, "性别不正确");
                c.gender = g;
                return ok(null, "修改成功");
            }
        });

        server.route("interface/personal/setChildBirthDayById.json", new ChildHandler(db) {
            @Override
            Object handle(Req req, Db.User u, Db.Child c) {
                long b = req.longParam("birthday", Long.MIN_VALUE);
                if (b == Long.MIN_VALUE) return fail(BAD_PARAM, "生日不正确");
                c.birthday = b;
                return ok(null, "修改成功");
            }
        });

        // 换学校：班级随之清空
        server.route("interface/personal/setChildSchoolById.json", new ChildHandler(db) {
            @Override
            Object handle(Req req, Db.User u, Db.Child c) {
                Db.School s = school(db, req.param("schoolId"));
                if (s == null) return fail(FAILED, "学校不存在");
                c.schoolId = s.id;
                c.schoolName = s.schoolName;
                c.classLvl = null;
                c.classNo = null;
                return ok(null, "修改成功");
            }
        });

        server.route("interface/personal/setChildClassById2.json", new ChildHandler(db) {
            @Override
            Object handle(Req req, Db.User u, Db.Child c) {
                String schoolId = req.param("schoolId");
                if (c.schoolId == null || !c.schoolId.equals(schoolId)) return fail(FAILED, "请先选择学校");
                String lvl = req.param("classLvl");
                String no = req.param("classNo");
                if (lvl == null || no == null) return fail(BAD_PARAM, "请选择年级和班级");
                c.classLvl = lvl;
                c.classNo = no;
                return ok(c.className(), "修改成功");
            }
        });

        server.route("interface/personal/deleteChildren.json", new ChildHandler(db) {
            @Override
            Object handle(Req req, Db.User u, Db.Child c) {
                u.children.remove(c);
                return ok(null, "删除成功");
            }
        });

        /* ---------------- 申请成为老师 ---------------- */

        server.route("interface/personal/beATeacher.json", new UserHandler(db) {
            @Override
            Object handle(Req req, Db.User u) {
                if (db.teacherApplications.containsKey(u.id)) return fail(FAILED, "您已提交过申请");
                Db.School s = school(db, req.param("schoolId"));
                if (s == null) return fail(FAILED, "请选择学校");
                String lvl = req.param("classLvl");
                String no = req.param("classNo");
                if (lvl == null || no == null) return fail(BAD_PARAM, "请选择年级和班级");
                Db.TeacherApplication a = new Db.TeacherApplication();
                a.userId = u.id;
                a.schoolId = s.id;
                a.classLvl = lvl;
                a.classNo = no;
                a.time = db.now();
                db.teacherApplications.put(u.id, a);
                return ok(null, "申请成功");
            }
        });

        // 已申请（或已是老师）时成功
        server.route("interface/personal/isATeacher.json", new UserHandler(db) {
            @Override
            Object handle(Req req, Db.User u) {
                if (db.teacherApplications.containsKey(u.id)) return ok("1");
                return fail(FAILED, "您还不是老师");
            }
        });

        /* ---------------- 我的课程、学习记录、收藏 ---------------- */

        server.route("interface/personal/selectCourseById.json", new UserHandler(db) {
            @Override
            Object handle(Req req, Db.User u) {
                List<Db.Course> page = Db.page(db.myCourses(u.id), req.intParam("pageNum", 1), req.intParam("pageSize", 10));
                return ok(Views.courseInfos(db, page, u.id));
            }
        });

        server.route("interface/personal/selectCourseLearnById.json", new UserHandler(db) {
            @Override
            Object handle(Req req, Db.User u) {
                List<Db.LearnRecord> mine = new ArrayList<>();
                for (Db.LearnRecord r : db.learnRecords) {
                    if (r.userId.equals(u.id)) mine.add(0, r);
                }
                List<Object> out = new ArrayList<>();
                for (Db.LearnRecord r : Db.page(mine, req.intParam("pageNum", 1), req.intParam("pageSize", 10))) {
                    Db.Course c = db.courses.get(r.courseId);
                    Db.Chapter ch = db.chapters.get(r.lessonId);
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("courseId", Integer.parseInt(c.id));
                    m.put("courseName", c.courseName);
                    m.put("lessonName", ch.sourceName);
                    m.put("updateDate", r.updateDate);
                    out.add(m);
                }
                return ok(out);
            }
        });

        server.route("interface/personal/selectCollectionById.json", new UserHandler(db) {
            @Override
            Object handle(Req req, Db.User u) {
                List<String> ids = new ArrayList<>(db.favouritesOf(u.id).keySet());
                Collections.reverse(ids);
                List<Object> out = new ArrayList<>();
                for (String id : Db.page(ids, req.intParam("pageNum", 1), req.intParam("pageSize", 10))) {
                    Db.Course c = db.courses.get(id);
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", c.id);
                    m.put("courseName", c.courseName);
                    m.put("cateName", c.cateName);
                    m.put("cateName2", c.cateName2);
                    m.put("coverImgSrc", c.coverImgSrc);
                    out.add(m);
                }
                return ok(out);
            }
        });

        server.route("interface/personal/deleteMyCollection.json", new UserHandler(db) {
            @Override
            Object handle(Req req, Db.User u) {
                if (db.favouritesOf(u.id).remove(req.param("courseId")) == null) return fail(FAILED, "没有收藏该课程");
                return ok(null, "已取消收藏");
            }
        });

        /* ---------------- 积分与消费 ---------------- */

        // 积分明细（注意参数顺序：pageSize 在前）
        server.route("interface/personal/selectMyScoreDetailById.json", new UserHandler(db) {
            @Override
            Object handle(Req req, Db.User u) {
                List<Db.ScoreRecord> mine = new ArrayList<>();
                for (Db.ScoreRecord r : db.scoreRecords) {
                    if (r.userId.equals(u.id)) mine.add(0, r);
                }
                List<Object> out = new ArrayList<>();
                for (Db.ScoreRecord r : Db.page(mine, req.intParam("pageNum", 1), req.intParam("pageSize", 10))) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("reason", r.reason);
                    m.put("score", r.score);
                    m.put("creatDate", r.creatDate);
                    out.add(m);
                }
                return ok(out);
            }
        });

        // 分享得积分：type 2 课程，3 文章（资讯或博客），其他为应用；同一项目只得一次
        server.route("interface/personal/addScore4Type.json", new UserHandler(db) {
            @Override
            Object handle(Req req, Db.User u) {
                String item = req.param("item_id");
                int type = req.intParam("type", 0);
                String reason;
                if (type == 2) {
                    Db.Course c = db.courses.get(item);
                    if (c == null) return fail(FAILED, "课程不存在");
                    reason = "分享课程：" + c.courseName;
                } else if (type == 3) {
                    Db.Article a = db.news.containsKey(item) ? db.news.get(item) : db.blogs.get(item);
                    if (a == null) return fail(FAILED, "文章不存在");
                    reason = "分享文章：" + a.title;
                } else {
                    reason = "分享应用";
                }
                String key = u.id + "|" + type + "|" + item;
                if (!db.shares.add(key)) return ok("0", "已分享过，不再加积分");
                db.addScore(u.id, reason, db.seed.points.share);
                return ok(String.valueOf(db.seed.points.share), "分享成功，积分+" + db.seed.points.share);
            }
        });

        server.route("interface/personal/selectExpensesRrecordById.json", new UserHandler(db) {
            @Override
            Object handle(Req req, Db.User u) {
                List<Db.Order> paid = new ArrayList<>();
                for (Db.Order o : db.orders.values()) {
                    if (o.paid && o.userId.equals(u.id)) paid.add(o);
                }
                Collections.sort(paid, new Comparator<Db.Order>() {
                    @Override
                    public int compare(Db.Order a, Db.Order b) {
                        return Long.compare(b.paidTime, a.paidTime);
                    }
                });
                List<Object> out = new ArrayList<>();
                for (Db.Order o : Db.page(paid, req.intParam("pageNum", 1), req.intParam("pageSize", 10))) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    if ("course".equals(o.kind)) {
                        m.put("itemType", "课程");
                        m.put("itemName", db.courses.get(o.refId).courseName);
                    } else {
                        Db.Reservation r = db.reservations.get(o.refId);
                        m.put("itemType", "咨询");
                        m.put("itemName", db.slots.get(r.slotId).expert.userName);
                    }
                    m.put("price", "￥" + o.price);
                    m.put("creatDate", o.paidTime);
                    out.add(m);
                }
                return ok(out);
            }
        });

        /* ---------------- 我的评论 ---------------- */

        server.route("interface/personal/selectAllCommentsById.json", new UserHandler(db) {
            @Override
            Object handle(Req req, Db.User u) {
                List<Db.Comment> mine = new ArrayList<>();
                for (Db.Comment c : db.comments) {
                    if (c.userId.equals(u.id)) mine.add(0, c);
                }
                List<Object> out = new ArrayList<>();
                for (Db.Comment c : Db.page(mine, req.intParam("pageNum", 1), req.intParam("pageSize", 10))) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("itemId", c.id);
                    m.put("itemName", targetName(db, c));
                    m.put("itemType", c.kind);
                    m.put("comment", c.comment);
                    m.put("creatDate", c.creatDate);
                    out.add(m);
                }
                return ok(out);
            }
        });

        // 删除评论：id 为评论 id，type 为评论对象的种类
        server.route("interface/personal/deleteComment.json", new Handler() {
            @Override
            public Object handle(Req req) {
                String id = req.param("id");
                String type = req.param("type");
                for (Db.Comment c : db.comments) {
                    if (c.id.equals(id) && (type == null || type.equals(c.kind))) {
                        db.comments.remove(c);
                        return ok("1", "删除成功");
                    }
                }
                return fail(FAILED, "评论不存在");
            }
        });

        /* ---------------- 通知 ---------------- */

        // activeStatus "1" 未读，"0" 已读（历史）
        server.route("interface/personal/selectMyNoticeById.json", new UserHandler(db) {
            @Override
            Object handle(Req req, Db.User u) {
                boolean active = !"0".equals(req.param("activeStatus"));
                List<Db.Notice> mine = new ArrayList<>();
                for (Db.Notice n : db.notices) {
                    if (n.userId.equals(u.id) && n.active == active) mine.add(0, n);
                }
                List<Object> out = new ArrayList<>();
                for (Db.Notice n : Db.page(mine, req.intParam("pageNum", 1), req.intParam("pageSize", 10))) {
                    out.add(Views.noticeInfo(n));
                }
                return ok(out);
            }
        });

        server.route("interface/personal/setNoticeChecked.json", new Handler() {
            @Override
            public Object handle(Req req) {
                Db.Notice n = db.notice(req.param("id"));
                if (n == null) return fail(FAILED, "通知不存在");
                n.active = false;
                return ok(null);
            }
        });

        /* ---------------- 问卷 ---------------- */

        // 还没答过的问卷
        server.route("interface/personal/getQuestionnaireList.json", new UserHandler(db) {
            @Override
            Object handle(Req req, Db.User u) {
                Map<String, String> answered = db.questionnaireAnswers.get(u.id);
                List<Object> out = new ArrayList<>();
                for (Db.Questionnaire q : db.questionnaires.values()) {
                    if (answered != null && answered.containsKey(q.id)) continue;
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", q.id);
                    m.put("questionnaireName", q.questionnaireName);
                    m.put("questionnaireType", q.questionnaireType);
                    out.add(m);
                }
                return ok(out);
            }
        });

        server.route("interface/personal/getQItemList.json", new Handler() {
            @Override
            public Object handle(Req req) {
                Db.Questionnaire q = db.questionnaires.get(req.param("qId"));
                if (q == null) return fail(FAILED, "问卷不存在");
                List<Object> out = new ArrayList<>();
                for (Db.QItem item : q.items) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", item.id);
                    m.put("itemName", item.itemName);
                    m.put("itemType", item.itemType);
                    List<Object> options = new ArrayList<>();
                    for (int i = 0; i < item.options.size(); i++) {
                        Map<String, Object> o = new LinkedHashMap<>();
                        o.put("optionName", (char) ('A' + i) + ". " + item.options.get(i));
                        options.add(o);
                    }
                    m.put("questionnaireOptions", options);
                    out.add(m);
                }
                return ok(out);
            }
        });

        // 记录问卷答案：每题都要作答，选择题须是有效选项
        server.route("interface/personal/recordQuestionnaireAnswer.json", new UserHandler(db) {
            @Override
            Object handle(Req req, Db.User u) {
                Db.Questionnaire q = db.questionnaires.get(req.param("id"));
                if (q == null) return fail(FAILED, "问卷不存在");
                JsonObject answers;
                try {
                    answers = new JsonParser().parse(req.params.get("answers")).getAsJsonObject();
                } catch (Exception e) {
                    return fail(BAD_PARAM, "答案格式不正确");
                }
                for (Db.QItem item : q.items) {
                    JsonElement a = answers.get(item.id);
                    String answer = a == null || a.isJsonNull() ? "" : a.getAsString().trim();
                    if (answer.isEmpty()) return fail(FAILED, "还有题目没有作答");
                    if (item.itemType == 1) {
                        int index = answer.length() == 1 ? Character.toUpperCase(answer.charAt(0)) - 'A' : -1;
                        if (index < 0 || index >= item.options.size()) return fail(BAD_PARAM, "选项不正确：" + item.itemName);
                    }
                }
                Map<String, String> mine = db.questionnaireAnswers.get(u.id);
                if (mine == null) {
                    mine = new LinkedHashMap<>();
                    db.questionnaireAnswers.put(u.id, mine);
                }
                mine.put(q.id, answers.toString());
                return ok("1", "提交成功，感谢参与");
            }
        });
    }

    static Db.School school(Db db, String schoolId) {
        if (schoolId == null) return null;
        for (List<Db.School> list : db.seed.schools.values()) {
            for (Db.School s : list) {
                if (schoolId.equals(s.id)) return s;
            }
        }
        return null;
    }

    /** 评论对象的名字 */
    static String targetName(Db db, Db.Comment c) {
        if ("课程".equals(c.kind)) {
            Db.Course x = db.courses.get(c.targetId);
            return x == null ? "" : x.courseName;
        }
        if ("专家".equals(c.kind)) {
            Db.Expert x = db.experts.get(c.targetId);
            return x == null ? "" : x.userName;
        }
        Db.Article a = "资讯".equals(c.kind) ? db.news.get(c.targetId) : db.blogs.get(c.targetId);
        return a == null ? "" : a.title;
    }
}

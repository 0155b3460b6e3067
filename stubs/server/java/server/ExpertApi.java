// Backend stand-in (stubs/server): specialist paths — list and search, hot tags (from the
// specialists' tags), detail, consultation slots and bookings (a full slot refuses), the notices
// a booking creates, fee decisions, cancelling, evaluations and likes, my consultations and their
// history.
package server;

import static server.StubServer.FAILED;
import static server.StubServer.NO_USER;
import static server.StubServer.fail;
import static server.StubServer.ok;

import server.StubServer.Handler;
import server.StubServer.Req;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 专家与预约咨询。
 */
public class ExpertApi {

    private ExpertApi() {
    }

    static void register(StubServer server, final Db db) {

        // 专家列表：按标签或搜索词筛选，分页
        server.route("interface/expert/selectExpert.json", new Handler() {
            @Override
            public Object handle(Req req) {
                String tag = req.param("tag");
                String meta = req.param("meta");
                List<Object> list = new ArrayList<>();
                List<Db.Expert> found = new ArrayList<>();
                for (Db.Expert e : db.experts.values()) {
                    if (tag != null && !e.tags.contains(tag)) continue;
                    if (meta != null && !matches(e, meta)) continue;
                    found.add(e);
                }
                for (Db.Expert e : Db.page(found, req.intParam("pageNum", 1), req.intParam("pageSize", 10))) {
                    list.add(Views.specialistInfo(e));
                }
                return ok(list);
            }
        });

        // 专家详情（参数 accountId 中是专家的 id）
        server.route("interface/expert/selectExpertById.json", new Handler() {
            @Override
            public Object handle(Req req) {
                Db.Expert e = db.experts.get(req.param("accountId"));
                if (e == null) return fail(FAILED, "专家不存在");
                return ok(Views.specialistInfo(e));
            }
        });

        // 热门标签：专家标签中出现最多的
        server.route("interface/tag/selectHotTags.json", new Handler() {
            @Override
            public Object handle(Req req) {
                final Map<String, Integer> count = new LinkedHashMap<>();
                for (Db.Expert e : db.experts.values()) {
                    for (String t : e.tags) {
                        count.put(t, count.containsKey(t) ? count.get(t) + 1 : 1);
                    }
                }
                List<String> tags = new ArrayList<>(count.keySet());
                Collections.sort(tags, new Comparator<String>() {
                    @Override
                    public int compare(String a, String b) {
                        return count.get(b) - count.get(a);
                    }
                });
                List<Object> list = new ArrayList<>();
                for (String t : tags.subList(0, Math.min(tags.size(), db.seed.hotTagCount))) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("keyword", t);
                    list.add(m);
                }
                return ok(list);
            }
        });

        // 专家的咨询时段，带当前用户的预约状态
        server.route("interface/expert/expertConsultationInfo.json", new Handler() {
            @Override
            public Object handle(Req req) {
                Db.Expert e = db.experts.get(req.param("expertId"));
                if (e == null) return fail(FAILED, "专家不存在");
                String userId = req.param("accountId");
                List<Object> list = new ArrayList<>();
                for (Db.Slot s : e.slots) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", s.id);
                    m.put("startTime", s.startTime);
                    m.put("endTime", s.endTime);
                    m.put("maxApplyCount", s.maxApplyCount);
                    m.put("nowCount", s.nowCount);
                    m.put("status", s.endTime < db.now() ? 1 : s.status);
                    m.put("cStatus", cStatus(db, s, userId));
                    list.add(m);
                }
                return ok(list);
            }
        });

        // 预约：占一个名额，满员的时段拒绝；产生通知
        server.route("interface/expert/applyForConsulation.json", new Handler() {
            @Override
            public Object handle(Req req) {
                Db.User u = db.user(req.param("accountId"));
                if (u == null) return fail(NO_USER, "请先登录");
                Db.Slot s = db.slots.get(req.param("cId"));
                if (s == null) return fail(FAILED, "该时段不存在");
                if (s.status != 0 || s.endTime < db.now()) return fail(FAILED, "该时段不开放预约");
                if (liveReservation(db, s, u.id) != null) return fail(FAILED, "您已预约过该时段");
                if (s.nowCount >= s.maxApplyCount) return fail(FAILED, "该时段预约已满");
                Db.Reservation r = new Db.Reservation();
                r.id = db.nextId();
                r.slotId = s.id;
                r.userId = u.id;
                r.remarks = req.param("remarks");
                r.createTime = db.now();
                s.nowCount++;
                db.reservations.put(r.id, r);
                if (s.expert.reservationFee > 0) {
                    r.state = Db.R_APPLIED;
                    db.addReservationNotice(r, 1, "1", "预约申请已受理",
                            s.expert.userName + "已接受您的预约申请，预约费用￥" + s.expert.reservationFee + "，请确认支付或取消预约。");
                } else {
                    r.state = Db.R_FREE_OK;
                    db.addReservationNotice(r, 3, "3", "预约成功", "您已成功预约" + s.expert.userName + "的咨询，请按时参加。");
                }
                return ok(r.id, "预约申请已提交");
            }
        });

        // 确认或放弃预约费用（decide 1 确认，0 放弃）
        Handler decideFee = new Handler() {
            @Override
            public Object handle(Req req) {
                Db.User u = db.user(req.param("accountId"));
                if (u == null) return fail(NO_USER, "用户不存在");
                Db.Reservation r = db.reservations.get(req.param("reservationDetailId"));
                if (r == null || !r.userId.equals(u.id)) return fail(FAILED, "预约不存在");
                if (r.state != Db.R_APPLIED && r.state != Db.R_CONFIRMED) return fail(FAILED, "该预约已处理");
                int decide = req.intParam("decide", -1);
                if (decide == 1) {
                    r.state = Db.R_CONFIRMED;
                    return ok("1", "已确认，请在我的咨询中完成支付");
                }
                if (decide != 0) return fail(StubServer.BAD_PARAM, "请选择确认或取消");
                cancel(db, r, "您已取消本次预约。");
                return ok("0", "已取消预约");
            }
        };
        server.route("interface/expert/payForApply.json", decideFee);
        server.route("interface/expert/payForReservation.json", decideFee);

        // 取消预约（我的咨询中）
        server.route("interface/expert/refuseConsulation.json", new Handler() {
            @Override
            public Object handle(Req req) {
                Db.Reservation r = db.reservations.get(req.param("applyId"));
                if (r == null) return fail(FAILED, "预约不存在");
                if (r.state != Db.R_APPLIED && r.state != Db.R_CONFIRMED && r.state != Db.R_FREE_OK) {
                    return fail(FAILED, "该预约不能取消");
                }
                cancel(db, r, "您已取消本次预约。");
                return ok("1", "已取消预约");
            }
        });

        // 我的咨询：进行中的预约
        server.route("interface/expert/searchConsultation.json", new Handler() {
            @Override
            public Object handle(Req req) {
                return consultations(db, req, false);
            }
        });

        // 过往的预约：已取消或已结束的
        server.route("interface/personal/selectExpiredReservationById.json", new Handler() {
            @Override
            public Object handle(Req req) {
                return consultations(db, req, true);
            }
        });

        // 专家评价
        server.route("interface/expert/selectCommentByExpertId.json", new Handler() {
            @Override
            public Object handle(Req req) {
                String expertId = req.param("expertId");
                if (!db.experts.containsKey(expertId)) return fail(FAILED, "专家不存在");
                return ok(HomeCourseApi.commentPage(db, "专家", expertId, req, req.param("accountId")));
            }
        });

        server.route("interface/expert/addComment.json", new Handler() {
            @Override
            public Object handle(Req req) {
                Db.User u = db.user(req.param("accountId"));
                if (u == null) return fail(NO_USER, "用户不存在");
                String expertId = req.param("expertId");
                if (!db.experts.containsKey(expertId)) return fail(FAILED, "专家不存在");
                return HomeCourseApi.addComment(db, "专家", expertId, u, req.param("comment"));
            }
        });

        server.route("interface/expert/markComment.json", new Handler() {
            @Override
            public Object handle(Req req) {
                return HomeCourseApi.toggleLike(db, "专家", req.param("expertId"), req.param("commentId"), req.param("accountId"));
            }
        });
    }

    static boolean matches(Db.Expert e, String meta) {
        if (Db.contains(e.userName, meta) || Db.contains(e.specialist, meta) || Db.contains(e.description, meta)) return true;
        for (String t : e.tags) {
            if (Db.contains(t, meta)) return true;
        }
        return false;
    }

    /** 用户在该时段上未取消的预约 */
    static Db.Reservation liveReservation(Db db, Db.Slot s, String userId) {
        for (Db.Reservation r : db.reservations.values()) {
            if (r.slotId.equals(s.id) && r.userId.equals(userId) && r.state != Db.R_CANCELLED) return r;
        }
        return null;
    }

    /** -1 未预约，0 待确认/待支付，1 预约成功，2 已取消 */
    static int cStatus(Db db, Db.Slot s, String userId) {
        if (userId == null) return -1;
        int status = -1;
        for (Db.Reservation r : db.reservations.values()) {
            if (!r.slotId.equals(s.id) || !r.userId.equals(userId)) continue;
            switch (r.state) {
                case Db.R_APPLIED:
                case Db.R_CONFIRMED:
                    return 0;
                case Db.R_PAID:
                case Db.R_FREE_OK:
                case Db.R_REFUNDING:
                    return 1;
                default:
                    status = 2;
            }
        }
        return status;
    }

    /** 取消预约：让出名额，通知用户 */
    static void cancel(Db db, Db.Reservation r, String reason) {
        r.state = Db.R_CANCELLED;
        Db.Slot s = db.slots.get(r.slotId);
        if (s != null && s.nowCount > 0) s.nowCount--;
        db.addReservationNotice(r, 0, "0", "预约已取消", reason);
    }

    static Object consultations(final Db db, Req req, boolean past) {
        Db.User u = db.user(req.param("accountId"));
        if (u == null) return fail(NO_USER, "用户不存在");
        List<Db.Reservation> list = new ArrayList<>();
        for (Db.Reservation r : db.reservations.values()) {
            if (!r.userId.equals(u.id)) continue;
            Db.Slot s = db.slots.get(r.slotId);
            boolean over = r.state == Db.R_CANCELLED || s.endTime < db.now();
            if (over == past) list.add(r);
        }
        Collections.sort(list, new Comparator<Db.Reservation>() {
            @Override
            public int compare(Db.Reservation a, Db.Reservation b) {
                return Long.compare(b.createTime, a.createTime);
            }
        });
        List<Object> out = new ArrayList<>();
        for (Db.Reservation r : Db.page(list, req.intParam("pageNum", 1), req.intParam("pageSize", 0))) {
            out.add(consultingInfo(db, r));
        }
        return ok(out);
    }

    /** ConsultingInfo；type 2 待支付（可取消、支付），3 预约成功或退款审核中，4 已支付（可退款），5 已取消，6 已结束 */
    static Map<String, Object> consultingInfo(Db db, Db.Reservation r) {
        Db.Slot s = db.slots.get(r.slotId);
        int type;
        String title;
        switch (r.state) {
            case Db.R_APPLIED:
                type = 2;
                title = "待确认费用";
                break;
            case Db.R_CONFIRMED:
                type = 2;
                title = "待支付";
                break;
            case Db.R_PAID:
                type = 4;
                title = "已支付";
                break;
            case Db.R_FREE_OK:
                type = 3;
                title = "预约成功";
                break;
            case Db.R_REFUNDING:
                type = 3;
                title = "退款审核中";
                break;
            default:
                type = 5;
                title = "已取消";
        }
        if (r.state != Db.R_CANCELLED && s.endTime < db.now()) {
            type = 6;
            title = "已结束";
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", r.id);
        m.put("cId", r.id);
        m.put("userName", s.expert.userName);
        m.put("title", title);
        m.put("content", r.remarks == null ? s.expert.specialist : r.remarks);
        m.put("imgUrl", s.expert.imgUrl);
        m.put("startTime", s.startTime);
        m.put("endTime", s.endTime);
        m.put("createTime", r.createTime);
        m.put("type", type);
        return m;
    }
}

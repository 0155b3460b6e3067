// Backend stand-in (stubs/server): order paths — course orders and consultation orders (number,
// price, WeChat pay fields), their state ("0" unpaid, "1" paid, "2" expired, "3" unknown order)
// and refund requests. The billing stand-in never pays; a test marks an order paid through
// StubServer.markOrderPaid.
package server;

import static server.StubServer.FAILED;
import static server.StubServer.NO_USER;
import static server.StubServer.fail;
import static server.StubServer.ok;

import server.StubServer.Handler;
import server.StubServer.Req;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 订单与支付。
 */
public class PayApi {

    private PayApi() {
    }

    static void register(StubServer server, final Db db) {

        // 创建课程订单
        server.route("interface/payOrder/creatOrder.json", new Handler() {
            @Override
            public Object handle(Req req) {
                Db.User u = db.user(req.param("accountId"));
                if (u == null) return fail(NO_USER, "用户不存在");
                Db.Course c = db.courses.get(req.param("courseId"));
                if (c == null) return fail(FAILED, "课程不存在");
                if (c.price <= 0) return fail(FAILED, "免费课程无需购买");
                if (db.hasCourse(u.id, c)) return fail(FAILED, "您已购买该课程");
                return ok(courseOrder(db.newOrder("course", c.id, u.id, c.price)));
            }
        });

        server.route("interface/payOrder/orderQueryById.json", new Handler() {
            @Override
            public Object handle(Req req) {
                return ok(db.orderState(courseOrConsult(db, req.param("id"), "course")));
            }
        });

        // 创建咨询订单：预约须属于该用户且待支付
        server.route("interface/payConsultationOrder/creatConsulationOrder.json", new Handler() {
            @Override
            public Object handle(Req req) {
                Db.User u = db.user(req.param("accountId"));
                if (u == null) return fail(NO_USER, "用户不存在");
                Db.Reservation r = db.reservations.get(req.param("cId"));
                if (r == null || !r.userId.equals(u.id)) return fail(FAILED, "预约不存在");
                if (r.state == Db.R_PAID || r.state == Db.R_REFUNDING) return fail(FAILED, "该预约已支付");
                if (r.state != Db.R_APPLIED && r.state != Db.R_CONFIRMED) return fail(FAILED, "该预约无需支付");
                Db.Slot s = db.slots.get(r.slotId);
                return ok(courseOrder(db.newOrder("consult", r.id, u.id, s.expert.reservationFee)));
            }
        });

        server.route("interface/payOrder/orderConsultationQuery.json", new Handler() {
            @Override
            public Object handle(Req req) {
                return ok(db.orderState(courseOrConsult(db, req.param("id"), "consult")));
            }
        });

        // 申请退款：已支付的预约进入退款审核
        server.route("interface/payOrder/orderRefundApply.json", new Handler() {
            @Override
            public Object handle(Req req) {
                Db.Reservation r = db.reservations.get(req.param("cId"));
                if (r == null) return fail(FAILED, "预约不存在");
                if (r.state != Db.R_PAID) return fail(FAILED, "该预约不能退款");
                r.state = Db.R_REFUNDING;
                return ok("1", "退款申请已提交");
            }
        });
    }

    /** 只认同一种订单：课程订单的号不能拿去查咨询订单，反之亦然 */
    static String courseOrConsult(Db db, String no, String kind) {
        Db.Order o = no == null ? null : db.orders.get(no);
        return o != null && kind.equals(o.kind) ? no : null;
    }

    /** CourseOrder */
    static Map<String, Object> courseOrder(Db.Order o) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("out_trade_no", o.no);
        m.put("price", o.price);
        m.put("partnerId", "1900000109");
        m.put("prepayId", o.prepayId);
        m.put("nonceStr", o.nonceStr);
        m.put("timeStamp", o.created / 1000);
        m.put("sign", o.sign);
        return m;
    }
}

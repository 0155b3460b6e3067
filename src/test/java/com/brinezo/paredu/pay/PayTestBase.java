package com.brinezo.paredu.pay;

import com.brinezo.paredu.AppTestBase;
import com.brinezo.paredu.common.CommonMethod;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;

import java.lang.reflect.Field;

/** As in a freshly started app: no click remembered from an earlier test, WeChat answering unpaid. */
public abstract class PayTestBase extends AppTestBase {

    @Before
    public void forgetLastClick() throws Exception {
        Field last = CommonMethod.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    @After
    public void unpaid() {
        WXAPIFactory.testPaid = false;
    }
}

package com.brinezo.paredu.pay;

import com.brinezo.paredu.AppTestBase;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;

/** The WeChat billing stand-in answers unpaid again after each test. */
public abstract class PayTestBase extends AppTestBase {

    @After
    public void unpaid() {
        WXAPIFactory.testPaid = false;
    }
}

package com.brinezo.paredu.bean.json;

import com.brinezo.paredu.bean.PurchaseHistory;

/**
 * 消费记录列表
 */
public class Response_GetPurchaseHistory extends Response_Fall<PurchaseHistory> {
}

// Stand-in for the Yuntongxun IM SDK's ECMessage: a text message between two IM accounts, as sent
// and read back through ECChatManager.
package com.yuntongxun.ecsdk;

public class ECMessage {

    private String from;
    private final String to;
    private final String text;
    private long msgTime;

    public ECMessage(String to, String text) {
        this.to = to;
        this.text = text;
    }

    ECMessage(String from, String to, String text, long msgTime) {
        this(to, text);
        this.from = from;
        this.msgTime = msgTime;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getText() {
        return text;
    }

    public long getMsgTime() {
        return msgTime;
    }

    void setSent(String from, long msgTime) {
        this.from = from;
        this.msgTime = msgTime;
    }
}

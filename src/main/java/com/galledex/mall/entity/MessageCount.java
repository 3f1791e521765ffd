/*
 * Wraps one message count, held as a String with an underscore name.
 */
package com.galledex.mall.entity;

public class MessageCount {
    private String msg_num;//消息数量

    public String getMsg_num() {
        return msg_num;
    }

    public void setMsg_num(String msg_num) {
        this.msg_num = msg_num;
    }


}

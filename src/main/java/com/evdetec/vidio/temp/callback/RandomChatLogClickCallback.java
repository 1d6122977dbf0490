/*
 * Contract for a click on a random chat log card, handed its RandomChatLog.
 */
package com.evdetec.vidio.temp.callback;

import com.evdetec.vidio.temp.db.entity.RandomChatLog;

/**
 * 随机聊天记录卡片点击接口
 */

public interface RandomChatLogClickCallback {
    void randomChatLogClick(RandomChatLog chatLog);
}

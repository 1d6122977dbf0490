/*
 * Holds the ChatLog entries of one reply as a single list.
 */
package com.evdetec.vidio.model;

import java.util.List;

/**
 * Reply to getChatLog.
 */
public class ResChatLog {
    private List<ChatLog> list;

    public List<ChatLog> getList() {
        return list;
    }
}

/*
 * Mutable record that carries either one log entry (level, tag and message object) or a stop
 * command from producers to the file writer thread. Instances are pooled and reused.
 */
package com.hikvision.smarteyes.utils.log;

public class FLogInfo {
    public static final int NORMAL_COMMAND = 1;
    public static final int EXT_COMMAND = 2;
    //日志缓冲
    private String mLevel;
    private String mTag;
    private Object mExternal;
    private int mCommand = NORMAL_COMMAND;

    public FLogInfo() {

    }

    public FLogInfo(int command) {
        mCommand = command;
    }
    //判断是否退出
    public boolean isExit() {
        // An entry marked with EXT_COMMAND tells the writer thread to close the file and end.
        return mCommand == EXT_COMMAND;
    }

    public FLogInfo setCommand(int command) {
        mCommand = command;
        return this;
    }

    public String getLevel() {
        return mLevel;
    }

    public FLogInfo setLevel(String level) {
        mLevel = level;
        return this;
    }

    public String getTag() {
        return mTag;
    }

    public FLogInfo setTag(String tag) {
        mTag = tag;
        return this;
    }

    public Object getExternal() {
        return mExternal;
    }

    public FLogInfo setExternal(Object external) {
        mExternal = external;
        return this;
    }
    //清除日志缓冲
    public void clear() {
        // Restores the default state, so a reused instance starts as a normal entry and no longer
        // holds the old message.
        mCommand = NORMAL_COMMAND;
        mLevel = null;
        mTag = null;
        mExternal = null;
    }


}

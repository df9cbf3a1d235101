/*
 * Holds a task command number and two strings, faceRecogClass and faceBelong. The command and
 * faceRecogClass have getters and setters. faceBelong can only be seen through toString, which
 * renders all three fields.
 */
package com.hikvision.smarteyes.smartdev.data;

public class TaskParam {
    private int taskCmd;
    private String faceRecogClass;
    private String faceBelong;

    @Override
    public String toString() {
        return "TaskParam{" +
                "taskCmd=" + taskCmd +
                ", faceRecogClass='" + faceRecogClass + '\'' +
                ", faceBelong='" + faceBelong + '\'' +
                '}';
    }

    public int getTaskCmd() {
        return taskCmd;
    }

    public void setTaskCmd(int taskCmd) {
        this.taskCmd = taskCmd;
    }

    public String getFaceRecogClass() {
        return faceRecogClass;
    }

    public void setFaceRecogClass(String faceRecogClass) {
        this.faceRecogClass = faceRecogClass;
    }
}

/*
 * Stream preview settings: the stream, encoder, result type and quality as int codes from the
 * nested constant classes, plus an I-frame interval, fps and bps. The four static factories build
 * ready-made setups. Each factory creates an empty instance and then calls the setters in turn, so
 * all seven fields are set. The field-wise constructor sets only the four codes and leaves fps,
 * bps and the I-frame interval at 0.
 */
package com.hikvision.smarteyes.smartdev.smartboard;

public class PreviewConfig {
    /**
     * Each nested class groups int codes for one field. Plain ints are used, so a setter accepts
     * any number, including codes from the wrong group.
     */
    public static class StreamType {
        public static final int TYPE_SUB_STREAM = 0;
        public static final int TYPE_MAIN_STREAM = 1;
    }

    public static class EncoderType {
        public static final int TYPE_MJPEG = 0;
        public static final int TYPE_H264 = 1;
    }

    public static class ResultType {
        public static final int TYPE_RTP = 0;
        public static final int TYPE_PS = 1;
    }

    /**
     * Lower code means higher resolution: 0 is 1080P, 1 is 720P and 2 is 540P.
     */
    public static class StreamQuality {
        public static final int TYPE_1080P = 0;
        public static final int TYPE_720P = 1;
        public static final int TYPE_540P = 2;
    }

    /**
     * 生产h264编码的1080p
     */
    public static PreviewConfig generateDefaultH264Config1080P() {
        PreviewConfig previewConfig = new PreviewConfig();
        previewConfig.setStreamType(PreviewConfig.StreamType.TYPE_MAIN_STREAM);
        previewConfig.setEncoderType(PreviewConfig.EncoderType.TYPE_H264);
        previewConfig.setResultType(PreviewConfig.ResultType.TYPE_PS);
        previewConfig.setStreamQuality(PreviewConfig.StreamQuality.TYPE_1080P);
        previewConfig.setFps(30);
        // 4 * 1024 * 1024 gives 4194304 for the 1080P H.264 setup.
        previewConfig.setBps(4 * 1024 * 1024);
        // With fps also at 30, this gives one I-frame every 30 frames, about once a second at the
        // stated frame rate. The same pairing appears in every factory.
        previewConfig.setIFrameInterval(30);
        return previewConfig;
    }

    /**
     * 生产h264编码的720p
     */
    public static PreviewConfig generateDefaultH264Config720P() {
        PreviewConfig previewConfig = new PreviewConfig();
        previewConfig.setStreamType(PreviewConfig.StreamType.TYPE_MAIN_STREAM);
        previewConfig.setEncoderType(PreviewConfig.EncoderType.TYPE_H264);
        previewConfig.setResultType(PreviewConfig.ResultType.TYPE_PS);
        previewConfig.setStreamQuality(PreviewConfig.StreamQuality.TYPE_720P);
        previewConfig.setFps(30);
        // 2 * 1024 * 1024 gives 2097152, half the 1080P value.
        previewConfig.setBps(2 * 1024 * 1024);
        previewConfig.setIFrameInterval(30);
        return previewConfig;
    }

    /**
     * 生产h264编码的540p
     */
    public static PreviewConfig generateDefaultH264Config540P() {
        PreviewConfig previewConfig = new PreviewConfig();
        previewConfig.setStreamType(PreviewConfig.StreamType.TYPE_MAIN_STREAM);
        previewConfig.setEncoderType(PreviewConfig.EncoderType.TYPE_H264);
        previewConfig.setResultType(PreviewConfig.ResultType.TYPE_PS);
        previewConfig.setStreamQuality(PreviewConfig.StreamQuality.TYPE_540P);
        previewConfig.setFps(30);
        // 2 * 512 * 1024 gives 1048576, half the 720P value and a quarter of the 1080P one.
        previewConfig.setBps(2 * 512 * 1024);
        previewConfig.setIFrameInterval(30);
        return previewConfig;
    }

    /**
     * 生产mjpeg编码的1080p
     */
    public static PreviewConfig generateDefaultMJpegConfig() {
        PreviewConfig previewConfig = new PreviewConfig();
        previewConfig.setStreamType(PreviewConfig.StreamType.TYPE_MAIN_STREAM);
        // This is the only factory that picks MJPEG, and it pairs MJPEG with RTP results where the
        // H.264 factories use PS.
        previewConfig.setEncoderType(PreviewConfig.EncoderType.TYPE_MJPEG);
        previewConfig.setResultType(PreviewConfig.ResultType.TYPE_RTP);
        previewConfig.setStreamQuality(PreviewConfig.StreamQuality.TYPE_1080P);
        previewConfig.setFps(30);
        previewConfig.setBps(4 * 1024 * 1024);
        previewConfig.setIFrameInterval(30);
        return previewConfig;
    }

    private int streamType;
    private int encoderType;
    private int resultType;
    private int streamQuality;
    private int IFrameInterval;
    private int fps;
    private int bps;

    /**
     * Only the four type codes are set here; fps, bps and IFrameInterval stay 0 unless set
     * afterwards.
     */
    public PreviewConfig(int streamType, int encoderType, int resultType, int streamQuality) {
        this.streamType = streamType;
        this.encoderType = encoderType;
        this.resultType = resultType;
        this.streamQuality = streamQuality;
    }

    /**
     * All fields stay 0. Since every nested group starts at 0, that reads as sub stream, MJPEG,
     * RTP and 1080P, with a zero frame rate and zero bps.
     */
    public PreviewConfig() {

    }

    public int getIFrameInterval() {
        return IFrameInterval;
    }

    /**
     * The capitalised parameter matches the field name, so the this. qualifier is what makes the
     * assignment reach the field.
     */
    public void setIFrameInterval(int IFrameInterval) {
        this.IFrameInterval = IFrameInterval;
    }

    public int getFps() {
        return fps;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public int getBps() {
        return bps;
    }

    public void setBps(int bps) {
        this.bps = bps;
    }

    public int getStreamType() {
        return streamType;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public int getEncoderType() {
        return encoderType;
    }

    public void setEncoderType(int encoderType) {
        this.encoderType = encoderType;
    }

    public int getResultType() {
        return resultType;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    public int getStreamQuality() {
        return streamQuality;
    }

    public void setStreamQuality(int streamQuality) {
        this.streamQuality = streamQuality;
    }
}

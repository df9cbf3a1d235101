/*
 * Holds face-analysis settings as plain fields, with related values grouped into nested classes
 * for similarity, switches, capture, quality and rule regions. There is no validation and there
 * are no defaults. Ints start at 0, booleans at false, and nested references are null until a
 * setter is called. toString on the outer class calls each nested object's toString, so one call
 * prints the whole tree. The nested classes are inner and package-private. Creating one needs an
 * enclosing HiConfig instance, and code outside this package can call the getters but cannot name
 * the returned types.
 */
package com.hikvision.smarteyes.smartdev.smartboard.data;

import java.util.List;

public class HiConfig {
    /**
     * No range is enforced here. Any int is stored as given.
     */
    private int rotation;
    // 识别模式
    private int faceMode;
    // 负载模式
    private int faceLevel;
    //人脸入库开关
    private boolean faceBuildSwitch;
    //人脸属性开关
    private boolean faceAttrSwitch;
    //    人脸相似度阀值
    private FaceSim faceSim;
    //人脸开关 总开关 ,人脸质量过滤开关
    private FaceSwitch faceSwitch;
    //    人脸抓拍参数
    private FaceCapture faceCapture;
    /**
     * Like the other nested references, this stays null until its setter runs. toString then
     * prints it as "null" instead of failing.
     */
    private FaceQuality faceQuality;
    private FaceRule faceRule;

    @Override
    public String toString() {
        // Nested fields are printed through their own toString, so a FaceRule prints its RuleInfo
        // list and each of their Point lists in turn.
        return "HiConfig{" +
                "rotation=" + rotation +
                ", faceMode=" + faceMode +
                ", faceLevel=" + faceLevel +
                ", faceBuildSwitch=" + faceBuildSwitch +
                ", faceAttrSwitch=" + faceAttrSwitch +
                ", faceSim=" + faceSim +
                ", faceSwitch=" + faceSwitch +
                ", faceCapture=" + faceCapture +
                ", faceQuality=" + faceQuality +
                ", faceRule=" + faceRule +
                '}';
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public int getFaceMode() {
        return faceMode;
    }

    public void setFaceMode(int faceMode) {
        this.faceMode = faceMode;
    }

    public int getFaceLevel() {
        return faceLevel;
    }

    public void setFaceLevel(int faceLevel) {
        this.faceLevel = faceLevel;
    }

    public boolean isFaceBuildSwitch() {
        return faceBuildSwitch;
    }

    public void setFaceBuildSwitch(boolean faceBuildSwitch) {
        this.faceBuildSwitch = faceBuildSwitch;
    }

    public boolean isFaceAttrSwitch() {
        return faceAttrSwitch;
    }

    public void setFaceAttrSwitch(boolean faceAttrSwitch) {
        this.faceAttrSwitch = faceAttrSwitch;
    }

    public FaceSim getFaceSim() {
        return faceSim;
    }

    public void setFaceSim(FaceSim faceSim) {
        this.faceSim = faceSim;
    }

    public FaceSwitch getFaceSwitch() {
        return faceSwitch;
    }

    public void setFaceSwitch(FaceSwitch faceSwitch) {
        this.faceSwitch = faceSwitch;
    }

    public FaceCapture getFaceCapture() {
        return faceCapture;
    }

    public void setFaceCapture(FaceCapture faceCapture) {
        this.faceCapture = faceCapture;
    }

    public FaceQuality getFaceQuality() {
        return faceQuality;
    }

    public void setFaceQuality(FaceQuality faceQuality) {
        this.faceQuality = faceQuality;
    }

    public FaceRule getFaceRule() {
        return faceRule;
    }

    public void setFaceRule(FaceRule faceRule) {
        this.faceRule = faceRule;
    }

    /**
     * ruleNum and ruleInfos are set separately. Nothing here keeps ruleNum equal to the list size,
     * so a reader must decide which one to trust.
     */
    class FaceRule {
        private int ruleNum;
        /**
         * The list is stored as passed, not copied, so later changes to the caller's list show
         * through the getter.
         */
        private List<RuleInfo> ruleInfos;

        @Override
        public String toString() {
            return "FaceRule{" +
                    "ruleNum=" + ruleNum +
                    ", ruleInfos=" + ruleInfos +
                    '}';
        }

        public int getRuleNum() {
            return ruleNum;
        }

        public void setRuleNum(int ruleNum) {
            this.ruleNum = ruleNum;
        }

        public List<RuleInfo> getRuleInfos() {
            return ruleInfos;
        }

        public void setRuleInfos(List<RuleInfo> ruleInfos) {
            this.ruleInfos = ruleInfos;
        }
    }

    /**
     * Describes one rule. ruleSwitch, ruleType and ruleParam are stored without checks, and
     * pointNum is independent of points.size().
     */
    class RuleInfo {
        private boolean ruleSwitch;
        private int ruleType;
        private int ruleParam;
        private int pointNum;
        /**
         * Points are kept in list order as given. Nothing here checks that their count matches
         * pointNum.
         */
        private List<Point> points;

        @Override
        public String toString() {
            return "RuleInfo{" +
                    "ruleSwitch=" + ruleSwitch +
                    ", ruleType=" + ruleType +
                    ", ruleParam=" + ruleParam +
                    ", pointNum=" + pointNum +
                    ", points=" + points +
                    '}';
        }

        public boolean isRuleSwitch() {
            return ruleSwitch;
        }

        public void setRuleSwitch(boolean ruleSwitch) {
            this.ruleSwitch = ruleSwitch;
        }

        public int getRuleType() {
            return ruleType;
        }

        public void setRuleType(int ruleType) {
            this.ruleType = ruleType;
        }

        public int getRuleParam() {
            return ruleParam;
        }

        public void setRuleParam(int ruleParam) {
            this.ruleParam = ruleParam;
        }

        public int getPointNum() {
            return pointNum;
        }

        public void setPointNum(int pointNum) {
            this.pointNum = pointNum;
        }

        public List<Point> getPoints() {
            return points;
        }

        public void setPoints(List<Point> points) {
            this.points = points;
        }
    }

    /**
     * Coordinates are floats with no range or unit enforced in this class.
     */
    class Point {
        private float x;
        private float y;

        @Override
        public String toString() {
            return "Point{" +
                    "x=" + x +
                    ", y=" + y +
                    '}';
        }

        public float getX() {
            return x;
        }

        public void setX(float x) {
            this.x = x;
        }

        public float getY() {
            return y;
        }

        public void setY(float y) {
            this.y = y;
        }
    }

    /**
     * Holds a liveness on/off flag and a float threshold, stored without range checks.
     */
    class FaceLive {
        private boolean liveSwitch;
        private float threshold;

        @Override
        public String toString() {
            return "FaceLive{" +
                    "liveSwitch=" + liveSwitch +
                    ", threshold=" + threshold +
                    '}';
        }

        public boolean isLiveSwitch() {
            return liveSwitch;
        }

        public void setLiveSwitch(boolean liveSwitch) {
            this.liveSwitch = liveSwitch;
        }

        public float getThreshold() {
            return threshold;
        }

        public void setThreshold(float threshold) {
            this.threshold = threshold;
        }
    }

    /**
     * Holds two int quality limits, mark and eyeDist. Neither is bounded here.
     */
    class FaceQuality {
        private int mark;
        private int eyeDist;

        @Override
        public String toString() {
            return "FaceQuality{" +
                    "mark=" + mark +
                    ", eyeDist=" + eyeDist +
                    '}';
        }

        public int getMark() {
            return mark;
        }

        public void setMark(int mark) {
            this.mark = mark;
        }

        public int getEyeDist() {
            return eyeDist;
        }

        public void setEyeDist(int eyeDist) {
            this.eyeDist = eyeDist;
        }
    }

    /**
     * Holds a capture on/off flag plus two ints, capMode and hostTime, all stored as given.
     */
    class FaceCapture {
        private boolean capSwitch;
        private int capMode;
        private int hostTime;

        @Override
        public String toString() {
            return "FaceCapture{" +
                    "capSwitch=" + capSwitch +
                    ", capMode=" + capMode +
                    ", hostTime=" + hostTime +
                    '}';
        }

        public boolean isCapSwitch() {
            return capSwitch;
        }

        public void setCapSwitch(boolean capSwitch) {
            this.capSwitch = capSwitch;
        }

        public int getCapMode() {
            return capMode;
        }

        public void setCapMode(int capMode) {
            this.capMode = capMode;
        }

        public int getHostTime() {
            return hostTime;
        }

        public void setHostTime(int hostTime) {
            this.hostTime = hostTime;
        }
    }

    /**
     * Holds three independent flags. Nothing in this class turns qualitySwitch or identifySwitch
     * off when mainSwitch is false, so callers must apply that relation themselves.
     */
    class FaceSwitch {
        private boolean mainSwitch;
        private boolean qualitySwitch;
        private boolean identifySwitch;

        @Override
        public String toString() {
            return "FaceSwitch{" +
                    "mainSwitch=" + mainSwitch +
                    ", qualitySwitch=" + qualitySwitch +
                    ", identifySwitch=" + identifySwitch +
                    '}';
        }

        public boolean isMainSwitch() {
            return mainSwitch;
        }

        public void setMainSwitch(boolean mainSwitch) {
            this.mainSwitch = mainSwitch;
        }

        public boolean isQualitySwitch() {
            return qualitySwitch;
        }

        public void setQualitySwitch(boolean qualitySwitch) {
            this.qualitySwitch = qualitySwitch;
        }

        public boolean isIdentifySwitch() {
            return identifySwitch;
        }

        public void setIdentifySwitch(boolean identifySwitch) {
            this.identifySwitch = identifySwitch;
        }
    }

    /**
     * Groups mode, maxNum and the float similarity sim. None of them is checked, so a negative
     * maxNum or an out-of-range sim is kept as is.
     */
    class FaceSim {
        private int mode;
        private int maxNum;
        private float sim;

        @Override
        public String toString() {
            return "FaceSim{" +
                    "mode=" + mode +
                    ", maxNum=" + maxNum +
                    ", sim=" + sim +
                    '}';
        }

        public int getMode() {
            return mode;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public int getMaxNum() {
            return maxNum;
        }

        public void setMaxNum(int maxNum) {
            this.maxNum = maxNum;
        }

        public float getSim() {
            return sim;
        }

        public void setSim(float sim) {
            this.sim = sim;
        }
    }
}

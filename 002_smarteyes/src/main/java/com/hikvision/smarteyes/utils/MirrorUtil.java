package com.hikvision.smarteyes.utils;

import com.hikvision.smarteyes.smartdev.data.FaceRectF;

/**
 * 人脸框左右镜像
 */
public class MirrorUtil {

    /**
     * The box is in fractions of the frame, so its mirror starts at 1 - x - width: x 0.1 with
     * width 0.2 gives 0.7. Sequence, y and size are kept.
     */
    public static FaceRectF getRectFMirror(FaceRectF rectF) {
        return new FaceRectF(rectF.getFaceSeq(), 1 - rectF.getX() - rectF.getWidth(), rectF.getY(),
                rectF.getWidth(), rectF.getHeight());
    }
}

/*
 * Stand-in for the body of Aliyun's segmentation response (see SegmentCommonImageResponse): the
 * data part holds the URL of the cut-out image.
 */
package com.aliyun.imageseg20191230.models;

public class SegmentCommonImageResponseBody {

    public SegmentCommonImageResponseBodyData data;

    public SegmentCommonImageResponseBodyData getData() {
        return data;
    }

    public static class SegmentCommonImageResponseBodyData {

        public String imageURL;

        public String getImageURL() {
            return imageURL;
        }
    }
}

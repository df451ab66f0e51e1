/*
 * Stand-in for the response model of Aliyun's image segmentation SDK (com.aliyun:imageseg20191230),
 * whose jar pulls about 25 others for what the app reads: response.body.data.imageURL. Only the
 * model classes: the segmentation itself is done by the backend stand-in (api/image/segment).
 */
package com.aliyun.imageseg20191230.models;

public class SegmentCommonImageResponse {

    public SegmentCommonImageResponseBody body;

    public SegmentCommonImageResponse setBody(SegmentCommonImageResponseBody body) {
        this.body = body;
        return this;
    }

    public SegmentCommonImageResponseBody getBody() {
        return body;
    }
}

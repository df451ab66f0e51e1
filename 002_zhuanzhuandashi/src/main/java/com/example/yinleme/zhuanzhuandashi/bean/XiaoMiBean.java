/*
 * Plain holder for a response: a numeric code, a response time kept as text, a message and a
 * solution, each set and read through plain accessors.
 */
package com.example.yinleme.zhuanzhuandashi.bean;

public class XiaoMiBean {

    /**
     * Reads 0 until setCode is called.
     */
    private int code;
    private String responseTime;
    private String message;
    private String solution;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getResponseTime() {
        return responseTime;
    }

    public void setResponseTime(String responseTime) {
        this.responseTime = responseTime;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSolution() {
        return solution;
    }

    public void setSolution(String solution) {
        this.solution = solution;
    }
}

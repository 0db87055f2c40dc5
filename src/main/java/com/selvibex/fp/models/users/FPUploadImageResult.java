/*
 * Holds the address returned after an image upload, read from the response's httpDir field.
 */
package com.selvibex.fp.models.users;

/**
 * 上传图片返回 {"httpDir":"<public URL>"}
 */
public class FPUploadImageResult {

    private String httpDir; // 图片访问地址

    public String getHttpDir() {
        return httpDir;
    }

    public void setHttpDir(String httpDir) {
        this.httpDir = httpDir;
    }
}
